package app.chatroom.ui

import android.net.Uri
import app.util.ImageUtils
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity

/** The photos picked in the image picker, copied into the cache and sent in picking order. */
class SendPickedImagesCoroutine(private val activity: ChatRoomActivity, private val uris: List<Uri>) {
    suspend operator fun invoke() {
        activity.createViewModel().sendFiles(uris.map { ImageUtils.copyUriToCache(activity, it) })
    }
}
