package app.common.view

import android.view.View
import com.evladex.daouoffice.common.presentation.view.custom.LongClickableLinkContainer

/**
 * Marks the container as long-clicked, so the finger's release is not taken as a link tap, and
 * hands the long click on.
 */
class LinkLongClickListener(
    private val container: LongClickableLinkContainer,
    private val listener: View.OnLongClickListener,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        container.setLongClick(true)
        return listener.onLongClick(v)
    }
}
