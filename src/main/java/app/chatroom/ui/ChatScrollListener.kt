package app.chatroom.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChatRoomBinding3
import app.util.ViewVisibilityUtils
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel

class ChatScrollListener(val activity: ChatRoomActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        activity.run {
            val chatRoomBinding = binding!! as ChatRoomBinding3
            createViewModel().emoticonContainerState.setValue(EmoticonContainerStateModel(false, false))
            ViewVisibilityUtils.hide(chatRoomBinding.bottomLayout)
            createViewModel().isUploading.setValue(false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.run {
            updateScrollToBottomState(recyclerView)
        }
    }
}
