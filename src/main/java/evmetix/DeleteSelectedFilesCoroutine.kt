package evmetix

import com.evladex.daouoffice.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.domain.DataResult
import chat.presentation.attachlist.AttachListState

class DeleteSelectedFilesCoroutine(private val viewModel: EvmeTixListViewModel) {
    suspend fun run() {
        viewModel.setLoadingFlag(true)
        // isEmptyFiles holds the current selection here, and null counts as no selection.
        val selectedFiles = viewModel.isEmptyFiles.value ?: emptyList()
        val files = viewModel.fileList.value ?: emptyList()
        // Only files sent by the current user that also have a message id can be deleted.
        val sentFiles = selectedFiles.filter { file -> file.sendUserSeq == viewModel.currentUserSeq }
        val messageIds = sentFiles.mapNotNull { sentFile -> sentFile.messageId }

        // Every selected file is deletable. An empty selection also lands here, since both sizes
        // are 0. A failed delete keeps the mode and shows the failure.
        if (messageIds.size == selectedFiles.size) return when (
            viewModel.deleteAttachUseCase.deleteAll(ArrayList(messageIds))
        ) {
            is DataResult.SuccessResult<*> -> {
                // Only the deleted message ids are dropped from the local list.
                viewModel.fileList.postValue(
                    files.filterNot { messageIds.contains(it.messageId) }
                )
                succeed()
            }

            else -> withContext(Dispatchers.Main) { viewModel.postResourceMessage(R.string.common_message_send_fail) }
        }.also { viewModel.setLoadingFlag(false) }

        // None of the selection belongs to the current user, so nothing is deleted and the cancel
        // message is posted.
        if (messageIds.isEmpty()) return cancelled()
            .also { viewModel.setLoadingFlag(false) }

        // Mixed selection: only the user's own files are deleted, and the message about others'
        // files is shown once they are; a failed delete shows the failure.
        when (viewModel.deleteAttachUseCase.deleteAll(ArrayList(messageIds))) {
            is DataResult.SuccessResult<*> -> {
                viewModel.fileList.postValue(
                    files.filterNot { messageIds.contains(it.messageId) }
                )
                withContext(Dispatchers.Main) {
                    finished()
                }
            }

            else -> withContext(Dispatchers.Main) {
                viewModel.postResourceMessage(R.string.common_message_send_fail)
            }
        }.also { viewModel.setLoadingFlag(false) }
    }

    /**
     * 삭제 성공에 따른 후처리 작업 수행을 한다.
     * */
    private suspend fun succeed() {
        withContext(Dispatchers.Main) {
            viewModel.applyMode(AttachListState.NormalMode)
            viewModel.postResourceMessage(R.string.bo_delete_attach_file)
        }
    }

    /**
     * 삭제를 취소 했을때 후처리 작업 수행을 한다.
     * */
    private suspend fun cancelled() {
        withContext(Dispatchers.Main) {
            viewModel.postResourceMessage(R.string.bo_cancel_nothing_deleted_attach)
        }
    }

    /**
     * 삭제를 완료 했을때 후처리 작업 수행을 한다.
     * */
    private suspend fun finished() {
        viewModel.applyMode(AttachListState.NormalMode)
        viewModel.postResourceMessage(R.string.bo_cancel_cannot_delete_attach_except_me)
    }
}
