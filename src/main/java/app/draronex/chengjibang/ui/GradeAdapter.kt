/*
 * Lists grades in a RecyclerView with a fixed header row placed before them, so adapter positions
 * run one ahead of list indexes. The view type picks either the header layout or the grade layout.
 * Binding maps a position back to a grade and wires a click that passes that grade to the
 * constructor's callback. submitList swaps in the whole list and redraws every row.
 */
package app.draronex.chengjibang.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade

// 成绩适配器（第0行为表头）
class GradeAdapter(private val onItemClick: (Grade) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var grades = listOf<Grade>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grade_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grade, parent, false)
            GradeViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GradeViewHolder) {
            // Subtract one to skip the header, so adapter position 3 reads grades[2].
            val gradePosition = position - 1
            // Positions outside the list leave the holder unbound.
            if (gradePosition >= 0 && gradePosition < grades.size) {
                val grade = grades[gradePosition]
                holder.bind(grade)
                holder.itemView.setOnClickListener {
                    if (gradePosition != RecyclerView.NO_POSITION) {
                        onItemClick(grade)
                    } else {
                        Log.e("ClickFlow", "无效点击位置: $gradePosition") // 错误日志
                    }
                }
            }
        }
    }

    /**
     * The header is always counted, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = grades.size + 1

    fun getCurrentList(): List<Grade> = grades

    fun submitList(newGrades: List<Grade>) {
        grades = newGrades
        // Nothing is diffed here, so every row is rebound and no item animations run.
        notifyDataSetChanged()
    }

    /**
     * Only position 0 gets type 0; every other position uses the grade layout.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class GradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(grade: Grade) {
            itemView.findViewById<TextView>(R.id.student).text = grade.studentName
            itemView.findViewById<TextView>(R.id.examName).text = grade.examName
            // A zero score, full score or rank is shown as a dash, so a genuine score of 0 also
            // appears as a dash.
            itemView.findViewById<TextView>(R.id.score).text = if (grade.score == 0f) "-" else grade.score.toString()
            itemView.findViewById<TextView>(R.id.fullScore).text = if (grade.fullScore == 0f) "-" else grade.fullScore.toString()
            itemView.findViewById<TextView>(R.id.rank).text = if (grade.rank == 0) "-" else grade.rank.toString()
        }
    }
}
