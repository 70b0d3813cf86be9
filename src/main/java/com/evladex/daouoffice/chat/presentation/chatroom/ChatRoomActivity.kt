/*
 * Hosts the chat room screen. It builds the message and member lists, wires the input, drawer and
 * emoticon panel views, and routes each observed ChatRoomViewModel event to a handler object that
 * receives this activity. The ViewModel comes from Koin with the activity as a parameter, and the
 * lifecycle methods drive it. onResume loads messages newer than the last settled one, starts a
 * timeline update, marks the screen as foreground and requests the service binding. onPause and
 * onDestroy unbind it again. Launcher builds the intents that open the screen for an existing room
 * or for a new group.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import app.chat.share.ActionLambda


import app.chatroom.ui.ChatRoomActionHandler
import app.chatroom.ui.ChatRoomClickHandler
import chatroomui.ChatRoomEventHandler
import app.attachfile.ChatCallbackDispatcher
import app.chatroom.ui.ChatRoomThunk
import app.chatroom.ui.ChatRoomObserver
import app.chatroom.ui.ChatRoomResultHandler
import app.chatroom.ui.ChatRoomShareHandler
import app.chatroom.ui.ChatRoomTouchListener
import app.chatroom.ui.ChatScrollListener
import app.chatroom.ui.ConsumeTouchListener
import app.chatroom.ui.DispatchingCallback
import app.chatroom.ui.EmoticonHideTouchListener
import app.chatroom.ui.EnterKeyListener
import app.chatroom.ui.GetMoreLatestMessageListLoadJob
import app.chatroom.ui.MemberListAdapter
import app.chatroom.ui.MessageAdapter
import app.chatroom.ui.RefreshOnResumeCoroutine
import app.chatroom.ui.TimelineUpdateJob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import app.binding2.ChatRoomBinding3
import androidx.activity.result.ActivityResultCallback

import app.emoticon.EmoticonAndThemeFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import chat.util.CompatUtils

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.launch

class ChatRoomActivity : MVVMActivity<ChatRoomBinding3, ChatRoomViewModel>(R.layout.activity_chat_room) {

    /**
     * parametersOf(this) hands this activity to the Koin definition of ChatRoomViewModel. The
     * delegate resolves the ViewModel on first access.
     */
    override val viewModel by viewModel<ChatRoomViewModel> { parametersOf(this) }

    /**
     * Exposing the Lazy lets callers test isInitialized() without creating the adapter. The first
     * read of messageAdapter, in bindViews, builds it.
     */
    val messageAdapterLazy = lazy { MessageAdapter(viewModel) }
    val messageAdapter get() = messageAdapterLazy.value
    val memberAdapterLazy = lazy { MemberListAdapter(viewModel, this) }
    private val memberAdapter get() = memberAdapterLazy.value
    /**
     * Result launchers must be registered before the activity reaches STARTED, and property
     * initializers meet that rule because they run during construction. Gallery and file results
     * use the same handler class, told apart by the 0 and 1 passed to it.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatRoomResultHandler(this, 0))

    /**
     * bindViews and onDestroy both cast this to OnGlobalLayoutListener. Because lazy returns the
     * same instance each time, the listener that is removed is the one that was added.
     */
    private val globalLayoutListener by lazy(ChatRoomThunk(this, 5))

    val fileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatRoomResultHandler(this, 1))

    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { DispatchingCallback(this, 0).onActivityResult(it) })

    override fun finish() {
        super.finish()
        // The "call_badge" broadcast is sent on every finish, whatever closed the screen.
        sendBroadcast(Intent("call_badge"))
        slideInTransition()
    }

    override fun bindViews(binding: ChatRoomBinding3) {
        // With itemAnimator set to null, item changes redraw without animation.
        binding.messageList.adapter = messageAdapter
        binding.messageList.itemAnimator = null
        binding.messageList.addOnScrollListener(ChatScrollListener(this))
        binding.headerBinding.messageList.adapter = memberAdapter
        // allowStateLoss keeps the commit from throwing if the state is already saved, but the
        // transaction can then be lost on restore.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.bottomFragment.id, EmoticonAndThemeFragment())
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            globalLayoutListener as ViewTreeObserver.OnGlobalLayoutListener
        )
        binding.headerBinding.bottomPanel.requestLayout()
        binding.headerBinding.bottomPanel.setOnTouchListener(ConsumeTouchListener())
        // A View keeps a single touch listener, so this one and the ChatRoomTouchListener set in
        // bindListeners replace each other. Whichever is set later is the one in effect.
        binding.messageInput.setOnTouchListener(EmoticonHideTouchListener(this))
        binding.messageInput.setOnKeyListener(EnterKeyListener(this))
    }

    /**
     * An open end drawer is closed first. When the bottom fragment is attached, only the search
     * bar is checked before the ViewModel gets the press. Without the fragment, the emoticon panel
     * is checked instead. binding is assumed non-null here.
     */
    override fun onBackPressed() {
        val binding = binding!!
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawers()
        } else if (supportFragmentManager.findFragmentById(binding.bottomFragment.id) != null) {
            if (binding.searchLayout.isVisible) {
                viewModel.searchVisible.value = false
            } else {
                viewModel.onBackPressed()
            }
        } else {
            if (viewModel.emoticonContainerState.value?.visible == true) {
                // Both flags are set to false, so the panel is hidden by posting a new state
                // rather than by touching views.
                viewModel.mutableEmoticonContainerState.value = EmoticonContainerStateModel(false, false)
            } else {
                viewModel.onBackPressed()
            }
        }
    }

    /**
     * The layout listener is removed, and both adapters and the layout manager are detached before
     * binding.unbind(). This makes the views drop the adapters, which were built with the
     * ViewModel. The service is unbound here as well as in onPause.
     */
    override fun onDestroy() {
        viewModel.unbindService(this)
        val binding = binding!!
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(
            globalLayoutListener as ViewTreeObserver.OnGlobalLayoutListener
        )
        binding.messageList.removeCallbacks(null)
        binding.messageList.adapter = null
        binding.messageList.layoutManager = null
        binding.headerBinding.messageList.adapter = null

        binding.unbind()
        super.onDestroy()
    }

    /**
     * Foreground is cleared and the service unbound before super.onPause. onResume sets foreground
     * again and sends BindService, so these two methods must stay paired.
     */
    override fun onPause() {
        viewModel.setForeground(foreground = false)
        viewModel.unbindService(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val screenName = ScreenDefine.SRC_CHAT
        if (CompatUtils.enabled) {
            Firebase.analytics.setCurrentScreen(this, screenName.toString(), null)
        }
        val onLatestMessagesLoaded = ChatRoomThunk(this, 1)
        // load what came after the newest message that is neither failed nor still loading
        val messages = viewModel.messageList.value ?: emptyList()
        val lastMessage = messages.lastOrNull { !it.isSendFail && !it.isLoading() }
        if (lastMessage != null) {
            // The flag is raised before launching. Only the lambda given to
            // RefreshOnResumeCoroutine lowers it, so it stays true until that lambda runs.
            viewModel.isLoadingLatestMessage = true
            val messageId = lastMessage.messageId
            val refresh = RefreshOnResumeCoroutine(viewModel) { viewModel.isLoadingLatestMessage = false }
            viewModel.launch(EmptyCoroutineContext) { GetMoreLatestMessageListLoadJob(viewModel, messageId) { refresh.refresh(this) }.execute() }
        }
        // The timeline update is launched on every resume, whether or not a latest-message load
        // started.
        viewModel.launch(EmptyCoroutineContext, TimelineUpdateJob(viewModel))
        viewModel.setForeground(true)
        // trySend returns at once without suspending, so onResume never waits on the command
        // channel. Its result is not used.
        viewModel.commandChannel.trySend(ChatRoomEvent.BindService)
    }

    override fun bindListeners(binding: ChatRoomBinding3) {
        binding.setChatRoomViewModel(viewModel)
        binding.messageInput.setOnTouchListener(ChatRoomTouchListener(this, 0))
    }

    /**
     * Each observe call is tied to this activity's lifecycle, so handlers run only while it is at
     * least STARTED and are removed on destroy. Observers written as a lambda build a new handler
     * for every emission. Those passed as Observer(handler) reuse one handler instance. The two
     * lazy callbacks are created only when ActionLambda first reads them.
     */
    override fun observeViewModel(viewModel: ChatRoomViewModel) {
        val showSnackbarCallback = lazy(ChatRoomThunk(this, 2))
        val goVipMainCallback = lazy(ChatRoomThunk(this, 3))

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { subscribeViewModel(viewModel) }

        with(viewModel) {
            uiEvent.observe(this@ChatRoomActivity) { app.attachfile.ChatCallbackDispatcher(this@ChatRoomActivity, viewModel, 4)(it) }
            attachmentMenuPopupEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 6)(it) })
            popupClickEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomClickHandler(this@ChatRoomActivity, 2)(it) })
            downloadCompleteEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 7)(it) })
            resizeListEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 8)(it) })
            bottomSheet.shareTarget.observe(this@ChatRoomActivity, Observer(ChatRoomShareHandler(
                this,
                this@ChatRoomActivity,
                viewModel
            )))
            emoticonContainerState.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 9)(it) })
            messageClickEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomClickHandler(this@ChatRoomActivity, 3)(it) })
            roomActionEvent.observe(this@ChatRoomActivity, Observer(ChatRoomActionHandler(this@ChatRoomActivity, 0)))
            chatRoomDrawerLayout.memberEvent.observe(this@ChatRoomActivity, Observer(ChatRoomActionHandler(this@ChatRoomActivity, 4)))
            // Null clipboard values are ignored; only non-null text reaches the handler.
            clipboardText.observe(this@ChatRoomActivity) { text -> text?.let { ChatRoomActionHandler(this@ChatRoomActivity, 3)(it) } }
            exitRoomEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 1)(it) })
            searchVisible.observe(this@ChatRoomActivity, Observer(ActionLambda(
                this@ChatRoomActivity,
                showSnackbarCallback,
                goVipMainCallback,
                1
            )))
            errorEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 2)(it) })
            shareEvent.observe(this@ChatRoomActivity, Observer(ChatRoomShareHandler(viewModel, viewModel, this@ChatRoomActivity)))
            attachmentMenuEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomClickHandler(this@ChatRoomActivity, 1)(it) })
            teamViewerLoadResult.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 3)(it) })
            messageChangeEvent.observe(this@ChatRoomActivity, ChatRoomObserver(this@ChatRoomActivity, 0))
            bottomSheet.events.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 4)(it) })
            loadingEvent.observe(this@ChatRoomActivity, ChatRoomObserver(this@ChatRoomActivity, 1))
            topPopupEvent.observe(this@ChatRoomActivity, Observer<Any?> { ChatRoomEventHandler(this@ChatRoomActivity, 5)(it) })
            messageList.observe(this@ChatRoomActivity, Observer(ChatRoomActionHandler(this@ChatRoomActivity, 8)))
            memberList.observe(this@ChatRoomActivity, Observer(ChatRoomActionHandler(this@ChatRoomActivity, 7)))
            updatedMessageIndex.observe(this@ChatRoomActivity, Observer(ChatRoomActionHandler(this@ChatRoomActivity, 1)))
        }
    }

    /**
     * Sets isAtBottom and hides the scroll-to-bottom bar once the last item is fully visible. With
     * 20 items and the last complete position at 19, 19 + 1 == 20 gives true. An empty adapter
     * gives -1 + 1 == 0, which is also true. With no adapter the total is -1, which the
     * no-position result of -1 never matches once 1 is added, so the result is false. A layout
     * manager other than LinearLayoutManager fails the cast.
     */
    fun updateScrollToBottomState(list: RecyclerView) {
        val totalItemCount = list.adapter?.itemCount ?: -1
        val lastCompletelyVisibleItemPosition = (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        viewModel.isAtBottom = lastCompletelyVisibleItemPosition + 1 == totalItemCount
        if (viewModel.isAtBottom) {
            viewModel.scrollBottomBar.isVisible.setValue(false)
        }
    }

    object Launcher {
        /**
         * context must be an Activity, because it is cast to one to apply the slide transition
         * right after startActivity.
         */
        fun start(context: Context, room: BuddyDataModelInView) {
            val intent = Intent(context, ChatRoomActivity::class.java).apply {
                putExtra("room_seq", room.realRoomId)
                putExtra("chat_type", room.roomType)
                putExtra("userSeq", room.userSeq?.toLong())
                putExtra("is_leaved_room", room.join)
                putExtra("room_name", room.chatRoomName)
                putExtra("notice_message_id", room.noticeMessage)
                putExtra("use_push", room.usePush)
                putExtra("is_pinned", room.usePin)
                putExtra("company_id", room.userCompanyId?.toLong())
            }

            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
        }

        fun startWithMembers(context: Context, list: List<MemberInSelectedView>) {
            val intent = Intent(context, ChatRoomActivity::class.java).apply {
                // No existing room id is passed: room_seq is DEFAULT_INDEX - 1, which is -1, and
                // create_group is true.
                putExtra("room_seq", DEFAULT_INDEX - 1)
                // The names are joined through List.toString and the brackets are stripped, so
                // ["A", "B"] becomes "[A, B]" and then "A, B".
                putExtra("room_name", list.map { member -> member.name }.toString().replace("[", "").replace("]", "").trim())
                putExtra("chat_type", RoomTypeConstant.ROOM)
                // list is cast to ArrayList, so callers must pass an ArrayList.
                putParcelableArrayListExtra(
                    "new_member_list",
                    list as ArrayList<MemberInSelectedView>
                )
                putExtra("create_group", true)
            }
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
        }
    }

    companion object {
        /**
         * startWithMembers subtracts 1 from this to get the room_seq of -1 for a new group.
         */
        const val DEFAULT_INDEX = 0
    }
}
