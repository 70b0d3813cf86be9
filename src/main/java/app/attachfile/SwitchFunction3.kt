/*
 * A three-argument counterpart that dispatches progress and file-save actions for a KoinComponent
 * target, chosen by case. Arguments arrive untyped and each branch casts them, so wrong types
 * throw ClassCastException on invoke. Two cases forward progress to a view model, and one toggles
 * a web activity's progress message. Every other case starts a create-document flow for a web
 * file.
 */
package app.attachfile

import androidx.lifecycle.lifecycleScope
import app.common.uniqueFileName
import app.logging.Logger
import app.notice.PopupNoticeViewModel
import app.webapps.WebappsFragment
import app.webapps.WebappsFragmentFileCallback
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.launch

class SwitchFunction3(trg: KoinComponent, case: Int): Function3<Any?, Any?, Any?, Unit> {
    private val res: (Any?, Any?, Any?) -> Unit = when(case){
        // The first argument is cast to Int, not Boolean. postProgress receives the values in the
        // order isShow, id, msg.
        0 -> { isShow: Any?, id: Any?, msg: Any? -> (trg as AttachFileListViewModel).postProgress(
            isShow as Int,
            id as Int,
            msg as String
        ) }
        1 -> { isShow: Any?, id: Any?, msg: Any? -> (trg as PopupNoticeViewModel).postProgress(
            isShow as Int,
            id as Int,
            msg as String
        ) }
        2 -> { p1: Any?, p2: Any?, p3: Any? ->
            val key = p1 as String
            val msg = p2 as String
            val isShow = p3 as Boolean
            Logger.e("AddConWebappActivity", "callProgressBarWithMsgEvent" + " key=$key, msg=$msg, setShowing=$isShow")
            val activity = trg as AddConWebappActivity
            // The check and the toggle run inside the activity's lifecycleScope, so they are
            // dropped once that scope is cancelled.
            activity.lifecycleScope.launch {
                // As for callProgressBar, only the current key toggles the progress.
                if (activity.createViewModel().isCurrentKey(key)) activity.createViewModel().showProgressMsg(msg, isShow)
            }
        }
        else -> { p1: Any?, p2: Any?, p3: Any? ->
            val fileUrl = p1 as String
            val fileName = p2 as String
            val requestId = p3 as Int
            val fragment = trg as WebappsFragment
            // requireContext throws IllegalStateException if the fragment is no longer attached.
            val context = fragment.requireContext()
            // The picker is offered this derived name. The callback receives the same name along
            // with requestId and the source URL.
            val newName = fileName.uniqueFileName(context)
            val callerContext = fragment.requireContext()
            FileProxyActivity.startCreateDocument(callerContext, newName, WebappsFragmentFileCallback(requestId, fragment, fileUrl, newName)) }
    }
    override fun invoke(p1: Any?, p2: Any?, p3: Any?){
        res.invoke(p1,p2,p3)
    }
}
