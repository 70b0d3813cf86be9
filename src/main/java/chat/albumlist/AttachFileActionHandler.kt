/*
 * Acts on an item tapped in one of two lists, chosen by kind. For kind 0 it opens the image viewer
 * over the album view model's attachFiles at the given position. Otherwise it runs the file's name
 * through uniqueFileName, copies the item with that name, and starts a create-document flow whose
 * FileProxyCallback holds the view model and the renamed item. Wrong argument, view model or
 * activity types fail with a cast exception.
 */
package chat.albumlist

import android.content.Intent
import app.common.uniqueFileName
import app.viewmodel2.BaseViewModel
import evmetix.EvmeTixListViewModel
import evmetix.FileProxyCallback
import com.evladex.daouoffice.chat.presentation.albumlist.AlbumListActivity
import com.evladex.daouoffice.chat.presentation.all_attach_file.EvmeTixListActivity
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity

/**
 * kind 0 takes an Int position and an AlbumListViewModel. Other kinds take a
 * FileInEvmeTixFileModel and an EvmeTixListViewModel.
 */
class AttachFileActionHandler(
    private val kind: Int,
    private val activity: MVVMActivity<*, *>,
    private val viewModel: BaseViewModel
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val typedVm = (viewModel as AlbumListViewModel)
                // Reads attachFiles as last rebuilt by onPictureClicked.
                val index = p1 as Int
                with(activity as AlbumListActivity){
                    val intent = Intent(this, ImageViewerActivity::class.java)
                        .putParcelableArrayListExtra("attach_file_list", typedVm.attachFiles)
                        .putExtra("startPosition", index)
                    startActivity(intent)
                }
            }
            else -> {
                val item = p1 as FileInEvmeTixFileModel
                with(activity as EvmeTixListActivity) {
                    // A file without attach data gets an empty name, and its copy keeps null
                    // attach data.
                    val fileName = item.attachFileData?.name ?: ""
                    val uniqueName = fileName.uniqueFileName(this)
                    val newItem = item.copy(
                        attachFileData = item.attachFileData?.copy(name = uniqueName)
                    )
                    FileProxyActivity.ActivityLauncher.startCreateDocument(
                        this,
                        uniqueName,
                        FileProxyCallback(viewModel as EvmeTixListViewModel, newItem)
                    )
                }
            }
        }
    }
}
