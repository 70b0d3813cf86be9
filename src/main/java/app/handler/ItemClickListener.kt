package app.handler

import android.view.View
import app.menu.BottomTabItem
import app.menu.MenuViewData

/**
 * The type picks the case, and target and data are cast to what that case expects; a mismatch
 * throws ClassCastException.
 */
class ItemClickListener(private val target: Any, private val data: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (target as DesignAdapter).onItemSelected?.invoke(data as BottomTabItem)
            }
            // In case 1, a menu without an id does nothing.
            1 -> {
                (target as MenuViewData).id?.let {
                    (data as MenuOrderAdapter).presenter.invoke(it)
                }
            }
            // The other type was TedImagePicker's own image click (zoom), merged in by the
            // minifier; the picker library runs its own.
        }
    }
}
