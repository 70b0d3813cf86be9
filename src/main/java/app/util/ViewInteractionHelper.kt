package app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Measures the soft keyboard under a screen's root view on each layout pass and hands a new
 * height to the callback. The gap below the visible frame counts as a keyboard only above 15% of
 * the root height, so a closed keyboard reports nothing.
 */
class ViewInteractionHelper(
    private val rootView: View,
    private val onKeyboardHeight: (Int) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var keypadHeight = 0

    override fun onGlobalLayout() {
        val displayHeight = rootView.rootView.height
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val height = displayHeight - rect.bottom
        if (height <= displayHeight * 0.15 || height == keypadHeight) {
            return
        }
        keypadHeight = height
        onKeyboardHeight(height)
    }
}
