/*
 * Acts on the row picked from a chat message's menu. The row position is mapped to a
 * SelectMessageDialogAction, and the action is applied to the one message given at construction.
 * Most actions go to the room ViewModel by launching a SelectMessageDialogItemContinuation.
 * Forwarding first asks for confirmation. A notice action first checks whether a notice message is
 * already held. Deletion calls the ViewModel directly.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import app.chatroom.ui.DialogClickListener2
import app.chatroom.ui.GenericDialogClickListener
import app.chatroom.ui.SyncDialogClickListener

import app.util.applyDialogTextSizes

import app.selector.SelectorDialogFragment

import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.MessageTypeInView

import android.app.AlertDialog

import kotlin.coroutines.EmptyCoroutineContext

/**
 * items must list the actions in the same order as the rows in the selector, because the picked
 * position is used as an index into it. message is read only by the forward and delete branches;
 * the other branches pass just the action to the ViewModel.
 */
class ChatMessageMenuListener(
    private val items: ArrayList<SelectMessageDialogAction>,
    private val activity: ChatRoomActivity,
    private val message: ChatMessageModelInView,
                              ) : SelectorDialogFragment.OnSelectorListItemListener {

    /**
     * i indexes items directly, so it must be in 0 until items.size. The dialog argument is not
     * used. Every launch here passes EmptyCoroutineContext, so it adds no context elements of its
     * own.
     */
    override fun onItemSelected(dialog: SelectorDialogFragment, i: Int) {
        when (items[i]) {
            // Copy, download, save and unknown all take this same path: only the chosen action and
            // the ViewModel go to SelectMessageDialogItemContinuation.
            SelectMessageDialogAction.CopyAction -> {
                activity.viewModel.launch(
                    EmptyCoroutineContext,
                    SelectMessageDialogItemContinuation(
                        viewModel = activity.viewModel,
                        selectedDialogAction = items[i]
                    )
                )
            }
            SelectMessageDialogAction.DownloadAction -> {
                activity.viewModel.launch(
                    EmptyCoroutineContext,
                    SelectMessageDialogItemContinuation(
                        viewModel = activity.viewModel,
                        selectedDialogAction = items[i]
                    )
                )
            }
            SelectMessageDialogAction.ForwardAction -> {
                // This when is an expression over the message type, so any new MessageTypeInView
                // case needs its own text here. File is matched by type, while Image and Text are
                // matched as single values.
                val text = when (message.messageTypeInView) {
                    is MessageTypeInView.File -> activity.getString(R.string.message_forwarding_file)
                    MessageTypeInView.Image -> activity.getString(R.string.message_forwarding_image)
                    MessageTypeInView.Text -> activity.getString(R.string.message_forwarding_text)
                }

                val builder = AlertDialog.Builder(activity)
                builder.setMessage(text)
                builder.setPositiveButton(
                    activity.getString(R.string.common_ok),
                    // Confirming forwards: the picker opens for this message (ForwardAction).
                    { _, _ -> activity.viewModel.launch(EmptyCoroutineContext, SelectMessageDialogItemContinuation(activity.viewModel, items[i])) }
                )
                builder.setNegativeButton(activity.getString(R.string.common_cancel), SyncDialogClickListener(0))
                // show() returns the created AlertDialog, and the text sizes are applied to that
                // instance only after it is on screen.
                builder.show().also { it.applyDialogTextSizes() }
            }
            SelectMessageDialogAction.NoticeAction -> {
                val messageSet = activity.viewModel.noticeMessageContainer.noticeMessageLiveData
                // A non-null value means a notice message is already set. In that case the limit
                // message is shown instead, and this branch launches nothing itself. Only a null
                // value lets the notice action reach the ViewModel.
                if (messageSet.value != null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(activity.getString(R.string.chatroom_notice_limit_msg))
                    builder.setPositiveButton(
                        activity.getString(R.string.common_ok),
                        GenericDialogClickListener(activity, 0)
                    )
                    builder.setNegativeButton(activity.getString(R.string.common_cancel), SyncDialogClickListener(0))
                    builder.show().also { it.applyDialogTextSizes() }
                } else {
                    activity.viewModel.launch(
                        EmptyCoroutineContext,
                        SelectMessageDialogItemContinuation(
                            viewModel = activity.viewModel,
                            selectedDialogAction = items[i]
                        )
                    )
                }
            }
            SelectMessageDialogAction.SaveAction -> {
                activity.viewModel.launch(
                    EmptyCoroutineContext,
                    SelectMessageDialogItemContinuation(
                        viewModel = activity.viewModel,
                        selectedDialogAction = items[i]
                    )
                )
            }

            // Delete is the menu's last row and removes the message for the room.
            SelectMessageDialogAction.DeleteAction -> {
                // Unlike the other actions, deletion skips the continuation and passes the whole
                // message to deleteMessage inside the launched block.
                activity.viewModel.launch(EmptyCoroutineContext) { activity.viewModel.deleteMessage(message) }
            }

            SelectMessageDialogAction.UnknownAction -> {
                activity.viewModel.launch(
                    EmptyCoroutineContext,
                    SelectMessageDialogItemContinuation(
                        viewModel = activity.viewModel,
                        selectedDialogAction = items[i]
                    )
                )
            }
        }
    }
}
