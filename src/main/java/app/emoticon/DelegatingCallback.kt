package app.emoticon

import androidx.lifecycle.lifecycleScope
import app.binding2.TabPagerBinding
import com.evladex.daouoffice.chat.presentation.model.EmoticonThemeModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds three untyped values, and each interface method casts them to the types it needs. An
 * instance only works for the role matching what was passed in. Any other role fails with
 * ClassCastException at call time. (The roles the merged Firebase classes had here are gone: those
 * libraries run them themselves.)
 */
class DelegatingCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : TabLayoutMediator.TabConfigurationStrategy {

    @Suppress("UNCHECKED_CAST")
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (first as EmoticonAndThemeFragment).lifecycleScope.launch(Dispatchers.IO) {
            TabIconLoader(
                fragment = first as EmoticonAndThemeFragment,
                emoticons = third as List<EmoticonThemeModel>,
                position = position,
                tab = tab,
            ).load()
        }
        tab.view.setOnClickListener {
            (second as TabPagerBinding).viewPager.setCurrentItem(tab.position, false)
        }
    }
}
