/*
 * Receives the result of a document-creation request and, on success, downloads an attachment from
 * the chat file API into the returned file descriptor, in a coroutine started through
 * viewModel.launch. A successful download publishes a copy of the attachment carrying the new URI
 * through downloadFileLive; any other result posts a failure message.
 */
package evmetix

import android.app.Activity.RESULT_OK
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import download.DownloadCanceller
import kotlin.coroutines.EmptyCoroutineContext
import member.presentation.LazyDependencyFactory
import app.webapps.AttachFileAction
import common.domain.DataResult

class FileProxyCallback(
    private val viewModel: EvmeTixListViewModel,
    private val attachFile: FileInEvmeTixFileModel
) : FileProxyActivity.CreateDocumentCallback {

    override fun onDocumentCreated(
        resultCode: Int,
        uri: Uri?,
        descriptor: ParcelFileDescriptor?
    ) {
        // Any result other than RESULT_OK, or a null descriptor or URI, returns without
        // downloading or posting a message.
        if (resultCode != RESULT_OK) return
        descriptor?.let { fd ->
            uri?.let {
                viewModel.launch(EmptyCoroutineContext) {
                    // An item with no attachFileData ends the coroutine quietly, without a failure
                    // message.
                    val attachFileData = attachFile.attachFileData ?: return@launch
                    val url = viewModel.commonRepository.getServerUrl() + "api/chat/files/" + attachFileData.cryptId

                    // A missing name falls back to empty and a missing size to 0.
                    val result = viewModel.downloadFileUseCase.downloadFile(
                        url,
                        fd,
                        attachFileData.name.orEmpty(),
                        attachFileData.size ?: 0,
                        { LazyDependencyFactory(10)() },
                        AttachFileAction(1, attachFileData, this, viewModel),
                        CancellableRangeCallback(this, viewModel),
                        DownloadCanceller(viewModel, 2)
                    )
                    if (result is DataResult.SuccessResult) {
                        viewModel.downloadFileLive.value = attachFile.copy(
                                uri = uri
                            )
                    } else {
                        viewModel.postResourceMessage(R.string.bo_file_download_fail_msg)
                    }
                }
            }
        }
    }
}
