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
    // Always requests page 0 with no keyword and descending order, whatever the keyword and order
    // filters hold.
    viewModelScope.launch {
        loading.value = true
        (getEvmeTixFileListUseCase.getAll(
            extensionFilter.value ?: ExtensionTypeConstant.all,
            null,
            0,
            DirectionConstant.desc,
            propertyFilter.value ?: PropertyConstant.createdAt,
            didRequestPosted.value ?: true,
            30
        ) as? DataResult.SuccessResult<Pair<ArrayList<FileInEvmeTixFileModel>, Int>>)?.let {
            val result = it.data
            val resultList = result.first
            val resultTotalCount = result.second
            // On a failed result the list, count and paging stay unchanged; only the loading flag
            // is cleared.
            totalCountLive.value = resultTotalCount

            // Since new data has been obtained, paging is initialized.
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
