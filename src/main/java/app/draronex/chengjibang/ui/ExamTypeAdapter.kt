/*
 * Shows exam types as a RecyclerView list, one row per item with a name label plus delete and edit
 * buttons. Callers register listeners through the two setters. Each bind hands the current
 * listeners to the row holder, whose button clicks pass that row's ExamType back to them. List
 * updates go through ListAdapter, which uses the diff callback to match rows by id and redraw only
 * rows whose contents differ.
 */
package app.draronex.chengjibang.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.ExamType
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ExamTypeAdapter : ListAdapter<ExamType, ExamTypeAdapter.ExamTypeViewHolder>(ExamTypeDiffCallback()) {

    /**
     * Stays null until the setter is called, and rows bound while it is null ignore delete clicks.
     */
    private var onDeleteClickListener: OnDeleteClickListener? = null
    private var onEditClickListener: OnEditClickListener? = null

    interface OnDeleteClickListener {
        fun onDeleteClick(examType: ExamType)
    }

    interface OnEditClickListener {
        fun onEditClick(examType: ExamType)
    }

    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        this.onDeleteClickListener = listener
    }

    fun setOnEditClickListener(listener: OnEditClickListener) {
        this.onEditClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_exam_type, parent, false)
        return ExamTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExamTypeViewHolder, position: Int) {
        val examType = getItem(position)
        // Listeners are read at bind time. A listener set after a row is bound only takes effect
        // once that row is bound again.
        holder.bind(examType, onDeleteClickListener, onEditClickListener)
    }

    inner class ExamTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val examTypeName: MaterialTextView = itemView.findViewById(R.id.mtExamTypeName)
        val deleteButton: MaterialButton = itemView.findViewById(R.id.deleteExamTypeButton)
        val editButton: MaterialButton = itemView.findViewById(R.id.editExamTypeButton)

        fun bind(examType: ExamType, deleteListener: OnDeleteClickListener?, editListener: OnEditClickListener?) {
            examTypeName.text = examType.type
            
            // The click lambda captures this row's ExamType. It is replaced on every bind, so a
            // recycled view reports its current item and not an earlier one.
            deleteButton.setOnClickListener {
                deleteListener?.onDeleteClick(examType)
            }

            editButton.setOnClickListener {
                editListener?.onEditClick(examType)
            }
        }
    }

    class ExamTypeDiffCallback : DiffUtil.ItemCallback<ExamType>() {
        override fun areItemsTheSame(oldItem: ExamType, newItem: ExamType): Boolean {
            // Matching by id lets an edited exam type count as the same row, so it is updated in
            // place rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ExamType, newItem: ExamType): Boolean {
            // When this returns false for a pair with the same id, the row is rebound to show the
            // new data.
            return oldItem == newItem
        }
    }
}
