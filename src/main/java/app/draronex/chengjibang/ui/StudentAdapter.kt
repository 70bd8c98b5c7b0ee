/*
 * Binds Student rows and forwards edit and delete taps to listeners that the hosting screen
 * registers. The adapter writes nothing itself; each button hands the bound Student to the
 * matching listener, and a new list is given through ListAdapter's submitList.
 */
package app.draronex.chengjibang.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.databinding.ItemStudentBinding

/**
 * Lists students (name and grade) on item_student; rows are diffed by StudentDiffCallback, so a
 * new list only rebinds students whose id or contents changed.
 */
class StudentAdapter : ListAdapter<Student, StudentAdapter.StudentViewHolder>(StudentDiffCallback()) {

    /**
     * Null until the host calls the matching setter below.
     */
    private var onDeleteClickListener: OnDeleteClickListener? = null
    private var onEditClickListener: OnEditClickListener? = null

    interface OnDeleteClickListener {
        fun onDeleteClick(student: Student)
    }

    interface OnEditClickListener {
        fun onEditClick(student: Student)
    }

    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        this.onDeleteClickListener = listener
    }

    fun setOnEditClickListener(listener: OnEditClickListener) {
        this.onEditClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val binding = ItemStudentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        // getItem reads from the list most recently submitted and diffed.
        holder.bind(getItem(position))
    }

    inner class StudentViewHolder(private val binding: ItemStudentBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set again on each bind because holders are reused. Each new lambda
         * captures this row's student, so a tap never reports the student the holder showed
         * before.
         */
        fun bind(student: Student) {
            binding.studentName.text = student.name
            binding.studentGrade.text = student.grade

            // The listeners are read when clicked, so ones set after binding still apply; with
            // none set the buttons do nothing.
            binding.deleteStudentButton.setOnClickListener {
                onDeleteClickListener?.onDeleteClick(student)
            }

            binding.editStudentButton.setOnClickListener {
                onEditClickListener?.onEditClick(student)
            }
        }
    }

    class StudentDiffCallback : DiffUtil.ItemCallback<Student>() {
        override fun areItemsTheSame(oldItem: Student, newItem: Student): Boolean {
            // A matching id marks the same student even after a rename, so an edit rebinds the row
            // in place instead of removing and inserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Student, newItem: Student): Boolean {
            // Uses Student's equals; any difference it reports makes the row rebind.
            return oldItem == newItem
        }
    }
}
