/*
 * Drives the check-in tab of MainActivity under Robolectric as a user would. Each test seeds
 * students and CheckIn rows straight through the DAOs, then launches the activity through openTab.
 * It then reads what the shown tab page lists and what the DAO holds. Every view helper searches
 * only the page currently shown. The answer helper acts on the most recent AlertDialog, so it must
 * follow the click that opens that dialog. tearDown resets the database after every test.
 */
package app.draronex.chengjibang.checkin

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.CheckIn
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.shownPage
import app.draronex.chengjibang.ui.CheckInDetailActivity
import app.draronex.chengjibang.ui.CheckInFinishAdapter
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The 打卡 tab's three pages: 创建打卡, 进行中的打卡 and 已完成的打卡, driven as a user would. */
@RunWith(RobolectricTestRunner::class)
class CheckInTabsTest {
    /**
     * A getter, so each access calls GradeDatabase.getDatabase afresh instead of keeping the
     * instance from construction time.
     */
    private val db get() = GradeDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val dao get() = db.checkInDao()
    /**
     * Set by openTab; every helper that reads views needs openTab to have run first.
     */
    private lateinit var activity: Activity

    /**
     * Runs after each test so seeded students and check-ins do not carry into the next test.
     */
    @After
    fun tearDown() = resetDatabase()

    /**
     * Inserts one Student per name, in argument order. The tests expect dropdown positions to
     * follow that order, so with 张三 then 李四, position 1 is 李四.
     */
    private fun students(vararg names: String) = names.forEach { db.studentDao().insert(Student(name = it, grade = "三年级")) }

    /** Local noon, [days] days ago. */
    private fun daysAgo(days: Int): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); add(Calendar.DAY_OF_MONTH, -days)
    }.timeInMillis

    /**
     * dao.insert is a suspend call, hence runBlocking. Rows sharing a uuid form one item. In these
     * tests the item's creation row has checked = 0 and an empty remark.
     */
    private fun row(student: String, item: String, uuid: String, daysAgo: Int, checked: Int, finished: Int, remark: String) =
        runBlocking { dao.insert(CheckIn(studentName = student, checkInDate = daysAgo(daysAgo), checkInItem = item, uuid = uuid, isFinished = finished, isChecked = checked, remark = remark)) }

    /**
     * Formats the same noon-based instant as yyyy-MM-dd, the form rows show after 起始日期： and 结束日期：;
     * for example, day(0) is today's date.
     */
    private fun day(daysAgo: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(daysAgo(daysAgo))

    /** Launches MainActivity, clicks the bottom bar's 打卡 item and then the tab titled [tab]. */
    private fun openTab(tab: String) {
        // setup() takes the activity through create, start and resume before any view lookup.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicks the 打卡 menu item view found inside the bottom bar, as a tap would, so the
        // check-in fragment is shown before a tab is chosen.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).findViewById<View>(R.id.fragment_check_in).performClick()
        settle()
        clickTab(tab)
    }

    /**
     * Read from the activity rather than the page, since the tab bar sits outside the pager.
     */
    private fun tabs() = activity.findViewById<TabLayout>(R.id.tabLayout)

    /**
     * single fails the test when no tab, or more than one tab, has the given title.
     */
    private fun clickTab(title: String) {
        val tabs = tabs()
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.text == title }.performClick()
        settle()
    }

    /** The page shown: the pager keeps the others, hidden, with views of the same ids. */
    private fun page() = shownPage(activity.window.decorView)

    /**
     * The cast fails if the student layout's edit text is not an AutoCompleteTextView.
     */
    private fun dropdown() = page().findViewById<TextInputLayout>(R.id.textInputLayoutStudent).editText as AutoCompleteTextView

    /** Opens the student dropdown and picks the item at [position]. */
    private fun pickStudent(position: Int) {
        val view = dropdown()
        // The popup is opened first so that setting listSelection has a row to select; the short
        // settles let the popup lay out between steps.
        view.showDropDown()
        settle(50)
        view.listSelection = position
        settle(50)
        // Commits the selected row into the field, the same path a tap on it takes, so the page
        // reacts to the new student.
        view.performCompletion()
        settle()
    }

    /**
     * The check-in list of the shown page only.
     */
    private fun list() = page().findViewById<RecyclerView>(R.id.rvCheckInList)

    /** The texts of each list row: name, days, start date and the fourth line (summary or end date). */
    private fun rows(): List<List<String>> = list().let { rv ->
        (0 until rv.childCount).map { i ->
            val v = rv.getChildAt(i)
            // Completed rows have tvEndDate and active rows do not. So the fourth text is the end
            // date on completed rows and the 好/一般/差 summary on active ones, for example [跑步,
            // 已打卡天数: 2, 起始日期：…, 好 1 一般 0 差 2].
            listOf(R.id.tvItemName, R.id.tvDays, R.id.tvStartDate, if (v.findViewById<View>(R.id.tvEndDate) != null) R.id.tvEndDate else R.id.tvWorkSummary)
                .map { v.findViewById<TextView>(it).text.toString() }
        }
    }

    /** Waits until the completed list shows [count] rows with their dates read. */
    private fun waitForCompleted(count: Int) = waitUntil { rows().size == count && rows().all { it[3].startsWith("结束日期：2") } }

    /**
     * Answers the latest AlertDialog: it clicks list entry [item] first when one is given, then
     * presses button [which], positive by default.
     */
    private fun answer(which: Int = DialogInterface.BUTTON_POSITIVE, item: Int? = null) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        if (item != null) shadowOf(dialog).clickOnItem(item)
        dialog.getButton(which).performClick()
    }

    @Test
    fun createRecordsTheItemForTheChosenStudentAndShowsItUnderActive() {
        // Two students, no check-ins yet.
        students("张三", "李四")
        openTab("进行中的打卡")
        // The active page starts on the first student, 张三; picking position 1 below moves it to
        // 李四.
        waitUntil { dropdown().text.toString() == "张三" }
        pickStudent(1)
        clickTab("创建打卡")
        // The create page keeps its own pick, still 张三, though the active page now shows 李四.
        waitUntil { dropdown().text.toString() == "张三" }
        pickStudent(1)
        // Keeps this exact view so the check below reads the field the user filled in, even after
        // the tab switches.
        val field = dropdown()
        activity.findViewById<EditText>(R.id.inputCheckInItem).setText("背单词")
        // Lower bound of the date range queried below, taken just before the add.
        val before = System.currentTimeMillis()
        activity.findViewById<View>(R.id.btnAddCheckIn).performClick()
        waitUntil { lastToast() == "打卡项添加成功" }
        settle()
        // The create page keeps 李四 after adding, ready for another item.
        assertEquals("李四", field.text.toString())

        // Exactly one item exists for 李四, and UUID.fromString throws unless its uuid parses.
        val item = dao.getCheckInDaysByStudent("李四").single()
        UUID.fromString(item.uuid)
        // The range from before to now finds only the creation row: unchecked, unfinished, with an
        // empty remark.
        val first = runBlocking { dao.getCheckInRecordsByMonth("李四", "背单词", item.uuid, before, System.currentTimeMillis()) }.single()
        assertEquals(listOf(0, 0, ""), listOf(first.isChecked, first.isFinished, first.remark))
        assertTrue(dao.getCheckInDaysByStudent("张三").isEmpty())

        // 进行中的打卡 still has 李四 picked, and shows the new item.
        waitUntil { tabs().selectedTabPosition == 0 && rows().size == 1 }
        // A successful add switched to tab 0, 进行中的打卡, which kept 李四 picked.
        assertEquals("李四", dropdown().text.toString())
        // A new item counts 0 days and no remarks, because the creation row is not a check-in; its
        // start date is today.
        assertEquals(listOf("背单词", "已打卡天数: 0", "起始日期：${day(0)}", "好 0 一般 0 差 0"), rows().single())
        // An insert that lands after the page is shown (as the page's own insert may) shows as well.
        row("李四", "练字", "u9", 0, checked = 0, finished = 0, remark = "")
        // Both items show without reopening the page.
        waitUntil { rows().map { it[0] }.toSet() == setOf("背单词", "练字") }
        // Back on 创建打卡, the field still holds 李四 for the next item.
        clickTab("创建打卡")
        assertEquals("李四", dropdown().text.toString())
    }

    @Test
    fun createWithAnEmptyNameIsRefused() {
        // One student, so the dropdown fills with 张三 and nothing else is needed but an item name,
        // which is left empty.
        students("张三")
        openTab("创建打卡")
        waitUntil { dropdown().text.toString() == "张三" }
        activity.findViewById<View>(R.id.btnAddCheckIn).performClick()
        settle()
        // The refusal is reported by toast, and nothing reaches the DAO.
        assertEquals("请输入打卡项名称", lastToast())
        assertTrue(dao.getCheckInDaysByStudent("张三").isEmpty())
        // The tab stays at index 1, 创建打卡, whereas a successful add moves to index 0.
        assertEquals(1, tabs().selectedTabPosition)
    }

    @Test
    fun activeListsNotEndedItemsAndChecksInAndEnds() {
        students("张三", "李四")
        // 跑步 (u1): created 4 days ago, checked in 3 days ago with 好 and twice 2 days ago with 差.
        row("张三", "跑步", "u1", 4, checked = 0, finished = 0, remark = "")
        row("张三", "跑步", "u1", 3, checked = 1, finished = 0, remark = "好")
        row("张三", "跑步", "u1", 2, checked = 1, finished = 0, remark = "差")
        row("张三", "跑步", "u1", 2, checked = 1, finished = 0, remark = "差")
        // 阅读 is finished, so the active list leaves it out.
        row("张三", "阅读", "u2", 5, checked = 1, finished = 1, remark = "好")
        // 李四's item appears only once 李四 is picked.
        row("李四", "练字", "u3", 1, checked = 0, finished = 0, remark = "")
        openTab("进行中的打卡")
        waitUntil { rows().size == 1 }
        // Two check-ins on one day count as one day; the creation row is no check-in.
        assertEquals(listOf("跑步", "已打卡天数: 2", "起始日期：${day(4)}", "好 1 一般 0 差 2"), rows().single())

        // Checks in on the only row. The summary asserted next shows that entry 1 adds one 一般.
        list().getChildAt(0).findViewById<View>(R.id.btnCheckIn).performClick()
        answer(item = 1)
        // Today is a day not yet checked, so the day count goes from 2 to 3.
        waitUntil { rows().singleOrNull()?.get(1) == "已打卡天数: 3" }
        assertEquals("好 1 一般 1 差 2", rows().single()[3])

        // Ending asks first; the positive answer ends 跑步 and removes it from the active list.
        list().getChildAt(0).findViewById<View>(R.id.btnEndCheckIn).performClick()
        answer()
        waitUntil { rows().isEmpty() }
        assertEquals("跑步已结束打卡", lastToast())

        // Switching to 李四 lists only his unfinished 练字.
        pickStudent(1)
        waitUntil { rows().map { it[0] } == listOf("练字") }

        // The completed page keeps its own pick, 张三, so it lists his 阅读 and the just-ended 跑步.
        clickTab("已完成的打卡")
        waitForCompleted(2)
        // The ended 跑步 keeps 3 days and today as its end date.
        assertEquals(listOf("已打卡天数: 3", "起始日期：${day(4)}", "结束日期：${day(0)}"), rows().single { it[0] == "跑步" }.drop(1))
    }

    @Test
    fun completedListsEndedItemsOpensDetailAndDeletes() {
        students("张三", "李四")
        // 跑步 ended: created 10 days ago, checked twice 9 days ago and once 7 days ago. That makes
        // 2 distinct days, ending on day(7).
        row("张三", "跑步", "u1", 10, checked = 0, finished = 1, remark = "")
        row("张三", "跑步", "u1", 9, checked = 1, finished = 1, remark = "好")
        row("张三", "跑步", "u1", 9, checked = 1, finished = 1, remark = "一般")
        row("张三", "跑步", "u1", 7, checked = 1, finished = 1, remark = "差")
        // Unfinished, so absent from the completed list.
        row("张三", "阅读", "u2", 3, checked = 1, finished = 0, remark = "好")
        // 李四 has two ended items, used below for the switch and delete checks.
        row("李四", "练字", "u3", 6, checked = 1, finished = 1, remark = "好")
        row("李四", "写字", "u4", 5, checked = 1, finished = 1, remark = "好")
        openTab("已完成的打卡")
        waitForCompleted(1)
        assertEquals(listOf("跑步", "已打卡天数: 2", "起始日期：${day(10)}", "结束日期：${day(7)}"), rows().single())

        // A row tap starts CheckInDetailActivity with student, item and uuid as string extras.
        list().getChildAt(0).performClick()
        // Robolectric records the started intent on the shadow instead of launching the activity,
        // so the test reads it from there.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CheckInDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("张三", "跑步", "u1"), listOf("studentName", "checkInItem", "uuid").map { intent.getStringExtra(it) })

        pickStudent(1)
        waitUntil { rows().map { it[0] }.toSet() == setOf("练字", "写字") }
        // A row bound to another item before its first date lookup lands shows only the new item's dates.
        val adapter = list().adapter as CheckInFinishAdapter
        // A fresh holder outside the RecyclerView, so only this test's binds change its texts.
        val holder = adapter.onCreateViewHolder(list(), 0)
        val starts = mutableListOf<String>()
        // Records every start-date text set on this holder.
        holder.tvStartDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { starts += s.toString() }
        })
        // Rebinds the same holder right away, so the first item's date lookup can still be pending
        // when the second bind happens.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Waits for a lookup to land, then settles so any later one would also land before the
        // check.
        waitUntil { starts.isNotEmpty() }
        settle()
        // Only the second item's start date was ever written, matching row 1 as the list shows it.
        assertEquals(listOf(rows()[1][2]), starts)
        // A look at 进行中的打卡 leaves this page with 李四 and his items.
        clickTab("进行中的打卡")
        clickTab("已完成的打卡")
        assertEquals("李四", dropdown().text.toString())
        assertEquals(setOf("练字", "写字"), rows().map { it[0] }.toSet())
        // Deleting one of the second student's items keeps that student picked, with the other item listed.
        list().getChildAt(rows().indexOfFirst { it[0] == "练字" }).performLongClick()
        // The positive answer confirms the delete.
        answer()
        waitUntil { lastToast() == "练字已删除" }
        settle()
        assertEquals("李四", dropdown().text.toString())
        assertEquals(listOf("写字"), rows().map { it[0] })
        // Back to 张三, whose only ended item is 跑步.
        pickStudent(0)
        waitUntil { rows().map { it[0] } == listOf("跑步") }

        list().getChildAt(0).performLongClick()
        // The negative button cancels, so 张三 keeps 跑步 in the DAO.
        answer(DialogInterface.BUTTON_NEGATIVE)
        settle()
        assertEquals(1, dao.getCheckInDaysByStudent("张三").count { it.checkInItem == "跑步" })
        list().getChildAt(0).performLongClick()
        answer()
        waitUntil { lastToast() == "跑步已删除" }
        // Only the 跑步 item went: 张三's unfinished 阅读 and 李四's 写字 remain.
        assertEquals(listOf("阅读"), dao.getCheckInDaysByStudent("张三").map { it.checkInItem })
        assertEquals(listOf("写字"), dao.getCheckInDaysByStudent("李四").map { it.checkInItem })
        // With no ended item left for 张三, the list is hidden or has no rows.
        assertTrue(list().visibility == View.GONE || list().childCount == 0)
        pickStudent(1) // the list shows again for a student who has ended items
        waitUntil { list().visibility == View.VISIBLE && rows().map { it[0] } == listOf("写字") }
    }
}
