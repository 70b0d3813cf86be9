package setting

import android.app.Activity
import android.content.DialogInterface

/**
 * Cancelling the dialog closes the screen that showed it, as its positive button does; [kind]
 * only tells the call sites apart (2: the image viewer's confirm dialog).
 */
class DialogCancelListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
