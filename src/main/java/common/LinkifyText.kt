package common

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

/**
 * Makes the web addresses, e-mail addresses and phone numbers in the view's text clickable. A
 * click hands the text of the link as shown to [onWebUrl], [onEmail] or [onPhone].
 */
fun setLinkifyWithCallbacks(textView: TextView, onWebUrl: (String) -> Any?, onEmail: (String) -> Any?,
                            onPhone: (String) -> Any?) {
    val text = SpannableString(textView.text)
    Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        val shown = text.substring(start, end)
        val callback = when {
            span.url.startsWith("mailto:") -> onEmail
            span.url.startsWith("tel:") -> onPhone
            else -> onWebUrl
        }
        text.removeSpan(span)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback(shown)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = text
    textView.movementMethod = LinkMovementMethod.getInstance()
}
