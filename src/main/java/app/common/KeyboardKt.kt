package app.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** Takes focus and shows the soft keyboard for this view. */
fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
}

// The same calls in the form some callers write them, with the view as the argument.
@JvmName("showKeyboardFor")
fun showKeyboard(view: View) = view.showKeyboard()
@JvmName("hideKeyboardFor")
fun hideKeyboard(view: View) = view.hideKeyboard()
