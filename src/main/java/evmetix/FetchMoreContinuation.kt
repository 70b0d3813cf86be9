package evmetix

import androidx.lifecycle.viewModelScope
import com.evladex.daouoffice.chat.constant.DirectionConstant
import com.evladex.daouoffice.chat.constant.ExtensionTypeConstant
import com.evladex.daouoffice.chat.constant.PropertyConstant
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import common.domain.DataResult
import kotlinx.coroutines.launch
import chat.presentation.attachlist.AttachListState

// Loads the next page of attached files.
fun EvmeTixListViewModel.fetchMore() {
    // Returns early when the list is empty, so nothing loads until refresh has filled the first
    // page.
    viewModelScope.launch {
        val currentFileList = fileList.value ?: ArrayList()

        // is empty or loading IO layout or not canLoadMore
        if (!didNextRequestNotExists || currentFileList.isEmpty() || currentFileList.last().isLoading) return@launch
        // loading
        fileList.value = fileList.value?.toMutableList()?.apply {
            // The loading row marks a pending request; the last().isLoading check above makes
            // repeated calls return until it is replaced.
            add(FileInEvmeTixFileModel.objectToLoading)
        }
        // fetch more
        val generation = loadGeneration
        (getEvmeTixFileListUseCase.getAll(
            extensionFilter.value ?: ExtensionTypeConstant.all,
            searchKeyword.value ?: "",
            page,
            orderFilter.value ?: DirectionConstant.desc,
            propertyFilter.value ?: PropertyConstant.createdAt,
            didRequestPosted.value ?: true,
            30
        ) as? DataResult.SuccessResult<Pair<ArrayList<FileInEvmeTixFileModel>, Int>>)?.let {
            // A reload started since this request owns the list now; this page belongs to it no more.
            if (generation != loadGeneration) return@launch
            val result = it.data
            val resultList = result.first
            val resultTotalCount = result.second
            // A page shorter than the limit means there is nothing more to load
            if (resultList.size < 30) {
                didNextRequestNotExists = false
            }

            totalCountLive.value = resultTotalCount
            // offset counts pages, not items: refresh loads page 0 and sets offset to 1, so each
            // later call requests the next page of 30.
            page++
            requestCount++

            // last loading process
            fileList.value = fileList.value?.toMutableList()?.apply {
                // Drops the loading row appended before the request, which is expected to still be
                // last.
                removeAt(lastIndex)
                addAll(resultList)
            }?.map {
                // Every row is copied with the current selection mode so appended rows match the
                // existing ones.
                it.copy(isClickMode = (modeLiveReadOnly.value == AttachListState.SelectionMode))
            }
        } ?: run {
            // Drops the loading row so a later call can request the page again.
            if (generation == loadGeneration) fileList.value = fileList.value?.filterNot { it.isLoading }
        }
    }
}
