package evmetix

import androidx.lifecycle.viewModelScope
import com.evladex.daouoffice.chat.constant.DirectionConstant
import com.evladex.daouoffice.chat.constant.ExtensionTypeConstant
import com.evladex.daouoffice.chat.constant.PropertyConstant
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import common.domain.DataResult
import kotlinx.coroutines.launch

// refresh
fun EvmeTixListViewModel.refresh() {
    // Requests page 0 with the current keyword and order filters, as the later pages do.
    viewModelScope.launch {
        val generation = loadGeneration
        loading.value = true
        (getEvmeTixFileListUseCase.getAll(
            extensionFilter.value ?: ExtensionTypeConstant.all,
            searchKeyword.value ?: "",
            0,
            orderFilter.value ?: DirectionConstant.desc,
            propertyFilter.value ?: PropertyConstant.createdAt,
            didRequestPosted.value ?: true,
            30
        ) as? DataResult.SuccessResult<Pair<ArrayList<FileInEvmeTixFileModel>, Int>>)?.let {
            // A filter load started since this request owns the list; this answer is out of date.
            if (generation != loadGeneration) return@let
            val result = it.data
            val resultList = result.first
            val resultTotalCount = result.second
            // On a failed result the list, count and paging stay unchanged; only the loading flag
            // is cleared.
            totalCountLive.value = resultTotalCount

            // Since new data has been obtained, paging is initialized; a next-page load still in
            // flight belongs to the old list and drops its page.
            loadGeneration++
            page = 1
            didNextRequestNotExists = true
            requestCount++

            fileList.value = resultList
            // The whole list is replaced, so no earlier selection remains.
            selectedCount.value = 0
        }
        loading.value = false
    }
}
