package conveytarget

import app.binding2.ViewPagerTabBinding
import app.common.hideKeyboard
import com.google.android.material.tabs.TabLayout

/** Hides the keyboard of one tab's search when the forward picker switches to another tab. */
class ConveyTabListener(private val binding: ViewPagerTabBinding) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = binding.root.hideKeyboard()

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
