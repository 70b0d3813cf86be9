/*
 * Holds a chat room's picture album: pages of PAGING_NUMBER pictures are loaded for the room named
 * in the launching intent, a select mode tracks per-picture checks, and the checked pictures can
 * be downloaded. Every change replaces the whole list in _pictures with copies, so observers and
 * selectedPictures update. A click outside select mode instead rebuilds attachFiles and publishes
 * the clicked position for opening the image viewer. hasMore stops paging after a short or empty
 * page.
 */
package chat.albumlist

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.util.TextUtils2
import app.viewmodel2.BaseViewModel
import chat.usecase2.DownloadAlbumImageUseCase
import chat.usecase2.GetAlbumListUseCase
import com.evladex.daouoffice.R
import common.domain.DataResult
import daou.common.repository.CommonRepository
import com.evladex.daouoffice.chat.presentation.model.PictureModelInView
import com.evladex.daouoffice.webapps.domain.model.AttachFile
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A page shorter than this is taken as the last one: 12 results set hasMore to false.
 */
private const val PAGING_NUMBER = 30

class AlbumListViewModel(
    intent: Intent,
    private val commonRepository: CommonRepository,
    private val application: Application,
    private val getAlbumListUseCase: GetAlbumListUseCase,
    private val downloadAlbumImageUseCase: DownloadAlbumImageUseCase
) : BaseViewModel() {
    /**
     * Set to -1 when the intent lacks the extra, and passed as is to both fetches.
     */
    private val roomSeq = intent.getLongExtra("room_seq", -1L)

    private var hasMore = true

    /**
     * Emits the setting once, when first observed.
     */
    val canDownload = liveData {
        emit(commonRepository.settings.useMobileAttach)
    }

    /**
     * Replaced on each click outside select mode and empty until then.
     */
    var attachFiles = ArrayList<AttachFile>()

    /** Opens the image viewer over the album's pictures, at [index]. */
    fun openPicture(context: android.content.Context, index: Int) = context.startActivity(
        Intent(context, com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity::class.java)
            .putParcelableArrayListExtra("attach_file_list", attachFiles)
            .putExtra("startPosition", index)
    )
    val userInfo = MutableLiveData<String>(commonRepository.buildBaseUrl())

    // pictures 리스트
    private val _pictures = MutableLiveData<List<PictureModelInView>>()
    val pictures: LiveData<List<PictureModelInView>> = _pictures
    /**
     * Recomputed from each new pictures list, but as a mapped LiveData it only updates while it
     * has an active observer.
     */
    val selectedPictures = pictures.map { list ->
        list.filter { it.isClicked }
    }

    // 선택 모드 on/off
    private val _selectMode = MutableLiveData<Boolean>(false)
    val selectModeLive: LiveData<Boolean> = _selectMode

    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndexLive: LiveData<Int> = _selectedIndex

    init {
        // The first page has no cursor, and a failed load leaves pictures unset.
        launch(EmptyCoroutineContext) {
            when (val result = getAlbumListUseCase.fetchAlbumList(roomSeq, null, PAGING_NUMBER)) {
                is DataResult.SuccessResult -> {
                    if (result.data.size < PAGING_NUMBER) {
                        hasMore = false
                    }
                    _pictures.value = result.data.toList()
                }
                else -> {}
            }
        }
    }

    // 선택 모드 토글
    fun toggleSelectMode() {
        // A missing value counts as off.
        _selectMode.value = !(_selectMode.value == true)
        // 모든 사진 선택 해제
        val current = _pictures.value?.map { it.copy(isClicked = false) }
        _pictures.value = current
    }

    // 사진 클릭 시
    fun onPictureClicked(picture: PictureModelInView) {
        val inSelectMode = _selectMode.value == true
        _pictures.value?.let { currentList ->
            if (inSelectMode) {
                val toUpdate = currentList.toMutableList()
                // The list copy, the old item and a copy with its check flipped go to
                // replaceItems, whose result becomes the new list.
                val newPicture = picture.copy(isClicked = !picture.isClicked)
                if (toUpdate.isNotEmpty()) {
                    _pictures.value = TextUtils2.replaceItems(toUpdate, picture, newPicture)
                }
            } else {
                val albumItems = currentList.toMutableList()
                // With no current user seq, the click changes nothing.
                commonRepository.userSession.currentUserSeq?.let { userSeq ->
                    val items = albumItems.map { item ->
                        AttachFile(
                            "api/chat/files/${item.cryptId}?userSeq=$userSeq",
                            item.imageName,
                            item.cryptId
                        )
                    }
                    attachFiles = ArrayList(items)
                    // attachFiles follows the list order, so this is the viewer's start position,
                    // or -1 if no item has this message id.
                    _selectedIndex.value = albumItems.indexOfLast { it.messageId == picture.messageId }
                }
            }
        }
    }

    // 이미지 다운로드
    fun downloadImageList() {
        launch(EmptyCoroutineContext) {
            // Uses an empty list when selectedPictures holds no value.
            when (val result = downloadAlbumImageUseCase.downloadImages(selectedPictures.value?.map { it.cryptId } ?: emptyList())) {
                is DataResult.SuccessResult -> {
                    postStringMessage(
                        String.format(
                            application.getString(R.string.d_download_saved_onoffice),
                            application.packageName
                        )
                    )
                    // Called from select mode, this leaves it and clears every check.
                    toggleSelectMode()
                }
                is DataResult.ErrorResult -> {
                    postResourceMessage(R.string.e_unable_to_download)
                }
                else -> {}
            }
            // Runs after every result, whether success, error or other.
            setLoadingFlag(false)
        }
    }

    fun fetchMorePictures() {
        launch(EmptyCoroutineContext) {
            if (!hasMore) return@launch

            val currentList = _pictures.value?.toMutableList() ?: mutableListOf()
            // With nothing loaded there is no message id to page from, so paging stops for good.
            if (currentList.isEmpty()) {
                hasMore = false
                return@launch
            }

            // Page onward from the oldest loaded message
            val lastMessageId = currentList.last().messageId
            // Pages of 30, 30 and 7 give 67 pictures, and the 7 ends paging.
            when (val result = getAlbumListUseCase.fetchAlbumList(roomSeq, lastMessageId, PAGING_NUMBER)) {
                is DataResult.SuccessResult -> {
                    if (result.data.size < PAGING_NUMBER) {
                        hasMore = false
                    }
                    currentList.addAll(result.data.toList())
                    // A new list object is set, so observers and selectedPictures see the change.
                    _pictures.value = currentList
                }
                else -> {}
            }
        }
    }

}
