package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Pager adapter over the onboarding page holders. It tells the pages when they are selected and
 * left (through its page-change listener), and lets the host swap holders (refreshPages).
 */
class OnboardingPagerAdapter(
    fragmentManager: FragmentManager,
    val pages: MutableList<PageHolder>,
    val host: OnboardingHost?,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var viewPager: ViewPager? = null

    /** The page the pager shows; -1 before the first page is set. */
    var currentPosition: Int = -1

    /** The ids of the holders in pager order. */
    var itemIds: List<Long> = pages.map { it.id }

    val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The page that was left hears it first, then the page now shown.
                pages.getOrNull(currentPosition)?.page?.deselect()
                currentPosition = position
                pages.getOrNull(position)?.page?.select()
            }
        }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position].page

    /** Pages that are no longer held are dropped so the pager asks for their replacements. */
    override fun getItemPosition(item: Any): Int {
        val index = pages.indexOfFirst { it.page === item }
        return if (index == -1) POSITION_NONE else index
    }
}
