/*
 * Shows a form dialog for adding one grade record and writes it to the Room-backed GradeDatabase.
 * onCreateDialog builds the view, gets the database and then wires the date button and the
 * student, subject and exam type dropdowns. The dropdowns are filled by observing the DAOs'
 * LiveData lists. Picking an exam type shows or hides some fields and swaps the student item
 * listener. Saving reads every field on a background coroutine, inserts a Grade when a date was
 * chosen, and then notifies the host through OnGradeAddedListener on the main thread.
 */
package app.draronex.chengjibang.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddGradeDialogFragment : DialogFragment() {

    private lateinit var gradeDatabase: GradeDatabase
    /**
     * Stays null until the host calls setOnGradeAddedListener. saveGrade calls it only after an
     * insert, so when no listener is set the notification is simply skipped.
     */
    private var gradeAddedListener: OnGradeAddedListener? = null
    
    /**
     * These lateinit views are set in initializeViews, which onCreateDialog runs before any setup
     * method reads them.
     */
    private lateinit var textInputLayoutStudent: TextInputLayout
    private lateinit var textInputLayoutSubject: TextInputLayout
    private lateinit var textInputLayoutExamType: TextInputLayout
    private lateinit var btnDate: MaterialButton
    private lateinit var etScore: EditText
    private lateinit var etExamContent: EditText
    private lateinit var etRemark: EditText
    private lateinit var etGrade: EditText
    private lateinit var etRank: EditText
    private lateinit var etSchoolRank: EditText
    private lateinit var etFullScore: EditText
    private lateinit var etMaxScore : EditText

    fun setOnGradeAddedListener(listener: OnGradeAddedListener) {
        this.gradeAddedListener = listener
    }

    /**
     * The dialog_add_grade layout must contain every id looked up here, because each result goes
     * into a non-null lateinit field.
     */
    private fun initializeViews(view: View) {
        textInputLayoutStudent = view.findViewById(R.id.textInputLayoutStudent)
        etGrade = view.findViewById(R.id.etGrade)
        textInputLayoutExamType = view.findViewById(R.id.textInputLayoutExamType)
        textInputLayoutSubject = view.findViewById(R.id.textInputLayoutSubject)
        btnDate = view.findViewById(R.id.btnDate)
        etExamContent = view.findViewById(R.id.etExamContent)
        etScore = view.findViewById(R.id.etScore)
        etFullScore = view.findViewById(R.id.etFullScore)
        etRank = view.findViewById(R.id.etRank)
        etSchoolRank = view.findViewById(R.id.etSchoolRank)
        etMaxScore = view.findViewById(R.id.etMaxScore)
        etRemark = view.findViewById(R.id.etRemark)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity there is no builder context, so the dialog fails with
        // IllegalStateException.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.dialog_add_grade, null)

            // The database is fetched before the setup calls, because setupDropdowns observes its
            // DAOs.
            gradeDatabase = GradeDatabase.getDatabase(requireContext())

            initializeViews(view)
            setupDatePicker()
            setupDropdowns()
            setupExamTypeSelection()
            setupSubjectSelection()

            // The positive button starts saveGrade and then dismisses the dialog at once. The
            // insert and its toast finish later, after the dialog is gone.
            builder.setView(view)
                .setPositiveButton("保存") { dialog, _ ->
                    saveGrade(view)
                    dialog.dismiss()
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.cancel()
                }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun setupDatePicker() {
        // Every click opens the picker on today's date, not on the last choice. The chosen date is
        // stored only as the button's text, and saveGrade later reads it back from there.
        btnDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            DatePickerDialog(requireContext(), { _, year, monthOfYear, dayOfMonth ->
                val selectedDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                btnDate.text = selectedDate
            }, year, month, day).show()
        }
    }

    private fun setupExamTypeSelection() {
        // Picking an exam type does two things: handleExamTypeSelection changes which fields are
        // visible, and the student dropdown gets a new item listener.
        val autoCompleteTextView = textInputLayoutExamType.editText as? AutoCompleteTextView
        autoCompleteTextView?.setOnItemClickListener { parent, _, position, _ ->
            val selectedExamType = parent?.adapter?.getItem(position) as? String ?: return@setOnItemClickListener
            handleExamTypeSelection(selectedExamType)

            // Choosing an exam type replaces the student item listener set in
            // setupStudentDropdown. The position is in the list as filtered by the typed text, so
            // the clicked name, and which of the students so named it is, are taken from there
            // and looked up in a fresh getStudents() result.
            val autoCompleteTextView = textInputLayoutStudent.editText as? AutoCompleteTextView
            autoCompleteTextView?.setOnItemClickListener { parent, _, position, _ ->
                val name = parent.getItemAtPosition(position)
                // For example, if the filtered list shows [A, B, A] and row 2 is clicked, name is
                // A and nth is 1, so the second student named A in getStudents() is used.
                val nth = (0 until position).count { i -> parent.getItemAtPosition(i) == name }
                CoroutineScope(Dispatchers.IO).launch {
                    val students = gradeDatabase.studentDao().getStudents().filter { it.name == name }
                    // The bounds check keeps a student removed since the list was shown from
                    // indexing past the list.
                    if (nth < students.size) {
                        val selectedStudent = students[nth]
                        withContext(Dispatchers.Main) {
                            etGrade.setText(selectedStudent.grade)
                        }
                    }
                }
            }
        }
    }

    private fun handleExamTypeSelection(selectedExamType: String) {
        // The types are matched by their exact text. Any type other than 小考 and 周考 falls into the
        // else branch, which shows all six fields.
        when (selectedExamType) {
            "小考" -> {
                // Each 小考 pick adds another observer on the subject list, and each one replaces
                // the subject adapter whenever that list changes.
                gradeDatabase.subjectDao().getAllSubjects().observe(this) { subjects ->
                    subjects?.let {
                        // For 小考 the dropdown lists every subject except "全科". The other types get
                        // the full list from setupSubjectDropdown.
                        val subjectNames = it.filter { it.name != "全科" }.map { subject ->
                            subject.name
                        }
                        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, subjectNames)
                        (textInputLayoutSubject.editText as? AutoCompleteTextView)?.setAdapter(adapter)
                    }
                }
                // The arguments follow the parameter order of setVisibilityForFields. Here rank
                // and school rank are GONE. For 周考 only school rank is GONE.
                setVisibilityForFields(View.VISIBLE, View.GONE, View.VISIBLE,View.VISIBLE, View.GONE, View.VISIBLE)
            }
            "周考" -> {
                setupSubjectDropdown()
                setVisibilityForFields(View.VISIBLE, View.VISIBLE, View.VISIBLE,View.VISIBLE, View.GONE, View.VISIBLE)
            }
            else -> {
                setupSubjectDropdown()
                setVisibilityForAllFields(View.VISIBLE)
             }
        }
    }

    private fun setupSubjectSelection() {
        val autoCompleteTextView = textInputLayoutSubject.editText as? AutoCompleteTextView
        autoCompleteTextView?.setOnItemClickListener { parent, _, position, _ ->
            val selectedSubject = parent?.adapter?.getItem(position) as? String ?: return@setOnItemClickListener
            handleSubjectSelection(selectedSubject)
        }
    }

    private fun handleSubjectSelection(selectedSubject: String) {

    }

    private fun setVisibilityForAllFields(visibility: Int) {
        setVisibilityForFields(visibility, visibility, visibility, visibility, visibility,visibility)
    }

    /**
     * The six arguments map in order to exam content, rank, score, full score, school rank and
     * remark. etMaxScore is not among them, so exam type never changes its visibility.
     */
    private fun setVisibilityForFields(
        examContentVisibility: Int = View.VISIBLE,
        rankVisibility: Int = View.VISIBLE,
        scoreVisibility: Int = View.VISIBLE,
        fullScoreVisibility: Int = View.VISIBLE,
        schoolRankVisibility: Int = View.VISIBLE,
        remarkVisibility: Int = View.VISIBLE
    ) {
        etExamContent.visibility = examContentVisibility
        etRank.visibility = rankVisibility
        etScore.visibility = scoreVisibility
        etFullScore.visibility = fullScoreVisibility
        etSchoolRank.visibility = schoolRankVisibility
        etRemark.visibility = remarkVisibility
    }

    private fun setupDropdowns() {
        setupStudentDropdown()
        setupSubjectDropdown()
        setupExamTypeDropdown()
    }

    private fun setupStudentDropdown() {
        // The observer runs again on every change to the student table. Each time it resets the
        // default student and grade, rebuilds the adapter and replaces the item listener.
        gradeDatabase.studentDao().getAllStudents().observe(this) { students ->
            students?.let {
                if (it.isNotEmpty()) {
                    // 设置默认学生和年级
                    val defaultStudent = it[0]
                    (textInputLayoutStudent.editText as? AutoCompleteTextView)?.setText(defaultStudent.name, false)
                    etGrade.setText(defaultStudent.grade)
                    Log.d("DefaultSetup", "默认学生: ${defaultStudent.name}, 年级: ${defaultStudent.grade}")
                }
                
                val studentNames = it.map { student -> student.name }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, studentNames)
                (textInputLayoutStudent.editText as? AutoCompleteTextView)?.apply {
                    setAdapter(adapter)
                    // Because this listener is set on every emission, a later student-list change
                    // also replaces the listener installed by an exam type pick.
                    setOnItemClickListener { parent, _, position, _ ->
                        // The position is in the list as filtered by the typed text: the clicked
                        // name, and which of the students so named it is, are taken from there.
                        val name = parent.getItemAtPosition(position)
                        // For example, if the filtered rows are [A, B, A] and row 2 is clicked,
                        // nth is 1, the second student named A.
                        val nth = (0 until position).count { i -> parent.getItemAtPosition(i) == name }
                        CoroutineScope(Dispatchers.IO).launch {
                            // This uses the list captured from this emission. The adapter names
                            // were mapped from that same list in order, so the nth match is the
                            // clicked row.
                            val selectedStudent = it.filter { student -> student.name == name }[nth]
                            withContext(Dispatchers.Main) {
                                etGrade.setText(selectedStudent.grade)
                                Log.d("StudentSelection", "已选择学生: ${selectedStudent.name}, 年级: ${selectedStudent.grade}")
                            }
                        }
                    }
                }
            } ?: Log.w("AddGradeDialogFragment", "获取的学生列表为空")
        }
    }



    private fun setupSubjectDropdown() {
        // Called once at setup and again on every non-小考 exam type pick. Each call adds an
        // observer that sets the full subject list as the adapter.
        gradeDatabase.subjectDao().getAllSubjects().observe(this) { subjects ->
            subjects?.let {
                val subjectNames = it.map { subject -> subject.name }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, subjectNames)
                (textInputLayoutSubject.editText as? AutoCompleteTextView)?.setAdapter(adapter)
            } ?: Log.w("AddGradeDialogFragment", "获取的学科列表为空")
        }

    }

    private fun setupExamTypeDropdown() {
        gradeDatabase.examTypeDao().getAllExamTypes().observe(this) { examTypes ->
            examTypes?.let {
                // The dropdown shows each exam type's type string, and handleExamTypeSelection
                // matches on these strings.
                val examTypeNames = it.map { examType -> examType.type }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, examTypeNames)
                (textInputLayoutExamType.editText as? AutoCompleteTextView)?.setAdapter(adapter)
            } ?: Log.w("AddGradeDialogFragment", "获取的考试类型列表为空")
        }
    }

    private fun saveGrade(view: View) {
        // Taken now: the dialog is dismissed (and the fragment removed) before the background work ends.
        val context = requireContext()
        CoroutineScope(Dispatchers.IO).launch {
            val student = textInputLayoutStudent.editText?.text?.toString() ?: ""
            val grade = etGrade.text.toString()
            val examType = textInputLayoutExamType.editText?.text?.toString() ?: ""
            val subject = textInputLayoutSubject.editText?.text?.toString() ?: ""
            val selectedDate = btnDate.text.toString()
            val examContent = etExamContent.text.toString()
            // An empty or non-numeric entry is stored as 0, for example a blank score becomes 0f
            // and a blank rank becomes 0.
            val score = etScore.text.toString().toFloatOrNull() ?: 0f
            val fullScore = etFullScore.text.toString().toFloatOrNull() ?: 0f
            val rank = etRank.text.toString().toIntOrNull() ?: 0
            val schoolRank = etSchoolRank.text.toString().toIntOrNull() ?: 0
            val remark = etRemark.text.toString()
            val maxScore = etMaxScore.text.toString().toFloatOrNull() ?: 0f

            // The button still holds the select_date placeholder until a date is picked. In that
            // case, or when the text is empty, only the "请选择考试日期" toast is shown and nothing is
            // inserted.
            if (selectedDate != context.getString(R.string.select_date) && selectedDate.isNotEmpty()) {
                // The pattern accepts the unpadded text written by the date picker, such as
                // "-3-7". The result becomes the record's timestamp in milliseconds.
                val parsedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(selectedDate)
                val timestamp = parsedDate?.time ?: System.currentTimeMillis()

                // 创建新的成绩记录并插入数据库
                val newGrade = Grade(0, subject, examType, "$selectedDate $subject $examType $examContent",timestamp,student,score,0f,rank,0, remark, fullScore, maxScore,grade,examContent,schoolRank,0)
                gradeDatabase.gradeDao().insert(newGrade )

                withContext(Dispatchers.Main) {
                    // The host is told only after the insert has returned, so a refresh done in
                    // onGradeAdded can see the new row.
                    gradeAddedListener?.onGradeAdded()
                    Toast.makeText(context, "成绩保存成功", Toast.LENGTH_SHORT).show()
                }
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "请选择考试日期", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    interface OnGradeAddedListener {
        fun onGradeAdded()
    }
}
