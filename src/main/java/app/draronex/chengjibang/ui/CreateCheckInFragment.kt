/*
 * Builds a form for adding a check-in item: a student dropdown filled from the observed student
 * list, and a text field for the item name. onCreateView inflates the layout, stores the input
 * views in fields and starts observing students. onViewCreated then wires the add button. A click
 * with a non-empty item name inserts a CheckIn row on an IO coroutine and asks a parent
 * CheckInFragment to switch to tab 0. When the insert finishes, the field is cleared and a toast
 * is shown on the main thread.
 */
package app.draronex.chengjibang.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.CheckIn
import app.draronex.chengjibang.database.GradeDatabase

import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateCheckInFragment : Fragment() {
    private lateinit var textInputLayoutStudent: TextInputLayout
    /**
     * Set in onCreateView and cleared after each insert; it is the same view that onViewCreated
     * looks up again as checkInItemInput.
     */
    lateinit var inputCheckInItem: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_create_check_in, container, false)
        inputCheckInItem = view.findViewById(R.id.inputCheckInItem)
        textInputLayoutStudent = view.findViewById(R.id.textInputLayoutStudent)

        setupStudentDropdown()
        return view
    }

    private fun setupStudentDropdown() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed; each new student list rebuilds the adapter and resets the field.
        GradeDatabase.getDatabase(requireContext()).studentDao().getAllStudents().observe(viewLifecycleOwner) { students ->
            students?.let {
                val studentNames = students.map { it.name }.toMutableList()
                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    studentNames
                )
                // 仅当输入框为 AutoCompleteTextView 时设置下拉列表
                (textInputLayoutStudent.editText as? AutoCompleteTextView)?.apply {
                    setAdapter(adapter)
                    if (studentNames.isNotEmpty()) {
                        val defaultStudent = studentNames[0]
                        // For students [Li, Wang] the field shows Li; passing false keeps the
                        // dropdown from filtering or popping up for this text set in code.
                        setText(defaultStudent, false)
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            GradeDatabase.getDatabase(requireContext()).studentDao().getStudents()
                            Log.d("StudentDefault", "默认学生: $defaultStudent")
                        }
                    }
                }
            } ?: Log.w("CreateCheckInFragment", "学生列表为空")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textInputLayoutStudent = view.findViewById(R.id.textInputLayoutStudent)
        val addCheckInButton = view.findViewById<Button>(R.id.btnAddCheckIn)
        val checkInItemInput = view.findViewById<EditText>(R.id.inputCheckInItem)

        addCheckInButton.setOnClickListener {
            // Only the item name is checked below, so an empty student name is stored as is.
            val studentName = textInputLayoutStudent.editText?.text?.toString() ?: ""
            val checkInItem = checkInItemInput.text.toString()

            if (checkInItem.isNotEmpty()) {
                // This only launches the insert, so the tab switch below runs before the row is
                // written.
                addCheckInItem(studentName, checkInItem)
                val parentFragment = parentFragment
                if (parentFragment is CheckInFragment) {
                    parentFragment.switchToTab(0, true)  // 调用 switchToTab 方法
                }
            } else {
                Toast.makeText(requireContext(), "请输入打卡项名称", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun addCheckInItem(studentName: String, checkInItemName: String) {
        // The write is not tied to the view, so it completes even if the page goes away.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val checkInDao = GradeDatabase.getDatabase(appContext).checkInDao()
            // Each row gets the current time in milliseconds, a fresh random UUID, both flags at 0
            // and an empty remark.
            val checkIn = CheckIn(
                studentName = studentName,
                checkInDate = System.currentTimeMillis(),
                checkInItem = checkInItemName,
                uuid = java.util.UUID.randomUUID().toString(),
                isFinished = 0,
                isChecked = 0,
                remark = "",
            )
            checkInDao.insert(checkIn)

            // 切换到主线程显示 Toast
            withContext(Dispatchers.Main) {
                // This edits a view, so it must run on the main thread; clearing it lets the next
                // item be typed from scratch.
                inputCheckInItem.text.clear()
                Toast.makeText(
                    appContext,
                    "打卡项添加成功",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
