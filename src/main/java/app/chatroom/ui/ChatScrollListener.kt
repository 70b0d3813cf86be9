package app.chatroom.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChatRoomBinding3
import app.util.ViewVisibilityUtils
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel
import kotlinx.coroutines.Job

class ChatScrollListener(val activity: ChatRoomActivity) : RecyclerView.OnScrollListener() {
    // The older page being fetched, so reaching the top again meanwhile starts no second one.
    private var moreMessageJob: Job? = null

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
            // Scrolled up to the first row: the page before it is fetched and put in front.
            if (dy < 0 && !recyclerView.canScrollVertically(-1) && moreMessageJob?.isActive != true) {
                moreMessageJob = viewModel.launch { MoreMessageListLoader(viewModel).load() }
            }
        }
    }
}
