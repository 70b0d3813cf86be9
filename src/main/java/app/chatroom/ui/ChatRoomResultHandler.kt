/*
 * Handles the result of a screen started from the chat room, and `kind` picks how it is read. Kind
 * 0 reads a member picker: the picked members are merged with the room's other members. A
 * one-to-one room is then replaced by a new room for the merged list, while any other room gets
 * only the newly picked members through `InviteMemberJob`. Every other kind reads a forward target
 * and sends the view model's `forwardMessage` to a chosen room, to chosen members, or to both.
 */
package app.chatroom.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.chat.share.ChatMappingFunction
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import kotlin.coroutines.EmptyCoroutineContext

class ChatRoomResultHandler(
    private val activity: ChatRoomActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val list = ArrayList<MemberInSelectedView>()
                    // If the extra is missing, `list` stays empty and the handler ends further
                    // down without acting.
                    result.data?.extras?.get("selected_member_list")?.let {
                        list.addAll(
                            it as List<MemberInSelectedView>,
                        )
                    }
                    // A null member list counts as empty, so the new room then holds only the
                    // picked members.
                    val currentMembers = activity.createViewModel().memberList.value ?: emptyList()
                    // The current user is left out, so `room` holds only the other existing
                    // members followed by the picked ones.
                    val room = currentMembers.filter {
                        it.memberSeq != activity.createViewModel().currentUserSeq
                    }.map {
                        // A null sequence becomes -1 and a null name or image becomes an empty
                        // string; the timeline type is carried over to the copy.
                        MemberInSelectedView(
                            it.memberSeq ?: -1L,
                            it.memberName ?: "",
                            it.jobTitle,
                            it.memberImage ?: "",
                        ).apply {
                            timelineDaySimpleType = it.timelineSimpleType
                        }
                    }.toMutableList()
                    room.addAll(list)
                    // Example: the room has the current user, A and B, and C is picked, so `room`
                    // is [A, B, C] before mapping and filtering.
                    val room2 = room.asSequence()
                        .map(ChatMappingFunction<MemberInSelectedView>())
                        .filter(ChatRoomMemberFilter(activity, 0))
                        .toList()
                    // With an empty selection nothing is opened or invited.
                    if (list.isNotEmpty()) {
                        if (activity.createViewModel().roomType ==
                            RoomTypeConstant.SINGLE
                        ) {
                            // A one-to-one room is not extended: a new room is started for the
                            // merged list and this screen is closed, and the return stops the
                            // handler.
                            ChatRoomActivity.Launcher.startWithMembers(
                                activity,
                                room2,
                            )
                            activity.finish()
                            return
                        }
                        activity.createViewModel().run {
                            // Other room types invite only the newly picked members, not the
                            // merged list.
                            launch(EmptyCoroutineContext) {
                                InviteMemberJob(
                                    this@run,
                                    members = ArrayList(list),
                                ).run()
                            }
                        }
                        return
                    }
                    return
                }
                return
            }

            else -> {
                // The message is read before the result code is checked, so it is fetched even
                // when the result is cancelled.
                val message = activity.createViewModel().forwardMessage
                if (result.resultCode != Activity.RESULT_OK) return
                result.data?.let {
                    val buddy = it.getParcelableExtra<BuddyDataModelInView>(
                        "selected_chat_room",
                    )
                    // A room id of -1 means no real room exists yet, so nothing is forwarded to
                    // that target.
                    if (buddy != null && buddy.realRoomId != -1L) {
                        activity.createViewModel().forwardHelperLazy.value
                            .forwardToRoom(buddy, listOf(element = message))
                    }
                    // This branch is independent of the room branch above, so one result can
                    // forward to a room and to members.
                    val arrayList = it.getParcelableArrayListExtra<MemberInSelectedView>(
                        "selected_member_list",
                    )
                    if (arrayList != null) {
                        // Only each picked member's `id` is passed on, and `forward_individually`
                        // defaults to true when the extra is absent.
                        val list2 = arrayList.map { it.id }
                        activity.createViewModel().forwardHelperLazy.value.forwardToMembers(
                            memberSeqList = list2,
                            messages = listOf(element = message),
                            forwardIndividually = it.getBooleanExtra(
                                "forward_individually",
                                true,
                            ),
                        )
                    }
                }
            }
        }
    }
}
