/*
 * Serves two actions of the chat room, chosen by `kind`. Kind 0 takes a message and starts an
 * attachment download on `Dispatchers.Default`, records the job in `activeDownloads` under the
 * message id, and returns `Unit`. Any other kind takes the room's members and returns the timeline
 * LiveData of the single other member. Otherwise it returns a LiveData that holds null.
 */
package app.chatroom.ui

import androidx.lifecycle.MutableLiveData
import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import kotlinx.coroutines.Dispatchers

class RoomActionHandler(
    private val viewModel: ChatRoomViewModel,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val message = value as ChatMessageModelInView
            // The download job receives both the message and its attachment-file form.
            val message2 = message.mapToAttachFile()
            viewModel.activeDownloads[message.messageId] = viewModel.launch(
                Dispatchers.Default,
            ) { DownloadAttachFileJob(viewModel, message, message2).execute() }
            Unit
        }

        else -> {
            val list = value as List<MemberData>
            val memberData = list.filter {
                it.memberSeq != viewModel.currentUserSeq
            }
            // Only a one-to-one room (one other member) has a timeline to show.
            if (memberData.size == 1) {
                val memberSeq = memberData[0].memberSeq
                // An other member without a sequence also gets a LiveData that holds null.
                if (memberSeq != null) {
                    viewModel.timelineRepository.observeTimelineSimple(memberSeq)
                } else MutableLiveData(null)
            } else MutableLiveData(null)
        }
    }
}
