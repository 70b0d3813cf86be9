/*
 * Backs a chat room screen: it settles the room's seq, loads history and members, and keeps the
 * visible message list in a LiveData that sending, receiving, reading, deleting and uploading all
 * rewrite. Outgoing text, emoticons and files are first appended as temporary rows keyed by cmid.
 * When the server's copy comes back through receiveMessage, it replaces that row and is placed
 * after the last uploaded message, and applyMessageGrouping recomputes time and date markers.
 * One-shot requests reach the screen through SingleLiveEvent effects and a conflated command
 * channel. A new group room is created lazily by createRoomIfNotExist before the first send or
 * shared content, which then asks the screen to bind the direct-message service.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.domain.model.MessageFromUser
import com.evladex.daouoffice.chat.domain.model.MessageType
import com.evladex.daouoffice.chat.domain.service.DirectMessageService.LocalBinder
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel
import com.evladex.daouoffice.chat.presentation.model.EmoticonModel
import com.evladex.daouoffice.chat.presentation.model.IChatMessage
import com.evladex.daouoffice.chat.presentation.model.MessageSendingStatus
import com.evladex.daouoffice.chat.presentation.model.MessageTypeInView
import com.evladex.daouoffice.common.domain.DaouOfficeFirebaseMessagingService
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.webapps.domain.model.AttachFile
import com.evladex.daouoffice.webapps.presentation.AddConWebappExecuteType
import com.evladex.daouoffice.webapps.presentation.AddConWebappParamType
import container.ChatRoomContainer
import chat.presentation.component.ChatRoomDrawerLayout
import chat.presentation.component.NoticeMessageContainer
import menu.usecase.GetECouponServiceConfigUseCase
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.permission.SingleLiveEvent
import logger.Logger
import chat.usecase.message.ChatRepositoryHolder
import chat.usecase.message.DeleteMessageUseCase
import chat.usecase.message.FetchRoomMessagesUseCase
import chat.usecase.message.GetRoomMessageUseCase
import chat.usecase.message.ReadMessageUseCase
import chat.usecase.message.SendMessageUseCase
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import setting.SimplePasswordRepository
import daou.common.repository.CommonRepository
import common.domain.DataResult
import app.chatroom.state.ScrollBottomBarState
import app.common.downloadFile
import app.util.getUriForFile2
import app.chatroom.ui.getTimelineSimpleType
import app.chatroom.ui.RoomActionHandler
import app.chatroom.ui.RoomSequenceFetcher
import chat.presentation.attachlist.AttachListState
import androidx.lifecycle.switchMap
import com.evladex.daouoffice.member.constant.TimelineDaySimpleType
import chat.room.usecase.CreateRoomUseCase
import chat.room.usecase.DownloadChatAttachFileUseCase
import chat.room.usecase.LeaveChatRoomUseCase
import chat.usecase.ChatRepositories
import chat.usecase.GetFilePreviewUrlUseCase
import roomusecase.GetRoomMemberListUseCase
import chat.usecase.SendFileUseCase
import roomusecase.UploadFileUseCase
import roomusecase.UploadedFile
import scroll.ChatScrollHandler
import scroll.ScrollState
import app.timeline.repository.TimelineRepository
import upload.UploadExtensionNotAllowedException
import upload.UploadRestrictedException
import upload.UploadSizeExceededException

/**
 * Start-up state comes from the intent extras: chat_type, room_name, userSeq, company_id,
 * share_message, share_file_uris, create_group, new_member_list, is_leaved_room and room_seq.
 * chat_type is cast to RoomTypeConstant without a fallback, so it must be present for construction
 * to succeed.
 */
class ChatRoomViewModel(
    val intent: Intent,
    val application: Application,
    val commonRepository: CommonRepository,
    @JvmField val simplePasswordRepository: SimplePasswordRepository,
    val readMessageUseCase: ReadMessageUseCase,
    val sendMessage: SendMessageUseCase,
    val deleteMessageUseCase: DeleteMessageUseCase,
    val getRoomMessageUseCase: GetRoomMessageUseCase,
    val getRoomMemberListUseCase: GetRoomMemberListUseCase,
    val leaveChatRoomUseCase: LeaveChatRoomUseCase,
    val uploadFileUseCase: UploadFileUseCase,
    val sendFileUseCase: SendFileUseCase,
    val getSearchedMessageUseCase: FetchRoomMessagesUseCase,
    val createRoomUseCase: CreateRoomUseCase,
    val deleteFailedMessageUseCase: ChatRepositoryHolder,
    val inviteMemberUseCase: ChatRepositories,
    val downloadChatAttachFileUseCase: DownloadChatAttachFileUseCase,
    val getFilePreviewUrl: GetFilePreviewUrlUseCase,
    @JvmField val noticeMessageContainer: NoticeMessageContainer,
    val chatRoomDrawerLayout: ChatRoomDrawerLayout,
    val timelineRepository: TimelineRepository,
    val getECouponServiceConfigUseCase: GetECouponServiceConfigUseCase,
) : BaseViewModel() {

    var isKeyboardShown = false

    /**
     * unbindService and onCleared ask this binder to clear the room when it is the current one;
     * unbindService also resets it to null.
     */
    var directMessageBinder: LocalBinder? = null

    var serviceConnection: DirectMessageConnection? = null

    var clickedMessage: ChatMessageModelInView? = null

    /**
     * unbindService calls the platform unbind only while this is true, and always resets it to
     * false afterwards.
     */
    var isServiceBound = false

    /**
     * Conflated: if the screen has not collected yet, a newer event replaces the unread one, and
     * trySend never suspends. receiveAsFlow hands each event to a single collector.
     */
    val commandChannel = Channel<ChatRoomEvent>(Channel.CONFLATED)
    val effectChannel = commandChannel.receiveAsFlow()

    /**
     * uiEffect below is the read-only view of this same event source.
     */
    @JvmField val uiEvent = SingleLiveEvent<ChatRoomEffect>()
    // The message menu's copied text, and the attachment whose download waits for the file picker.
    val clipboardText = SingleLiveEvent<String?>()
    var pendingMessage: String? = null
    val uiEffect: LiveData<ChatRoomEffect> = uiEvent

    /**
     * The intent's userSeq wins; without it the session's user seq is used, and -1 if the session
     * has none. Read once, so a later session change does not reach an open room.
     */
    val currentUserSeq = run {
        intent.getLongExtra(
            "userSeq",
            commonRepository.sessionPreference.getCurrentUserSeq() ?: -1L
        )
    }

    /**
     * Re-read from the repository on every access; nothing is cached.
     */
    val deviceId get() = commonRepository.getDeviceId()

    /**
     * Koin resolves this lazily on first access and passes this view model as the parameter; the
     * same applies to chatScrollHandler.
     */
    val chatRoomContainer: ChatRoomContainer by inject { parametersOf(this) }

    val chatScrollHandler: ChatScrollHandler by inject { parametersOf(this) }

    /**
     * Read once at construction, so a preference change takes effect only in a new room screen.
     */
    val canDeleteMessage: Boolean = commonRepository.featurePreference.canDeleteMessage

    /** 현재 view가 bottom에 존재하는지 여부를 저장 */
    var isAtBottom: Boolean = true

    /**
     * Both sources of isSendEnabled read this, and the binding reaches it as messageInput.
     */
    val inputText = MutableLiveData<String>()

    /** 키보드 높이 */
    val _keyboardHeight = MutableLiveData(commonRepository.deviceDataSource.getKeyboardHeight())
    /**
     * Seeded from the device's stored keyboard height, so the input panel can size itself before
     * the keyboard is measured again.
     */
    val keyboardHeight: LiveData<Int> = _keyboardHeight

    val uiEventLiveData = SingleLiveEvent<Any>()
    val uiEventData: LiveData<Any> = uiEventLiveData

    /**
     * The upload flags below are inverted build-config blocks: a blocked upload gives false here.
     */
    val useMobileAttach = MutableLiveData(commonRepository.authDataSource.useMobileAttach)

    val isFileUploadEnabled = MutableLiveData(!commonRepository.buildConfig.isChatFileUploadBlock)

    val isAttachIconEnabled =
        MutableLiveData(!commonRepository.buildConfig.isChatFileUploadAttachIconBlock)

    /**
     * Stays false until init finishes resolving the room, then takes the result of
     * existMenu("ecoupon").
     */
    val _isECouponEnabled = MutableLiveData(false)
    val isECouponEnabled: LiveData<Boolean> = _isECouponEnabled

    /** 폰트 크기 배율 */
    @JvmField val fontScale = MutableLiveData(commonRepository.featurePreference.fontScale)

    /** 채팅방 타입 */
    val roomType = intent.extras?.get("chat_type") as RoomTypeConstant

    /** PUBSUB 채팅방 여부 */
    val isPubsub: Boolean = roomType == RoomTypeConstant.PUBSUB

    /** Room seq. -1 before the room exists. */
    var roomSeq = -1L

    /**
     * Written only by updateScrollState, which also keeps isAtBottom in step.
     */
    val _scrollState = MutableLiveData<ScrollState>()
    val scrollState: LiveData<ScrollState> = _scrollState


    /**
     * Built once at construction.
     */
    val baseUrl: String = commonRepository.buildBaseUrl()

    /** 메시지 리스트 */
    val _messageList = MutableLiveData<List<ChatMessageModelInView>>(arrayListOf())
    /**
     * The same object as _messageList, exposed as mutable. Most writers assign a new list;
     * updateSpecificMessage instead mutates a row in place and reports its index.
     */
    val messageList: MutableLiveData<List<ChatMessageModelInView>> = _messageList

    val _messageClickEvent = SingleLiveEvent<Pair<ChatMessageModelInView, Boolean>>()
    /**
     * Carries the clicked row and whether the click was long; onMessageClick also keeps the row in
     * clickedMessage.
     */
    val messageClickEvent: LiveData<Pair<ChatMessageModelInView, Boolean>> = _messageClickEvent

    /** 채팅방 이름 */
    val _roomName = MutableLiveData(intent.getStringExtra("room_name") ?: "")
    /**
     * Starts from the room_name extra or an empty string; updateRoomName fills it only while it is
     * still empty.
     */
    val roomNameLiveData: LiveData<String> = _roomName

    /** 사이트 이름 */
    @JvmField val siteName = liveData<String?> {
        // The liveData builder runs when the value is first observed. A name is emitted only when
        // the company uses a multi-site organization, looked up by the company_id extra or the
        // session's company; otherwise, or on any exception, null is emitted.
        try {
            val companyName =
                if (commonRepository.company.multiCompany.useMultiSiteOrg) {
                    val companyId = intent.getLongExtra(
                        "company_id",
                        commonRepository.sessionPreference.getCurrentUserCompanyId()
                    )
                    commonRepository.company.getCompanyConfig(companyId)?.companyName
                } else {
                    null
                }
            emit(companyName)
        } catch (e: Exception) {
            emit(null)
        }
    }

    val _emoticonContainerState = MutableLiveData<EmoticonContainerStateModel>()
    /**
     * This alias and _emoticonContainerState are one object, so writes through either are seen by
     * both.
     */
    @JvmField val emoticonContainerState: MutableLiveData<EmoticonContainerStateModel> = _emoticonContainerState

    val _selectedEmoticon = MutableLiveData<EmoticonModel?>()
    @JvmField val selectedEmoticon: MutableLiveData<EmoticonModel?> = _selectedEmoticon

    val _inputFocusEvent = SingleLiveEvent<Boolean>()
    val inputFocusEvent: LiveData<Boolean> = _inputFocusEvent

    val _dialogEvent = SingleLiveEvent<Boolean>()
    val dialogEvent: LiveData<Boolean> = _dialogEvent

    val _isAttachPanelVisible = MutableLiveData<Boolean>()
    val isAttachPanelVisible: LiveData<Boolean> = _isAttachPanelVisible

    val _selectedMessage = MutableLiveData<ChatMessageModelInView>()
    val selectedMessage: LiveData<ChatMessageModelInView> = _selectedMessage

    val _isSearchMode = MutableLiveData<Boolean>()
    val isSearchMode: LiveData<Boolean> = _isSearchMode

    val _uploadProgress = MutableLiveData<Int>()
    val uploadProgress: LiveData<Int> = _uploadProgress

    var searchKeyword = ""

    val _sharedFileUris = MutableLiveData<List<Uri>>()
    val sharedFileUris: LiveData<List<Uri>> = _sharedFileUris

    /** 멤버 리스트 */
    val _memberList = MutableLiveData<List<MemberData>>(emptyList())
    val memberList: MutableLiveData<List<MemberData>> = _memberList

    /**
     * An empty member list gives an empty string rather than "0"; three members give "3".
     */
    @JvmField val memberCount = memberList.map { if (it.isEmpty()) "" else it.size.toString() }

    val currentUserName: String = commonRepository.sessionPreference.getCurrentUserName()

    /**
     * The connection resource stamped on temporary messages and passed to upload and file send.
     */
    val resource: String = commonRepository.xmppPreference.getResource()

    val _isCreateMode = MutableLiveData(false)
    /**
     * Set to true in init only when the room is in create mode at start-up; nothing shown sets it
     * back.
     */
    val isCreateMode: LiveData<Boolean> = _isCreateMode

    val _updatedMessageIndex = MutableLiveData<Int>()
    /**
     * Posted by updateSpecificMessage with the index of a row changed in place; also exposed as
     * failedMessageIndex.
     */
    val updatedMessageIndex: LiveData<Int> = _updatedMessageIndex

    val _messageEvent = SingleLiveEvent<ChatMessageModelInView>()
    val messageEvent: LiveData<ChatMessageModelInView> = _messageEvent

    val _commandEvent = SingleLiveEvent<Any>()
    val commandEvent: LiveData<Any> = _commandEvent

    val _addConWebappEvent =
        SingleLiveEvent<Triple<AddConWebappExecuteType, AddConWebappParamType, Long>>()
    val addConWebappEvent: LiveData<Triple<AddConWebappExecuteType, AddConWebappParamType, Long>> =
        _addConWebappEvent

    /** 다른 앱에서 전달 받은 메시지 */
    var shareMessage = intent.getStringExtra("share_message") ?: ""

    /** 다른 앱에서 전달 받은 파일 리스트 */
    var shareFileUris: ArrayList<Uri>? = intent.extras?.getParcelableArrayList("share_file_uris")

    /** 그룹 생성 여부 */
    val isCreateGroup = intent.getBooleanExtra("create_group", false)

    /** 해당 채팅방에서 마지막으로 받은 메시지 id */
    var lastReceivedMessageID = -1L

    /**
     * Members without the current user; roomMemberMediator uses it to detect a one-to-one room.
     */
    val otherMembers = memberList.map { members ->
        members.filter { it.memberSeq != currentUserSeq }
    }

    /**
     * Running download jobs; requestClose looks for an active one before letting the room close.
     */
    val activeDownloads = ConcurrentHashMap<Long, Job>()

    /**
     * True when the input has non-blank text or an emoticon is selected. Each source recomputes
     * with the other's current value: text "  " and no emoticon gives false, and picking an
     * emoticon then gives true.
     */
    val isSendEnabled = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(inputText) { text ->
            value = !text.isNullOrBlank() || _selectedEmoticon.value != null
        }
        addSource(selectedEmoticon) { emoticon ->
            value = emoticon != null || !inputText.value.isNullOrBlank()
        }
    }

    /**
     * Starts at construction time, so a close requested within three seconds of opening, while a
     * download is active, closes at once without the toast.
     */
    var lastToastTime: Long = System.currentTimeMillis()

    val pendingList = arrayListOf<ChatMessageModelInView>()

    var isFirstLoad = true

    /**
     * Gets this view model as its target.
     */
    val directMessageListener = DirectMessageListener(this)

    /** The message the forward picker was opened for; its result forwards this one. */
    lateinit var forwardMessage: ChatMessageModelInView

    /** Forwarding sends files on, so it is offered only where sending files is not blocked. */
    val isForwardable: Boolean = !commonRepository.buildConfig.isChatFileUploadBlock

    /**
     * Built only on first access, with the current user's seq.
     */
    val forwardHelperLazy: Lazy<ForwardHelper> = lazy { ForwardHelper(this, currentUserSeq) }

    /** Keeps the message and asks the screen to open the forward picker. */
    fun forwardMessage(message: ChatMessageModelInView) {
        forwardMessage = message
        // The forward picker's result reads forwardMessage, so it has to be assigned before the
        // effect is raised; it is lateinit and throws if read before any forward.
        uiEvent.value = ChatRoomEffect.ConveyEffect
    }

    /** Whether Enter sends the message, as the settings screen stored it (declared before init, whose collector sets it). */
    val enterKeySetting = MutableLiveData<Boolean>()

    /**
     * Order matters: the room seq must be known before choosing between create mode and loading,
     * and shared content waits for members because room creation reads the member list.
     */
    init {
        launchOnScope(EmptyCoroutineContext) {
            // coroutineScope waits for the fetch and any children it starts before roomSeq is
            // assigned.
            roomSeq = coroutineScope { RoomSequenceFetcher(this@ChatRoomViewModel).fetch() }
            // True only when the fetch left roomSeq at -1 and the intent set create_group.
            if (isCreateRoomMode) {
                _isCreateMode.value = true
                val newMemberList =
                    intent.getParcelableArrayListExtra<MemberInSelectedView>("new_member_list")
                // With no new_member_list the member list keeps its empty start value, and a later
                // room creation sends no member seqs.
                if (newMemberList != null) {
                    val newMembers = newMemberList.mapNotNull { it.mapToChatRoomMemberModel() }
                    val me = listOf(
                        MemberData(
                            currentUserSeq,
                            commonRepository.sessionPreference.getCurrentUserName(),
                            commonRepository.sessionPreference.getCurrentUserThumb(),
                        )
                    )
                    // distinctBy keeps the first entry per memberSeq, so a selected entry for the
                    // current user wins over the one built from the session. Selected members that
                    // map to null are dropped before.
                    _memberList.value = applyTimelineType((newMembers + me).distinctBy { it.memberSeq })
                }
            } else {
                // fetchRoomMessages returns as soon as its collection is started in
                // viewModelScope, so this scope really waits only for the member fetch (with the
                // intent's notice and the Enter key setting) before shared content is applied.
                coroutineScope { initCollectorAction(this) }
            }
            // Runs in both branches; in create mode it may create the room itself.
            applySharedContent()
            _isECouponEnabled.value = commonRepository.existMenu("ecoupon")
        }
    }

    /**
     * Rows that are equal to an element of messages and have no metaData are replaced, in list
     * order, by the next element of messages, keeping the row's own unreadCount. Pairing is by
     * order, not identity: rows B then C matched against messages [C, B] become C and B. Any
     * exception, such as more matches than elements, is logged and the list is left unchanged.
     */
    fun replaceMessages(messages: List<ChatMessageModelInView>) {
        try {
            var index = -1
            _messageList.value = currentMessageList().map { message ->
                if (messages.contains(message) && message.metaData == null) {
                    index++
                    messages[index].copy(unreadCount = message.unreadCount)
                } else {
                    message
                }
            }
        } catch (e: Exception) {
            Logger.error(ChatRoomViewModel::class.java.simpleName, throwable = e)
        }
    }

    /**
     * Uploads one file for a temporary row and returns the uploaded file with the caller's
     * position unchanged, or null on any non-success. Three rejection kinds remove the temporary
     * row and show a reason; any other error leaves the row, marked as a failed upload.
     */
    suspend fun uploadFile(
        file: File,
        message: ChatMessageModelInView,
        position: Int,
    ): Pair<UploadedFile, Int>? {
        // -1 is never a real progress value, so the first report, even 0, is always posted; after
        // that only changes are posted.
        var lastProgress = -1
        val result = uploadFileUseCase(
            currentUserSeq,
            roomSeq,
            message.cmid ?: "",
            file,
            resource,
        ) { progress: Int ->
            if (progress != lastProgress) {
                lastProgress = progress
                // postValue lets the progress callback run off the main thread.
                _uploadProgress.postValue(progress)
            }
        }
        if (result is DataResult.SuccessResult) {
            // The size is taken from the local file and overrides what the server returned.
            val attachFileData = result.data.copy(size = file.length().toInt())
            return UploadedFile(file, message, attachFileData) to position
        }
        if (result is DataResult.ErrorResult) {
            when (val exception = result.exception) {
                is UploadRestrictedException -> {
                    removeFailedMessage(message, application.getString(R.string.chat_upload_restricted))
                }
                is UploadSizeExceededException -> {
                    removeFailedMessage(message, application.getString(R.string.webapp_max_file_size, exception.limit))
                }
                is UploadExtensionNotAllowedException -> {
                    removeFailedMessage(message, application.getString(R.string.chat_upload_extension_not_allowed, exception.extension))
                }
                else -> {
                    // Mutates the row in place and posts its index, so the list redraws that row
                    // as failed while keeping it.
                    updateSpecificMessage(message) {
                        messageSendingStatus = MessageSendingStatus.Uploaded
                        isFileLoading = true
                        isSendFail = true
                    }
                }
            }
        }
        return null
    }

    /**
     * Sets two render flags per row. A row shows its time unless the next row is from the same
     * user and isFromSameTime holds; the last row always shows it. A date divider shows on the
     * first row and wherever the created-date string differs from the row before. For A, B, C from
     * one user where A and B share a time but C does not, A hides its time while B and C show it.
     */
    fun applyMessageGrouping(list: List<ChatMessageModelInView>): List<ChatMessageModelInView> {
        if (list.isEmpty()) {
            return emptyList()
        }
        if (list.size == 1) {
            // A single row is both first and last, so it gets both flags.
            return listOf(list.first().copy(shouldRenderTime = true, shouldRenderDateDivider = true))
        }
        return list.mapIndexed { index, message ->
            when (index) {
                0 -> {
                    val next = list[index + 1]
                    message.copy(
                        shouldRenderTime = !message.isFromSameTime(next) || !message.isFromSameUser(next),
                        shouldRenderDateDivider = true,
                    )
                }
                list.lastIndex -> {
                    message.copy(
                        shouldRenderTime = true,
                        shouldRenderDateDivider = list[index - 1].getCreatedDateStringOrNull() != message.getCreatedDateStringOrNull(),
                    )
                }
                else -> {
                    val next = list[index + 1]
                    val previous = list[index - 1]
                    message.copy(
                        shouldRenderTime = !message.isFromSameTime(next) || !message.isFromSameUser(next),
                        shouldRenderDateDivider = previous.getCreatedDateStringOrNull() != message.getCreatedDateStringOrNull(),
                    )
                }
            }
        }
    }

    /**
     * Finds the last row that is uploaded and not failed, with its index in the given list, or
     * null when no row qualifies. Temporary rows still sending sit after it.
     */
    fun findLastUploadedMessage(
        list: List<ChatMessageModelInView>,
    ): Pair<ChatMessageModelInView, Int>? {
        val messages = list.toMutableList()
        val index = messages.indexOfLast {
            it.messageSendingStatus == MessageSendingStatus.Uploaded && !it.isSendFail
        }.takeIf { it != -1 } ?: return null
        return messages[index] to index
    }

    fun replaceMessage(messages: List<ChatMessageModelInView>, message: ChatMessageModelInView) {
        messages.map { if (it.cmid == message.cmid) message else it }
    }

    /**
     * Bottom and Middle update isAtBottom; any other state is published but leaves isAtBottom
     * unchanged.
     */
    fun updateScrollState(state: ScrollState) {
        if (state is ScrollState.Bottom) {
            isAtBottom = true
        } else if (state is ScrollState.Middle) {
            isAtBottom = false
        }
        _scrollState.value = state
    }

    /**
     * For a room opened from a member ("is_in_user"), whose seq "room_seq" then holds: the
     * one-to-one room with that member. Any non-success result gives -1, which together with
     * "create_group" puts the screen in create mode.
     */
    suspend fun fetchRoomSeq(): Long {
        val targetSeq = intent.getLongExtra("room_seq", -1L)
        // Loading is shown only around the create call; a failed result still clears it.
        setLoading(true)
        val result = createRoomUseCase.createRoom(listOf(targetSeq), currentUserSeq)
        val seq = if (result is DataResult.SuccessResult) result.data else -1L
        setLoading(false)
        return seq
    }

    /**
     * Returns once collection is launched in viewModelScope; each emission goes to
     * initChatHistory. Every call starts another collector.
     */
    suspend fun fetchRoomMessages() {
        getRoomMessageUseCase(roomType, null, roomSeq, currentUserSeq)
            .onEach { result -> initChatHistory(result) }
            .launchIn(viewModelScope)
    }

    /**
     * Only a success replaces the member list; a failure keeps the previous one.
     */
    suspend fun fetchRoomMembers() {
        val result = getRoomMemberListUseCase(roomSeq, currentUserSeq)
        if (result is DataResult.SuccessResult) {
            _memberList.value = applyTimelineType(result.data)
        }
    }

    /**
     * Missing member or company seqs become -1. Message id 0 makes addNotificationMessage create
     * the row without an id.
     */
    fun addKickOutMessage(member: MemberData, message: String) {
        val user = MessageFromUser(
            member.memberSeq ?: -1L,
            member.memberName,
            member.memberImage,
            member.jobTitle,
            member.companyId ?: -1L,
        )
        addNotificationMessage(0L, user, MessageType.KickOutType(user.userName ?: "", message))
    }

    /**
     * The emoticon is read before the selection is cleared, so the send still carries its key and
     * path while the input preview closes at once. The temporary row holds the key as its text and
     * the path as its emoticon name.
     */
    suspend fun sendEmoticonMessage() {
        val tempMessage = ChatMessageModelInView.createTempTextMessage("", resource, currentUserSeq)
        val emoticonMessage = tempMessage.copy(
            message = _selectedEmoticon.value?.key ?: "",
            emoticonName = _selectedEmoticon.value?.path,
        )
        _messageList.value = _messageList.value?.toMutableList()?.apply { add(emoticonMessage) }
        val emoticon = _selectedEmoticon.value
        _selectedEmoticon.value = null
        sendMessage(roomSeq, emoticonMessage.cmid ?: "", emoticon?.key, currentUserSeq, emoticon?.path)
            .collect { result ->
                if (result is DataResult.ErrorResult) {
                    // Only an error result marks the row failed; success is left for
                    // receiveMessage to replace the temporary row.
                    updateSpecificMessage(emoticonMessage) { isSendFail = true }
                }
            }
    }

    /**
     * Second step after uploadFile: sends the uploaded file's cryptId. An error marks the row as a
     * failed upload and any other non-success leaves it as is. On success the server id is applied
     * and the row goes through receiveMessage like a server echo, which puts it in place of its
     * temporary row.
     */
    suspend fun sendFile(uploaded: UploadedFile) {
        val result = sendFileUseCase(
            roomSeq,
            uploaded.message.cmid ?: "",
            resource,
            currentUserSeq,
            uploaded.file,
            uploaded.attachFileData.cryptId ?: "",
        )
        if (result !is DataResult.SuccessResult) {
            if (result is DataResult.ErrorResult) {
                updateSpecificMessage(uploaded.message) {
                    messageSendingStatus = MessageSendingStatus.Uploaded
                    isFileLoading = true
                    isSendFail = true
                }
            }
            return
        }
        val attachFileData = uploaded.attachFileData
        val sentMessage = uploaded.message.copy(
            messageId = result.data,
            unreadCount = (memberList.value?.size ?: 1) - 1,
            confirmUsers = listOf(currentUserSeq),
            chatMessageAttachFileModel = attachFileData,
            messageSendingStatus = MessageSendingStatus.Uploaded,
            messageTypeInView = if (attachFileData.imageFile == true) {
                MessageTypeInView.Image
            } else {
                MessageTypeInView.File
            },
            isFileLoading = false,
        )
        // Passing the count keeps applyReadState from recomputing it from the member list.
        receiveMessage(sentMessage, sentMessage.unreadCount)
    }

    /**
     * Appends the temporary row before sending so it shows at once; only an error result marks it
     * failed.
     */
    suspend fun sendTextMessage(text: String) {
        val textMessage = ChatMessageModelInView.createTempTextMessage(text, resource, currentUserSeq)
        _messageList.value = _messageList.value?.toMutableList()?.apply { add(textMessage) }
        sendMessage(roomSeq, textMessage.cmid ?: "", textMessage.message, currentUserSeq, null)
            .collect { result ->
                if (result is DataResult.ErrorResult) {
                    updateSpecificMessage(textMessage) { isSendFail = true }
                }
            }
    }

    /**
     * Does nothing once a name is set. A non-empty argument wins; otherwise the other members'
     * names are joined with ", ", so members me, A and B give "A, B". Missing names become empty,
     * and no members give "".
     */
    fun updateRoomName(name: String?) {
        if (!_roomName.value.isNullOrEmpty()) {
            return
        }
        val roomName = name?.takeIf { it.isNotEmpty() }
            ?: _memberList.value
                ?.takeIf { it.isNotEmpty() }
                ?.filter { it.memberSeq != currentUserSeq }
                ?.joinToString(", ") { it.memberName.orEmpty() }
            ?: ""
        _roomName.value = roomName
    }

    /**
     * Shared text is put into the input and shared files are published once; both are cleared
     * afterwards, so a second call does nothing. The room is created first in both cases so a send
     * can follow.
     */
    suspend fun applySharedContent() {
        if (shareMessage.isNotEmpty()) {
            createRoomIfNotExist()
            inputText.value = shareMessage
            shareMessage = ""
        }
        val uris = shareFileUris ?: return
        createRoomIfNotExist()
        _sharedFileUris.value = uris.map { it as Uri }
        shareFileUris = null
    }

    /**
     * 채팅방 상태 변경(background, foreground)
     */
    fun changeActivityState(foreground: Boolean) {
        // Updates both the push service's binding info and the bound service; an
        // UninitializedPropertyAccessException from either is logged and ignored.
        try {
            DaouOfficeFirebaseMessagingService.defaultBindingInfo.setActivityForeground(foreground)
            directMessageBinder?.setActivityState(foreground)
        } catch (e: UninitializedPropertyAccessException) {
            Log.d("xmpp", "[xmpp]changeActivityState ${e.message}")
        }
    }

    /**
     * Does nothing unless the room is in create mode. On success the new seq ends create mode,
     * because isCreateRoomMode depends on roomSeq being -1, and the screen is asked to bind the
     * direct-message service. On failure roomSeq stays -1, so the next send tries again;
     * exceptions are logged.
     */
    suspend fun createRoomIfNotExist() {
        try {
            if (!isCreateRoomMode) {
                return
            }
            // Members without a seq are skipped; with no member list an empty list is sent.
            val memberSeqs = _memberList.value?.mapNotNull { it.memberSeq } ?: arrayListOf()
            val result = createRoomUseCase.createRoom(memberSeqs, currentUserSeq)
            if (result is DataResult.SuccessResult) {
                roomSeq = result.data
                commandChannel.trySend(ChatRoomEvent.BindService)
            }
        } catch (e: Exception) {
            Logger.error("ChatRoomViewModel", "createRoomIfNotExist fail reason ${e.message}", e)
        }
    }

    /**
     * On success the row is kept but rewritten as deleted; on error the exception text is shown.
     */
    suspend fun deleteMessage(message: ChatMessageModelInView) {
        val result = deleteMessageUseCase.deleteMessage(message.messageId, currentUserSeq)
        if (result is DataResult.SuccessResult) {
            removeDeletedMessageInListAndNotice(message, false)
        } else if (result is DataResult.ErrorResult) {
            showMessage(result.exception.toString())
        }
    }

    /**
     * Never null: a missing value reads as an empty list.
     */
    fun currentMessageList(): List<ChatMessageModelInView> = messageList.value ?: emptyList()

    /** 채팅방 생성 모드 여부 */
    val isCreateRoomMode get() = roomSeq == -1L && isCreateGroup

    /**
     * Inserts the notification right after the last uploaded, non-failed row, so it stays ahead of
     * temporary rows still sending. For [U1, U2, T] the index is 1 and the result is [U1, U2, N,
     * T]. When no row qualifies the index is -1 and the row goes to the front; an empty list
     * becomes the single notification.
     */
    fun addNotificationMessage(messageId: Long, user: MessageFromUser, type: MessageType) {
        val messages = _messageList.value?.toMutableList() ?: arrayListOf()
        val emptyMessage = if (messageId == 0L) {
            ChatMessageModelInView.createEmptyMessage()
        } else {
            ChatMessageModelInView.createEmptyMessage(messageId)
        }
        val notificationMessage = emptyMessage.copy(sendUserName = user.userName ?: "", messageType = type)
        if (messages.isNotEmpty()) {
            val index = messages.indexOfLast {
                it.messageSendingStatus == MessageSendingStatus.Uploaded && !it.isSendFail
            }
            if (index == messages.size - 1) {
                messages.add(notificationMessage)
            } else {
                messages.add(index + 1, notificationMessage)
            }
            _messageList.value = messages
            return
        }
        _messageList.value = listOf(notificationMessage)
    }

    /**
     * Sets each member's timeline type in place, skipping members without a seq. It returns a new
     * list so LiveData receives a different object.
     */
    fun applyTimelineType(members: List<MemberData>): List<MemberData> {
        members.forEach { member ->
            member.memberSeq?.let { seq ->
                member.timelineSimpleType = timelineRepository.getTimelineSimpleType(seq)
            }
        }
        return members.toMutableList()
    }

    /**
     * In the middle of the history, such as after jumping to a search result, the messages are
     * fetched again and the state is marked as bottom. Otherwise the screen is asked to scroll
     * with true, where receiveMessage passes false.
     */
    fun moveScrollToBottom() {
        if (scrollState.value is ScrollState.Middle) {
            launchOnScope(EmptyCoroutineContext) {
                fetchRoomMessages()
                updateScrollState(ScrollState.Bottom)
            }
            return
        }
        commandChannel.trySend(ChatRoomEvent.ScrollToBottom(true))
    }

    /**
     * Only the first active job is looked at. Its first close request shows a toast and records
     * the time; a second request within 3000 ms closes. A press at t=0 toasts, one at t=2500
     * closes, and one at t=4000 toasts again. Finished jobs do not block closing.
     */
    fun requestClose() {
        if (activeDownloads.isNotEmpty()) {
            for ((_, job) in activeDownloads) {
                if (job.isActive) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastToastTime < 3000L) {
                        uiEvent.value = ChatRoomEffect.CloseEffect
                        return
                    }
                    lastToastTime = currentTime
                    showToast(R.string.chat_close_while_downloading)
                    return
                }
            }
        }
        uiEvent.value = ChatRoomEffect.CloseEffect
    }

    /**
     * Builds the viewer's list from every image row in list order and opens it at the row whose
     * preview URL matches the tapped one. If no URL matches, the index is -1; with duplicate URLs
     * the first one wins.
     */
    fun showImageViewer(image: IChatMessage) {
        if (!image.hasImage) {
            return
        }
        val imageFiles = (messageList.value ?: emptyList())
            .filter { it.hasImage }
            .map { message ->
                AttachFile(
                    message.chatMessageAttachFileModel?.getImagePreviewUrl(currentUserSeq) ?: "",
                    message.chatMessageAttachFileModel?.name ?: "",
                    message.chatMessageAttachFileModel?.cryptId ?: "",
                )
            }
        val index = imageFiles.indexOfFirst {
            it.url == (image.chatMessageAttachFileModel?.getImagePreviewUrl(currentUserSeq) ?: "")
        }
        uiEvent.value = ChatRoomEffect.ImageViewer(ArrayList(imageFiles), index)
    }

    /**
     * Notices always open the long-message viewer; other messages open it only when longer than
     * 350 characters.
     */
    fun showFullMessage(message: IChatMessage) {
        if (message is NoticeMessageEntity) {
            uiEvent.value = ChatRoomEffect.LongMessageViewer(message.message)
            return
        }
        if (message.message.length > 350) {
            uiEvent.value = ChatRoomEffect.LongMessageViewer(message.message)
        }
    }

    /**
     * Opens only a file already in download storage; a missing attachment or name returns
     * silently, and a file not yet downloaded shows a toast.
     */
    fun openAttachFile(message: ChatMessageModelInView) {
        val attachFile = message.chatMessageAttachFileModel ?: return
        val fileName = attachFile.name ?: return
        val file = application.downloadFile(attachFile.internalFileName)
        if (file.exists()) {
            uiEvent.value = ChatRoomEffect.OpenFile(file.getUriForFile2(application), fileName)
            return
        }
        showToast(R.string.chat_file_not_downloaded)
    }

    /**
     * A preview needs both canShowPreview and a cryptId; any exception from building the preview
     * URL shows the same toast as an unavailable preview.
     */
    fun showFilePreview(attachFile: ChatMessageAttachFileData?) {
        if (attachFile == null) {
            return
        }
        try {
            val cryptId = attachFile.cryptId
            if (attachFile.canShowPreview && cryptId != null) {
                uiEvent.value = ChatRoomEffect.Preview(getFilePreviewUrl(cryptId))
                return
            }
            showToast(R.string.file_preview_unavailable)
        } catch (e: Exception) {
            showToast(R.string.file_preview_unavailable)
        }
    }

    /**
     * An explicit unread count wins. Otherwise it is member count minus confirm users: 5 members
     * and confirmUsers [me, x] give 3; with no member list it gives 0.
     */
    fun applyReadState(
        message: ChatMessageModelInView,
        confirmUsers: List<Long>,
        unreadCount: Int?,
    ): ChatMessageModelInView {
        val count = unreadCount ?: (_memberList.value?.let { it.size - confirmUsers.size } ?: 0)
        return message.copy(unreadCount = count, confirmUsers = confirmUsers)
    }

    /**
     * On success every row is updated with the current user as reader, without a full recount.
     */
    suspend fun readMessage(roomSeq: Long, messageId: Long) {
        val result = readMessageUseCase(roomSeq, messageId, currentUserSeq, roomType)
        if (result is DataResult.SuccessResult) {
            updateReadStatus(messageId, false, currentUserSeq)
        }
    }

    /**
     * Merges a message from the server into the list. It is dropped when a row with the same
     * messageId exists, when the room has no seq yet, or when it repeats the last received id. Its
     * own echo, matched by cmid, replaces the temporary row after the last uploaded row; any other
     * message is appended and the list regrouped. A read receipt follows for messages from others
     * unless the message was dropped.
     */
    suspend fun receiveMessage(message: ChatMessageModelInView, unreadCount: Int?) {
        val userSeq = currentUserSeq
        try {
            val existingMessage = currentMessageList().firstOrNull {
                it.cmid == message.cmid || it.messageId == message.messageId
            }
            if (existingMessage != null && existingMessage.messageId == message.messageId ||
                roomSeq == -1L || lastReceivedMessageID == message.messageId
            ) {
                return
            }
            // Recorded before the merge, so a repeat of the same id is dropped even if this merge
            // fails.
            lastReceivedMessageID = message.messageId
            Logger.debug(
                "ChatRoomViewModel",
                "messageId: ${message.messageId}, message: ${message.message}",
                false
            )
            // a message with a known cmid is the server's answer to a message sent from here
            val isSentMessage = currentMessageList().indexOfFirst {
                message.cmid != null && it.cmid == message.cmid
            } != -1
            // The current user is added as a reader since the room is open on screen.
            val newMessage = applyReadState(message, message.confirmUsers + userSeq, unreadCount)
            if (currentMessageList().isEmpty()) {
                _messageList.value = listOf(newMessage)
            } else {
                // Rows sharing a messageId are reduced to the first before placing the new one.
                val messages = currentMessageList().distinctBy { it.messageId }.toMutableList()
                val lastUploaded = findLastUploadedMessage(messages)
                val lastUploadedIndex = lastUploaded?.second ?: -1
                val lastUploadedMessage = lastUploaded?.first
                if (lastUploadedMessage != null && lastUploadedMessage.shouldRenderTime(newMessage)) {
                    replaceMessage(messages, lastUploadedMessage.copy(shouldRenderTime = false))
                }
                if (isSentMessage) {
                    replaceSentMessage(messages, newMessage, lastUploadedIndex)
                } else {
                    _messageList.value = applyMessageGrouping(messages + newMessage)
                }
            }
            // Sent after every merged message; the bottom bar below is shown only for others'
            // messages while the user reads higher up.
            commandChannel.trySend(ChatRoomEvent.ScrollToBottom(false))
            if (!isAtBottom && !isSentMessage) {
                scrollBottomBar.isVisible.value = true
                scrollBottomBar.lastMessage.value = message
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("ChatRoomViewModel", "receiveMessage fail reason ${e.message}", e)
        } catch (e: Exception) {
            Logger.error("ChatRoomViewModel", "receiveMessage fail reason ${e.message}", e)
        }
        // Outside the try, so a receipt is still sent after a caught exception.
        if (message.sendUserSeq != userSeq) {
            readMessage(roomSeq, message.messageId)
        }
    }

    /**
     * The notice update runs in its own coroutine and does not hold up the list change. The
     * matching row becomes a deleted message: files and images get the file-deleted text, and text
     * keeps its wording only when keepMessage is true.
     */
    fun removeDeletedMessageInListAndNotice(deletedMessage: ChatMessageModelInView, keepMessage: Boolean) {
        launchOnScope(EmptyCoroutineContext) {
            noticeMessageContainer.updateDeletedNoticeText(deletedMessage.messageId, currentUserSeq)
        }
        _messageList.value = (_messageList.value ?: arrayListOf()).map { message ->
            if (message.messageId == deletedMessage.messageId) {
                val text = when (deletedMessage.messageTypeInView) {
                    MessageTypeInView.Image, MessageTypeInView.File -> application.getString(R.string.chat_file_deleted)
                    MessageTypeInView.Text -> if (keepMessage) {
                        deletedMessage.message
                    } else {
                        application.getString(R.string.chat_message_deleted)
                    }
                }
                message.copy(message = text, messageType = MessageType.DeletedMessageType)
            } else {
                message
            }
        }
    }

    /**
     * Removes the temporary row by cmid and puts the server copy after lastUploadedIndex: at the
     * end when that index is the last one, and at the front when it is -1. The temporary row's
     * tempImageUri is carried over so a local preview stays visible.
     */
    fun replaceSentMessage(
        messages: List<ChatMessageModelInView>,
        message: ChatMessageModelInView,
        lastUploadedIndex: Int,
    ) {
        val sentMessage = message.copy(
            tempImageUri = messages.firstOrNull { it.cmid == message.cmid }?.tempImageUri
        )
        val updatedMessages = messages.filterTo(ArrayList()) { it.cmid != sentMessage.cmid }
        if (lastUploadedIndex == updatedMessages.lastIndex) {
            updatedMessages.add(sentMessage)
        } else {
            updatedMessages.add(lastUploadedIndex + 1, sentMessage)
        }
        _messageList.value = applyMessageGrouping(updatedMessages)
    }

    /**
     * One coroutine creates the room if needed, then handles the files one by one in order: append
     * a temporary row named after the file, upload it, and send it only when the upload succeeds.
     * A failed file does not stop the ones after it.
     */
    fun sendFiles(files: List<File>) {
        _isAttachPanelVisible.value = false
        launchOnScope(EmptyCoroutineContext) {
            createRoomIfNotExist()
            files.forEachIndexed { index, file ->
                val tempMessage = ChatMessageModelInView.createTempTextMessage(file.name, resource, currentUserSeq)
                _messageList.value = _messageList.value?.toMutableList()?.apply { add(tempMessage) }
                uploadFile(file, tempMessage, index)?.let { (uploaded, _) -> sendFile(uploaded) }
            }
        }
    }

    /** A row's tap: a picture opens in the image viewer, other messages show their menu. */
    fun onMessageClick(clickMessage: ChatMessageModelInView) {
        if (clickMessage.hasImage) showImageViewer(clickMessage) else onMessageClick(clickMessage, false)
    }

    fun onMessageClick(clickMessage: ChatMessageModelInView, isLongClick: Boolean) {
        clickedMessage = clickMessage
        _messageClickEvent.value = clickMessage to isLongClick
    }

    /** A row's long press (isMine: the row is the current user's); a row without a message is ignored. */
    fun onMessageLongClick(message: ChatMessageModelInView?, isMine: Boolean?) {
        // A null row is ignored; isMine plays no part here.
        message?.let { onMessageClick(it, true) }
    }

    /** A file row's download button: the message set here starts its download, tracked by message id. */
    val downloadFileEvent = object : MutableLiveData<ChatMessageModelInView?>() {
        override fun setValue(value: ChatMessageModelInView?) {
            super.setValue(value)
            value?.let { RoomActionHandler(this@ChatRoomViewModel, 0)(it) }
        }
    }

    /**
     * Drops the temporary row by cmid, so the message does not stay as a failed row, then shows
     * the reason.
     */
    fun removeFailedMessage(message: ChatMessageModelInView, errorMessage: String) {
        _messageList.value = currentMessageList().filterTo(ArrayList()) { it.cmid != message.cmid }
        showMessage(errorMessage)
    }

    /**
     * The finally block always runs, so the binder's room, the bound state, the connection and the
     * push listener are cleared even when unbinding throws or nothing was bound.
     */
    fun unbindService(activity: ChatRoomActivity) {
        try {
            if (isServiceBound) {
                serviceConnection?.let {
                    activity.unbindService(it)
                    Logger.info("ChatRoomViewModel", "Service unbound successfully")
                }
            }
        } catch (e: IllegalArgumentException) {
            Logger.warning("ChatRoomViewModel", "Service was not registered or already unbound : $e")
        } catch (e: Exception) {
            Logger.error("ChatRoomViewModel", "Unexpected error while unbinding service : $e")
        } finally {
            directMessageBinder?.clearRoomIfCurrent(roomSeq, roomType)
            isServiceBound = false
            serviceConnection = null
            directMessageBinder = null
            DaouOfficeFirebaseMessagingService.pushListener = null
        }
    }

    /**
     * Adds the reader, and the sender of messageId, to every row's confirm set. A full refresh
     * recounts unread as members not in that set: members {1,2,3}, confirm {1} and reader 2 give
     * 1. Otherwise each row's count drops by one unless the reader had already confirmed, and
     * never goes below 0. An unknown messageId makes the sender -1, which matches no member.
     */
    fun updateReadStatus(messageId: Long, isFullRefresh: Boolean, readerSeq: Long) {
        val memberSeqs: Set<Long?> = memberList.value?.map { it.memberSeq }?.toSet() ?: emptySet()
        val senderSeq = currentMessageList().firstOrNull { it.messageId == messageId }?.sendUserSeq ?: -1L
        _messageList.value = currentMessageList().map { message ->
            val confirmUsers = (message.confirmUsers + readerSeq + senderSeq).toSet()
            if (isFullRefresh) {
                val confirmUserList = confirmUsers.toList()
                val unreadMembers = memberSeqs.toMutableSet()
                unreadMembers.removeAll(confirmUsers)
                message.copy(unreadCount = unreadMembers.size, confirmUsers = confirmUserList)
            } else {
                message.copy(
                    unreadCount = if (message.confirmUsers.contains(readerSeq)) {
                        message.unreadCount
                    } else if (message.unreadCount > 0) {
                        message.unreadCount - 1
                    } else {
                        0
                    },
                    confirmUsers = confirmUsers.toList(),
                )
            }
        }
    }

    /**
     * Finds the row by equality and mutates that same object in place. The list object does not
     * change, so messageList observers are not notified; the posted index tells the list which row
     * to redraw. A row already replaced by a copy is not found, and nothing happens.
     */
    inline fun updateSpecificMessage(
        message: ChatMessageModelInView,
        update: ChatMessageModelInView.() -> Unit,
    ) {
        val index = currentMessageList().indexOf(message)
        if (index != -1) {
            currentMessageList()[index].update()
            _updatedMessageIndex.postValue(index)
        }
    }


    // The room as its data binding, its activity and their helpers read it.
    @JvmField val scrollBottomBar = ScrollBottomBarState()
    @JvmField val messageInput = inputText
    @JvmField val sendEnabledState: LiveData<Boolean> = isSendEnabled
    @JvmField val micEnabledState: LiveData<Boolean> = isAttachIconEnabled
    @JvmField val searchVisible = _isSearchMode
    @JvmField val searchVisibleState: LiveData<Boolean> = _isSearchMode
    // read by the binding as "the list is shown": the message list stays invisible while the room has none
    @JvmField val emptyState: LiveData<Boolean> = messageList.map { it.isNotEmpty() }
    @JvmField val emoticonPreview: LiveData<EmoticonModel?> = _selectedEmoticon
    @JvmField val emoticonPreviewState: LiveData<EmoticonContainerStateModel> = _emoticonContainerState
    @JvmField val counterTextState: LiveData<String> = roomNameLiveData
    /**
     * Input is hidden in PUBSUB rooms and in rooms the user has left.
     */
    @JvmField val inputVisibleState = MutableLiveData(!isPubsub && !intent.getBooleanExtra("is_leaved_room", false))
    /**
     * Only a room with exactly one other member follows that member's timeline type. Otherwise, or
     * when the type is missing, an empty LiveData is used that never emits.
     */
    @JvmField val roomMemberMediator: LiveData<TimelineDaySimpleType> =
        otherMembers.switchMap { it.singleOrNull()?.timelineSimpleType ?: MutableLiveData<TimelineDaySimpleType>() }
    @JvmField val isUploading = MutableLiveData(false)
    @JvmField val showLoadingState = MutableLiveData(false)
    // the header's search icon sets it (the room's binding): the search panel opens
    @JvmField val showDialogState = _isSearchMode
    @JvmField val settingsManager = this
    @JvmField val preferences = this
    val mutableEmoticonContainerState = _emoticonContainerState
    /**
     * 1 for PUBSUB rooms and 0 for any other type.
     */
    val memberType: Int get() = if (isPubsub) 1 else 0
    var isLoadingLatestMessage = false

    // The list around a searched message: set while newer pages may still follow it, the searched
    // row's index once shown, whether that fetch finished, and the list's mode.
    var isInitialized = false
    val unreadCount = MutableLiveData<Int>()
    val searchLoading = MutableLiveData<Boolean>()
    /** Set once the first full history is shown and scrolled to the bottom. */
    val hasLoaded = MutableLiveData(false)
    val attachListState = MutableLiveData<AttachListState>(AttachListState.NormalMode)
    /**
     * Switches the attachment list between its modes.
     */
    fun setAttachListState(state: AttachListState) {
        attachListState.value = state
    }

    /**
     * Java and binding callers see this as drawerLayout().
     */
    @JvmName("drawerLayout")
    fun getChatRoomDrawerLayout() = chatRoomDrawerLayout

    fun currentMessages() = currentMessageList()
    fun getMessages() = currentMessageList()
    val failedMessageIndex = _updatedMessageIndex
    /**
     * True until a room seq is fetched or created.
     */
    fun isRoomNotCreated() = roomSeq == -1L

    /** Before a send: the room of a new group is created first. */
    suspend fun prepareMessageSend() = createRoomIfNotExist()
    suspend fun sendSelectedEmoticon() = sendEmoticonMessage()
    fun onMessageSent() {
        commandChannel.trySend(ChatRoomEvent.ScrollToBottom(true))
    }

    fun onDrawerToggleClick() {
        // The activity observes this to handle the drawer toggle.
        hideGlobalLayoutEvent.value = true
    }

    /** The activity came to the front or went away. */
    fun setForeground(foreground: Boolean) = changeActivityState(foreground)

    /** Back closes the search, then the emoticon panel, then the room. */
    fun onBackPressed() {
        when {
            _isSearchMode.value == true -> _isSearchMode.value = false
            // Both panel flags are set to false when the emoticon panel is closed by Back.
            _emoticonContainerState.value?.visible == true -> _emoticonContainerState.value = EmoticonContainerStateModel(false, false)
            else -> requestClose()
        }
    }

    // Events the activity observes; shareTarget is the drawer's leave button (its binding sets kickOutEvent).
    class BottomSheet(val shareTarget: LiveData<Boolean>) {
        val events = SingleLiveEvent<Any>()
    }
    /**
     * The drawer's kick-out event is passed through as the sheet's share target.
     */
    val bottomSheet = BottomSheet(chatRoomDrawerLayout.kickOutEvent)
    val attachmentMenuPopupEvent = SingleLiveEvent<Any>()
    val popupClickEvent = SingleLiveEvent<Any>()
    val downloadCompleteEvent = SingleLiveEvent<Any>()
    val resizeListEvent = SingleLiveEvent<Any>()
    val hideGlobalLayoutEvent = SingleLiveEvent<Boolean>()
    val roomActionEvent = SingleLiveEvent<Any>()
    val exitRoomEvent = SingleLiveEvent<Any>()
    val snackbarEvent = SingleLiveEvent<Any>()
    val errorEvent = SingleLiveEvent<Any>()
    /** The files shared into the room (applySharedContent), sent by the activity's share handler. */
    val shareEvent: LiveData<List<Uri>> get() = sharedFileUris
    val attachmentMenuEvent = SingleLiveEvent<Any>()
    val teamViewerLoadResult = SingleLiveEvent<Any>()
    val messageChangeEvent = SingleLiveEvent<Any>()
    val topPopupEvent = SingleLiveEvent<Any>()
    /** A tap on a message row's background (sent and received rows). */
    @JvmField val clickEvent = SingleLiveEvent<Any?>()

    /**
     * The push service's room binding is cleared only while it still points to this room seq and
     * type, so a room opened meanwhile keeps its own binding. The direct-message binder then makes
     * the same check for its room.
     */
    override fun onCleared() {
        super.onCleared()
        val currentRoomSeq = roomSeq
        val prevType = roomType
        DaouOfficeFirebaseMessagingService.defaultBindingInfo.run {
            if (getRoomSeq() == currentRoomSeq && prevType == getRoomType()) {
                clear()
                DaouOfficeFirebaseMessagingService.pushListener = null
            }
        }
        directMessageBinder?.clearRoomIfCurrent(roomSeq, prevType)
    }
}
