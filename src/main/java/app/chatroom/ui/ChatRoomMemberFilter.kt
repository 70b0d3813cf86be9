package app.chatroom.ui

import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView

/** Members a new room is opened with: kind 0 keeps everyone except the current user. */
class ChatRoomMemberFilter(private val activity: ChatRoomActivity, private val kind: Int) : (MemberInSelectedView) -> Boolean {
    override fun invoke(member: MemberInSelectedView): Boolean = when (kind) {
        0 -> member.id != activity.createViewModel().currentUserSeq
        else -> true
    }
}
