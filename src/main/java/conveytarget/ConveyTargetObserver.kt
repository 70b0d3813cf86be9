package conveytarget

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.main.MenuPagerAdapter
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView

/**
 * The forward picker's observers: kind 0 shows a new list of tab pages, kind 1 hands the chosen
 * chat room back to the caller as "selected_chat_room" and closes the picker.
 */
class ConveyTargetObserver(
    private val activity: ConveyTargetListActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.binding!!.viewPager.adapter = MenuPagerAdapter(activity, value as List<Fragment>)
            else -> {
                val room = value as BuddyDataModelInView? ?: return
                // setResult must come before finish(), or the caller receives no result data.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("selected_chat_room", room))
                activity.finish()
            }
        }
    }
}
