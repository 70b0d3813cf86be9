/*
 * Lists the actions the menu for a selected chat message can offer. Each one is a singleton that
 * carries the string resource for its label, and UnknownAction uses R.string.none.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import androidx.annotation.StringRes
import com.evladex.daouoffice.R

sealed class SelectMessageDialogAction(@StringRes val stringResId: Int) {
    object CopyAction : SelectMessageDialogAction(R.string.menu_copy)
    object SaveAction : SelectMessageDialogAction(R.string.save)
    object ForwardAction : SelectMessageDialogAction(R.string.menu_forward)
    object NoticeAction : SelectMessageDialogAction(R.string.menu_notice)
    object DownloadAction : SelectMessageDialogAction(R.string.download)
    object DeleteAction : SelectMessageDialogAction(R.string.delete)
    object UnknownAction : SelectMessageDialogAction(R.string.none)
}
