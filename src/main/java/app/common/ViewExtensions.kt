package app.common

import android.view.View
import chat.presentation.attachlist.AttachListState

/**
 * Shows [view] only while an attachment list is in selection mode (the selection bar, the row's
 * check overlay); a null mode hides it.
 */
fun setVisibilityByMode(view: View, mode: AttachListState?) {
    view.visibility = if (mode is AttachListState.SelectionMode) View.VISIBLE else View.GONE
}
