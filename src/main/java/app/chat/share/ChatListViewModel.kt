/*
 * Backs a chat room list screen: it loads rooms page by page, or search results for the current
 * keyword, and keeps the shown list in step with pins, leaves and live chat events. Every list
 * change goes through setChatBuddyListAndTimelineUpdate. That method records the new list at once
 * in latestBuddyList, requests timeline data for the rooms' buddySeq values, and only then posts
 * the list to observers. getBuddyList reads latestBuddyList first, so quick successive updates
 * build on the newest list even before it is posted. The init blocks start the debounced keyword
 * collector and bind DirectMessageService, and onCleared undoes that binding and the listener
 * registration.
 */
package app.chat.share

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.StatusException
import app.logging.LogWriter
import app.permission.SingleLiveEvent
import chat.util.CompatUtils
import app.viewmodel2.BaseViewModel
import app.timeline.repository.TimelineRepository
import app.alnomex.repository.AlnoMexRepository
import common.domain.DataResult
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.domain.service.DirectMessageService
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.common.domain.DaouOfficeFirebaseMessagingService
import daou.common.repository.CommonRepository
import chat.usecase.GetChatRoomListUseCase
import chat.usecase.RecvChatMessageUseCase
import chat.usecase.SendFileRepositories
import chat.usecase.SendFileRequestModel
import chat.usecase.SendFileUseCase
import chat.usecase.message.SendMessageToRoomsUseCase
import chat.room.usecase.AttachRoomPinUseCase
import chat.room.usecase.DetachRoomPinUseCase
import chat.room.usecase.LeaveChatRoomUseCase
import chat.room.usecase.SearchChatRoomUseCase
import chat.xmpp.MaxPinException
import chat.xmpp.ChatViewCallback
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class ChatListViewModel(
    val application: Application,
    private val commonRepository: CommonRepository,
    val getChatRoomListUseCase: GetChatRoomListUseCase,
    private val leaveChatRoomUseCase: LeaveChatRoomUseCase,
    private val attachRoomPinUseCase: AttachRoomPinUseCase,
    private val detachRoomPinUseCase: DetachRoomPinUseCase,
    val sendMessageMultiUserUseCase: SendMessageToRoomsUseCase,
    val sendFileUseCase: SendFileUseCase,
    val sendFileMultiUserUseCase: SendFileRepositories,
    val searchChatRoomUseCase: SearchChatRoomUseCase,
    alnoMexRepository: AlnoMexRepository,
    private val timelineRepository: TimelineRepository,
) : BaseViewModel() {

    /**
     * Next page to request. initChatBuddyList resets it to 0 and increments it after a successful
     * load, and reFetchCurrentBuddyList recomputes it from the number of rooms reloaded.
     */
    var pageIndex = 0
    /**
     * Negation of the isLast flag from the latest successful load.
     */
    var hasMorePages = false
    /**
     * Stays null until onServiceConnected runs; while it is null, updateXmppConnectionState only
     * logs.
     */
    private var directMessageBinder: DirectMessageService.LocalBinder? = null
    /**
     * Read only by reFetchCurrentBuddyList to size its reload.
     */
    var itemCount = 0
    var selectedBuddy: BuddyDataModelInView? = null

    val searchKeyword = MutableStateFlow("")

    init {
        commonRepository.buildConfig.isDaouOfficeCloud
    }

    private val _fontScale = MutableLiveData(commonRepository.featurePreference.fontScale)
    val fontScale: LiveData<Float> = _fontScale

    /**
     * _buddyList below is this same object, so postValue here is what buddyList observers receive
     * after the mapping.
     */
    private val _buddyListMapped = MutableLiveData<List<BuddyDataModelInView>>(mutableListOf())
    private val _buddyList = _buddyListMapped
    val buddyList: LiveData<List<BuddyDataModelInView>> =
        _buddyList.map(ChatMappingFunction<List<BuddyDataModelInView>>())

    private val _useTimelineRefreshButton = MutableLiveData(false)
    val useTimelineRefreshButton: LiveData<Boolean> = _useTimelineRefreshButton

    /**
     * Carries the tapped room's realRoomId and roomType, set by onBuddyClick.
     */
    private val _roomPinSourceEvent =
        SingleLiveEvent<Pair<Long, RoomTypeConstant>>()
    val roomPinSourceEvent = _roomPinSourceEvent

    private val _sendFileSourceEvent = SingleLiveEvent<BuddyDataModelInView>()
    val sendFileSourceEvent: LiveData<BuddyDataModelInView> = _sendFileSourceEvent

    val baseUrl = MutableLiveData(commonRepository.buildBaseUrl())

    private val _toastMessage = SingleLiveEvent<Any>()
    val toastMessage: LiveData<Any> = _toastMessage

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    /**
     * Emits once when first observed: true only if the stored log level equals "D".
     */
    val debugMode: LiveData<Boolean> = liveData {
        emit(commonRepository.featurePreference.logLevel == "D")
    }

    /**
     * Has no initial value until updateXmppConnectionState sets it.
     */
    private val _isXmppConnected = MutableLiveData<Boolean>()
    val isXmppConnected: LiveData<Boolean> = _isXmppConnected

    private val _showLeaveChatRoomAlert = SingleLiveEvent<Any>()
    val showLeaveChatRoomAlert: LiveData<Any> = _showLeaveChatRoomAlert

    val chatListEvent = SingleLiveEvent<Any>()
    /** The search bar was closed (its keyword cleared), posted by the bar's binding. */
    val navigationEvent = SingleLiveEvent<Any?>()

    /**
     * The first reFetchCurrentBuddyList call skips its reload, because the keyword collector below
     * already loads the first page for the initial empty keyword.
     */
    private var isFirstLoad = true
    /**
     * Id of the last chat message handled by the listener, with -1 before any. onChatMessageAction
     * uses it to ignore a repeat of the same message.
     */
    private var lastMessageId = -1L

    private val serviceConnection by lazy {
        ChatServiceConnection(this)
    }
    private val messageListener = ChatMessageListener(this)

    init {
        launch(EmptyCoroutineContext) {
            // flatMapLatest cancels a pending delayed emission when the keyword changes, so only a
            // keyword that stays unchanged for 500 ms triggers a search. For example, typing "a"
            // and then "ab" within 500 ms searches only "ab". A blank keyword emits at once and
            // reloads the full list.
            searchKeyword.flatMapLatest { query ->
                if (query.isNotBlank()) {
                    flow { delay(500); emit(query) }
                } else {
                    flow { emit("") }
                }
            }.collect {
                if (it.isNotBlank()) {
                    searchChatRooms(it)
                } else {
                    refreshBuddyList()
                }
            }
        }

        launch(EmptyCoroutineContext) {
            val launchIntent = Intent(application, DirectMessageService::class.java)

            // The listener is kept in a static field of the messaging service, which is why
            // onCleared sets it back to null.
            DaouOfficeFirebaseMessagingService.tokenListener = this@ChatListViewModel.messageListener
            application.bindService(launchIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            // Binding completes asynchronously. If onServiceConnected has not run after this wait,
            // the state stays unset and an error is logged.
            delay(700L)
            updateXmppConnectionState()
        }
    }

    /**
     * On success, the room is remapped with AttachRoomPin and reinserted by updateBuddyInList. Of
     * the failures, only MaxPinException produces a toast, and the rest are dropped.
     */
    suspend fun attachRoomPin(buddyListDataModel: BuddyDataModelInView) {
        val result = attachRoomPinUseCase.attachRoomPin(
            buddyListDataModel.userSeq?.toLong(),
            buddyListDataModel.realRoomId,
            buddyListDataModel.roomType
        )

        if (result is DataResult.SuccessResult) {

            updateBuddyInList(buddyListDataModel.realRoomId, AttachRoomPin())

        } else if (result is DataResult.ErrorResult) {

            when (result.exception) {
                is MaxPinException -> postResourceMessage(R.string.message_room_pin_limit_exceeded)
            }
        }
    }

    /**
     * Only success changes the list, and failures are ignored without a message.
     */
    suspend fun detachRoomPin(buddyListDataModel: BuddyDataModelInView) {

        val result = detachRoomPinUseCase.detachRoomPin(
            buddyListDataModel.userSeq?.toLong(),
            buddyListDataModel.realRoomId,
            buddyListDataModel.roomType
        )
        if (result is DataResult.SuccessResult) {

            updateBuddyInList(buddyListDataModel.realRoomId, DetachRoomPin())

        }
    }

    /**
     * Restarts paging from page 0. It queries search or the room list depending on the keyword
     * value at call time. Each result is a pair of rooms and an isLast flag.
     */
    private suspend fun initChatBuddyList() {
        pageIndex = 0
        hasMorePages = false

        val searchKeyword = searchKeyword.value

        val result = if (searchKeyword.isNotBlank()) {
            searchChatRoomUseCase.searchRooms(page = pageIndex, query = searchKeyword)
        } else {
            getChatRoomListUseCase.invoke(pageIndex, PER_PAGE_ITEM_COUNT)
        }

        when (result) {
            is DataResult.SuccessResult -> {
                val buddies = result.data.first
                val isLast = result.data.second
                hasMorePages = !isLast

                // Only the unfiltered list is split into pinned and unpinned sections, while
                // search results are shown as returned.
                setChatBuddyListAndTimelineUpdate(if (this.searchKeyword.value.isBlank()) buddies.markFirstInCategory() else buddies)
                pageIndex++
            }
            is DataResult.ErrorResult -> {
                LogWriter.debug("ChatListViewModel", "initChatBuddyList() Error", false)
            }

            is DataResult.LoadingResult -> {
            }
        }

    }

    /**
     * Null cmid, sendUserSeq and cryptId are replaced with fixed defaults before sending. A
     * failure is logged and shown as the file_upload_failed toast, and success changes nothing
     * here.
     */
    suspend fun sendFileToRoom(roomId: Long, request: SendFileRequestModel) {
        val cmid = request.chatMessageModel.cmid ?: ""
        val sendUserSeq = request.chatMessageModel.sendUserSeq ?: -1L
        val resource = commonRepository.xmppPreference.getResource()
        val cryptId = request.attachFileData?.cryptId ?: ""
        when (val res = sendFileUseCase.invoke(roomId, cmid, resource, sendUserSeq, request.file, cryptId))  {
            is DataResult.SuccessResult -> { }
            is DataResult.ErrorResult -> {
                LogWriter.error(
                    "ChatListViewModel", "Fail sendFile. message = ${res.exception.message}"
                )
                postResourceMessage(R.string.file_upload_failed)
            }
            DataResult.LoadingResult -> { }
        }
    }

    private fun updateXmppConnectionState() {
        directMessageBinder?.let {
            _isXmppConnected.value = it.isXmppConnected()

        } ?: run {
            val message = "[updateXmppConnectionState] directMessageBinder is not initialized yet"
            LogWriter.error("ChatListViewModel", message)
        }
    }

    /**
     * Flags the first room and every room whose usePin differs from the room before it, marking
     * the start of each pinned or unpinned run. For example, usePin [true, true, false] gives
     * flags [true, false, true]. The flags are set on the same objects, which are returned in a
     * new list.
     */
    fun List<BuddyDataModelInView>.markFirstInCategory(): List<BuddyDataModelInView> {
        if (this.isEmpty())
            return emptyList()

        val buddies = mutableListOf<BuddyDataModelInView>()

        var preBuddy: BuddyDataModelInView? = null
        this.forEachIndexed { index, buddy ->
            if (index == 0) {
                buddy.isFirstInCategory = true
            } else {
                if (preBuddy!!.usePin != buddy.usePin) {
                    buddy.isFirstInCategory = true
                } else {
                    buddy.isFirstInCategory = false
                }
            }
            buddies.add(buddy)
            preBuddy = buddy
        }
        return buddies
    }

    /**
     * Takes the last room with realRoomId == chatSeq, returning if none exists, and removes every
     * room with that id. It then reinserts the mapped room and republishes with fresh section
     * flags. Because it starts from getBuddyList, it also sees updates that have not been posted
     * yet.
     */
    fun updateBuddyInList(
        chatSeq: Long,
        mappingFunction: (BuddyDataModelInView) -> BuddyDataModelInView
    ) {
        val target = getBuddyList().lastOrNull { it.realRoomId == chatSeq } ?: return

        val buddies = mutableListOf<BuddyDataModelInView>().apply {
            addAll(getBuddyList().filterNot { it.realRoomId == chatSeq })

            val target = mappingFunction.invoke(target)

            // Pinned rooms go among the pinned ones, the rest among the unpinned ones, ordered by creation.
            if (target.usePin) {
                // A pinned room goes before the first room for which "pinned and
                // isCreatedAfter(room, target)" is false, or at the end if there is none.
                val index = indexOfFirst { !(CompatUtils.isCreatedAfter(it, target) && it.usePin) }
                add(if (index != -1) index else size, target)
            } else {
                // An unpinned room goes before the first unpinned room for which
                // isCreatedAfter(target, room) holds, otherwise at the end.
                val index = indexOfFirst { !it.usePin && CompatUtils.isCreatedAfter(target, it) }
                if (index != -1)
                    add(index, target)
                else
                    add(target)
            }
        }.markFirstInCategory()

        setChatBuddyListAndTimelineUpdate(buddies)
    }

    /**
     * Clears the static listener so the messaging service no longer calls into this cleared view
     * model, then releases the binding made in init.
     */
    override fun onCleared() {
        super.onCleared()
        DaouOfficeFirebaseMessagingService.tokenListener = null
        application.unbindService(serviceConnection)
    }

    /** A row's tap (the row binding's click): the room opens through roomPinSourceEvent. */
    fun onBuddyClick(buddy: BuddyDataModelInView) {
        selectedBuddy = buddy
        _roomPinSourceEvent.value = buddy.realRoomId to buddy.roomType
    }

    // The list of the latest update, set before its timeline request; later updates start from it.
    private var latestBuddyList: List<BuddyDataModelInView>? = null

    /**
     * latestBuddyList is preferred because the posted LiveData value lags until the timeline
     * request finishes. With neither set, the list is empty.
     */
    fun getBuddyList(): List<BuddyDataModelInView> {
        return latestBuddyList ?: _buddyList.value ?: listOf()
    }

    fun refreshBuddyList() {
        launch(EmptyCoroutineContext) {
            initChatBuddyList()
        }
    }

    /**
     * initChatBuddyList reads searchKeyword.value itself to choose between search and the full
     * list.
     */
    private fun searchChatRooms(keyword: String) {
        launch(EmptyCoroutineContext) {
            initChatBuddyList()
        }
    }

    /**
     * For ROOM and PUBSUB, a true position removes the row, and false keeps it with joinYn set to
     * "N". Every other room type is removed. A failed leave leaves the list untouched.
     */
    fun leaveRoom(
        roomId: Long,
        position: Boolean,
        roomType: RoomTypeConstant,
        userSeq: Long
    ) {
        launch(EmptyCoroutineContext) {
            when (val res = leaveChatRoomUseCase.leaveChatRoom(
                roomId,
                position,
                userSeq,
                roomType
            )) {
                is DataResult.SuccessResult -> {
                    val currentList = getBuddyList().toMutableList()

                    val newList = when (roomType) {
                        RoomTypeConstant.ROOM, RoomTypeConstant.PUBSUB -> {
                            if (position) {
                                currentList.filter { it.realRoomId != roomId }
                            } else {
                                currentList.map { roomState ->
                                    if (roomState.realRoomId == roomId) roomState.copy(joinYn = "N") else roomState
                                }
                            }
                        }

                        else -> {
                            currentList.filter { it.realRoomId != roomId }
                        }
                    }

                    setChatBuddyListAndTimelineUpdate(newList)
                }

                is DataResult.ErrorResult -> {

                }

                else -> {
                }
            }
            _toastMessage.value = null
        }
    }

    fun reFetchCurrentBuddyList() {
        launch(EmptyCoroutineContext) {
            _fontScale.value = commonRepository.featurePreference.fontScale
            if (isFirstLoad) {
                isFirstLoad = false
                return@launch
            }

            val searchKeyword = searchKeyword.value
            val isKeywordEmpty = searchKeyword.isBlank()

            // The reload covers at least the rooms already shown, rounded up a page. For example,
            // itemCount 45 gives pageCount 3 and 60 rooms, and itemCount 40 also gives 60.
            val pageCount = (itemCount / PER_PAGE_ITEM_COUNT) + 1
            val numberOfItems = pageCount * PER_PAGE_ITEM_COUNT

            val result = if (isKeywordEmpty){
                // The whole range is fetched as one request from page 0, and pageIndex then
                // becomes 3 in that example so paging continues after it.
                getChatRoomListUseCase.invoke(0, numberOfItems)
            } else {
                // In search mode only the first search page is fetched again.
                searchChatRoomUseCase.searchRooms(
                    page = 0,
                    query = searchKeyword
                )
            }

            when (result) {
                is DataResult.SuccessResult -> {
                    val buddies = result.data.first
                    val isLast = result.data.second
                    hasMorePages = !isLast

                    if (isKeywordEmpty) {
                        pageIndex = numberOfItems / PER_PAGE_ITEM_COUNT
                    } else {
                        pageIndex++
                    }
                    setChatBuddyListAndTimelineUpdate(if (isKeywordEmpty) buddies.markFirstInCategory() else buddies)
                }
                is DataResult.ErrorResult -> {
                    LogWriter.debug("ChatListViewModel", "refreshAllList Error", false)
                }

                is DataResult.LoadingResult -> {}
            }
        }
        // Runs separately from the reload above, so the connection state is refreshed even on the
        // skipped first call.
        launch(EmptyCoroutineContext) {
            updateXmppConnectionState()
        }
    }

    /**
     * latestBuddyList is set synchronously, before the coroutine starts, so the next update builds
     * on this list at once. Rooms without a buddySeq are left out of the timeline request.
     */
    fun setChatBuddyListAndTimelineUpdate(destination: List<BuddyDataModelInView>) {
        latestBuddyList = destination
        launch(EmptyCoroutineContext) {
            try {
                val buddySeqList = mutableListOf<Long>()
                destination.forEach {
                    it.buddySeq?.let { buddySeq ->
                        buddySeqList.add(buddySeq)
                    }
                }
                timelineRepository.requestTimelineSimple(buddySeqList)
            } catch (e: StatusException) {
                // A StatusException is handed to handleError, and the list is still posted
                // afterwards.
                handleError(e.statusResponse)
            }

            // A later update has replaced this list meanwhile; posting it would undo that one.
            if (latestBuddyList !== destination) return@launch
            // postValue is used because this coroutine's thread is not fixed.
            _buddyListMapped.postValue(destination)
        }
    }

    /**
     * Stores the binder and registers the same messageListener with the service. A disconnect is
     * only logged, and the stored binder keeps its last value.
     */
    inner class ChatServiceConnection(private val viewModel: ChatListViewModel) : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            LogWriter.debug("ChatListViewModel", "connected service name: ${className.shortClassName}", false)
            // The cast assumes the service returns its LocalBinder.
            viewModel.directMessageBinder = service as DirectMessageService.LocalBinder
            service.setChatMessageHandler(viewModel.messageListener)
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            LogWriter.debug("ChatListViewModel", "service disconnected: ${arg0.shortClassName}", false)
        }
    }

    /**
     * Each callback does its work in launchDefault.
     */
    inner class ChatMessageListener(private val viewModel: ChatListViewModel) : ChatViewCallback {

        /**
         * Finds the room whose latest messageId equals the message's, and replaces it at the same
         * index with the message text, its createdAt and messageType "DELETEDMESSAGE". The
         * position is unchanged, so the section flags stay valid.
         */
        override fun onChatMessageDisplayed(message: ChatMessageModelInView) {
            viewModel.launchDefault {
                val currentList = viewModel.getBuddyList().toMutableList()
                val roomState = currentList
                    .firstOrNull { state -> state.messageId?.toLong() == message.messageId }
                    ?: return@launchDefault

                val index = currentList.indexOf(roomState)
                currentList.removeAt(index)
                currentList.add(
                    index,
                    roomState.copy(
                        message = message.message,
                        messageType = "DELETEDMESSAGE",
                        createdAt = message.createdAt
                    )
                )

                setChatBuddyListAndTimelineUpdate(currentList)
                viewModel.lastMessageId = message.messageId.toLong()
            }
        }

        /**
         * A message id equal to lastMessageId is skipped. A room already in the list is updated
         * and moved by updateBuddyInList. A room not in the list triggers a full reload, since
         * there is no row to update.
         */
        override fun onChatMessageAction(message: ChatMessageModelInView, roomInfo: RecvChatMessageUseCase.RoomInfo, joinedRoomStop: Boolean) {
            viewModel.launchDefault {
                _toastMessage.value = null
                if (viewModel.lastMessageId != message.messageId.toLong()) {
                    val realRoomId = roomInfo.chatSeq
                    if (viewModel.getBuddyList().any { buddy -> buddy.realRoomId == realRoomId }) {
                        updateBuddyInList(roomInfo.chatSeq, UpdateChatRoomState(message, joinedRoomStop))
                        viewModel.lastMessageId = message.messageId.toLong()
                        return@launchDefault
                    }
                    reFetchCurrentBuddyList()
                }
                viewModel.lastMessageId = message.messageId.toLong()
            }
        }

        override fun onMenuAction(room: RecvChatMessageUseCase.RoomInfo) {
            viewModel.launchDefault {
                _toastMessage.value = null
                viewModel.run {
                    // Remaps the room with CleanUnreadBadge and reinserts it through the same path
                    // as the other updates.
                    updateBuddyInList(room.chatSeq, CleanUnreadBadge())
                }
            }
        }

        override fun onNoticeDisplayed(noticeMessageEntity: NoticeMessageEntity, roomId: Long) {
            viewModel.launchDefault {
                _toastMessage.value = null
                viewModel.run {
                    updateBuddyInList(roomId, UpdateChannelForNoticeMessage(noticeMessageEntity))
                }
            }
        }

        override fun onRefresh() {
            viewModel.launchDefault {
                _toastMessage.value = null
                // This is subject to isFirstLoad, so if it is the first reFetchCurrentBuddyList
                // call, no reload happens.
                reFetchCurrentBuddyList()
            }
        }
    }

    // Members the list screen, its bindings and its helpers use.
    val chatRoomList: LiveData<List<BuddyDataModelInView>> get() = buddyList
    val isXmppStateVisible: LiveData<Boolean> get() = debugMode
    /**
     * Follows the raw keyword, without the 500 ms delay the search itself waits for.
     */
    val isSearchMode: LiveData<Boolean> = searchKeyword.asLiveData().map { it.isNotBlank() }
    val listMode = MutableLiveData<ListMode>(ListMode.CompactMode.instance)

    /** Opens the member picker for a new room (see ChatListProvider). */
    fun createChatRoom() {
        chatListEvent.value = Unit
    }

    /**
     * Cycles Compact to Expanded to Grid and back to Compact. A null value also goes to Compact.
     */
    fun changeListMode() {
        listMode.value = when (listMode.value) {
            is ListMode.CompactMode -> ListMode.ExpandedMode.instance
            is ListMode.ExpandedMode -> ListMode.GridMode.instance
            else -> ListMode.CompactMode.instance
        }
    }

    fun updatePin(pin: Boolean, room: BuddyDataModelInView) {
        launch(EmptyCoroutineContext) { if (pin) attachRoomPin(room) else detachRoomPin(room) }
    }

    /** Leaves a joined room; a room already left is deleted from the list. */
    fun leaveChatRoom(roomId: Long, roomType: RoomTypeConstant, userSeq: Long) =
        leaveRoom(roomId, getBuddyList().firstOrNull { it.realRoomId == roomId }?.joinYn == "N", roomType, userSeq)

    suspend fun sendMessageToMultiUser(memberIds: List<Long>, text: String) =
        SendMessageMultiUserLambda(this, ArrayList(memberIds), text)()

    suspend fun sendFileMultiUser(memberIds: List<Long>, files: List<java.io.File>) =
        SendFileMultiUserLambda(this, ArrayList(files), ArrayList(memberIds))(viewModelScope)

    companion object {
        // Page size for initChatBuddyList, and the unit reFetchCurrentBuddyList rounds its reload
        // up to.
        const val PER_PAGE_ITEM_COUNT = 20
    }
}
