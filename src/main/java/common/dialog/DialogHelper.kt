package common.dialog

import android.app.AlertDialog
import android.content.Context
import app.dialog.ButtonClickListener
import app.dialog.DismissClickListener
import app.util.applyTextSizes
import kotlin.jvm.internal.Ref

fun showConfirmDialog(context: Context, callback: () -> Unit) {
    AlertDialog.Builder(context).apply {
        setTitle(context.getString(2131755416))
        setMessage(context.getString(2131755433))
        setNegativeButton(context.getString(2131755429), DismissClickListener())
        // Only the positive button is given the callback.
        setPositiveButton(context.getString(2131755247), ConfirmClickListener(callback = callback))
    }.show().applyTextSizes()
}

/**
 * The ref starts true to match the pre-checked box, so confirming untouched reports true.
 */
fun showCheckboxDialog(context: Context, callback: (result: Boolean) -> Unit) {
    val checked = Ref.BooleanRef().apply {
        element = true
    }

    AlertDialog.Builder(context).apply {
        setTitle(context.getString(2131755062))
        setMultiChoiceItems(
            arrayOf(context.getString(2131755063)),
            booleanArrayOf(true),
            DialogCheckedListener(checked)
        )
        setNegativeButton(context.getString(2131755429), DismissClickListener())
        // The listener gets the shared ref rather than its current value, so toggles made after
        // this point are visible to it.
        setPositiveButton(context.getString(2131755247), ButtonClickListener(callback, checked, 1))
    }.show().applyTextSizes()
}
