/*
 * Lists finished check-in items in a RecyclerView. Each row shows its name and day count at once,
 * then starts an IO coroutine on the host's scope that reads the first and all check-in dates from
 * GradeDatabase and writes the formatted start and end dates back on the main thread. Tapping a
 * row opens CheckInDetailActivity with the student name, item name and uuid as extras. A long
 * press passes the item and its position to onItemLongClickListener. The adapter changes
 * checkInData in place through removeItem and updateData, which also send the matching
 * notifications.
 */
package app.draronex.chengjibang.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.CheckInItemDays
import app.draronex.chengjibang.database.GradeDatabase
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckInFinishAdapter(
    private val checkInData: MutableList<CheckInItemDays>,
    private val scope: CoroutineScope // 所在页面的协程作用域，页面销毁时取消日期查询
) : RecyclerView.Adapter<CheckInFinishAdapter.CheckInFinishViewHolder>() {

    /**
     * Receives the item and the position it had when it was last bound; it stays null until the
     * host sets it, and a long press is consumed either way.
     */
    var onItemLongClickListener: ((CheckInItemDays, Int) -> Unit)? = null

    inner class CheckInFinishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvItemName: TextView = itemView.findViewById(R.id.tvItemName)
        private val tvDays: TextView = itemView.findViewById(R.id.tvDays)
        val tvStartDate: TextView = itemView.findViewById(R.id.tvStartDate)
        val tvEndDate: TextView = itemView.findViewById(R.id.tvEndDate)
        private var datesJob: Job? = null // 本行上一次的日期查询

        fun bind(data: CheckInItemDays) {
            tvItemName.text = data.checkInItem
            tvDays.text = "已打卡天数: ${data.days}"

            // 在协程中获取日期；行被复用时取消上一项未完成的查询，以免它写入旧项的日期
            datesJob?.cancel()
            datesJob = scope.launch(Dispatchers.IO) {
                val database = GradeDatabase.getDatabase(itemView.context)
                val checkInDao = database.checkInDao()

                val firstCheckInDate = checkInDao.getFirstCheckInDate(
                    studentName = data.studentName,
                    checkInItem = data.checkInItem,
                    uuid = data.uuid
                )
                // 获取所有打卡日期
                val allDates = checkInDao.getCheckInDates(
                    studentName = data.studentName,
                    checkInItem = data.checkInItem,
                    uuid = data.uuid
                )

                // The end date is the latest recorded date, not the last one in query order; an
                // empty result gives null, and the row then shows "未记录".
                val lastCheckInDate = allDates.maxOrNull() // 获取最新的日期

                // The TextViews may only be touched on the main thread, so the database results
                // are brought back here before formatting.
                withContext(Dispatchers.Main) {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    tvStartDate.text = "起始日期：${firstCheckInDate?.let { dateFormat.format(it) } ?: "未记录"}"
                    tvEndDate.text = "结束日期：${lastCheckInDate?.let { dateFormat.format(it) } ?: "未记录"}"

                }
            }

            // 点击跳转到 CheckInDetailActivity
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, CheckInDetailActivity::class.java).apply {
                    putExtra("studentName", data.studentName)
                    putExtra("checkInItem", data.checkInItem)
                    putExtra("uuid", data.uuid)
                }
                itemView.context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInFinishViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_finish_check_in, parent, false)
        return CheckInFinishViewHolder(view)
    }

    override fun onBindViewHolder(holder: CheckInFinishViewHolder, position: Int) {
        val data = checkInData[position]
        holder.bind(data)

        // 长按监听
        holder.itemView.setOnLongClickListener {
            // The position is captured at bind time, so it is only current because removeItem
            // rebinds the rows after a removal.
            onItemLongClickListener?.invoke(data, position)
            true
        }
    }

    fun removeItem(position: Int) {
        // A position outside the list is ignored without any notification.
        if (position >= 0 && position < checkInData.size) {
            checkInData.removeAt(position)
            notifyItemRemoved(position)
            // This rebinds every row after the removed one so their captured positions shift down;
            // for example, removing position 2 of 5 leaves itemCount 4 and rebinds positions 2 and
            // 3.
            notifyItemRangeChanged(position, itemCount - position)
        }
    }




    fun updateData(newData: List<CheckInItemDays>) {
        checkInData.clear()
        checkInData.addAll(newData)
        // Every visible row is rebound, so each one cancels its pending date query and starts a
        // new one.
        notifyDataSetChanged()
    }




    override fun getItemCount(): Int = checkInData.size
}
