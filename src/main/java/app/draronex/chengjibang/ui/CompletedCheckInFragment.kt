/*
 * Lets a user pick a student from a dropdown, shows that student's completed check-in items in a
 * list, and deletes a record after a long press and confirmation. The student list arrives as
 * observed database data and fills the dropdown. Picking a name, or each new student list, starts
 * a background query whose result replaces the list adapter on the main thread. selectedStudent is
 * the shared state that both drives the load and lets a stale load be dropped. A delete writes and
 * re-queries outside the view's lifecycle, then updates the adapter saved by the last load.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.CheckInItemDays
import app.draronex.chengjibang.database.GradeDatabase
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CompletedCheckInFragment : Fragment() {
    //选择的学生名字
    private var selectedStudent: String? = null
    private lateinit var textInputLayoutStudent: TextInputLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Set by each successful load; deletes update this adapter's data instead of building a new
     * one.
     */
    lateinit var currentAdapter: CheckInFinishAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_completed_check_in, container, false)
        recyclerView = view.findViewById(R.id.rvCheckInList)
        textInputLayoutStudent = view.findViewById(R.id.textInputLayoutStudent)
        setupStudentDropdown()
        return view
    }

    // 设置学生下拉列表
    private fun setupStudentDropdown() {
        // The observer runs again whenever the student list emits, and each run resets the
        // selection to the first student and reloads, so an earlier pick by the user is replaced.
        GradeDatabase.getDatabase(requireContext()).studentDao().getAllStudents().observe(viewLifecycleOwner) { students ->
            students?.let {
                // Only names go into the adapter, so a selection is carried as a name string; two
                // students with the same name show as two rows that load the same records.
                val studentAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, students.map { it.name }.toMutableList())
                (textInputLayoutStudent.editText as? AutoCompleteTextView)?.apply {
                    setAdapter(studentAdapter)
                    // 默认选中第一项
                    if (students.isNotEmpty()) {
                        val firstStudent = students[0].name
                        // Passing false sets the text without filtering, so the dropdown does not
                        // pop up showing only the matching name.
                        setText(firstStudent, false)
                        selectedStudent = firstStudent
                        loadCheckInData(recyclerView, firstStudent)
                    }
                }
            } ?: Log.w("CompletedCheckInFragment", "学生列表为空")
        }
        (textInputLayoutStudent.editText as? AutoCompleteTextView)?.apply {
            // The adapter holds plain names, which is why the clicked item can be cast to String.
            setOnItemClickListener { parent, view, position, id ->
                selectedStudent = parent.getItemAtPosition(position) as String
                loadCheckInData(recyclerView, selectedStudent!!)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textInputLayoutStudent = view.findViewById(R.id.textInputLayoutStudent)

        val rv = view.findViewById<RecyclerView>(R.id.rvCheckInList)
        // This runs after onCreateView, and observed data is delivered only once the view is
        // started, so the layout manager is in place before the first adapter is set.
        rv.layoutManager = LinearLayoutManager(requireContext())

        // 设置上下左右边距
        val margin = resources.getDimensionPixelSize(R.dimen.recycler_view_margin)
        // The cast requires the RecyclerView's parent to supply margin layout parameters; another
        // parent type would throw here. Assigning the params back is what makes the new margins
        // apply.
        val params = rv.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(margin, margin, margin, margin)
        rv.layoutParams = params
    }

    //加载已完成打卡项信息
    private fun loadCheckInData(rv: RecyclerView, studentName: String) {
        // The load is tied to the view, so it is cancelled when the user leaves the screen and
        // neither block below runs then.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {

                val completedList = GradeDatabase.getDatabase(requireContext())
                    .checkInDao().getCompletedCheckInDaysByStudent(studentName).toMutableList()

                withContext(Dispatchers.Main) {
                    // A slower load for a student no longer picked must not replace the newer list.
                    if (studentName != selectedStudent) return@withContext
                    // Each load builds a fresh adapter over a mutable copy of the query result, so
                    // later updates do not touch the list the DAO returned.
                    val adapter = CheckInFinishAdapter(completedList, viewLifecycleOwner.lifecycleScope)
                    rv.adapter = adapter
                    // Made visible again here because a delete that emptied the list set it to
                    // GONE.
                    rv.visibility = View.VISIBLE
                    currentAdapter = adapter // 保存引用
                    // 设置长按监听
                    adapter.onItemLongClickListener = { item, position ->
                        showDeleteDialog(item, position)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // A failed query shows only this toast; whatever list was on screen before
                    // stays there.
                    Toast.makeText(requireContext(), "加载数据失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 显示删除确认弹窗
    fun showDeleteDialog(item: CheckInItemDays, position: Int) {
        // Cancelling or dismissing the dialog leaves the record untouched; only the positive
        // button starts the delete.
        AlertDialog.Builder(requireContext())
            .setTitle("删除打卡项")
            .setMessage("确定删除${item.checkInItem}的打卡记录吗？此操作不可恢复！")
            .setPositiveButton("删除") { _, _ ->
                deleteCheckInItem(item, position)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // 执行删除操作
    private fun deleteCheckInItem(item: CheckInItemDays, position: Int) {
        // Deletes and then re-reads on the same IO coroutine, so the new list always reflects the
        // delete, and the UI update waits on the main thread. The write is not tied to the view, so
        // it uses the application context and completes even if the user leaves the screen.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = GradeDatabase.getDatabase(appContext)

                // 删除数据库记录
                db.checkInDao().deleteByItem(
                    item.studentName,
                    item.checkInItem,
                    item.uuid
                )

                // 重新获取数据
                val updatedList = db.checkInDao()
                    .getCompletedCheckInDaysByStudent(item.studentName).toMutableList()

                // Example: deleting one of three records re-reads two and hands them to
                // updateData; deleting the only record reads zero and hides the list instead.
                withContext(Dispatchers.Main) {
                    // When the last record is deleted the list is hidden and the adapter keeps its
                    // old rows; the next load shows the list again.
                    if (updatedList.isEmpty()) {
                        // 如果列表空了，隐藏列表
                        recyclerView.visibility = View.GONE
                    } else {
                        // 更新适配器数据
                        currentAdapter.updateData(updatedList)
                    }
                    Toast.makeText(appContext, "${item.checkInItem}已删除", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // If the exception has no message, the template prints "null" after the colon.
                    Toast.makeText(appContext, "删除失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
