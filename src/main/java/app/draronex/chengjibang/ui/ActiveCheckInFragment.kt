/*
 * Lists the picked student's not-ended check-in items and lets the user record a check-in with an
 * effect rating or end an item. The student list drives the dropdown. Each pick, or each change to
 * the student table, calls observeActiveCheckIns, which swaps in that student's active-items
 * LiveData. Every delivery of that LiveData runs loadActiveCheckIns, which reads each item's first
 * date and effect counts on the IO dispatcher and hands finished rows to ActiveCheckInAdapter.
 * Writes run on a detached IO coroutine, and the list refreshes through the next LiveData delivery
 * rather than by any direct update.
 */
package app.draronex.chengjibang.ui

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.draronex.chengjibang.database.CheckIn
import app.draronex.chengjibang.database.CheckInItemDays
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.databinding.FragmentActiveCheckInBinding

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 进行中的打卡（打卡页第 0 页）：列出所选学生未结束的打卡项，可以打卡（记录当天效果）或结束打卡。
 */
class ActiveCheckInFragment : Fragment() {

    /**
     * Held only between onCreateView and onDestroyView, and nulled there so the fragment keeps no
     * reference to a destroyed view tree while it sits on the back stack.
     */
    private var binding: FragmentActiveCheckInBinding? = null
    /**
     * Created once with the fragment and attached to each new RecyclerView in onViewCreated, so
     * its rows outlive a view rebuild until the next load replaces them.
     */
    private val adapter = ActiveCheckInAdapter(mutableListOf())

    //选择的学生名字
    private var selectedStudent: String? = null
    // The picked student's active items; every write to check_ins delivers them again.
    private var activeItems: LiveData<List<CheckInItemDays>>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentActiveCheckInBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the field into a local so the rest of the setup works on a non-null binding.
        val binding = this.binding ?: return

        binding.rvCheckInList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCheckInList.adapter = adapter
        // Both handlers only open dialogs; nothing is written until the user confirms.
        adapter.onCheckInClickListener = { item -> showCheckInDialog(item) }
        adapter.onEndCheckInClickListener = { item -> showEndDialog(item) }

        // Active items are first requested from inside the student observer, so no rows load until
        // the student list has been delivered once.
        setupStudentDropdown(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // 设置学生下拉列表：默认第一个学生，选其他学生时重新加载
    private fun setupStudentDropdown(binding: FragmentActiveCheckInBinding) {
        val dropdown = binding.textInputLayoutStudent.editText as? AutoCompleteTextView
        // Observed with viewLifecycleOwner, so the observer goes away with the view and is added
        // again on the next onViewCreated; every change to the student table reruns the block.
        GradeDatabase.getDatabase(requireContext()).studentDao().getAllStudents().observe(viewLifecycleOwner) { students ->
            if (students == null) {
                Log.w("ActiveCheckInFragment", "学生列表为空")
                return@observe
            }
            val names = students.map { it.name }
            // The adapter is rebuilt from the fresh names on every delivery, so a deleted student
            // is no longer offered.
            dropdown?.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, names.toMutableList()))
            // The picked student stays picked when the table changes, as long as it still exists;
            // otherwise the first student is taken.
            val student = selectedStudent?.takeIf { it in names } ?: names.firstOrNull()
            selectedStudent = student
            // With filter false the name is put in the field without opening the suggestion list;
            // with no students the field is cleared and observeActiveCheckIns(null) empties the
            // rows.
            dropdown?.setText(student ?: "", false)
            observeActiveCheckIns(student)
        }
        // A pick from the list does not pass through the student observer, so it sets
        // selectedStudent itself; loadActiveCheckIns compares its result against this field.
        dropdown?.setOnItemClickListener { parent, _, position, _ ->
            val student = parent.getItemAtPosition(position) as String
            selectedStudent = student
            observeActiveCheckIns(student)
        }
    }

    // Follows the active items of the picked student (none: an empty list).
    private fun observeActiveCheckIns(studentName: String?) {
        // Dropping the previous observer stops the old student's LiveData from calling
        // loadActiveCheckIns after another student is picked; without it each pick would add one
        // more live source.
        activeItems?.removeObservers(viewLifecycleOwner)
        activeItems = null
        if (studentName == null) {
            adapter.updateData(emptyList())
            return
        }
        // The new LiveData delivers its current value once and again after each change, and each
        // delivery starts a fresh row load.
        activeItems = GradeDatabase.getDatabase(requireContext()).checkInDao().getActiveCheckInDaysByStudent(studentName)
            .also { live -> live.observe(viewLifecycleOwner) { items -> loadActiveCheckIns(studentName, items) } }
    }

    // 加载每个进行中打卡项的起始日期和效果统计
    private fun loadActiveCheckIns(studentName: String, items: List<CheckInItemDays>) {
        // The application context is taken before the thread switch, because requireContext throws
        // once the fragment is detached.
        val appContext = requireContext().applicationContext
        // Runs in the view's lifecycle scope, so a load still running when the view is destroyed
        // is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val rows = withContext(Dispatchers.IO) {
                    val checkInDao = GradeDatabase.getDatabase(appContext).checkInDao()
                    // Each item costs two queries, one for the effect counts and one for the first
                    // date. Three active items mean six queries, all in this one IO block, before
                    // anything is shown.
                    items.map { item ->
                        val stats = checkInDao.getEffectStats(item.studentName, item.checkInItem, item.uuid)
                        ActiveCheckInAdapter.Row(
                            item = item,
                            startDate = checkInDao.getFirstCheckInDate(item.studentName, item.checkInItem, item.uuid),
                            goodCount = stats["好"] ?: 0,
                            averageCount = stats["一般"] ?: 0,
                            poorCount = stats["差"] ?: 0
                        )
                    }
                }
                // A slower load for a student no longer picked must not replace the newer list.
                if (studentName == selectedStudent) {
                    adapter.updateData(rows)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends quietly instead of being caught
                // below and shown as a load failure.
                throw e
            } catch (e: Exception) {
                Log.e("ActiveCheckInFragment", "加载打卡项失败", e)
                Toast.makeText(appContext, "加载数据失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 打卡：选择当天效果（好 / 一般 / 差）
    private fun showCheckInDialog(item: CheckInItemDays) {
        val effects = arrayOf("好", "一般", "差")
        // chosen starts at 0, so pressing 打卡 without touching the list records 好.
        var chosen = 0
        AlertDialog.Builder(requireContext())
            .setTitle("${item.checkInItem} 今日效果")
            .setSingleChoiceItems(effects, chosen) { _, which ->
                chosen = which
            }
            .setPositiveButton("打卡") { _, _ ->
                recordCheckIn(item, effects[chosen])
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Each confirmed press inserts one new row with the current time, and the chosen effect word
     * goes into remark.
     */
    private fun recordCheckIn(item: CheckInItemDays, effect: String) {
        val appContext = requireContext().applicationContext
        // The write is not tied to the view, so it completes even if the page goes away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                GradeDatabase.getDatabase(appContext).checkInDao().insert(
                    CheckIn(
                        studentName = item.studentName,
                        checkInDate = System.currentTimeMillis(),
                        checkInItem = item.checkInItem,
                        uuid = item.uuid,
                        isFinished = 0,
                        isChecked = 1,
                        remark = effect
                    )
                )
                // Toasts must be shown on the main thread; the application context still works
                // after the page is gone.
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "打卡成功", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("ActiveCheckInFragment", "打卡失败", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "打卡失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 结束打卡前确认
    private fun showEndDialog(item: CheckInItemDays) {
        AlertDialog.Builder(requireContext())
            .setTitle("结束打卡")
            .setMessage("确定结束「${item.checkInItem}」吗？结束后将移到已完成的打卡。")
            .setPositiveButton("结束") { _, _ ->
                endCheckIn(item)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun endCheckIn(item: CheckInItemDays) {
        val appContext = requireContext().applicationContext
        // Like recordCheckIn, this runs on its own IO scope. The item is identified by student
        // name, item name and uuid together.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                GradeDatabase.getDatabase(appContext).checkInDao()
                    .finishItem(item.studentName, item.checkInItem, item.uuid)
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "${item.checkInItem}已结束打卡", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("ActiveCheckInFragment", "结束打卡失败", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "结束打卡失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
