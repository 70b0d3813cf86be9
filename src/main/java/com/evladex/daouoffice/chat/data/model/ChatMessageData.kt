/*
 * Holds one chat message as read from JSON by Gson, plus local flags such as send failure,
 * metadata and emoticon, and converts it into two other shapes. mapToModelInView builds the
 * presentation model: it turns the raw type string into a MessageType and picks text, image or
 * file rendering from the attachment. mapToNoticeMessageEntity builds a stored notice row for a
 * given room, turning createdAt text into epoch milliseconds. Both read the current field values,
 * so the mutable fields should be set before either call.
 */
package com.evladex.daouoffice.chat.data.model

import com.google.gson.annotations.SerializedName
import android.annotation.SuppressLint
import com.evladex.daouoffice.chat.data.datasource.local.entity.MessageMetaData
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.domain.model.MessageType
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.MessageTypeInView
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The JSON key needConfirmCount fills unreadCount and targetUserName fills kickOutTargetUserName,
 * so these Kotlin names differ from the keys on the wire.
 */
data class ChatMessageData (

    @SerializedName("messageId")
    val messageId: Long,

    @SerializedName("sendUserName")
    val sendUserName: String? = "",

    @SerializedName("sendUserSeq")
    val sendUserSeq: Long? = null,

    @SerializedName("userImage")
    val userImage: String? = null,

    @SerializedName("companyId")
    val companyId: Long? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("messageType")
    val _messageType: String? = null,

    @SerializedName("confirmCount")
    var confirmCount: Int? = 0,

    @SerializedName("needConfirmCount")
    val unreadCount: Int? = null,

    @SerializedName("confirmUsers")
    var confirmUsers: List<Long>? = arrayListOf(),

    @SerializedName("chatMessageAttachFileModel")
    val chatMessageAttachFileModel: ChatMessageAttachFileData? = null,

    @SerializedName("targetUserName")
    val kickOutTargetUserName: String? = null,

    val cmid: String? = null,

    var isMetaData: Boolean = false,

    var metaData: MessageMetaData? = null,

    var emoticon: String? = null,

    var isSendFail: Boolean = false,

    var shouldRenderTime: Boolean = true,

    val resource: String? = null
) {
    fun mapToModelInView(): ChatMessageModelInView {

        // A null or unrecognised type string falls to UnKnownMessageType, and both DELETEDMESSAGE
        // and DELETEDFILE map to DeletedMessageType. KickOutType carries both user names, with a
        // missing name becoming an empty string.
        val messageTypeInView = when(_messageType) {
            "FAIL_TO_SENDING" -> MessageType.FailToSendingType
            "DELETEDMESSAGE" -> MessageType.DeletedMessageType
            "ROOMKICKOUT" -> MessageType.KickOutType(kickOutTargetUserName ?: "", sendUserName ?: "")
            "ROOMJOIN" -> MessageType.RoomJoinType
            "TEXT_MESSAGE" -> MessageType.TextMessageType
            "DELETEDFILE" -> MessageType.DeletedMessageType
            "ROOMLEAVE" -> MessageType.RoomLeaveType
            else -> { MessageType.UnKnownMessageType }
        }

        // An emoticon only counts when an attachment exists; with no attachment the result is
        // always Text. For example, an attachment with imageFile null, no thumbnail and no
        // emoticon gives File.
        val messageTypeInViewEntity =
            if (chatMessageAttachFileModel == null) {
                MessageTypeInView.Text
            } else if (
                chatMessageAttachFileModel.imageFile == true ||
                chatMessageAttachFileModel.thumbnail != null || emoticon != null) {
                MessageTypeInView.Image
            } else {
                MessageTypeInView.File
            }

        // Nullable counts, lists and strings are replaced with 0, empty or "" so the view gets
        // non-null values. sendUserName and createdAt pass through unchanged.
        return ChatMessageModelInView(
            messageId, sendUserName, sendUserSeq,
            userImage ?: "", companyId, createdAt,
            message ?: "",
            messageTypeInView,
            confirmCount ?: 0,
            unreadCount ?: 0,
            confirmUsers ?: emptyList(),
            chatMessageAttachFileModel, cmid,
            isMetaData, metaData, emoticon,
            isSendFail, messageTypeInView = messageTypeInViewEntity, resource = resource
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun mapToNoticeMessageEntity(roomId: Long): NoticeMessageEntity {
        // The pattern has no zone, so text is read in the device's default time zone. The
        // ParsePosition form returns null on bad text instead of throwing, and it ignores trailing
        // characters after the seconds.
        val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val date: Date? = createdAt?.let { timeFormat.parse(it, ParsePosition(0)) }
        val calendar: Calendar = Calendar.getInstance()
        // Falls back to the current time when the date cannot be parsed
        if (date != null) {
            calendar.time = date
        }
        val time = calendar.timeInMillis
        // A missing sender seq becomes -1, and toInt keeps only the low 32 bits of companyId.
        return NoticeMessageEntity(
            messageId, roomId, sendUserName,
            sendUserSeq ?: -1L,
            userImage, companyId?.toInt(),
            time, message ?: "",
            _messageType, chatMessageAttachFileModel,
            false, false, false, null
        )
    }
}
