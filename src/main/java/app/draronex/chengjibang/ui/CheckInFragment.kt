/*
 * Hosts the three check-in pages (active, create, completed) in a ViewPager2 and labels its tabs
 * through TabLayoutMediator. The current tab index is stored under "CURRENT_TAB_POSITION" when
 * state is saved and is restored in onCreateView after the pager adapter is set. Other code can
 * switch pages through switchToTab, which does nothing until the view has been created.
 */
package app.draronex.chengjibang.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.draronex.chengjibang.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CheckInFragment : Fragment() {
    private lateinit var viewPager: ViewPager2
    /**
     * createFragment makes a new page from these each time, as the pager requires, and tab index
     * 0, 1 and 2 always map to active, create and completed.
     */
    private val fragments = listOf(
        ::ActiveCheckInFragment,
        ::CreateCheckInFragment,
        ::CompletedCheckInFragment
    )

    /**
     * Calls made before onCreateView, or with an index outside 0 to 2, are ignored. Posting waits
     * until the pager has handled its pending layout before the page changes.
     */
    fun switchToTab(position: Int, smoothScroll: Boolean = true) {
        if (::viewPager.isInitialized && position in 0..<fragments.size) {
            viewPager.post {
                viewPager.setCurrentItem(position, smoothScroll)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::viewPager.isInitialized) {
            // Nothing is saved if the view was never created, so the restore step falls back to
            // tab 0.
            outState.putInt("CURRENT_TAB_POSITION", viewPager.currentItem)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_check_in, container, false)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager)

        // 恢复保存的Tab位置
        val savedTab = savedInstanceState?.getInt("CURRENT_TAB_POSITION", 0) ?: 0

        viewPager.adapter = CheckInPagerAdapter(this)
        // This must follow the adapter assignment so the page exists, and passing false restores
        // the tab without a scroll animation.
        viewPager.setCurrentItem(savedTab, false)

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> "进行中的打卡"
                1 -> "创建打卡"
                else -> "已完成的打卡"
            }
        }.attach()

        return view
    }

    private inner class CheckInPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount() = fragments.size
        /**
         * Each call builds a new fragment instance from the constructor reference at that index.
         */
        override fun createFragment(position: Int) = fragments[position]()
    }
}
