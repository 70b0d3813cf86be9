package chat.albumlist

import android.view.View
import app.binding2.VeilListBinding
import com.evladex.daouoffice.chat.presentation.albumlist.AlbumListActivity
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.main.presentation.MenuSettingActivity

/**
 * kind 0 expects an AlbumListActivity and any other kind a MenuSettingActivity. A mismatch fails
 * the cast, and so does a null list.
 */
class AdapterListObserver(
    private val kind: Int,
    private val activity: MVVMActivity<*, *>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = p1 as List<Nothing>
        when (kind) {
            0 -> {
                val typed = activity as AlbumListActivity
                typed.albumListAdapter.submitList(list)
                val imageVeil = (typed.binding as VeilListBinding).veilFrame
                // The first list lifts the veil (the library clears its flag, brings the real list
                // to the front and hides the veiled one); later lists skip it.
                if (imageVeil.isVeiled) {
                    imageVeil.unVeil()
                }
            }
            else -> {
                val typed = activity as MenuSettingActivity
                typed.topAdapter.submitList(list)
            }
        }
    }
}
