/*
 * Wraps the chat remote and local data sources in suspend calls that return server responses or
 * throw a StatusException. Remote calls are moved onto Dispatchers.IO, while local calls run in
 * the caller's context. History responses pass through the private applyMetaData step. That step
 * checks the server code, then adds link metadata and emoticon resources from local storage to
 * each message. Send and upload failures store a ChatMessageFailed record locally before the error
 * is rethrown. getMessageHistoryWithFailed appends those records to a room's history, and
 * deleteFailedMessage, sendTextMessage and sendFileMessage remove them by their content text.
 */
package repository

import android.app.Application
import com.evladex.daouoffice.chat.constant.ArrowTypeConstant
import com.evladex.daouoffice.chat.constant.AttachTypeConstant
import com.evladex.daouoffice.chat.constant.DirectionConstant
import com.evladex.daouoffice.chat.constant.ExtensionTypeConstant
import com.evladex.daouoffice.chat.constant.PropertyConstant
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.data.datasource.local.ChatLocalDataSource
import com.evladex.daouoffice.chat.data.datasource.local.CollectLinkMetaData
import com.evladex.daouoffice.chat.data.datasource.local.entity.ChatMessageFailed
import com.evladex.daouoffice.chat.data.datasource.local.entity.MessageMetaData
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.data.model.ChatMessageData
import com.evladex.daouoffice.chat.data.model.ChatMessageHisotryResponse
import com.evladex.daouoffice.chat.data.model.SendMessageData
import com.evladex.daouoffice.chat.data.model.AttachAllData
import com.evladex.daouoffice.chat.data.model.AttachPinChatMessageData
import com.evladex.daouoffice.chat.data.model.BuddyData
import com.evladex.daouoffice.chat.data.model.ChatRoomAttachData
import com.evladex.daouoffice.chat.data.model.ChatRoomData
import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.data.model.NoticeChatMessageData
import com.evladex.daouoffice.chat.data.model.SearchMessageData
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.common.data.model.DoPageResponse
import com.evladex.daouoffice.common.data.model.DoResponse
import app.common.StatusException
import files.MimeTypeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import chat.remote.ChatRemoteDataSource
import chat.remote.getChatAttaches
import chat.remote.getChatBuddies
import chat.remote.getChatHistory
import chat.remote.getChatMembers
import chat.remote.getChatRange
import chat.remote.getPubsubHistory
import chat.remote.inviteChatMember
import app.util.getUriForFile2
import app.util.toFileFormat
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Repository over the chat remote and local data sources. Public calls rethrow failures as
 * StatusException. An existing StatusException is kept as is. Otherwise the exception message is
 * wrapped with code "555" for UnknownHostException, "903" for CancellationException (unless the
 * caller itself was cancelled, whose cancellation is rethrown) and "999" for anything else.
 * getMessageMetaData and attachMetaData do not follow this: the first returns null
 * on any failure and the second lets errors through unwrapped.
 */
class ChatRepository(
    internal val remoteDataSource: ChatRemoteDataSource,
    internal val localDataSource: ChatLocalDataSource,
    internal val application: Application,
) {

    suspend fun getMessageHistoryByDate(
        roomSeq: Long,
        messageId: Long,
        limit: Int,
        createDate: Long,
    ): ChatMessageHisotryResponse = try {
        // Only the network call runs inside withContext. applyMetaData is chained on the returned
        // value, so the code check and the local metadata lookups run after the switch back to the
        // caller's dispatcher.
        withContext(Dispatchers.IO) {
            remoteDataSource.getChatHistory(roomSeq, messageId, limit, createDate)
        }.applyMetaData()
    } catch (e: Exception) {
        // StatusException must stay the first branch. Otherwise a response rejected by
        // applyMetaData would be rewrapped as "999" and lose the server's own code. On the JVM the
        // coroutine CancellationException is this java.util.concurrent type, so cancellation lands
        // in the "903" branch and leaves the call as a StatusException, unless the caller itself
        // was cancelled, whose cancellation is rethrown.
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Reads the pubsub history through getPubsubHistory, anchored at messageId and createDate.
     * getMessageHistoryByDate passes the same four arguments to getChatHistory instead.
     */
    suspend fun getRoomMessageHistory(
        roomSeq: Long,
        messageId: Long,
        limit: Int,
        createDate: Long,
    ): ChatMessageHisotryResponse = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getPubsubHistory(roomSeq, messageId, limit, createDate)
        }.applyMetaData()
    } catch (e: Exception) {
        // When the caller's job is cancelled, ensureActive throws that job's own cancellation. So
        // only a CancellationException that did not come from the caller's job falls through to
        // the "903" mapping below.
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * The notice message is returned as received, with no applyMetaData step. A DoResponse with a
     * non-"200" code therefore reaches the caller as a normal return, not as a StatusException.
     */
    suspend fun getRoomMessageInfo(
        userSeq: Long,
        roomSeq: Long,
        pubsubSeq: Long,
    ): DoResponse<NoticeChatMessageData> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getNoticeChatMessage(userSeq, roomSeq, pubsubSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Reads from local storage only and does not switch to Dispatchers.IO. The result is null when
     * nothing is stored for this user and room.
     */
    suspend fun getNoticeMessage(
        userSeq: Long,
        roomSeq: Long,
    ): NoticeMessageEntity? = try {
        localDataSource.getNoticeMessageOrNull(userSeq, roomSeq)
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun saveNoticeMessage(
        noticeMessage: NoticeMessageEntity,
    ): NoticeMessageEntity = try {
        // The copy carries the emoticon resource looked up from the message text. That copy, not
        // the argument, is inserted and returned, so callers must use the returned entity to see
        // emoticonName.
        val entityWithEmoticon = noticeMessage.copy( emoticonName = localDataSource.getEmoticonResource(noticeMessage.message))
            .also { localDataSource.insertNoticeMessage(it) }

        entityWithEmoticon
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * The return type is inferred from the local data source's changeNoticeMessageStatus, and its
     * result is passed through unchanged.
     */
    suspend fun changeNoticeMessageStatus(
        noticeMessageEntity: NoticeMessageEntity,
    ) = try {
        localDataSource.changeNoticeMessageStatus(noticeMessageEntity)
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun deleteRoomFailedMessages(
        roomSeq: Long,
        userSeq: Long,
    ): StatusResponse = try {
        // Local failed messages for the room are deleted before the remote call. If
        // checkRoomMessage then fails, the local rows are already gone and the caller still
        // receives a StatusException.
        localDataSource.deleteFailedRoomMessage(roomSeq)

        withContext(Dispatchers.IO) {
            remoteDataSource.checkRoomMessage(roomSeq, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Searches by searchWord through the remote getRoomMembers call, paged by page and pageSize.
     * Results are typed as BuddyData even though the call is named for room members.
     */
    suspend fun fetchPagedResponse(
        searchWord: String,
        page: Int,
        pageSize: Int,
        userSeq: Long,
    ): DoPageResponse<List<BuddyData>> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getRoomMembers(searchWord, page, pageSize, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * All nine arguments go to the remote in the same order. The nullable keyword, messageId and
     * date bounds are forwarded as null when absent, with no defaults filled in here.
     */
    suspend fun searchChat(
        roomId: Long,
        roomType: String,
        keyword: String?,
        messageId: Long?,
        startDate: String?,
        endDate: String?,
        pageIndex: Int,
        pageSize: Int,
        userId: Long,
    ): DoPageResponse<List<SearchMessageData>> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.searchChat(roomId, roomType, keyword, messageId, startDate, endDate, pageIndex, pageSize, userId)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Pages by offset and limit rather than by page index and size as fetchPagedResponse does, so
     * callers must advance offset by the number of items already loaded.
     */
    suspend fun getChatBuddies(
        offset: Int,
        limit: Int,
        userSeq: Long,
    ): DoPageResponse<List<BuddyData>> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getChatBuddies(offset, limit, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun getChatAttachAll(
        ext: ExtensionTypeConstant,
        search: String?,
        page: Int,
        pageSize: Int,
        order: DirectionConstant,
        orderField: PropertyConstant,
        userSeq: Long,
    ): DoPageResponse<List<AttachAllData>> = try {
        withContext(Dispatchers.IO) {
            // The three constants are sent as their toString text. The remote takes userSeq third,
            // ahead of page and pageSize, which is a different order from this method's
            // parameters. page, pageSize and userSeq are numeric, so a reorder that mixes up two
            // arguments of the same type would still compile.
            remoteDataSource.getChatAttachAll(ext.toString(), search, userSeq, page, pageSize, order.toString(), orderField.toString())
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun detachPinChatRoom(
        userSeq: Long,
        roomType: RoomTypeConstant,
        roomSeq: Long,
    ): DoResponse<AttachPinChatMessageData> = try {
        withContext(Dispatchers.IO) {
            // The remote detach call takes userSeq before roomSeq, while attachPinChatRoom passes
            // roomSeq first. Both are Long, so swapping them would compile and target the wrong
            // room or user.
            remoteDataSource.detachPinChatRoom(userSeq, roomSeq, roomType.toString())
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Forwards the isPush flag for this user and room, and returns the server status without
     * checking its code.
     */
    suspend fun setChatRoomPush(
        userSeq: Long,
        roomSeq: Long,
        isPush: Boolean,
    ): StatusResponse = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.setChatRoomPush(userSeq, roomSeq, isPush)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * direction is nullable and forwarded as is. type is sent as its toString text, in the same
     * way as the constants in getChatAttachAll.
     */
    suspend fun getAttachFileList(
        roomSeq: Long,
        direction: Long?,
        pageSize: Int,
        userSeq: Long,
        type: AttachTypeConstant,
    ): DoResponse<List<ChatRoomAttachData>> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getChatAttaches(roomSeq, direction, pageSize, userSeq, type.toString())
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun attachPinChatRoom(
        roomSeq: Long,
        roomType: RoomTypeConstant,
        userSeq: Long,
    ): DoResponse<AttachPinChatMessageData> = try {
        withContext(Dispatchers.IO) {
            // Argument order here is roomSeq, userSeq, roomType. Keep it in step with the remote
            // signature when editing, since the two Long values can be swapped without a compile
            // error.
            remoteDataSource.attachPinChatRoom(roomSeq, userSeq, roomType.toString())
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Calls deleteChatPubsub with the room and user. No local failed records are touched, unlike
     * the two room-deletion methods below.
     */
    suspend fun deleteMessage(
        roomSeq: Long,
        userSeq: Long,
    ): StatusResponse = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.deleteChatPubsub(roomSeq, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Returns the room's member list from getChatMembers. No other room detail is read here.
     */
    suspend fun getRoomDetail(
        roomSeq: Long,
        userSeq: Long,
    ): DoResponse<List<MemberData>> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getChatMembers(roomSeq, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * The ArrayList of user sequences is handed to the remote as is, with no check for duplicates
     * or an empty list.
     */
    suspend fun inviteChatMember(
        roomSeq: Long,
        userSeqs: ArrayList<Long>,
        userSeq: Long,
    ): StatusResponse = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.inviteChatMember(roomSeq, userSeqs, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Forwards the list of ids and the acting userSeq to deleteChatMessage and returns the server
     * status.
     */
    suspend fun deleteChatMessage(
        userSeqs: List<Long>,
        userSeq: Long,
    ): StatusResponse = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.deleteChatMessage(userSeqs, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Loads the newest history page by passing a null messageId to getChatHistory, then merges in
     * the room's locally stored failed messages.
     */
    suspend fun getMessageHistoryWithFailed(
        roomSeq: Long,
        limit: Int,
        createDate: Long,
    ): ChatMessageHisotryResponse = try {
        // The failed messages are added after applyMetaData has run. They get no link metadata or
        // emoticons from this pass, and they sit after the server messages in list order whatever
        // their dates. A null data list can't reach addAll, because applyMetaData already throws
        // "900" for it.
        withContext(Dispatchers.IO) {
            remoteDataSource.getChatHistory(roomSeq, null, limit, createDate)
        }.applyMetaData().also { response ->
            // Locally stored messages that failed to send are appended to the history
            response.data?.addAll(localDataSource.getFailChatMessage(roomSeq))
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    // Fills in link metadata and emoticon resources for every message of a successful response
    private suspend fun ChatMessageHisotryResponse.applyMetaData(): ChatMessageHisotryResponse {
        // A non-"200" response is thrown as its own StatusException. The catch blocks pass it
        // through, so callers see the server's code and message rather than a wrapped "999".
        if ("200" != code) throw StatusException(this)

        // A "200" response with null data becomes code "900". That is also a StatusException, so
        // it reaches the caller unchanged.
        val messages = data
            ?: throw StatusException(StatusResponse(code = "900", message = "convert metadata data is null"))

        // Messages whose text is null are skipped entirely. For example, an attachment-only
        // message with no text gets neither emoticon nor metadata.
        messages.forEach { message ->
            message.message?.let { text ->
                if (CollectLinkMetaData.collectLinkOrNull(text) != null) {
                    // isMetaData is set from the link check alone. It is true even when nothing is
                    // cached yet, in which case metaData can be null; getMessageMetaData is the
                    // call that collects and saves it.
                    message.isMetaData = true
                    message.metaData = localDataSource.getMessageMetaData(message.messageId)
                }
                // The emoticon lookup runs for every message with text, whether or not it holds a
                // link.
                message.emoticon = localDataSource.getEmoticonResource(text)
            }
        }

        // The messages are changed in place, and the same response instance is returned for
        // chaining.
        return this
    }

    /**
     * Loads the newest pubsub history page by passing a null messageId, then runs applyMetaData
     * like the other history calls.
     */
    suspend fun getMessageHistory(
        roomSeq: Long,
        limit: Int,
        createDate: Long,
    ): ChatMessageHisotryResponse = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.getPubsubHistory(roomSeq, null, limit, createDate)
        }.applyMetaData()
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun searchMessageHistory(
        roomSeq: Long,
        searchStr: String,
        upDown: ArrowTypeConstant,
        messageId: Long,
        limit: Int,
        createDate: Long,
    ): ChatMessageHisotryResponse = try {
        withContext(Dispatchers.IO) {
            // Both the search term and the direction name are lowercased before sending. For
            // example, a term "Report" is sent as "report", and the ArrowTypeConstant text is
            // lowercased the same way.
            remoteDataSource.getChatRange(roomSeq, searchStr.lowercase(), upDown.toString().lowercase(), messageId, limit, createDate)
        }.applyMetaData()
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Forwards the id list and userSeq to createChatRoom. The room data comes back inside the
     * DoResponse without a code check.
     */
    suspend fun createChatRoom(
        noticeIds: List<Long>,
        userSeq: Long,
    ): DoResponse<ChatRoomData> = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.createChatRoom(noticeIds, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    // Returns null whenever the metadata can't be found or collected
    suspend fun getMessageMetaData(
        messageId: Long,
        text: String,
    ): MessageMetaData? = try {
        // A cached local entry is returned first with no network work. Otherwise the link is taken
        // from the text and wrapped in a MessageMetaData with three empty strings. collectMataData
        // then turns that into the stored entry, which is saved. If any step yields null, the
        // chain reaches the "not found link" throw.
        val messageMetaData = localDataSource.getMessageMetaData(messageId)
            ?: CollectLinkMetaData.collectLinkOrNull(text)?.let {
                MessageMetaData(messageId, it, "", "", "")
            }?.let { CollectLinkMetaData.collectMataData(it) }
            ?.also {  metaData ->
                localDataSource.saveMessageMetaData(metaData)
            }
            ?: throw StatusException(StatusResponse(code = "900", message = "not found link"))

        messageMetaData
    } catch (e: Exception) {
        // The catch does not tell cases apart: a missing link, a storage error and a collection
        // error all give null. Callers must treat null as "no preview" and not as a distinct
        // error.
        null
    }

    suspend fun sendTextMessage(
        roomSeq: Long,
        content: String,
        userName: String,
        messageId: Long,
        type: String,
        tempId: String?,
    ): ChatMessageData = try {
        // The text is sent with no tempId; only sendFileMessage passes one to the remote.
        withContext(Dispatchers.IO) {
            remoteDataSource.sendChatMessage(roomSeq, content, userName, type, messageId, null)
        }.run {
            // The response data is cast to SendMessageData, and a missing messageId becomes -1. If
            // data has another type, the cast throws ClassCastException. That exception is caught,
            // stored as a failed message and rethrown as "999".
            val sentMessageId = (data as SendMessageData).messageId ?: -1L
            // The failed record keyed by this content is removed after any remote success, even
            // when the id came back as -1. sendFileMessage makes this deletion depend on a
            // positive id.
            localDataSource.deleteFailedMessage(content)
            ChatMessageData(
                messageId = sentMessageId,
                sendUserSeq = messageId,
                message = userName,
                cmid = content,
                resource = type,
            )
        }
    } catch (e: Exception) {
        // The failed record is saved before the cancellation check, so a send cancelled by the
        // caller is still stored as failed. tempId is passed positionally as the eighth
        // constructor argument, and this is the only failure record here that keeps the caller's
        // tempId.
        localDataSource.saveFailChatMessage(
            ChatMessageFailed(
                cmid = content,
                roomSeq = roomSeq,
                userSeq = messageId,
                message = userName,
                resource = type,
                attachFilePath = "",
                tempId,
                imageUri = null,
                file = null,
            )
        )

        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Returns the sent message id as a Long, with -1 when the response carries no id. The failed
     * entry is only cleared on a positive id.
     */
    suspend fun sendFileMessage(
        roomSeq: Long,
        content: String,
        type: String,
        messageId: Long,
        file: File,
        tempId: String,
    ) = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.sendChatMessage(roomSeq, content, null, type, messageId, tempId)
        }.run {
            val sentMessageId = (data as SendMessageData).messageId ?: -1L
            // A -1 id leaves the failed record in place, so the message still appears in
            // getMessageHistoryWithFailed.
            if (sentMessageId > 0L) localDataSource.deleteFailedMessage(content)
            sentMessageId
        }
    } catch (e: Exception) {
        // File details are read from the File when the failure happens: absolute path, name, MIME
        // type and length. imageFile is derived by mapping the MIME type through toFileFormat.
        // tempId is not kept in the record; the positional argument is null.
        localDataSource.saveFailChatMessage(
            ChatMessageFailed(
                cmid = content,
                roomSeq = roomSeq,
                userSeq = messageId,
                message = "",
                resource = type,
                attachFilePath = file.absolutePath,
                null,
                imageUri = null,
                file = ChatMessageAttachFileData(
                    name = file.name,
                    path = file.absolutePath,
                    extension = MimeTypeUtils.getMimeType(file),
                    size = file.length().toInt(),
                    imageFile = MimeTypeUtils.getMimeType(file).toFileFormat().isImageFormat(),
                )
            )
        )

        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Uploads the file by its absolute path. actionLambda is passed straight to the remote upload
     * so loading status reaches the caller. The result is the uploaded file's data, or null when
     * the response data is null.
     */
    suspend fun uploadAttachFile(
        roomSeq: Long,
        fileName: String,
        body: File,
        userSeq: Long,
        companyId: Long,
        resource: String,
        actionLambda: (FileLoadingStatus) -> Unit,
    ): ChatMessageAttachFileData? = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.uploadChatFile(body.absolutePath, actionLambda, companyId, userSeq)
        }.run {
            // A response that is not successful is turned into a plain Exception with no message.
            // It is stored as failed and rethrown as "999" with a null message, so the server's
            // own code is not kept.
            if (!isSuccess) throw Exception()
            data
        } as ChatMessageAttachFileData?
    } catch (e: Exception) {
        // cmid holds fileName here, and imageUri is built from the file through getUriForFile2
        // with the application context. sendFileMessage stores a null imageUri.
        localDataSource.saveFailChatMessage(
            ChatMessageFailed(
                cmid = fileName,
                roomSeq = roomSeq,
                userSeq = userSeq,
                message = "",
                resource = resource,
                attachFilePath = body.absolutePath,
                null,
                imageUri = body.getUriForFile2(application).toString(),
                file = ChatMessageAttachFileData(
                    name = body.name,
                    path = body.absolutePath,
                    extension = MimeTypeUtils.getMimeType(body),
                    size = body.length().toInt(),
                    imageFile = MimeTypeUtils.getMimeType(body).toFileFormat().isImageFormat(),
                )
            )
        )

        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Makes one readChatMessageBefore call; this method itself contains no loop or retry. The
     * return type is inferred from the remote call.
     */
    suspend fun requestStatusWithRetry(
        duid: Long,
        date: Long,
        pubSeq: Long,
    ) = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.readChatMessageBefore(duid, date, pubSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Makes one readPubsubMessageBefore call with userSeq, pubsubSeq and roomSeq in that order.
     * Errors are mapped the same way as in requestStatusWithRetry.
     */
    suspend fun requestStatusWithRetryAlt(
        userSeq: Long,
        pubsubSeq: Long,
        roomSeq: Long,
    ) = try {
        withContext(Dispatchers.IO) {
            remoteDataSource.readPubsubMessageBefore(userSeq, pubsubSeq, roomSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Deletes local failed records by their message text. That is the same key sendTextMessage and
     * sendFileMessage use after a successful send.
     */
    suspend fun deleteFailedMessage(message: String) = try {
        localDataSource.deleteFailedMessage(message)
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Messages with an attachment model are returned untouched. Otherwise the message is changed
     * in place and returned, with the same link and emoticon rules as applyMetaData.
     */
    suspend fun attachMetaData(
        data: ChatMessageData,
    ): ChatMessageData {
        if (data.chatMessageAttachFileModel != null) return data

        data.message?.let {
            // The apply block only sets fields on data. The link itself serves as a condition and
            // its value is discarded.
            CollectLinkMetaData.collectLinkOrNull(it)?.apply {
                data.isMetaData = true
                data.metaData = localDataSource.getMessageMetaData(data.messageId)
            }
            // The emoticon lookup runs for any message with text, even when no link was found.
            data.emoticon = localDataSource.getEmoticonResource(it)
        }

        return data
    }

    suspend fun deleteFailedRoomMessages(
        roomSeq: Long,
        userSeq: Long,
    ): StatusResponse = try {
        // As in deleteRoomFailedMessages, the local rows go first. Here the remote call is
        // deleteChatRoom, so a remote failure leaves the room on the server without its local
        // failed messages.
        localDataSource.deleteFailedRoomMessage(roomSeq)

        withContext(Dispatchers.IO) {
            remoteDataSource.deleteChatRoom(roomSeq, userSeq)
        }
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * This is not a suspend function, so it has no ensureActive check. Any CancellationException
     * raised here is always mapped to "903", and the call runs on whichever thread invokes it.
     */
    fun getEmoticonThemes(): List<String> = try {
        localDataSource.getEmoticonThemas()
    } catch (e: Exception) {
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    /**
     * Returns the local emoticons for one emoticonId. The return type is inferred from the local
     * data source.
     */
    suspend fun getEmoticons(emoticonId: String) = try {
        localDataSource.getEmoticons(emoticonId)
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when(e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }
}
