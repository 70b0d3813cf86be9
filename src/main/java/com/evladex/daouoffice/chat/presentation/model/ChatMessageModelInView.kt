/*
 * Holds one chat message as the chat screen shows it, covering both messages the server has stored
 * and local placeholders that are still uploading. The companion factories build placeholders with
 * a negative random id, a fresh UUID cmid, the current time and the Uploading status, so equality
 * falls back to cmid until a server id is known. Helper checks compare the createdAt strings by
 * fixed character ranges, so they rely on the yyyy-MM-dd'T'HH:mm:ss layout that the factories also
 * write. Mapping methods turn a message into an AttachFileInView for file screens or into a
 * NoticeMessageEntity for local storage, and the file helpers look up the attachment's
 * internalFileName in the download location.
 */
package com.evladex.daouoffice.chat.presentation.model

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import app.util.toFileFormat
import app.common.downloadFile
import com.evladex.daouoffice.chat.data.datasource.local.entity.MessageMetaData
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.domain.model.MessageType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.random.Random

data class ChatMessageModelInView(
    override val messageId: Long,
    override val sendUserName: String? = "",
    override var sendUserSeq: Long? = null,
    val userImage: String = "",
    val companyId: Long? = null,

    val createdAt: String? = null,
    override var message: String,
    val messageType: MessageType = MessageType.TextMessageType,
    var confirmCount: Int,
    val unreadCount: Int,

    var confirmUsers: List<Long> = ArrayList(),
    override val chatMessageAttachFileModel: ChatMessageAttachFileData? = null,

    val cmid: String? = null,
    var isMetaData: Boolean = false,
    var metaData: MessageMetaData? = null,
    override var emoticonName: String? = null,
    var isSendFail: Boolean = false,
    var shouldRenderTime: Boolean = true,

    var messageSendingStatus: MessageSendingStatus = MessageSendingStatus.Uploaded,
    var messageTypeInView: MessageTypeInView = MessageTypeInView.Text,
    var tempImageUri: Uri? = null,
    val resource: String? = null,
    var progress: Int = 0,
    var currentFileSize: Int = 0,
    var isFileLoading: Boolean = false,
    val file: File? = null,
    val shouldRenderDateDivider: Boolean = false,
) : IChatMessage {

    /**
     * True while the message is uploading, or when a send has failed while the file is still
     * marked as loading; in those states there is no finished file to download or preview.
     */
    val shouldHideFileDownloadAndPreviewContainer: Boolean
        get() = (isSendFail && isFileLoading) || isLoading()

    // Messages with a server id compare by id; temporary ones (id -1) compare by cmid
    override fun equals(other: Any?): Boolean {
        if (messageId != -1L) {
            return (other as? ChatMessageModelInView)?.messageId == messageId
        }
        return cmid == (other as? ChatMessageModelInView)?.cmid
    }

    /**
     * Follows the same split as equals, using messageId when it is not -1 and cmid otherwise, so
     * equal messages hash alike in sets and maps; a null cmid hashes to 0.
     */
    override fun hashCode(): Int {
        if (messageId != -1L) {
            return messageId.hashCode()
        }
        return cmid?.hashCode() ?: 0
    }

    fun isAttachFile(): Boolean {
        return messageTypeInView is MessageTypeInView.File
    }

    /**
     * Returns false when there is no attachment or no internalFileName, so a file check is made
     * only for attachments that carry a local name.
     */
    fun isExistInDevice(context: Context): Boolean {
        return chatMessageAttachFileModel?.internalFileName?.let { fileName ->
            context.downloadFile(fileName).exists()
        } ?: false
    }

    /**
     * Checks existence first, so the empty-name fallback is not reached when no internalFileName
     * exists.
     */
    fun deleteFileInDevice(context: Context) {
        if(isExistInDevice(context)) {
            context.downloadFile(chatMessageAttachFileModel?.internalFileName ?: "").delete()
        }
    }

    /**
     * Takes the yyyy-MM-dd part of createdAt and returns null when createdAt is null; a non-null
     * value needs at least 10 characters.
     */
    fun getCreatedDateStringOrNull(): String? {
        return createdAt?.substring(0, 10)
    }

    fun isLoading(): Boolean {
        return messageSendingStatus == MessageSendingStatus.Uploading
    }

    /**
     * Characters 11 to 15 are the HH:mm part, so messages match when sent in the same minute; two
     * null createdAt values also count as equal.
     */
    fun isFromSameTime(otherMessage: ChatMessageModelInView): Boolean {
        return this.createdAt?.substring(11, 16) == otherMessage.createdAt?.substring(11, 16)
    }

    fun isFromSameUser(otherMessage: ChatMessageModelInView): Boolean {
        return this.sendUserSeq == otherMessage.sendUserSeq
    }

    /**
     * Gives true only when both the minute and the sender match, which lets a caller group
     * consecutive messages.
     */
    fun shouldRenderTime(otherMessage: ChatMessageModelInView): Boolean {
        return isFromSameTime(otherMessage) && isFromSameUser(otherMessage)
    }

    override val hasImage: Boolean
        get() = messageTypeInView is MessageTypeInView.Image

    /**
     * Missing attachment fields fall back to empty strings, 0 or false, and a null sender seq
     * becomes -1.
     */
    fun mapToAttachFile(): AttachFileInView {
        return AttachFileInView(
            messageId,
            sendUserName ?: "",
            sendUserSeq ?: -1L,
            userImage,
            companyId,
            createdAt,
            message,
            null,
            chatMessageAttachFileModel?.cryptId ?: "",
            chatMessageAttachFileModel?.name ?: "",
            chatMessageAttachFileModel?.internalFileName ?: "",
            chatMessageAttachFileModel?.path ?: "",
            chatMessageAttachFileModel?.extension ?: "",
            chatMessageAttachFileModel?.size ?: 0,
            chatMessageAttachFileModel?.preview ?: false,
            chatMessageAttachFileModel?.mobilePreview ?: false,
            chatMessageAttachFileModel?.download ?: false,
            null,
            false,
            false,
        )
    }

    fun mapToNoticeMessage(roomId: Long): NoticeMessageEntity {
        // 일단 채팅 전송 시간 기록하는 포맷 고정
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // A createdAt that is null or fails to parse gives a null date instead of an exception.
        val date: Date? = this.createdAt?.let { runCatching { sdf.parse(it) }.getOrNull() }
        val cal = Calendar.getInstance()
        // roomId is stored as mySequence; createdAt becomes epoch milliseconds from the parsed
        // date, or the current time when parsing gave null. For example, a createdAt of "abc" is
        // stored as the time of the call.
        return NoticeMessageEntity(
            messageId = this.messageId,
            mySequence = roomId,
            sendUserName = this.sendUserName,
            sendUserSeq = this.sendUserSeq,
            userImage = this.userImage,
            companyId = this.companyId?.toInt(),
            createdAt = date?.let {
                cal.time = it
                cal.timeInMillis
            } ?: cal.timeInMillis,
            message = this.message,
            null,
            chatMessageAttachFileModel = this.chatMessageAttachFileModel,
            false,
            false,
            false,
            emoticonName = if (this.hasEmoticon) this.emoticonName else null,
        )
    }

    companion object {
        const val LARGE_THUMBNAIL_WEB_WIDTH_HEIGHT = 480

        /**
         * Builds a RoomJoinType message stamped with the current time and with time rendering off;
         * by default the id is a negated random Long, so it does not collide with positive server
         * ids in most cases.
         */
        fun createEmptyMessage(
            messageId: Long = -Random.nextLong()
        ): ChatMessageModelInView {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            return ChatMessageModelInView(
                messageId = messageId,
                sendUserName = null,
                message = "",
                messageType = MessageType.RoomJoinType,
                confirmCount = 0,
                unreadCount = 0,
                confirmUsers = emptyList(),
                createdAt = sdf.format(Date()),
                shouldRenderTime = false,
            )
        }

        /**
         * One image-format check on the extension drives several fields: an image gets an empty
         * message text, the Image view type and a tempImageUri pointing at the file, while any
         * other file shows its name and uses the File view type. The size is file.length()
         * converted to Int.
         */
        fun createTempFileMessage(file: File, resource: String): ChatMessageModelInView {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            return ChatMessageModelInView(
                messageId = -Random.nextLong(),
                sendUserName = null,
                createdAt = sdf.format(Date()),
                message = if (file.extension.toFileFormat().isImageFormat()) "" else file.name,
                messageType = MessageType.TextMessageType,
                confirmCount = 0,
                unreadCount = 0,
                confirmUsers = emptyList(),
                isMetaData = false,
                metaData = null,
                chatMessageAttachFileModel = ChatMessageAttachFileData(
                    name = file.name,
                    size = file.length().toInt(),
                    mobilePreview = file.extension.toFileFormat().isImageFormat(),
                    path = file.extension
                ),
                isFileLoading = true,
                messageTypeInView = if (file.extension.toFileFormat().isImageFormat()) MessageTypeInView.Image else MessageTypeInView.File,
                messageSendingStatus = MessageSendingStatus.Uploading,
                cmid = UUID.randomUUID().toString(),
                isSendFail = false,
                shouldRenderTime = true,
                resource = resource,
                tempImageUri = if (file.extension.toFileFormat().isImageFormat()) file.toUri() else null,
                file = file,
            )
        }

        /**
         * Differs from the file placeholder by setting the sender to loginUserSeq, so
         * isFromSameUser can group it with the user's earlier messages. It also has no attachment
         * and uses the Text view type.
         */
        fun createTempTextMessage(
            message: String,
            resource: String,
            loginUserSeq: Long
        ): ChatMessageModelInView {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            return ChatMessageModelInView(
                messageId = -Random.nextLong(),
                sendUserName = null,
                createdAt = sdf.format(Date()),
                message = message,
                sendUserSeq = loginUserSeq,
                messageType = MessageType.TextMessageType,
                confirmCount = 0,
                unreadCount = 0,
                confirmUsers = emptyList(),
                isMetaData = false,
                metaData = null,
                isFileLoading = false,
                messageTypeInView = MessageTypeInView.Text,
                messageSendingStatus = MessageSendingStatus.Uploading,
                cmid = UUID.randomUUID().toString(),
                isSendFail = false,
                shouldRenderTime = true,
                resource = resource,
                shouldRenderDateDivider = false,
            )
        }
    }
}
