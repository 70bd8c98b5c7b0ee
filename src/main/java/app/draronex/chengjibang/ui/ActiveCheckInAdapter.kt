package app.draronex.chengjibang.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.database.CheckInItemDays
import app.draronex.chengjibang.databinding.ItemCheckInBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the 进行中的打卡 page on item_check_in. Each row's figures (start date and effect
 * counts) are read by ActiveCheckInFragment before the list is handed over, so binding does no
 * database work.
 */
class ActiveCheckInAdapter(
    private val checkInData: MutableList<Row>
) : RecyclerView.Adapter<ActiveCheckInAdapter.ActiveCheckInViewHolder>() {

    /**
     * One not-ended item with what its row shows: days with a check-in, the first record's date
     * and how many check-ins were rated 好, 一般 and 差.
     */
    data class Row(
        val item: CheckInItemDays,
        val startDate: Date?,
        val goodCount: Int,
        val averageCount: Int,
        val poorCount: Int
    )

    /**
     * While a listener is null, tapping that button does nothing.
     */
    var onCheckInClickListener: ((CheckInItemDays) -> Unit)? = null
    var onEndCheckInClickListener: ((CheckInItemDays) -> Unit)? = null

    inner class ActiveCheckInViewHolder(private val binding: ItemCheckInBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(row: Row) {
            val data = row.item
            binding.tvItemName.text = data.checkInItem
            binding.tvDays.text = "已打卡天数: ${data.days}"
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // A null start date means no first record was found, and the row shows 未记录 instead of
            // a yyyy-MM-dd date.
            binding.tvStartDate.text = "起始日期：${row.startDate?.let { dateFormat.format(it) } ?: "未记录"}"
            binding.tvWorkSummary.text = "好 ${row.goodCount} 一般 ${row.averageCount} 差 ${row.poorCount}"

            // The listeners are read when clicked, so the fragment may set them after the rows
            // are bound.
            binding.btnCheckIn.setOnClickListener {
                onCheckInClickListener?.invoke(data)
            }
            binding.btnEndCheckIn.setOnClickListener {
                onEndCheckInClickListener?.invoke(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveCheckInViewHolder {
        val binding = ItemCheckInBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActiveCheckInViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActiveCheckInViewHolder, position: Int) {
        // Positions index checkInData directly, so this list must only change through updateData,
        // which notifies the adapter.
        holder.bind(checkInData[position])
    }

    /**
     * The list is replaced in place because the adapter holds the same mutable list it was given.
     */
    fun updateData(newData: List<Row>) {
        checkInData.clear()
        checkInData.addAll(newData)
        // Rows are not diffed, so every visible row is rebound, even when only one item changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = checkInData.size
}
