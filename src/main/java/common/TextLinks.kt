package common

import android.text.util.Linkify
import android.widget.TextView
import app.emoticon.DelegatingCallback
import app.textlinks.LinkTouchHandler

/**
 * Turns the web addresses, mail addresses and phone numbers in the text into links. A tapped link
 * goes to onWebUrl with the full url, to onEmail without "mailto:" and to onPhone without "tel:".
 */
fun setLinkifyWithCallbacks(
    textView: TextView,
    onWebUrl: (String) -> Any?,
    onEmail: (String) -> Any?,
    onPhone: (String) -> Any?,
) {
    Linkify.addLinks(textView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    textView.movementMethod = LinkTouchHandler().apply {
        listener = DelegatingCallback(onWebUrl, onEmail, onPhone)
    }
}
