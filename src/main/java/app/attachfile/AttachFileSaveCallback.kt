/*
 * Receives the outcome of a create-document request from FileProxyActivity. If a destination was
 * chosen, it downloads this attachment into it within the view model's coroutine scope.
 */
package app.attachfile

import android.app.Activity
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import kotlin.coroutines.EmptyCoroutineContext

class AttachFileSaveCallback(
    val viewModel: AttachFileListViewModel,
    val attachFile: AttachFileInView
) : FileProxyActivity.CreateDocumentCallback {

    override fun onDocumentCreated(result: Int, uri: Uri?, descriptor: ParcelFileDescriptor?) {
        // A non-OK result or a missing uri or descriptor ends here, and nothing is downloaded.
        if (result == Activity.RESULT_OK && descriptor != null && uri != null) {
            viewModel.launch(EmptyCoroutineContext) {
                viewModel.downloadAttachFile(attachFile, descriptor, uri)
            }
        }
    }
}
