/*
 * Holds a chat room's attachment files as LiveData and loads them one page at a time for the list
 * adapter. The room id comes from the launching intent. The init block loads a first page of 40
 * with no cursor. fetchMoreAttachFiles then appends each next page of 40, using the last shown
 * file's messageId as the cursor. Open, download and preview-url LiveData are exposed alongside
 * the list for the screen to observe.
 */
package app.attachfile

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.toAttachFileInViewList
import chat.usecase.GetFilePreviewUrlUseCase
import daou.common.repository.CommonRepository
import app.chat.attachfile.GetAttachFileListInRoomUseCase
import common.domain.DataResult
import common.domain.DownloadFileUseCase
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView
import kotlin.coroutines.EmptyCoroutineContext

class AttachFileListViewModel(
    intent: Intent,
    val commonRepository: CommonRepository,
    val getAttachFileListInRoomUseCase: GetAttachFileListInRoomUseCase,
    val downloadFileUseCase: DownloadFileUseCase,
    val getFilePreviewUrl: GetFilePreviewUrlUseCase
) : BaseViewModel() {

    var initialized = true

    /**
     * A missing "room_seq" extra gives -1, which is passed to the use case unchanged.
     */
    val roomSeq: Long = intent.getLongExtra("room_seq", -1)

    val mutableAttachFiles = MutableLiveData<List<AttachFileInView>>()
    val attachFiles: LiveData<List<AttachFileInView>>
        get() = mutableAttachFiles

    val mutableOpenFileEvent = MutableLiveData<AttachFileInView>()
    val openFileEvent: LiveData<AttachFileInView>
        get() = mutableOpenFileEvent

    val mutableDownloadFileEvent = MutableLiveData<AttachFileInView>()
    val downloadFileEvent: LiveData<AttachFileInView>
        get() = mutableDownloadFileEvent

    val mutablePreviewUrl = MutableLiveData<String>()
    val previewUrl: LiveData<String>
        get() = mutablePreviewUrl

    init {
        launch(EmptyCoroutineContext) {
            // A null cursor asks for the first page. 40 is the same page size that
            // fetchMoreAttachFiles uses.
            val result = getAttachFileListInRoomUseCase(roomSeq, null, 40)

            // Any non-success result is dropped silently, leaving the list unset.
            if (result is DataResult.SuccessResult<*>) {
                // postValue is allowed from any thread. The cast throws if data is not a List.
                mutableAttachFiles.postValue(toAttachFileInViewList(result.data as List<*>))
            }
        }
    }

    internal suspend fun fetchMoreAttachFiles() {
        // With no list loaded yet, or an empty one, there is no cursor, so nothing is requested.
        val lastFile = attachFiles.value?.lastOrNull()

        if (lastFile != null) {
            val result = getAttachFileListInRoomUseCase(
                roomSeq,
                lastFile.messageId,
                40
            )

            if (result is DataResult.SuccessResult<*>) {
                mutableAttachFiles.apply {
                    // This uses setValue, which LiveData permits only on the main thread, so this
                    // must run there. Example: 40 shown plus a full page gives a new 80-item list,
                    // because plus builds a new list rather than changing the old one.
                    value = value?.plus(toAttachFileInViewList(result.data as List<*>))
                }
            }
        }
    }
}
