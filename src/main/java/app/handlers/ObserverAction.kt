/*
 * Observer for the message search screen: kind 0 hides the soft keyboard and records it as hidden
 * in the chat room view model, while any other kind shows the calendar bottom sheet.
 */
package app.handlers

import androidx.lifecycle.Observer
import app.common.hideKeyboard

class ObserverAction(
    val owner: SearchMessageFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val binding = owner.binding!!
                binding.root.hideKeyboard()

                owner.chatRoomViewModel.isKeyboardShown = false
            }
            else -> {
                // The tag lookup keeps a second sheet from opening while one with this tag is
                // attached; a null dataAdapter skips showing.
                if (owner.requireActivity().supportFragmentManager.findFragmentByTag("CalendarBottomSheetFragment") == null) {
                    owner.dataAdapter?.show(
                        owner.requireActivity().supportFragmentManager,
                        "CalendarBottomSheetFragment"
                    )
                }
            }
        }
    }
}
