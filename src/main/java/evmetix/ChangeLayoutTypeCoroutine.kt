/*
 * Toggles every file item between linear and grid layout: the list is cleared, then after 50 ms
 * didRequestPosted is flipped and the toggled copies are set back.
 */
package evmetix

import kotlinx.coroutines.delay

class ChangeLayoutTypeCoroutine(private val viewModel: EvmeTixListViewModel) {
    suspend fun run() {
        viewModel.fileList.value?.map { item ->
            item.copy(isLinearViewType = !item.isLinearViewType)
        }.also {
            viewModel.fileList.value = emptyList()
            delay(50L)
            viewModel.didRequestPosted.value = !(viewModel.didRequestPosted.value ?: false)
            viewModel.fileList.value = it
        }
    }
}
