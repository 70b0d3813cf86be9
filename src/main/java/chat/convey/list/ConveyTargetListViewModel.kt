package chat.convey.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.permission.SingleLiveEvent
import app.viewmodel2.BaseViewModel
import daou.common.repository.CommonRepository

/**
 * The forward screen's shared state: the server address its room rows load avatars from, the
 * list/tree toggle its member page follows, and the tab items the screen shows.
 */
class ConveyTargetListViewModel(val commonRepository: CommonRepository) : BaseViewModel() {
    val serverUrl: LiveData<String> = MutableLiveData(commonRepository.getBaseUrl())
    val displayLiveSource = SingleLiveEvent<Any>()
    val itemsLiveData = MutableLiveData<Any>()
    // The member page (tree or list) the picker tab shows, posted by its pager (PersonListFragment).
    val selectedPosition = MutableLiveData<Int>()
}
