/*
 * Shows and edits the student, subject and exam type lists of the grade database, and moves the
 * whole database file between devices. Each list's adapter is fed by a DAO LiveData observed on
 * the view lifecycle. The add, edit and delete dialogs write through the DAOs on IO coroutines, so
 * the lists refresh through those observers rather than through direct adapter updates. Export
 * starts a DatabaseServer on port 8080 and shows its address and access code. Import on another
 * device downloads from that same port, validates the file, closes the database, swaps the file in
 * and reopens it. The db field is the shared handle: it is set in onViewCreated, replaced after
 * every import attempt, and then rebindAllData reattaches the observers.
 */
package app.draronex.chengjibang.ui

import android.app.AlertDialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.ExamType
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.database.Subject
import com.google.android.material.button.MaterialButton
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : Fragment() {
    /**
     * Holds the export server started from this screen, or null when there is none; it is cleared
     * when the user closes the service from the info dialog.
     */
    private var   httpServer: DatabaseServer? = null

    private fun startDatabaseServer() {
        // If a server from an earlier tap is still alive, its address is shown again instead of
        // creating a second instance on the same port.
        httpServer?.run {
            if (isAlive) {
                showServerInfo()
                return
            }
        }

        try {
            // The port must match the 8080 written into showServerInfo's URL and into
            // importDatabase, because the importing device hard-codes it.
            httpServer = DatabaseServer(requireContext(), 8080)
            httpServer?.start()
            showServerInfo()
        } catch (e: Exception) {
            // Any exception from construction or start ends up here as a long toast; on the next
            // tap, the isAlive check above decides whether a new instance is created.
            Toast.makeText(requireContext(), "启动服务器失败：${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun showServerInfo() {
        // The address is read each time the dialog opens, so it reflects the Wi-Fi connection at
        // that moment.
        val ip = getLocalIpAddress()
        AlertDialog.Builder(requireContext())
            .setTitle("数据库导出服务已启动")
            .setMessage("请在另一个设备上访问：\n" +
                    "http://$ip:8080/database?code=${httpServer?.accessCode}\n" +
                    "访问码：${httpServer?.accessCode}")
            .setPositiveButton("关闭服务") { _, _ ->
                httpServer?.stop()
                // Dropping the reference makes the next export tap build a fresh server instead of
                // inspecting the stopped one.
                httpServer = null
            }
            .setNegativeButton("保持运行", null)
            .show()
    }

    // 获取本机WiFi IP地址
    private fun getLocalIpAddress(): String {
        val wm = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // ipAddress packs the IPv4 address into an Int, with the first octet in the lowest byte.
        val ip = wm.connectionInfo.ipAddress
        return String.format(
            "%d.%d.%d.%d",
            ip and 0xff,
            ip shr 8 and 0xff,
            ip shr 16 and 0xff,
            ip shr 24 and 0xff
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops any export server this fragment started when the fragment is destroyed; the
        // reference itself is left as it is.
        httpServer?.stop()
    }
    /**
     * Shared database handle, reassigned by importDatabase after a file swap; rebindAllData reads
     * it again to pick up the reopened database.
     */
    lateinit var db: GradeDatabase
    private lateinit var adapter: StudentAdapter

    private lateinit var recyclerView: RecyclerView
    private lateinit var subjectAdapter: SubjectAdapter
    private lateinit var examTypeAdapter: ExamTypeAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }
/**
 * Asks for the source device's IP and access code in two stacked fields, then hands both to
 * importDatabase.
 */
private fun showImportDialog() {
    val editText = EditText(requireContext()).apply {
        hint = "输入源设备IP地址"
    }
    val codeText = EditText(requireContext()).apply {
        hint = "输入访问码"
    }

    AlertDialog.Builder(requireContext())
        .setTitle("导入数据库")
        .setView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(editText)
            addView(codeText)
        })
        .setPositiveButton("导入") { _, _ ->
            val sourceIp = editText.text.toString()
            // Only the IP is required; the access code is passed on exactly as typed, even when
            // empty.
            if (sourceIp.isNotEmpty()) {
                importDatabase(sourceIp, codeText.text.toString())
            }
        }
        .setNegativeButton("取消", null)
        .show()
}

/**
 * Replaces the local database with one downloaded from another device's export server, in this
 * order: download, validate, close, move, reopen, then rebind the lists if a view exists.
 */
private fun importDatabase(sourceIp: String, code: String) {
    val appContext = requireContext().applicationContext  // 下载中离开本页，导入也照常完成
    // The scope is not tied to the fragment, and the IO dispatcher keeps the network and file work
    // off the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // 下载数据库文件
            val tempFile = File(appContext.cacheDir, "import_temp.db")
            // Downloading into the cache first leaves the live database file untouched if the
            // transfer fails or times out.
            downloadDatabaseFile("http://$sourceIp:8080/database?code=$code", tempFile)

            // 验证数据库
            validateDatabaseFile(tempFile)

            // 关闭数据库连接（在替换前才关：下载期间其他页面仍会用到它）
            GradeDatabase.closeDatabase()

            // 执行替换
            val currentDb = appContext.getDatabasePath("grade_database.db")
            // The move happens only after validation has passed and the connection is closed, so
            // the swapped-in file is never one that failed the checks.
            replaceDatabaseFile(tempFile, currentDb)

            // 重新打开数据库
            db = GradeDatabase.getDatabase(appContext)

            // Toasts and view work have to run on the main thread.
            withContext(Dispatchers.Main) {
                Toast.makeText(appContext, "导入成功", Toast.LENGTH_SHORT).show()
                // The view check guards viewLifecycleOwner inside rebindAllData, which throws when
                // the fragment currently has no view, for example after the user has left during
                // the download.
                if (view != null) rebindAllData()
            }
        } catch (e: Exception) {
            // Reopening here also covers failures that happen after closeDatabase, so the lists
            // are rebound against an open database.
            db = GradeDatabase.getDatabase(appContext)
            withContext(Dispatchers.Main) {
                Toast.makeText(appContext, "导入失败: ${e.message}", Toast.LENGTH_LONG).show()
                if (view != null) rebindAllData()
            }
        } finally {
            // Runs after either branch, so db is assigned again whatever the outcome.
            db = GradeDatabase.getDatabase(appContext)  // 尝试恢复数据库连接
        }
    }
}

/**
 * Streams the response body straight into dest; any network or HTTP error is thrown to
 * importDatabase's catch.
 */
private fun downloadDatabaseFile(url: String, dest: File) {
    URL(url).openConnection().apply {
        // Timeouts are in milliseconds: 15 s to connect and 30 s of silence between reads.
        connectTimeout = 15000
        readTimeout = 30000
    }.getInputStream().use { input ->
        FileOutputStream(dest).use { output ->
            input.copyTo(output)
            // Syncing before the stream closes puts the bytes on disk before validation and the
            // move read the file.
            output.fd.sync()  // 强制刷盘
        }
    }
}

/**
 * Rejects a downloaded file that is too small or that SQLite reports as damaged, by throwing;
 * returning normally means it passed.
 */
private fun validateDatabaseFile(file: File) {
    // A 1024-byte floor rejects empty or truncated downloads, such as a 500-byte file, before
    // SQLite ever opens them.
    if (file.length() < 1024) throw IOException("文件过小")

    // Opened read-only so the check cannot alter the temp file; a file SQLite cannot open throws
    // here and aborts the import.
    SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery("PRAGMA integrity_check", null).use { cursor ->
            if (cursor.moveToFirst() && cursor.getString(0) != "ok") {
                // integrity_check returns a single row "ok" for a sound file, otherwise rows
                // describing problems; the first of these goes into the message, and an empty
                // result is not treated as a failure.
                throw SQLiteException("数据库损坏: ${cursor.getString(0)}")
            }
        }
    }
}

private fun replaceDatabaseFile(src: File, dst: File?) {
    // REPLACE_EXISTING lets the move overwrite the current database file, and afterwards the temp
    // file no longer exists under its old name.
    Files.move(src.toPath(), dst?.toPath(), StandardCopyOption.REPLACE_EXISTING)
}



private fun syncWrittenFile(file: File) {
    try {
        FileOutputStream(file).use { it.fd.sync() }  // 强制刷盘
    } catch (e: Exception) {
        Log.e("DB", "文件刷新失败", e)
    }
}

/**
 * Reattaches the three list observers to the current db after an import, scrolling the student
 * list back to the top once its new contents are applied.
 */
internal fun rebindAllData() {
        // 1. 获取LiveData对象
        val studentLive = db.studentDao().getAllStudents()
        // These LiveData objects are fetched from the current db only to detach this fragment's
        // earlier observers from them.
        val subjectLive = db.subjectDao().getAllSubjects()
        val examLive = db.examTypeDao().getAllExamTypes()

        // 2. 清理旧观察者
        studentLive.removeObservers(viewLifecycleOwner)
        subjectLive.removeObservers(viewLifecycleOwner)
        examLive.removeObservers(viewLifecycleOwner)

        // 3. 重新绑定观察者
        db.studentDao().getAllStudents()
            .observe(viewLifecycleOwner) { adapter.submitList(it){
                recyclerView.scrollToPosition(0)
            } }

        db.subjectDao().getAllSubjects()
            .observe(viewLifecycleOwner) { subjectAdapter.submitList(it) }

        db.examTypeDao().getAllExamTypes()
            .observe(viewLifecycleOwner) { examTypeAdapter.submitList(it) }
    }

    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

// 添加导出按钮点击监听
        view.findViewById<MaterialButton>(R.id.btnExportDatabase).setOnClickListener {
            startDatabaseServer()
        }
        view.findViewById<MaterialButton>(R.id.btnImportDatabase).setOnClickListener {
            showImportDialog()
        }

        // db must be set before the observers below read its DAOs.
        db = GradeDatabase.getDatabase(requireContext())

        // 初始化学生列表
        recyclerView = view.findViewById(R.id.studentRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = StudentAdapter()
        // The adapter is created and attached here; its click listeners are registered later in
        // this method.
        recyclerView.adapter = adapter

        // 设置删除监听器
        adapter.setOnDeleteClickListener(object : StudentAdapter.OnDeleteClickListener {
            // Deletion waits for confirmation; the row then disappears through the student
            // LiveData observer, not by changing the adapter directly.
            override fun onDeleteClick(student: Student) {
                AlertDialog.Builder(requireContext())
                    .setTitle("删除学生")
                    .setMessage("确定要删除学生 ${student.name} 吗？")
                    .setPositiveButton("删除") { _, _ ->
                        CoroutineScope(Dispatchers.IO).launch {
                            // The DAO call runs on IO, off the main thread that runs the dialog
                            // callback.
                            db.studentDao().delete(student)
                        }
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        })

        // 初始化学科列表
        val subjectRecyclerView = view.findViewById<RecyclerView>(R.id.subjectRecyclerView)
        subjectRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        subjectAdapter = SubjectAdapter()
        subjectRecyclerView.adapter = subjectAdapter

        // 初始化考试类型列表
        val examTypeRecyclerView = view.findViewById<RecyclerView>(R.id.examTypeRecyclerView)
        examTypeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        examTypeAdapter = ExamTypeAdapter()
        examTypeRecyclerView.adapter = examTypeAdapter

        // 观察数据变化
        db.studentDao().getAllStudents().observe(viewLifecycleOwner) { students ->
            adapter.submitList(students)
        }

        db.subjectDao().getAllSubjects().observe(viewLifecycleOwner) { subjects ->
            subjectAdapter.submitList(subjects)
        }

        db.examTypeDao().getAllExamTypes().observe(viewLifecycleOwner) { examTypes ->
            examTypeAdapter.submitList(examTypes)
        }

        // 设置按钮点击事件
        view.findViewById<MaterialButton>(R.id.addStudentFab).setOnClickListener {
            showAddStudentDialog()
        }

        view.findViewById<MaterialButton>(R.id.addSubjectFab).setOnClickListener {
            showAddSubjectDialog()
        }

        view.findViewById<MaterialButton>(R.id.addExamTypeFab).setOnClickListener {
            showAddExamTypeDialog()
        }

        // Subject deletion follows the same confirm, IO delete, LiveData refresh path as students.
        subjectAdapter.setOnDeleteClickListener(object : SubjectAdapter.OnDeleteClickListener {
            override fun onDeleteClick(subject: Subject) {
                AlertDialog.Builder(requireContext())
                    .setTitle("删除学科")
                    .setMessage("确定要删除学科 ${subject.name} 吗？")
                    .setPositiveButton("删除") { _, _ ->
                        CoroutineScope(Dispatchers.IO).launch {
                            db.subjectDao().delete(subject)
                        }
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        })

        // 同样为考试类型适配器添加删除监听器
        examTypeAdapter.setOnDeleteClickListener(object : ExamTypeAdapter.OnDeleteClickListener {
            // Exam type deletion uses the same confirm, IO delete and observer refresh sequence.
            override fun onDeleteClick(examType: ExamType) {
                AlertDialog.Builder(requireContext())
                    .setTitle("删除考试类型")
                    .setMessage("确定要删除考试类型 ${examType.type} 吗？")
                    .setPositiveButton("删除") { _, _ ->
                        CoroutineScope(Dispatchers.IO).launch {
                            db.examTypeDao().delete(examType)
                        }
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        })

        // The edit listeners only open the matching edit dialog; saving happens in that dialog's
        // positive button.
        adapter.setOnEditClickListener(object : StudentAdapter.OnEditClickListener {
            override fun onEditClick(student: Student) {
                showEditStudentDialog(student)
            }
        })

        // 为考试类型适配器添加编辑监听器
        examTypeAdapter.setOnEditClickListener(object : ExamTypeAdapter.OnEditClickListener {
            override fun onEditClick(examType: ExamType) {
                showEditExamTypeDialog(examType)
            }
        })

        subjectAdapter.setOnEditClickListener(object : SubjectAdapter.OnEditClickListener {
            override fun onEditClick(subject: Subject) {
                showEditSubjectDialog(subject)
            }
        })


    }

    /**
     * Adds a subject with the typed name; the list picks it up through the subject observer.
     */
    private fun showAddSubjectDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_subject, null)
        val nameEditText = dialogView.findViewById<EditText>(R.id.editTextSubjectName)

        AlertDialog.Builder(requireContext())
            .setTitle("添加学科")
            .setView(dialogView)
            .setPositiveButton("添加") { _, _ ->
                val name = nameEditText.text.toString()
                // A blank name is ignored without any feedback.
                if (name.isNotEmpty()) {
                    val subject = Subject(name = name, targetScoreRate = 0f)  // targetScoreRate 为 0
                    CoroutineScope(Dispatchers.IO).launch {
                        db.subjectDao().insert(subject)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Reuses the add-subject layout, pre-filled with the current name.
     */
    private fun showEditSubjectDialog(subject: Subject) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_subject, null)
        val nameEditText = dialogView.findViewById<EditText>(R.id.editTextSubjectName)
        nameEditText.setText(subject.name)

        AlertDialog.Builder(requireContext())
            .setTitle("编辑学科")
            .setView(dialogView)
            .setPositiveButton("保存") { _, _ ->
                val name = nameEditText.text.toString()
                // Clearing the name makes save do nothing, leaving the stored subject unchanged.
                if (name.isNotEmpty()) {
                    val updatedSubject = subject.copy(name = name, targetScoreRate = 0f)  // targetScoreRate 重置为 0
                    CoroutineScope(Dispatchers.IO).launch {
                        db.subjectDao().update(updatedSubject)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Adds an exam type whose only user-supplied value is the typed name.
     */
    private fun showAddExamTypeDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_exam_type, null)
        val typeEditText = dialogView.findViewById<EditText>(R.id.editTextExamType)

        AlertDialog.Builder(requireContext())
            .setTitle("添加考试类型")
            .setView(dialogView)
            .setPositiveButton("添加") { _, _ ->
                val type = typeEditText.text.toString()
                if (type.isNotEmpty()) {
                    // Every value other than the typed name is 0.
                    val examType = ExamType(0, type, 0, 0)
                    CoroutineScope(Dispatchers.IO).launch {
                        db.examTypeDao().insert(examType)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Reuses the add layout, pre-filled with the current type text.
     */
    private fun showEditExamTypeDialog(examType: ExamType) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_exam_type, null)
        val typeEditText = dialogView.findViewById<EditText>(R.id.editTextExamType)
        typeEditText.setText(examType.type)

        AlertDialog.Builder(requireContext())
            .setTitle("编辑考试类型")
            .setView(dialogView)
            .setPositiveButton("保存") { _, _ ->
                val type = typeEditText.text.toString()
                if (type.isNotEmpty()) {
                    // Keeps the original id and puts 0 in the last two fields, the same values the
                    // add dialog uses.
                    val updatedExamType = examType.copy(examType.id, type, 0, 0)
                    CoroutineScope(Dispatchers.IO).launch {
                        db.examTypeDao().update(updatedExamType)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Adds a student from the name and grade fields of the shared student layout.
     */
    private fun showAddStudentDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_student, null)

        val nameEditText = dialogView.findViewById<EditText>(R.id.editTextName)
        val gradeEditText = dialogView.findViewById<EditText>(R.id.editTextGrade)

        AlertDialog.Builder(requireContext())
            .setTitle("添加学生")
            .setView(dialogView)
            .setPositiveButton("添加") { _, _ ->
                val name = nameEditText.text.toString()
                val grade = gradeEditText.text.toString()

                // Both fields are required; grade is stored as the typed text, with no parsing.
                if (name.isNotEmpty() && grade.isNotEmpty()) {
                    val student = Student(name = name, grade = grade)
                    CoroutineScope(Dispatchers.IO).launch {
                        db.studentDao().insert(student)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Edits a student in the same layout as the add dialog, pre-filled with the current values.
     */
    private fun showEditStudentDialog(student: Student) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_student, null)

        val nameEditText = dialogView.findViewById<EditText>(R.id.editTextName)
        val gradeEditText = dialogView.findViewById<EditText>(R.id.editTextGrade)

        // 预填充现有数据
        nameEditText.setText(student.name)
        gradeEditText.setText(student.grade)

        AlertDialog.Builder(requireContext())
            .setTitle("编辑学生")
            .setView(dialogView)
            .setPositiveButton("保存") { _, _ ->
                val name = nameEditText.text.toString()
                val grade = gradeEditText.text.toString()

                if (name.isNotEmpty() && grade.isNotEmpty()) {
                    // copy keeps every other field of the original student, so only name and grade
                    // change in the update.
                    val updatedStudent = student.copy(name = name, grade = grade)
                    CoroutineScope(Dispatchers.IO).launch {
                        db.studentDao().update(updatedStudent)
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

}
