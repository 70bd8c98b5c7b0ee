/*
 * Shows each Subject as one row with its name and a delete and an edit button, fed through
 * submitList, whose diff decides which rows are rebound. onCreateViewHolder inflates a row
 * binding, onBindViewHolder hands the subject at that position to the holder, and bind sets the
 * text and two click handlers that capture that subject. The two listener fields belong to the
 * adapter and are shared by every row, because the holder is an inner class.
 */
package app.draronex.chengjibang.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.database.Subject
import app.draronex.chengjibang.databinding.ItemSubjectBinding

/**
 * Lists subjects by name on item_subject; rows are diffed by SubjectDiffCallback, so a new list
 * only rebinds subjects whose id or contents changed.
 */
class SubjectAdapter : ListAdapter<Subject, SubjectAdapter.SubjectViewHolder>(SubjectDiffCallback()) {

    /**
     * Null until its setter is called; each setter call replaces the previous listener, so only
     * one of each kind is held.
     */
    private var onDeleteClickListener: OnDeleteClickListener? = null
    private var onEditClickListener: OnEditClickListener? = null

    interface OnDeleteClickListener {
        fun onDeleteClick(subject: Subject)
    }

    interface OnEditClickListener {
        fun onEditClick(subject: Subject)
    }

    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        this.onDeleteClickListener = listener
    }

    fun setOnEditClickListener(listener: OnEditClickListener) {
        this.onEditClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val binding = ItemSubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class SubjectViewHolder(private val binding: ItemSubjectBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(subject: Subject) {
            binding.subjectName.text = subject.name

            // The listeners are read when clicked, so ones set after binding still apply; with
            // none set the buttons do nothing.
            binding.deleteSubjectButton.setOnClickListener {
                onDeleteClickListener?.onDeleteClick(subject)
            }

            binding.editSubjectButton.setOnClickListener {
                onEditClickListener?.onEditClick(subject)
            }
        }
    }

    class SubjectDiffCallback : DiffUtil.ItemCallback<Subject>() {
        override fun areItemsTheSame(oldItem: Subject, newItem: Subject): Boolean {
            // Matching by id lets an edited subject keep its row and be redrawn in place rather
            // than being removed and inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Subject, newItem: Subject): Boolean {
            return oldItem == newItem
        }
    }
}
