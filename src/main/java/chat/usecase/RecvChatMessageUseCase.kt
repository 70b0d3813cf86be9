package chat.usecase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import chat.xmpp.ChatMessageCallback
import chat.xmpp.ChatViewCallback
import repository.ChatRepository
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.constant.XmppActionType
import com.evladex.daouoffice.chat.constant.XmppSubType
import com.evladex.daouoffice.chat.constant.XmppType
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.data.model.ChatMessageData
import com.evladex.daouoffice.chat.domain.model.BindingInfo
import com.evladex.daouoffice.chat.domain.model.MessageType
import com.evladex.daouoffice.chat.domain.model.XmppChatMessage
import com.evladex.daouoffice.common.domain.model.ChatNotification
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.presentation.MainActivity
import kotlinx.coroutines.flow.flow
import app.logging.LogWriter
import u2.MarkNoticeDeletedUseCase
import notification.buildNotification
import notification.isVibrateMode
import daou.common.repository.CommonRepository
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Handles one received XMPP message per invoke call, sending it to the open room's listener, the
 * room list listener and the notification tray according to the message type and whether it
 * targets the bound room.
 */
class RecvChatMessageUseCase(
    private val context: Context,
    private val commonRepository: CommonRepository,
    val chatRepository: ChatRepository,
    private val markNoticeDeletedUseCase: MarkNoticeDeletedUseCase
) {
    /**
     * Replaced on every invoke; emitMessage and markNoticeDeleted read these listeners, so they
     * act on whatever the latest invoke supplied.
     */
    private var chatListener: ChatMessageCallback? = null
    private var noticeListener: ChatViewCallback? = null
    /**
     * Set at the start of invoke; calling emitMessage before any invoke throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bindingInfo: BindingInfo
    /**
     * Id of the last message that produced a notification; popChatNotification uses it for the
     * checkId gate and for the "previous message" text when that message is posted again.
     */
    private var lastNotifiedMessageId: Long? = null

    /**
     * Identifies a room by sequence and type; a message whose subtype matches no branch in invoke
     * keeps the initial values, sequence 0 and ROOM.
     */
    class RoomInfo(var chatSeq: Long = 0, var chatType: RoomTypeConstant) {
        /**
         * Matches only when the bound roomSeq is non-null and both sequence and type agree, e.g.
         * bound roomSeq 12 of type SINGLE against RoomInfo(12, ROOM) gives false.
         */
        fun isSameRoom(bindingInfo: BindingInfo): Boolean {
            return bindingInfo.roomSeq != null
                    && bindingInfo.roomSeq == chatSeq
                    && bindingInfo.roomType == chatType
        }

        /**
         * Equality uses both fields; because they are var, a RoomInfo used as a hash key must not
         * be changed afterwards.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoomInfo) return false

            if (chatSeq != other.chatSeq) return false
            if (chatType != other.chatType) return false

            return true
        }

        /**
         * Combines the two field hashes with the usual 31 multiplier, so equal instances hash the
         * same.
         */
        override fun hashCode(): Int {
            var result = chatSeq.hashCode()
            result = 31 * result + chatType.hashCode()
            return result
        }

        override fun toString(): String {
            return "RoomInfo(chatSeq=$chatSeq, chatType=$chatType)"
        }
    }

    /**
     * Stores the binding and listeners first so the helpers see them, derives the target room from
     * the subtype, then branches on message type.
     */
    suspend operator fun invoke(
        message: XmppChatMessage,
        bindingInfo: BindingInfo,
        listener: ChatMessageCallback?,
        viewListener: ChatViewCallback?
    ) {
        this.bindingInfo = bindingInfo
        this.chatListener = listener
        this.noticeListener = viewListener

        // True when the sender's user sequence is the signed-in user; it suppresses notifications
        // and triggers onMenuAction on confirms.
        val isMyMessage = commonRepository.company.isCurrentUser(message.from.userSeq)
        val roomInfo = RoomInfo(chatType = RoomTypeConstant.ROOM)
        when (message.subType) {
            XmppSubType.SINGLE -> {
                roomInfo.apply {
                    // One-to-one messages take the room id from toUserRoomId; a missing id throws,
                    // so the caller gets the exception and nothing is dispatched.
                    chatSeq = message.toUserRoomId ?: throw Exception("xmpp ${message.subType} type toUserRoomId is null")
                    chatType = RoomTypeConstant.SINGLE
                }
            }
            // Membership events and group chat use toSeq as the room sequence.
            XmppSubType.ROOMKICKOUT, XmppSubType.ROOMJOIN, XmppSubType.ROOMLEAVE, XmppSubType.ROOMLEAVESELF, XmppSubType.GROUP -> {
                roomInfo.apply {
                    chatSeq = message.toSeq ?: throw Exception("xmpp ${message.subType} type toSeq is null")
                    chatType = RoomTypeConstant.ROOM
                }
            }
            XmppSubType.PUBSUB -> {
                roomInfo.apply {
                    chatSeq = message.toSeq ?: throw Exception("xmpp ${message.subType} type toSeq is null")
                    chatType = RoomTypeConstant.PUBSUB
                }
            }
            else -> {}
        }

        when {
            // Membership changes always refresh the room list, and only the bound room also gets a
            // per-event callback.
            message.type == XmppType.presence.toString() -> when (message.subType) {
                XmppSubType.ROOMKICKOUT, XmppSubType.ROOMJOIN, XmppSubType.ROOMLEAVE, XmppSubType.ROOMLEAVESELF -> {
                    noticeListener?.onRefresh()
                    if(roomInfo.isSameRoom(bindingInfo)) {
                        when (message.subType) {
                            XmppSubType.ROOMKICKOUT -> {
                                // A kick-out is passed on only when the kicked user's sequence is
                                // present.
                                message.kickOutUserSeq?.let {
                                    chatListener?.onMessageReceived(it, message.from)
                                }
                            }
                            XmppSubType.ROOMJOIN -> {
                                chatListener?.onMessageSent(message.messageId, message.from)
                            }
                            XmppSubType.ROOMLEAVE, XmppSubType.ROOMLEAVESELF -> {
                                chatListener?.onMessageFailed(message.messageId, message.from)
                            }
                            else -> {}
                        }
                    }
                }
                else -> {
                    // Other presence subtypes go through emitMessage, which drops them unless they
                    // target the bound room.
                    emitMessage(toChatMessageData(message), roomInfo)
                }
            }
            // A read confirmation updates read state in the open room and, when the current user
            // sent it, lets the list listener update that room.
            message.type == XmppType.confirm.toString() -> {
                if (roomInfo.isSameRoom(bindingInfo)) {
                    chatListener?.onMessagesRead(message.messageId, message.from.userSeq)
                }
                if (isMyMessage) {
                    noticeListener?.onMenuAction(roomInfo)
                }
            }
            message.type == XmppType.chat.toString() -> {
                when (message.actiontype) {
                    XmppActionType.delete.toString() -> {
                        // Deletions go through markNoticeDeleted, which also handles a possible
                        // notification re-post.
                        markNoticeDeleted(message, roomInfo, isMyMessage)
                    }
                    XmppActionType.notice.toString() -> {
                        val data = toChatMessageData(message)
                        // The room list is only told about the notice when toSeq is present.
                        val toUserRoomId : Long? = message.toSeq
                        // Falls back to -1 when no current user sequence is stored.
                        val myUserSeq : Long = commonRepository.sessionPreference.getCurrentUserSeq() ?: -1L
                        if (roomInfo.isSameRoom(bindingInfo)) {
                            chatListener?.onNoticeReceived(data.mapToNoticeMessageEntity(myUserSeq))
                        }
                        toUserRoomId?.let{ userRoomId ->
                            noticeListener?.onNoticeDisplayed(data.mapToNoticeMessageEntity(myUserSeq), userRoomId)
                        }
                    }
                    else -> {
                        // A message for the open room is shown there and notified only while the
                        // activity is in the background.
                        if (roomInfo.isSameRoom(bindingInfo)) {
                            emitMessage(toChatMessageData(message), roomInfo)
                            if (!bindingInfo.isActivityForeground()) {
                                popChatNotification(roomInfo, message, isMyMessage, false)
                            }
                        } else {
                            // For other rooms, a message whose resource equals this client's own
                            // XMPP resource is not notified.
                            if (commonRepository.xmppPreference.getResource() != message.resource) {
                                popChatNotification(roomInfo, message, isMyMessage, false)
                            }
                        }
                        // The room list is updated for every ordinary chat message, whichever room
                        // is open.
                        noticeListener?.onChatMessageAction(
                            toChatMessageData(message).mapToModelInView(), roomInfo, isMyMessage
                        )
                    }
                }
            }
            else -> {
                // Messages of unknown type are only logged.
                Log.i("xmpp", "[xmpp]RecvChatMessageUseCase>invoke is unknown type $message")
            }
        }
    }

    // Push hours default to 09:00-19:00 when none are set
    private fun isChatNotificationTime(): Boolean {
        // Chat push off means never notify; push off-hours not in use means notify at any time.
        if (!commonRepository.pushPreference.isPushChat()) return false
        if (!commonRepository.pushPreference.isUsePushTime()) return true

        val cal = Calendar.getInstance()
        val startCal: Calendar = Calendar.getInstance()
        val endCal: Calendar = Calendar.getInstance()

        val pushStartTime = commonRepository.pushPreference.getPushStartTime()
        val pushEndTime = commonRepository.pushPreference.getPushEndTime()

        // Times are stored as four digits "HHmm", e.g. "0830" for 08:30; a string that cannot be
        // parsed makes parse throw ParseException.
        startCal.time = if (pushStartTime.isBlank()) {
            SimpleDateFormat("HHmm").parse("0900")
        } else {
            SimpleDateFormat("HHmm").parse(pushStartTime)
        }
        endCal.time = if (pushEndTime.isBlank()) {
            SimpleDateFormat("HHmm").parse("1900")
        } else {
            SimpleDateFormat("HHmm").parse(pushEndTime)
        }

        // Everything is compared as minutes since midnight, e.g. 14:25 becomes 865.
        val now: Int = ((cal[Calendar.HOUR_OF_DAY]) * 60) + (cal[Calendar.MINUTE])
        val start: Int = ((startCal[Calendar.HOUR_OF_DAY]) * 60) + (startCal[Calendar.MINUTE])
        val end: Int = ((endCal[Calendar.HOUR_OF_DAY]) * 60) + (endCal[Calendar.MINUTE])

        // A start after the end means the window wraps past midnight: start 22:00 (1320) and end
        // 07:00 (420) accept 23:00 (1380) and reject 12:00 (720).
        if (start > end) return now >= start || now < end
        // The end minute is excluded, and equal start and end accept no time.
        return start <= now && now < end
    }

    /**
     * Maps the XMPP message, including any attachment, to ChatMessageData and returns it after the
     * repository has attached metadata.
     */
    private suspend fun toChatMessageData(message: XmppChatMessage): ChatMessageData {
        val attachFile = message.file?.let {
            ChatMessageAttachFileData(
                cryptId = it.cryptAttachText,
                name = it.fileName,
                thumbnail = it.filePhotoPath?.let { path ->
                    path.replace("small", "large")
                },
                thumbOriginal = it.filePhotoPathOriginal,
                extension = it.fileName?.let { name ->
                    name.split(".").drop(1).lastOrNull()
                },
                size = it.fileSize?.let { size ->
                    size.toIntOrNull()
                },
                preview = it.preview,
                mobilePreview = it.mobilePreview,
                download = it.download
            )
        }

        val data = ChatMessageData(
            messageId = message.messageId,
            userImage = message.from.userImg,
            sendUserName = message.from.userName,
            sendUserSeq = message.from.userSeq,
            _messageType = message._subtype ?: MessageType.UnKnownMessageType.toString(),
            message = message.message,
            createdAt = commonRepository.deviceDataSource.getDeviceTime(),
            chatMessageAttachFileModel = attachFile,
            kickOutTargetUserName = message.kickOutUserName,
            cmid = message.cmid,
            resource = message.resource
        )

        // Callers get the repository's result, not the locally built object.
        return chatRepository.attachMetaData(data)
    }

    private suspend fun popChatNotification(roomInfo: RoomInfo, message: XmppChatMessage, isMyMessage: Boolean, checkId: Boolean) {
        // Notifies only within push hours, when both the message and the user allow push, and
        // never for the user's own messages.
        val shouldNotify = isChatNotificationTime()
                && message.usePush
                && commonRepository.pushPreference.isUsePush()
                && isMyMessage == false
        // With checkId, only the message that was notified last is notified again
        if (shouldNotify == false
            || checkId
            && lastNotifiedMessageId != message.messageId
        ) {
            // This log line calls isChatNotificationTime a second time.
            LogWriter.info("xmpp", "[xmpp]popChatNotification reject notification usePush=${message.usePush}, isChatNotificationTime=${isChatNotificationTime()}, messageId=${message.messageId}")
            return
        }

        var notifyContent : String
        // A re-post of the last notified message gets the generic "previous message" text;
        // otherwise the chat push type picks between name only, text only, or name with the
        // message body.
        if(lastNotifiedMessageId == message.messageId) {
            notifyContent = context.getString(R.string.previous_chat_message)
        } else if(commonRepository.pushPreference.getChatPushType() == "NAME_ONLY") {
            notifyContent = "${message.from.userName}${context.getString(R.string.user_says)} : ${context.getString(R.string.new_message)}"
        } else if(commonRepository.pushPreference.getChatPushType() == "ONLY_NOTIFICATION") {
            notifyContent = context.getString(R.string.new_message)
        } else {
            notifyContent = "${message.from.userName}${context.getString(R.string.user_says)} : ${message.message}"
        }
        // Recorded before posting, so a later delete of this same message passes the checkId gate.
        lastNotifiedMessageId = message.messageId
        val notification = ChatNotification(
            id = message.messageId,
            roomSeq = roomInfo.chatSeq,
            roomType = roomInfo.chatType,
            userName = message.from.userName,
            userImage = message.from.userImg,
            userPosition = message.from.userPosition,
            userSeq = if (roomInfo.chatType == RoomTypeConstant.SINGLE) {
                    message.toSeq
                } else {
                    commonRepository.company.getCompanyConfig(message.from.companyId)?.userId
                },
            notifyTitle = context.getString(R.string.new_chat_notification),
            notifyContent = notifyContent,
            usePush = message.usePush
        )

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The badge count is stored before posting and goes up by one for each notification,
        // except re-posts on delete, which keep it.
        val badgeCount = if (checkId) commonRepository.featurePreference.chatBadgeCount else commonRepository.featurePreference.chatBadgeCount + 1
        // The stored count is also the badge number given to buildNotification.
        commonRepository.featurePreference.chatBadgeCount = badgeCount

        // MainActivity reads these extras to open the notified room; CLEAR_TOP brings an existing
        // instance forward instead of stacking another.
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("actionName", ActionToMain.NOTIFY_CHAT)
        intent.putExtra("chat_type", notification.roomType)
        intent.putExtra("room_seq", notification.roomSeq)
        intent.putExtra("username", notification.userName)
        intent.putExtra("use_push", notification.usePush)
        intent.putExtra("userimage", notification.userImage)
        intent.putExtra("usercombinename", notification.userPosition)
        intent.putExtra("userSeq", notification.userSeq)

        // The request code is the message id converted to Int, keeping only its low 32 bits, or 0
        // when there is no id.
        val id = notification.id?.toInt() ?: 0
        val title = notification.notifyTitle
        val contentText = notification.notifyContent

        // Android 12 and later require an explicit mutability flag; FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching pending intent.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context.applicationContext, id, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        // The cast requires this drawable resource to be a bitmap, otherwise ClassCastException is
        // thrown.
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_large_car) as BitmapDrawable
        val style: NotificationCompat.Style = NotificationCompat.BigTextStyle().setBigContentTitle(title)

        val built = buildNotification(
            context,
            R.drawable.ic_notification,
            icon,
            title,
            contentText,
            pendingIntent,
            style,
            badgeCount,
            "notification_chat"
        )

        // The pattern waits 1000 ms, then vibrates for 1000 ms.
        if (context.isVibrateMode()) {
            built.vibrate = longArrayOf(1000, 1000)
        }
        // Assignment replaces any flags set by buildNotification with auto-cancel alone.
        built.flags = Notification.FLAG_AUTO_CANCEL

        // The fixed id makes each chat notification replace the previous one, so at most one is
        // shown.
        notificationManager.notify(333, built)
    }

    /**
     * Wraps a single message in a cold flow, delivered only when the message's room is the bound
     * one.
     */
    fun emitMessage(data: ChatMessageData, roomInfo: RoomInfo) {
        if (roomInfo.isSameRoom(bindingInfo)) {
            chatListener?.onMessageUpdated(flow {
                emit(data)
            })
        }
    }

    /**
     * Shows the deletion in the open room, or otherwise in the room list while recording it
     * through markNoticeDeletedUseCase; then, with checkId set, reposts the notification only if
     * this message was the last one notified.
     */
    private suspend fun markNoticeDeleted(message: XmppChatMessage, roomInfo: RoomInfo, isMyMessage: Boolean) {
        if (roomInfo.isSameRoom(bindingInfo)) {
            chatListener?.onChatMessageAdded(toChatMessageData(message).mapToModelInView())
        } else {
            noticeListener?.onChatMessageDisplayed(toChatMessageData(message).mapToModelInView())
            markNoticeDeletedUseCase(message.messageId, commonRepository.sessionPreference.getCurrentUserSeq()?: -1L)
        }
        popChatNotification(roomInfo, message, isMyMessage, true)
    }
}
