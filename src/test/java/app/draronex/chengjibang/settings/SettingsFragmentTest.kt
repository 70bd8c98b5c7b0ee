package app.draronex.chengjibang.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.ExamType
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.database.Subject
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.ui.DatabaseServer
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.waitUntil
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The 设置 tab: students, subjects and exam types (add/edit/delete) and the database export and import. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every use calls getDatabase anew instead of keeping one instance across
     * closeDatabase and imports.
     */
    private val db get() = GradeDatabase.getDatabase(context)
    /**
     * Null until openSettings runs; tearDown then skips the lifecycle calls.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Destroying the activity before resetDatabase means no screen is still using the
        // database, and no export server holds port 8080, when the next test starts.
        controller?.pause()?.stop()?.destroy()   // SettingsFragment.onDestroy stops a running export server
        resetDatabase()
    }

    @Test
    fun studentsAreAddedEditedAndDeleted() {
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "高二"))
        val activity = openSettings()
        waitUntil { activity.students() == listOf("张三/高一", "李四/高二") }

        // Each of these two adds leaves one field empty and must add nothing. With no change to
        // wait for, settle runs pending work before the count is checked.
        activity.fill(R.id.addStudentFab, R.id.editTextName to "王五", R.id.editTextGrade to "")
        activity.fill(R.id.addStudentFab, R.id.editTextName to "", R.id.editTextGrade to "高三")
        settle()
        assertEquals(2, db.studentDao().getStudents().size)
        activity.fill(R.id.addStudentFab, R.id.editTextName to "王五", R.id.editTextGrade to "高三")
        waitUntil { activity.students() == listOf("张三/高一", "李四/高二", "王五/高三") }

        // Row 0 is 张三, the first student inserted.
        val edit = activity.row(R.id.studentRecyclerView, 0).findViewById<View>(R.id.editStudentButton)
        edit.performClick()
        val shown = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("张三", shown.findViewById<EditText>(R.id.editTextName).text.toString())
        assertEquals("高一", shown.findViewById<EditText>(R.id.editTextGrade).text.toString())
        shown.findViewById<EditText>(R.id.editTextGrade).setText("高二")
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The edited student keeps its place in the list.
        waitUntil { activity.students() == listOf("张三/高二", "李四/高二", "王五/高三") }

        activity.row(R.id.studentRecyclerView, 1).findViewById<View>(R.id.deleteStudentButton).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        // The delete confirmation names the student in row 1.
        assertTrue(shadowMessage(confirm).contains("李四"))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.students() == listOf("张三/高二", "王五/高三") }
    }

    @Test
    fun subjectsAreAddedEditedAndDeleted() {
        db.subjectDao().insert(Subject(name = "语文", targetScoreRate = 0.8f))
        db.subjectDao().insert(Subject(name = "数学", targetScoreRate = 0.9f))
        val activity = openSettings()
        checkNamedList(activity, R.id.subjectRecyclerView, R.id.subjectName, R.id.addSubjectFab,
            R.id.editSubjectButton, R.id.deleteSubjectButton, R.id.editTextSubjectName, "语文", "数学")
        // After checkNamedList, 语文 has become 语文二, 数学 is deleted and 英语 is added last.
        assertEquals(listOf("语文二", "英语"), db.subjectDao().getSubjects())
    }

    @Test
    fun examTypesAreAddedEditedAndDeleted() {
        db.examTypeDao().insert(ExamType(0, "周测", 5, 50))
        db.examTypeDao().insert(ExamType(0, "月考", 3, 30))
        val activity = openSettings()
        checkNamedList(activity, R.id.examTypeRecyclerView, R.id.mtExamTypeName, R.id.addExamTypeFab,
            R.id.editExamTypeButton, R.id.deleteExamTypeButton, R.id.editTextExamType, "周测", "月考")
        assertEquals(listOf("周测二", "英语"), db.examTypeDao().getExamTypes())
    }

    @Test
    fun exportServesTheDatabaseUntilClosed() {
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "高二"))
        val activity = openSettings()
        waitUntil { activity.students().size == 2 }

        activity.findViewById<View>(R.id.btnExportDatabase).performClick()
        val first = ShadowAlertDialog.getLatestAlertDialog()
        // The access code is the run of word characters after code= in the URL that the export
        // dialog shows.
        val code = Regex("http://[0-9.]+:8080/database\\?code=(\\w+)").find(shadowMessage(first))!!.groupValues[1]

        assertEquals(403, get("/database").first)                            // without the code: no database
        val (status, bytes) = get("/database?code=$code")
        assertEquals(200, status)
        val copy = File(context.cacheDir, "downloaded.db").apply { writeBytes(bytes) }
        SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READONLY).use {
            // Two rows in student_table show that the download is the database holding both
            // inserted students.
            assertEquals(2L, android.database.DatabaseUtils.queryNumEntries(it, "student_table"))
        }
        assertEquals(404, get("/other").first)
        // A second download with the same code gets the same number of bytes, so the server keeps
        // serving after a request.
        assertEquals(200 to bytes.size, get("/database?code=$code").let { it.first to it.second.size })

        activity.findViewById<View>(R.id.btnExportDatabase).performClick()   // still running: the dialog again
        val again = ShadowAlertDialog.getLatestAlertDialog()
        assertNotSame(first, again)
        // No toast appears: the second click only reopens the dialog for the running server.
        assertNull(lastToast())
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()          // 关闭服务
        settle(0)
        // A refused connection to port 8080 shows that nothing listens there any more.
        assertTrue(runCatching { Socket("127.0.0.1", 8080).close() }.exceptionOrNull() is ConnectException)

        // the export closed the database; the screen keeps working on it
        activity.fill(R.id.addStudentFab, R.id.editTextName to "王五", R.id.editTextGrade to "高三")
        waitUntil { activity.students().size == 3 }
    }

    @Test
    fun importReplacesTheDatabaseAndRebindsTheLists() {
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "高二"))
        db.subjectDao().insert(Subject(name = "物理", targetScoreRate = 0.7f))
        db.examTypeDao().insert(ExamType(0, "期中", 3, 30))
        // Closing first lets the database file be copied whole. source then holds two students, 物理
        // and 期中, and the deletes below leave one student and no subject or exam type, which the
        // import must bring back.
        GradeDatabase.closeDatabase()
        val source = File(context.filesDir, "source.db")
        context.getDatabasePath("grade_database.db").copyTo(source)
        db.studentDao().delete(db.studentDao().getStudents()[1])
        // Id 1 names the only subject and the only exam type inserted above.
        db.subjectDao().delete(Subject(1, "物理", 0.7f))
        db.examTypeDao().delete(ExamType(1, "期中", 3, 30))

        val activity = openSettings()
        waitUntil { activity.students() == listOf("张三/高一") }
        withServer(source) { code ->
            activity.import("127.0.0.1", code)
            // The download and replacement go over a real socket, so the toast gets a longer wait.
            waitUntil(10_000) { lastToast() == "导入成功" }
        }
        waitUntil { activity.students() == listOf("张三/高一", "李四/高二") }
        assertEquals(listOf("物理"), activity.texts(R.id.subjectRecyclerView, R.id.subjectName))
        assertEquals(listOf("期中"), activity.texts(R.id.examTypeRecyclerView, R.id.mtExamTypeName))

        // the lists now follow the imported database
        activity.fill(R.id.addStudentFab, R.id.editTextName to "王五", R.id.editTextGrade to "高三")
        waitUntil { activity.students().size == 3 }
    }

    @Test
    fun importFinishesWhenTheScreenIsLeftDuringTheDownload() {
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "高二"))
        GradeDatabase.closeDatabase()
        val source = File(context.filesDir, "source.db")
        context.getDatabasePath("grade_database.db").copyTo(source)
        db.studentDao().delete(db.studentDao().getStudents()[1])

        val activity = openSettings()
        waitUntil { activity.students() == listOf("张三/高一") }
        // The latch starts at 2. The server's request counts it down to 1 and then blocks in
        // await; the test sees 1, leaves the tab, and counts the last one down to release the
        // download.
        val download = CountDownLatch(2)
        withServer(source, download) { code ->
            activity.import("127.0.0.1", code)
            waitUntil(10_000) { download.count == 1L }                        // the request has reached the server
            activity.findViewById<View>(R.id.navigation_grade_management).performClick()   // leaves 设置
            settle()
            download.countDown()                                              // the download goes on and ends
            waitUntil(10_000) { lastToast() == "导入成功" }
        }
        // Returning to 设置 rebuilds the list, which must then show the imported students.
        activity.findViewById<View>(R.id.navigation_settings).performClick()
        waitUntil { activity.students() == listOf("张三/高一", "李四/高二") }
    }

    @Test
    fun failedImportKeepsTheCurrentData() {
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "高二"))
        val activity = openSettings()
        waitUntil { activity.students().size == 2 }

        activity.import("")                                                // does nothing (no toast: counted below)
        settle()

        activity.import("127.0.0.1")                                       // nothing listens on 8080
        waitUntil(10_000) { lastToast()?.startsWith("导入失败: ") == true }
        settle()

        // A 14-byte text file; the import ends in the 文件过小 failure instead of replacing data.
        val tiny = File(context.filesDir, "tiny.db").apply { writeText("not a database") }
        withServer(tiny) { code ->
            activity.import("127.0.0.1", code)
            waitUntil(10_000) { lastToast() == "导入失败: 文件过小" }
            settle()
        }

        // All three failed imports leave both students in the database.
        assertEquals(listOf("张三", "李四"), db.studentDao().getStudents().map { it.name })
        activity.fill(R.id.addStudentFab, R.id.editTextName to "王五", R.id.editTextGrade to "高三")
        waitUntil { activity.students() == listOf("张三/高一", "李四/高二", "王五/高三") }
        // Two toasts in all: one failure from the 8080 attempt without a server and one from the
        // tiny file; import("") showed none.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    // ---- helpers ----

    private fun openSettings(): Activity {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller = c
        c.get().findViewById<View>(R.id.navigation_settings).performClick()
        // The tab's views appear only after the navigation click is processed, so
        // studentRecyclerView is awaited.
        waitUntil { c.get().findViewById<View>(R.id.studentRecyclerView) != null }
        return c.get()
    }

    /** Adds/edits/deletes in a list of names: the empty name adds nothing; the edit dialog comes filled in. */
    private fun checkNamedList(
        activity: Activity, listId: Int, textId: Int, addId: Int, editId: Int, deleteId: Int, fieldId: Int,
        first: String, second: String,
    ) {
        waitUntil { activity.texts(listId, textId) == listOf(first, second) }
        activity.fill(addId, fieldId to "")
        // The empty name gives nothing to wait for, so settle runs pending work before the
        // unchanged list is asserted.
        settle()
        assertEquals(listOf(first, second), activity.texts(listId, textId))
        activity.fill(addId, fieldId to "英语")
        waitUntil { activity.texts(listId, textId) == listOf(first, second, "英语") }

        activity.row(listId, 0).findViewById<View>(editId).performClick()
        val edit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(first, edit.findViewById<EditText>(fieldId).text.toString())
        // The edit appends 二, so 语文 becomes 语文二.
        edit.findViewById<EditText>(fieldId).setText(first + "二")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.texts(listId, textId) == listOf(first + "二", second, "英语") }

        activity.row(listId, 1).findViewById<View>(deleteId).performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowMessage(confirm).contains(second))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.texts(listId, textId) == listOf(first + "二", "英语") }
    }

    /**
     * getChildAt counts only the row views currently attached, so index is a position among them,
     * and a missing row gives null.
     */
    private fun Activity.row(listId: Int, index: Int): View = findViewById<RecyclerView>(listId).getChildAt(index)

    private fun Activity.texts(listId: Int, textId: Int): List<String> {
        val list = findViewById<RecyclerView>(listId)
        // Reads textId from each attached row, in on-screen order.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    /**
     * Pairs each row's name and grade as name/grade, for example 张三/高一.
     */
    private fun Activity.students(): List<String> =
        texts(R.id.studentRecyclerView, R.id.studentName).zip(texts(R.id.studentRecyclerView, R.id.studentGrade))
            .map { (name, grade) -> "$name/$grade" }

    /** Clicks [buttonId], fills the fields of the dialog it shows and presses its positive button. */
    private fun Activity.fill(buttonId: Int, vararg fields: Pair<Int, String>) {
        findViewById<View>(buttonId).performClick()
        // The latest AlertDialog is taken to be the one the click opened.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        fields.forEach { (id, text) -> dialog.findViewById<EditText>(id).setText(text) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** 导入 → types [address] and [code] into the dialog's two fields → 导入. */
    private fun Activity.import(address: String, code: String = "") {
        findViewById<View>(R.id.btnImportDatabase).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's view is taken as a ViewGroup whose child 0 is the address field and child 1
        // the code field.
        val fields = org.robolectric.Shadows.shadowOf(dialog).view as ViewGroup
        (fields.getChildAt(0) as EditText).setText(address)
        (fields.getChildAt(1) as EditText).setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun shadowMessage(dialog: AlertDialog): String =
        org.robolectric.Shadows.shadowOf(dialog).message.toString()

    /**
     * Runs [block], given the access code, while a DatabaseServer on 127.0.0.1:8080 serves [file] as its database;
     * with [gate], each request counts it down once, then waits until it reaches 0.
     */
    private fun withServer(file: File, gate: CountDownLatch? = null, block: (String) -> Unit) {
        // The server looks up its database file through this context, so every name resolves to
        // file. With gate, each lookup counts down once and blocks until the latch reaches 0.
        val other = object : ContextWrapper(context) {
            override fun getDatabasePath(name: String) = file.also { gate?.run { countDown(); await() } }
        }
        val server = DatabaseServer(other, 8080)
        server.start()
        try {
            block(server.accessCode)
        } finally {
            // Stopping in finally frees port 8080 even when block fails, so later tests can start
            // their own server.
            server.stop()
        }
    }

    private fun get(path: String): Pair<Int, ByteArray> {
        val conn = URL("http://127.0.0.1:8080$path").openConnection() as HttpURLConnection
        // Three-second limits keep a missing server from hanging the test.
        conn.connectTimeout = 3000
        conn.readTimeout = 3000
        conn.setRequestProperty("Connection", "close")   // a new connection per request, as two devices would
        return try {
            val status = conn.responseCode
            // Responses with a status of 400 or above carry their body on errorStream; a null
            // stream gives an empty array.
            status to ((if (status < 400) conn.inputStream else conn.errorStream)?.use { it.readBytes() } ?: ByteArray(0))
        } finally {
            conn.disconnect()
        }
    }
}
