/*
 * Turns a view click into one fixed action chosen by kind on target, which must be of the type
 * that branch casts to. Most kinds close their screen or dialog, and some first run a callback
 * held by the target. Any kind without its own branch is handled as a RoomBottomSheetDialog.
 */
package app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding2.MemberItemBinding4
import app.chat.share.ChatListProvider
import app.common.copyToClipboard
import app.dialog3.OptionDialog
import app.common.showToast
import app.common.ui.DialogButtonsItem
import app.dialog2.MessageDialog
import app.dialog2.NormalBottomSheetSelectionDialog
import app.dialog2.RadioButtonBottomSheetDialog
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.long_message_viewer.LongMessageViewerActivity
import com.evladex.daouoffice.setting.presentation.view.AlnoMexAgreementSettingActivity
import com.evladex.daouoffice.setting.presentation.view.LocationAgreementSettingActivity
import alnomex.room.AlnoMexInviteBottomSheetDialog
import alnomex.room.AlnoMexRoomActionItem
import alnomex.room.RoomBottomSheetDialog
import member.presentation.MemberFragmentInitializer

/**
 * Click listener whose kind selects the action on target. Unlisted kinds go to
 * RoomBottomSheetDialog.
 */
class ClickDispatcher(val target: Any,
                      val kind: Int) : View.OnClickListener{

    override fun onClick(view: View?) {
        when(kind) {
             14-> {
                with(target as AlnoMexRoomActionItem) { dismiss()

                }
            }
             // Kinds 8 and 5 only invoke their target as a function.
             8-> {
                with(target as MemberFragmentInitializer) {
                    invoke()

                }

            }
            // Kinds 6 and 7 invoked an image-viewer callback that no file defines or passes.
             5-> {
                with(target as ChatListProvider) {
                    invoke()
                }
            }
            // Kinds 2, 3 and 4 close the target activity with finish.
            3-> {
                with(target as AlnoMexAgreementSettingActivity) {
                    finish()
                }
            }
            2-> {
                with(target as LongMessageViewerActivity) {
                    finish()
                }
            }
            // Kind 0 is the calendar sheet's arrow; it closes the sheet without reporting a date.
            0-> {
                with(target as CalendarBottomSheetFragment) {
                    dismiss()
                }
        }
            // Runs secondaryListener first, then cancels the dialog; kinds 9 and 10 keep the same
            // callback-then-close order.
            13->{
                with(target as OptionDialog) {
                    secondaryListener.invoke()
                    cancel()
                }
            }
            // Kinds 11, 12 and 14 only close their target, with no callback.
            12 -> {
                (target as RadioButtonBottomSheetDialog).apply {
                    dismiss()
                }
            }
            1 -> {
                with(target as MemberItemBinding4) {
                    // Forwards the click to the check box, so the row acts as a click on it.
                    checkBox.performClick()
                }
            }
            11 -> {
                (target as NormalBottomSheetSelectionDialog).apply {
                    dismiss()
                }
            }
            10 -> {
                with(target as MessageDialog) {
                    // onNegativeAction is optional; the dialog is dismissed whether or not it is
                    // set.
                    onNegativeAction?.invoke()
                    dismiss()

                }
            }
            9 -> {
                with(target as DialogButtonsItem) {
                    onSecondClick.invoke()
                    cancel()
                }
            }
            4 -> {
                with(target as LocationAgreementSettingActivity) {
                    finish()
                }
            }
             // Copies the inviteUrl argument, or an empty string when it is missing, then confirms
             // with a toast.
             15 -> {
                with(target as AlnoMexInviteBottomSheetDialog) {
                    requireContext().copyToClipboard(arguments?.getString("inviteUrl") ?: "")
                    requireContext().showToast(getString(R.string.ga_result_copy_inivte_url))
                }
            }
            else -> {
                // Opens a fixed web address with an ACTION_VIEW intent, then cancels confirmDialog
                // when one is set.
                with(target as RoomBottomSheetDialog) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://bit.ly/3aP87uZ")
                        )
                    )
                    confirmDialog?.cancel()
                }
            }
        }
    }

}
