package app.common

import android.view.View
import android.webkit.WebView
import app.webapps.CopyUrlAction
import app.webapps.WebappsFragment

/**
 * Long-click listener chosen by kind. Kind 1 is the web fragment's debug long press (set only at
 * log level "D"): it copies the pressed web view's current address, as the fragment's copy action
 * does. A view with no address, or any other kind, leaves the long press to the view.
 */
class ActionLongClickListener(private val target: Any?, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val url = (view as? WebView)?.url
        if (kind != 1 || url == null) return false
        CopyUrlAction(target as WebappsFragment, url).run()
        return true
    }
}
