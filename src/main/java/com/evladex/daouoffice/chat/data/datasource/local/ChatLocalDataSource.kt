/*
 * Serves as the chat feature's local storage layer. Emoticon lookups go to an EmoticonData built
 * from the context, and message metadata, failed-send and notice records go to three DAOs.
 * Failed-send rows for a room become ChatMessageData placeholders of FailToSendingType so they can
 * sit among ordinary messages. It also copies a downloaded image body into the shared
 * Pictures/daouoffice album: through MediaStore on Android 10 and later, or by writing the file
 * directly and then adding a MediaStore entry on older versions. Only the two notice-message
 * lookups switch to Dispatchers.IO; the other DAO calls run on the caller's context.
 */
package com.evladex.daouoffice.chat.data.datasource.local

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.evladex.daouoffice.chat.data.datasource.local.dao.ChatFailedMessageDao
import com.evladex.daouoffice.chat.data.datasource.local.dao.MessageMetaDataDao
import com.evladex.daouoffice.chat.data.datasource.local.dao.NoticeMessageDao
import com.evladex.daouoffice.chat.data.datasource.local.entity.ChatMessageFailed
import com.evladex.daouoffice.chat.data.datasource.local.entity.MessageMetaData
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.data.model.ChatMessageData
import com.evladex.daouoffice.chat.domain.model.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class ChatLocalDataSource(
    context: Context,
    private val messageMetaDataDao: MessageMetaDataDao,
    private val chatFailedMessageDao: ChatFailedMessageDao,
    private val noticeMessageDao: NoticeMessageDao,
) {

    /**
     * Built once per data source from the given context; all three emoticon methods read through
     * this single instance.
     */
    private val emoticonData = EmoticonData(context)
    private val contentResolver = context.contentResolver

    fun getEmoticonResource(key: String) = emoticonData.getEmoticon(key)

    fun getEmoticonThemas() = emoticonData.getThemas()

    suspend fun getEmoticons(theme: String) = emoticonData.getEmoticonByThemeMap(theme)

    suspend fun saveMessageMetaData(data: MessageMetaData) {
        messageMetaDataDao.insert(data)
    }

    suspend fun getMessageMetaData(messageSeq: Long) = messageMetaDataDao.selectByMessageId(messageSeq)

    suspend fun saveFailChatMessage(chatMessageFailed: ChatMessageFailed) = chatFailedMessageDao.insert(chatMessageFailed)

    /**
     * Removes one failed entry by its cmid, the same id that getFailChatMessage copies into each
     * placeholder.
     */
    suspend fun deleteFailedMessage(cmid: String) = chatFailedMessageDao.deleteByCmid(cmid)

    suspend fun deleteFailedRoomMessage(roomSequence: Long) = chatFailedMessageDao.deleteByRoom(roomSequence)

    /**
     * Each stored row maps to a ChatMessageData with -1 as its first value, zero counts and an
     * empty list, keeping the row's userSeq, file, cmid, emoticon path and resource. A null or
     * blank text becomes the fixed retry prompt, so a failed emoticon with no text still reads
     * "Fail to send. Try again.".
     */
    suspend fun getFailChatMessage(roomSequence: Long): List<ChatMessageData> {
        return chatFailedMessageDao.selectByRoom(roomSequence).map {
            ChatMessageData(
                -1L,
                null,
                it.userSeq,
                null,
                null,
                null,
                if (it.message.isNullOrBlank()) "Fail to send. Try again." else it.message,
                MessageType.FailToSendingType.toString(),
                0,
                0,
                emptyList(),
                it.file,
                null,
                it.cmid,
                false,
                null,
                it.emoticonPath,
                true,
                false,
                it.resource,
            )
        }
    }

    /**
     * Streams the body in 4 KB chunks and flushes after each write. Returns false when no
     * MediaStore row can be created or, below Q, when fileName resolves outside the album folder;
     * otherwise it returns true. The body's stream is closed here, so the caller must not read it
     * afterwards.
     */
    fun saveAlbumImage(fileName: String, responseBody: ResponseBody) :Boolean {
            // Android 10(Q)버전 이후로 실행
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/daouoffice")
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                // A pending entry stays hidden from other apps while its bytes are written; the
                // update after the copy clears the flag.
                values.put(MediaStore.Images.Media.IS_PENDING, 1)

                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return false

                val image = contentResolver.openFileDescriptor(uri, "w", null)
                // Create an output stream
                image?.use { pfd ->
                    FileOutputStream(pfd.fileDescriptor).use { fos ->
                        responseBody.byteStream().use { inputStream ->
                            val buffer = ByteArray(4 * 1024)
                            var byteCount = 0
                            while (true) {
                                byteCount = inputStream.read(buffer)
                                if (byteCount == -1) break

                                fos.write(buffer, 0, byteCount)
                                fos.flush()
                            }
                        }
                    }
                }

                // 완료 표시
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)

                return true
            } else {
                val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/daouoffice"
                val directory = File(imagePath)
                if (directory.exists().not()) {
                    directory.mkdirs()
                }
                val imageFile = File(directory, fileName)
                // Canonical paths resolve ".." and symlinks. For example, "../x.jpg" resolves to
                // Pictures/x.jpg, which lacks the "Pictures/daouoffice/" prefix, so the method
                // returns false before opening any file.
                if (!imageFile.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
                    return false
                }
                val filepath = imageFile.path
                val image = FileOutputStream(filepath)
                // Create an output stream
                image.use { fos ->
                    responseBody.byteStream().use { inputStream ->
                        val buffer = ByteArray(4 * 1024)
                        var byteCount = 0
                        while (true) {
                            byteCount = inputStream.read(buffer)
                            if (byteCount == -1) break

                            fos.write(buffer, 0, byteCount)
                            fos.flush()
                        }
                    }
                }

                // Registers the already written file by its absolute path in DATA so that it is
                // listed among images; success means insert returned a Uri.
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                values.put(MediaStore.Images.Media.DATA, filepath)
                return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null
            }

            return false
        }

    suspend fun insertNoticeMessage(noticeMessageEntity: NoticeMessageEntity) = noticeMessageDao.insert(noticeMessageEntity)

    /**
     * Runs the DAO update on Dispatchers.IO, unlike insertNoticeMessage, which stays on the
     * caller's context.
     */
    suspend fun changeNoticeMessageStatus(noticeMessageEntity: NoticeMessageEntity) = withContext(Dispatchers.IO) {
        noticeMessageDao.update(noticeMessageEntity)
    }

    /**
     * Returns whatever getOne yields for this message id and user sequence, also read on
     * Dispatchers.IO.
     */
    suspend fun getNoticeMessageOrNull(messageId: Long, mySequence: Long) = withContext(Dispatchers.IO) {
        noticeMessageDao.getOne(messageId, mySequence)
    }
}
