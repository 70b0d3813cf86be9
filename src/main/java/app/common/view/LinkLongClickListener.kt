package app.common.view

import android.view.View
import com.evladex.daouoffice.common.presentation.view.custom.LongClickableLinkContainer

/**
 * A long press on a message's link container: the container is flagged so that the release of
 * this press opens no link, then the row's own long click runs.
 */
class LinkLongClickListener(
    private val container: LongClickableLinkContainer,
    private val listener: View.OnLongClickListener
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        container.setLongClick(true)
        return listener.onLongClick(v)
    }
}
