package evmetix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import attachlist.AttachListController
import chat.presentation.attachlist.AttachListState
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.constant.DirectionConstant
import com.evladex.daouoffice.chat.constant.ExtensionTypeConstant
import com.evladex.daouoffice.chat.constant.PropertyConstant
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.evladex.daouoffice.chat.presentation.chatroom.ForwardHelper
import com.evladex.daouoffice.webapps.domain.model.AttachFile
import daou.common.repository.CommonRepository
import chat.usecase.attachfile.DeleteEvmeTixFileUseCase
import chat.usecase.attachfile.GetEvmeTixFileUseCase
import common.domain.DataResult
import common.domain.DownloadFileUseCase
import chat.usecase.GetFilePreviewUrlUseCase
import app.viewmodel2.BaseViewModel
import extension.debounce
import app.permission.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EvmeTixListViewModel(
    val commonRepository: CommonRepository,
    val getEvmeTixFileListUseCase: GetEvmeTixFileUseCase,
    val deleteAttachUseCase: DeleteEvmeTixFileUseCase,
    val downloadFileUseCase: DownloadFileUseCase,
    private val getFilePreviewUrl: GetFilePreviewUrlUseCase
): BaseViewModel() {

    /************************************************************************************************
     * Private Fields/Properties
     ************************************************************************************************/

    val currentUserSeq = commonRepository.sessionPreference.getCurrentUserSeq() ?: -1L
    /**
     * Koin receives this view model as the controller's parameter.
     */
    private val attachListController: AttachListController by inject {
        parametersOf(this@EvmeTixListViewModel)
    }

    val searchKeyword = MutableLiveData<String>("")

    /**
     * debounce 적용된 검색 키워드.
     */
    private val getDebouncedKeyword = searchKeyword.debounce(viewModelScope)

    val commonData = MutableLiveData(commonRepository.buildBaseUrl())

    /**
     * 파일 목록 요청 시 함께 전달되는 플래그.
     */
    private val _didRequestPosted = MutableLiveData<Boolean>(true)
    val didRequestPosted = _didRequestPosted

    /**
     * 검색 필터
     * 확장자 타입
     */
    private val _extensionType = MutableLiveData<ExtensionTypeConstant>(ExtensionTypeConstant.all)
    val extensionType = _extensionType

    /**
     * 검색 필터
     * 검색 기준 속성
     */
    val sortProperty = MutableLiveData<PropertyConstant>(PropertyConstant.createdAt)

    val sortDirection = MutableLiveData<DirectionConstant>(DirectionConstant.desc)

    /** The filters under the names the selector dialogs' listeners set. */
    val extensionFilter = _extensionType
    val propertyFilter = sortProperty
    val orderFilter = sortDirection

    /** True asks the screen to open the extension dialog; the dialog's listener sets it back to false. */
    val showEmptyEvent = MutableLiveData<Boolean>(false)
    /** The same for the sort property dialog. */
    val refreshEvent = MutableLiveData<Boolean>(false)

    /** The choices of the extension, property and order dialogs, in the order their listeners index them. */
    val unselectAllAction: StateFlow<List<ExtensionTypeFilter>> = MutableStateFlow(listOf(
        ExtensionTypeFilter.AllType, ExtensionTypeFilter.ImageType, ExtensionTypeFilter.PdfType,
        ExtensionTypeFilter.PptType, ExtensionTypeFilter.AudioType, ExtensionTypeFilter.EtcType,
        ExtensionTypeFilter.ExcelType, ExtensionTypeFilter.VideoType, ExtensionTypeFilter.WordType,
        ExtensionTypeFilter.CompressedType
    ))
    val selectAllAction: StateFlow<List<PropertyFilter>> = MutableStateFlow(listOf(
        PropertyFilter.ExtensionProperty, PropertyFilter.FileNameProperty, PropertyFilter.UserNameProperty,
        PropertyFilter.SizeProperty, PropertyFilter.CreatedAtProperty
    ))
    val clearSelectionAction: StateFlow<List<DirectionFilter>> =
        MutableStateFlow(listOf(DirectionFilter.AscDirection, DirectionFilter.DescDirection))


    private val _backButton = SingleLiveEvent<Boolean>()
    val backButton = _backButton
    private val _printButton = SingleLiveEvent<Boolean>()
    val printButton = _printButton

    // 목록을 새로 불러온 뒤 이동할 스크롤 위치.
    private val _scrollPosition = MutableLiveData<Int>()
    val scrollPosition = _scrollPosition

    private val _attachMode = MutableLiveData<AttachListState>(AttachListState.NormalMode)
    val attachMode = _attachMode
    /** The mode under the name the list bindings and the screen read. */
    @JvmField val modeLiveReadOnly: LiveData<AttachListState> = _attachMode

    /** Base URL the rows load their thumbnails from. */
    @JvmField val profileValue: LiveData<String> = commonData

    /** A file whose download a row asked for. */
    val downloadFileEvent = SingleLiveEvent<FileInEvmeTixFileModel>()

    /** A file just saved, carrying the uri it was saved to. */
    val downloadFileLive = MutableLiveData<FileInEvmeTixFileModel>()
    val downloadFileLiveReadOnly: LiveData<FileInEvmeTixFileModel> = downloadFileLive

    /** Forwards the selected files to the rooms or members picked in the forward picker. */
    val chatRepository: ForwardHelper by lazy { ForwardHelper(this, currentUserSeq) }

    /** Short texts the screen shows as a toast. */
    val messageEvent = SingleLiveEvent<String>()
    val messageEventLive: LiveData<String> = messageEvent

    /** The rows under the name the paging, refresh, delete and layout code use: attachList itself. */
    val fileList get() = attachList

    private val _openCarouselImageList = SingleLiveEvent<Int>()
    val openCarouselImageList = _openCarouselImageList

    private val _openChatRoom = SingleLiveEvent<FileInEvmeTixFileModel>()
    val openChatRoom = _openChatRoom

    private val _selectedFile = MutableLiveData<FileInEvmeTixFileModel>()
    val selectedFile = _selectedFile

    private val _openPdf = SingleLiveEvent<Any>()
    val openPdf = _openPdf

    /**
     * attachList
     * RecyclerView 에 표시할 파일 목록입니다.
     */
    val attachList = MediatorLiveData<List<FileInEvmeTixFileModel>?>()

    private val _didInternetSwipeCompleted = MutableLiveData<Boolean>(false)
    val didInternetSwipeCompleted: LiveData<Boolean> = _didInternetSwipeCompleted

    private val _openPreviewUrlCrypt = SingleLiveEvent<String>()
    val openPreviewUrlCrypt = _openPreviewUrlCrypt

    private val _totalCount = MutableLiveData<Int>()
    /**
     * The count is exposed as text for display.
     */
    val totalCount: LiveData<String> = _totalCount.map {
        return@map it.toString()
    }
    val totalCountLive = _totalCount

    /**
     * A null list counts as empty.
     */
    val isEmptyAttachList: LiveData<Boolean> = attachList.map {
        return@map it.isNullOrEmpty()
    }

    var imageAttachFiles: ArrayList<AttachFile>? = null

    /** The files checked in selection mode, under the name the screen's binding reads. */
    val isEmptyFiles: LiveData<List<FileInEvmeTixFileModel>> = attachList.map { list ->
        list?.filter { it.isClicked } ?: emptyList()
    }

    /** The selected files to pass on to another chat room. */
    val previewFiles = SingleLiveEvent<ArrayList<FileInEvmeTixFileModel>>()
    val previewFilesLive: LiveData<ArrayList<FileInEvmeTixFileModel>> = previewFiles

    /** How many files are checked; a reload clears it. */
    val selectedCount = MutableLiveData<Int>(0)
    val selectedCountLive: LiveData<Int> = selectedCount

    /** Asks the screen to confirm deleting the selected files. */
    val deleteRequestEvent = SingleLiveEvent<Unit?>()

    init {
        // extensionType starts with a value, so this source fires once attachList gets an active
        // observer and loads the first page; the value is never set to null here, which the !!
        // relies on.
        attachList.addSource(extensionType) { type ->
            viewModelScope.launch { loadFiles(LoadCondition.ByExtension(type!!)) }
        }
        attachList.addSource(sortProperty) { property ->
            viewModelScope.launch {
                // Sort, direction and keyword changes are ignored until one load has succeeded, so
                // only the extension source can start the first load; a failed first load keeps
                // them ignored.
                if (requestCount != 0) loadFiles(LoadCondition.ByProperty(property!!))
            }
        }
        attachList.addSource(sortDirection) { order ->
            viewModelScope.launch {
                if (requestCount != 0) loadFiles(LoadCondition.ByOrder(order!!))
            }
        }
        attachList.addSource(getDebouncedKeyword) { keyword ->
            viewModelScope.launch {
                if (requestCount != 0) loadFiles(LoadCondition.ByKeyword(keyword))
            }
        }
    }

    /************************************************************************************************
     * Inner Class/Enum/Interface
     ************************************************************************************************/

    sealed class LoadCondition {
        class ByExtension(val extension: ExtensionTypeConstant) : LoadCondition()
        class ByProperty(val property: PropertyConstant) : LoadCondition()
        class ByOrder(val order: DirectionConstant) : LoadCondition()
        class ByKeyword(val keyword: String?) : LoadCondition()
    }

    /************************************************************************************************
     * Private Field/Property for Read
     ************************************************************************************************/

    // 목록 요청에 성공한 횟수.
    var requestCount = 0

    // Incremented by each load; only the latest load applies its response, and a next-page load
    // started before it is dropped.
    var loadGeneration = 0

    // 다음에 요청할 페이지 번호.
    var page = 0

    // 다음페이지를 불러오기 위한 플래그.
    var didNextRequestNotExists: Boolean = true

    /************************************************************************************************
     * Private Functions/Methods
     ************************************************************************************************/

    /************************************************************************************************
     * Public Functions/Methods
     ************************************************************************************************/

    /**
     * [loadFiles]
     * 인자 condition 에 따라 첫 페이지 파일 목록을 불러와 attachList 에 반영.
     */
    private suspend fun loadFiles(condition: LoadCondition) {

        val generation = ++loadGeneration
        // Every load starts again from the first page; a successful load moves page to 1.
        page = 0
        didNextRequestNotExists = true

        // Each condition carries one filter; the others come from the current LiveData values,
        // falling back to the same defaults they start with.
        val extensionType: ExtensionTypeConstant = when (condition) {
            is LoadCondition.ByExtension -> condition.extension
            else                         -> _extensionType.value ?: ExtensionTypeConstant.all
        }
        // A ByKeyword load sends its own keyword; loads for extension, property or order send the
        // current searchKeyword.
        val keyword: String? = when (condition) {
            is LoadCondition.ByKeyword -> condition.keyword
            else                       -> searchKeyword.value
        }
        val property: PropertyConstant = when (condition) {
            is LoadCondition.ByProperty -> condition.property
            else                        -> sortProperty.value ?: PropertyConstant.createdAt
        }
        val order: DirectionConstant = when (condition) {
            is LoadCondition.ByOrder -> condition.order
            else                     -> sortDirection.value ?: DirectionConstant.desc
        }
        val didRequestPosted = _didRequestPosted.value ?: true

        // The last argument is the page size, which must match the 30 in the size check below.
        val result = getEvmeTixFileListUseCase.getAll(
            extensionType,
            keyword,
            page,
            order,
            property,
            didRequestPosted,
            30
        )
        // A newer load has started since this request; its response is out of date.
        if (generation != loadGeneration) return
        // On failure the list, total, page and requestCount all stay as they were.
        if (result is DataResult.SuccessResult) {
            val list = result.data.first
            val totalCount = result.data.second
            // pagenation check
            if (list.size < 30) {
                // A page shorter than 30 means nothing follows, so the flag turns false; a full
                // page of 30 leaves it true, and 29 items turn it false.
                didNextRequestNotExists = false
            }
            // The use case maps every item to FileInEvmeTixFileModel.
            attachList.value = @Suppress("UNCHECKED_CAST") (list as List<FileInEvmeTixFileModel>)
            _totalCount.value = totalCount
            // 다음 페이지 번호와 요청 횟수 갱신.
            page += 1
            requestCount += 1
            // 새로 불러온 목록을 처음 위치부터 표시.
            _scrollPosition.value = 0
        }
    }

    /**
     * [changeMode]
     * view 에서 인풋이 들어올때 모드를 받아서 변경해주기
     */
    fun changeMode(mode: String) {
        when (mode) {
            NORMAL_MODE    -> {
                val keyword = searchKeyword.value
                // Clearing the keyword goes through the debounced source and reloads without a
                // keyword once a load has succeeded.
                if (keyword != "") searchKeyword.value = ""
                applyMode(AttachListState.NormalMode)
            }
            SELECTION_MODE -> applyMode(AttachListState.SelectionMode)
            SEARCH_MODE    -> applyMode(AttachListState.SearchMode)
        }
    }

    /**
     * [applyMode]
     * AttachMode LiveData 객체의 값을 할당
     */
    fun applyMode(mode: AttachListState) {

        _attachMode.value = mode

        // 모드에 따라 갱신된 새 리스트 적용.
        attachList.value = attachList.value?.map { file ->

            when (mode) {
                is AttachListState.SelectionMode -> file.copy(isClickMode = true)
                is AttachListState.NormalMode    -> file.copy(isClicked = false, isClickMode = false)
                is AttachListState.SearchMode    -> file.copy(isClickMode = false)
            }

        }?.let {
            ArrayList<FileInEvmeTixFileModel>(it)
        }
    }

    fun openFile(file: FileInEvmeTixFileModel) {

        if (file.isImageFile) {

            // 캐러셀 어댑터에 표시할 리스트를 얻기 위해 전체 파일 목록 읽기.
            val filesList = attachList.value ?: emptyList()
            // 이미지 파일만 필터링된 이미지 리스트 갱신.
            imageAttachFiles = filesList.filter { it.isImageFile }.map {
                AttachFile(
                    it.getImagePreviewUrl(currentUserSeq),
                    it.attachFileData?.name ?: "",
                    it.attachFileData?.cryptId ?: ""
                )
            }.let {
                ArrayList<AttachFile>(it)
            }
            // 터치된 파일의 캐러셀 리스트에서의 인덱스 구하기.
            val index = filesList.filter { it.isImageFile }.indexOfFirst { filteredFile ->
                filteredFile.messageId == file.messageId &&
                    filteredFile.attachFileData?.cryptId == file.attachFileData?.cryptId
            }
            // 구한 인덱스 번호 할당해 캐러셀 오픈 신호.
            _openCarouselImageList.value = index

        } else {
            file.attachFileData?.let { attachFileData ->
                try {
                    // A preview opens only when allowed and cryptId is present; anything else,
                    // including an exception from the use case, shows the download error.
                    if (attachFileData.canShowPreview && attachFileData.cryptId != null) {
                        _openPreviewUrlCrypt.value = getFilePreviewUrl.invoke(attachFileData.cryptId!!)
                    } else {
                        showMessage(R.string.file_download_error_message)
                    }
                } catch(e: Exception) {
                    showMessage(R.string.file_download_error_message)
                }
            }

        }

    }

    /**
     * [markFileClicked]
     * 전달된 파일과 같은 항목의 클릭 상태를 반전해 목록을 갱신.
     */
    fun markFileClicked(attachFile: FileInEvmeTixFileModel) {

        val newList = (attachList.value ?: emptyList()).map { file ->

            if (file.messageId == attachFile.messageId) {

                var didFileClicked = false
                // Items sharing a messageId are told apart by cryptId; only the item matching both
                // has isClicked flipped.
                if (file.attachFileData?.cryptId == attachFile.attachFileData?.cryptId) {
                    didFileClicked = !file.isClicked
                    file.copy(isClicked = didFileClicked)
                } else {
                    file
                }

            } else {
                file
            }

        }.let {
            ArrayList<FileInEvmeTixFileModel>(it)
        }

        // A new list is assigned so observers see a change even when no item matched.
        attachList.value = newList
        _selectedFile.value = attachFile
    }

}

/**
 * Mode strings sent from the view; any other value leaves the mode unchanged.
 */
private const val SELECTION_MODE = "selection"
private const val SEARCH_MODE = "search"
private const val NORMAL_MODE = "normal"
