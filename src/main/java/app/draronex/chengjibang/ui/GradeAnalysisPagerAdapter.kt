/*
 * Supplies the three analysis pages, in tab order, to the pager in GradeAnalysisFragment.
 */
package app.draronex.chengjibang.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GradeAnalysisPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    // 定义分析Fragment列表
    private val fragments = listOf(
        SmallExamAnalysis(),
        SubjectTrendAnalysis(),
        RankTrendAnalysis()
    )

    // 返回Fragment数量
    override fun getItemCount(): Int = fragments.size

    // 创建对应位置的Fragment
    override fun createFragment(position: Int): Fragment {
        // The position runs from 0 to getItemCount minus one and indexes the list directly.
        return fragments[position]
    }
}
