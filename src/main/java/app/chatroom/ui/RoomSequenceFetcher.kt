/*
 * Picks the room sequence from the view model's intent. It fetches it when is_in_user is true;
 * otherwise it reads the room_seq extra, using -1 when that extra is absent.
 */
package app.chatroom.ui

import android.content.Intent
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel

class RoomSequenceFetcher(private val viewModel: ChatRoomViewModel) {
    suspend fun fetch() : Long {
        val intent: Intent = viewModel.intent

        if (intent.getBooleanExtra("is_in_user", false)) {
            viewModel.fetchRoomSeq().let { roomSeq: Long ->
                return roomSeq
            }
        } else {
            intent.getLongExtra("room_seq", -1L).let {roomSeq: Long ->
                return roomSeq
            }
        }
    }
}
