package common.dialog

import android.content.DialogInterface

/** Dialog button that runs the callback. */
class ConfirmClickListener(private val callback: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback()
    }
}
