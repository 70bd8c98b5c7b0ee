/*
 * Shows grades in pages of five, either page by page from the database (browse mode) or as slices
 * of a result list handed in by updateGradeList (query mode). The previous and next buttons move
 * currentPage and call updateCurrentPage, which slices the list in query mode and otherwise
 * reloads from the view model's LiveData. Each path sets isLastPage before updatePaginationUI
 * reads it to show or hide the buttons. Floating buttons open the query and add-grade dialogs, and
 * adding a grade reloads the current page in browse mode.
 */
package app.draronex.chengjibang.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.databinding.FragmentGradeManagementBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

class GradeManagementFragment : Fragment(), AddGradeDialogFragment.OnGradeAddedListener {
    private lateinit var binding: FragmentGradeManagementBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var gradeAdapter: GradeAdapter
    private lateinit var gradeDatabase: GradeDatabase
    /**
     * Zero-based page index; the label shows currentPage + 1.
     */
    private var currentPage = 0
    /**
     * Used both as the database row limit and as the slice length in query mode.
     */
    private val pageSize = 5
    private var isLoading = false
    /**
     * Hides the next button when true; set by each load path before the UI is refreshed.
     */
    private var isLastPage = false
    private var btnPrevious: Button? = null
    private var btnNext: Button? = null
    private lateinit var tvPageInfo: TextView
    /**
     * The page LiveData now observed, kept so it can be detached before another page is observed
     * or a query result takes over.
     */
    private var pagedGrades: LiveData<List<Grade>>? = null

    private val viewModel: GradeViewModel by viewModels {
        GradeViewModelFactory(
            requireActivity().application,
            GradeDatabase.getDatabase(requireContext()).gradeDao()
        )
    }

    /**
     * Picks the source updateCurrentPage reads: queryResults when true, the database when false.
     */
    private var isQueryMode = false
    private var queryResults = listOf<Grade>()
    /**
     * Never below 1 once set, so an empty result still reads as page 1 of 1.
     */
    private var totalPages = 0

    companion object {
        private const val YOUR_REQUEST_CODE = 1001
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGradeManagementBinding.inflate(inflater, container, false)
        val view = binding.root

        // 初始化视图
        val btnPrevious = view.findViewById<FloatingActionButton>(R.id.btnPrevious)
        val btnNext = view.findViewById<FloatingActionButton>(R.id.btnNext)
        tvPageInfo = view.findViewById(R.id.tvPageInfo)

        // 设置按钮点击事件
        btnPrevious.setOnClickListener {
            // Stops the index from going below zero.
            if (currentPage > 0) {
                currentPage--
                updateCurrentPage()
            }
        }

        btnNext.setOnClickListener {
            // Only moves forward while the last load or slice left isLastPage false.
            if (!isLastPage) {
                currentPage++
                updateCurrentPage()
            }
        }

        // 设置 RecyclerView
        recyclerView = view.findViewById(R.id.recyclerViewGrades)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Row clicks open the detail screen for that grade.
        gradeAdapter = GradeAdapter { grade ->
            showGradeDetails(grade) // 点击显示详情
        }
        recyclerView.adapter = gradeAdapter

        // 初始化数据库连接
        gradeDatabase = GradeDatabase.getDatabase(requireContext())

        // 初始化时加载数据
        loadGrades()

        return view
    }

    private fun updateCurrentPage() {
        if (isQueryMode) {
            // totalPages is already 1 here from updateGradeList, so the label reads 1/1 with both
            // buttons hidden.
            if (queryResults.isEmpty()) {
                // 查询结果为空时设置为第0页
                currentPage = 0
                isLastPage = true
                gradeAdapter.submitList(emptyList())
                updatePaginationUI(currentPage, totalPages)
                return
            }

            val startIndex = currentPage * pageSize
            if (startIndex >= queryResults.size) {
                // 如果当前页超出了范围，调整到最后一页
                currentPage = (queryResults.size - 1) / pageSize
                currentPage = maxOf(currentPage, 0)
                val adjustedStartIndex = currentPage * pageSize
                val endIndex = minOf(adjustedStartIndex + pageSize, queryResults.size)
                val pageItems = queryResults.subList(adjustedStartIndex, endIndex)
                isLastPage = endIndex >= queryResults.size
                updatePaginationUI(currentPage, totalPages)
                gradeAdapter.submitList(pageItems)
            } else {
                // E.g. page 1 of 12 results takes items 5 to 10; 10 < 12, so next stays visible.
                val endIndex = minOf(startIndex + pageSize, queryResults.size)
                val pageItems = queryResults.subList(startIndex, endIndex)
                isLastPage = endIndex >= queryResults.size
                updatePaginationUI(currentPage, totalPages)
                gradeAdapter.submitList(pageItems)
            }
        } else {
            loadGrades()
        }
    }

    /**
     * Switches to query mode with the given results and starts again at page 0.
     */
    fun updateGradeList(results: List<Grade>) {
        isQueryMode = true
        queryResults = results
        currentPage = 0
        // Ceiling division: 12 results give (12 + 4) / 5 = 3 pages; 0 results give 0, raised to 1.
        totalPages = maxOf((queryResults.size + pageSize - 1) / pageSize, 1)
        // The browsed page and its count no longer fill the list or the counter.
        pagedGrades?.removeObservers(viewLifecycleOwner)
        viewModel.getTotalGradesCount().removeObservers(viewLifecycleOwner)

        // 更新分页UI
        updateCurrentPage()
        Toast.makeText(requireContext(), "找到 ${results.size} 条记录", Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns to browse mode and loads the page at currentPage from the database.
     */
    private fun loadGrades() {
        isQueryMode = false
        // Browse mode asks the database for one page at an offset of currentPage * pageSize. Only
        // this page's query is observed: the one observed before is let go first.
        isLoading = true
        pagedGrades?.removeObservers(viewLifecycleOwner)
        // Page 2 asks for 5 rows at offset 10.
        viewModel.getGradesPaged(pageSize, currentPage * pageSize).also { pagedGrades = it }.observe(viewLifecycleOwner) { grades ->
            if (grades != null) {
                // A page shorter than pageSize is taken to be the last one; the total count below
                // also marks a final full page as the last.
                isLastPage = grades.size < pageSize
                // The total arrives separately, so totalPages, isLastPage and the page label are
                // set only once the count is known. E.g. 10 grades on page 1: the page is full,
                // but a count of 10 gives 2 pages, and 1 + 1 >= 2 marks it last.
                viewModel.getTotalGradesCount().observe(viewLifecycleOwner) { totalCount ->
                    totalPages = maxOf((totalCount + pageSize - 1) / pageSize, 1) // 至少显示 1 页
                    isLastPage = currentPage + 1 >= totalPages
                    updatePaginationUI(currentPage, totalPages)
                }
                // The rows are shown at once, without waiting for the count.
                gradeAdapter.submitList(grades)
                isLoading = false
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fab: FloatingActionButton = view.findViewById(R.id.fabQuery)
        fab.setOnClickListener {
            // This fragment is set as the dialog's target, with request code 0.
            val dialog = QueryDialogFragment().apply { setTargetFragment(this@GradeManagementFragment, 0) }
            dialog.show(parentFragmentManager, "QueryDialog")
        }

        val addGradeFab: FloatingActionButton = view.findViewById(R.id.fab)
        addGradeFab.setOnClickListener {
            val addGradeDialogFragment = AddGradeDialogFragment().apply {
                // Registers this fragment so the dialog can call onGradeAdded.
                setOnGradeAddedListener(this@GradeManagementFragment)
            }
            addGradeDialogFragment.show(parentFragmentManager, "AddGradeDialogFragment")
        }
    }

    /**
     * Also leaves query mode, since loadGrades clears isQueryMode.
     */
    override fun onGradeAdded() {
        // 在成绩添加后刷新成绩列表
        loadGrades()
    }
    private fun showGradeDetails(grade: Grade?) {
        // A null grade is logged and ignored, so no detail screen opens.
        if (grade == null) {
            Log.e("GradeManagement", "Grade object is null")
            return
        }
        val intent = Intent(requireContext(), GradeDetailActivity::class.java)
        // The grade travels under the extra key "grade".
        intent.putExtra("grade", grade) // 确保 Grade 类实现了 Parcelable
        startActivity(intent)
    }

    private fun updatePageInfo() {
        tvPageInfo.text = "第${currentPage + 1}页" // 更新页码信息
    }
    /**
     * Previous shows only after page 0, and next only while isLastPage is false; the label reads
     * like "2/3" for currentPage 1 of 3.
     */
    private fun updatePaginationUI(currentPage: Int, totalPages: Int) {
        binding.btnPrevious.visibility = if (currentPage > 0) View.VISIBLE else View.GONE
        binding.btnNext.visibility = if (isLastPage) View.GONE else View.VISIBLE
        binding.tvPageInfo.text = "${currentPage + 1}/$totalPages"
    }
}
