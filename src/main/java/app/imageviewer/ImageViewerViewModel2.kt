package app.imageviewer

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import daou.common.repository.CommonRepository
import app.main.repository.MainRepository
import app.permission.SingleLiveEvent
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.imageviewer.presentation.model.AttachImageInView

class ImageViewerViewModel2(
    val context: Context,
    val application: Application,
    commonRepository: CommonRepository,
    val mainRepository: MainRepository
) : BaseViewModel() {
    /**
     * Read once at construction; later changes to the setting are not seen by this instance.
     */
    val useMobileAttach: Boolean = commonRepository.authLocalDataSource.useMobileAttach
    private val _booleanLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val booleanLiveData = _booleanLiveData
    val attachImageList: MutableLiveData<List<AttachImageInView>> = MutableLiveData()
    /**
     * Same LiveData instance as attachImageList, so a value set on one is seen through the other.
     */
    val attachImages = attachImageList
    private val _unitEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val unitEvent = _unitEvent
    private val _pageIndex: SingleLiveEvent<Int> = SingleLiveEvent()
    val pageIndex = _pageIndex
    private val _pageText: SingleLiveEvent<String?> = SingleLiveEvent()
    val pageText = _pageText
    private val _uriValue: SingleLiveEvent<Uri?> = SingleLiveEvent()
    val uriValue = _uriValue
    private val _intEvent: SingleLiveEvent<Int?> = SingleLiveEvent()
    val intEvent = _intEvent
    private val _uriList: SingleLiveEvent<ArrayList<Uri?>?> = SingleLiveEvent()
    val uriList = _uriList
    private val _singleUri: SingleLiveEvent<Uri?> = SingleLiveEvent()
    val singleUri = _singleUri
    val serverUrl: String = commonRepository.buildBaseUrl()

    /**
     * Each Uri becomes one page with an empty saveFileName; null entries still become pages.
     */
    fun showImages(cachedFiles: ArrayList<Uri?>) {
        val sources = ArrayList<AttachImageInView>()
        for (cachedFile in cachedFiles) {
            sources.add(
                AttachImageInView(
                    uri = cachedFile,
                    fileName = "",
                    cryptId = ""
                )
            )
        }
        // Replaces the whole list at once; assigning value must happen on the main thread.
        attachImageList.value = sources
    }

    /**
     * Index 0 with 3 images gives "1/3"; with no list set, the text reads "1/null".
     */
    fun updatePageIndicator(index: Int) {
        _pageIndex.value = index
        val images = attachImages.value
        _pageText.value = "${index + 1}/${images?.size}"
    }
}
