package app.common

import android.view.View
import android.view.ViewTreeObserver

/** Runs the action after the view's next layout pass, then stops listening. */
class OnceGlobalLayoutListener(private val action: () -> Unit, private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        action()
    }
}
