/*
 * Opens the convey target list screen from the attach list activity, passing the activity's result
 * launcher for its result, but only when at least one file is held; an empty list does nothing.
 */
package evmetix

import com.evladex.daouoffice.chat.presentation.all_attach_file.EvmeTixListActivity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel

class AttachListNavigationCoroutine(
    private val files: ArrayList<FileInEvmeTixFileModel>,
    private val activity: EvmeTixListActivity
) {
    fun run() {
        if (files.isNotEmpty()) {
            ConveyTargetListActivity.Launcher.start(
                context = activity,
                resultLauncher = activity.resultLauncher
            )
        }
    }
}
