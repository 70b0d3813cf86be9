package selection

import android.view.View

/**
 * Binding adapter for a selectable row: the selected state that the row's background selector
 * draws.
 */
object SelectedBindingAdapter {
    @JvmStatic
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }
}
