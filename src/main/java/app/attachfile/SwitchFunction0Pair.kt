/*
 * Works like SwitchFunction0, but each case closes over two objects, a target and an extra, chosen
 * by an integer case at construction and cast only when invoked. The cases cancel a coroutine
 * scope or a held Job, report the current screen to Firebase Analytics based on a URI, and show a
 * sync error dialog. They also open a count popup and start a chat room screen. Unlisted case
 * numbers produce a lambda that does nothing.
 */
package app.attachfile

import com.evladex.daouoffice.R
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.chat.share.ChatListViewModel
import app.notice.PopupNoticeViewModel
import app.webapps.WebappsFragment
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.setting.presentation.view.SyncTargetActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SwitchFunction0Pair(trg: Any, ext: Any, case: Int): Function0<Any?> {
    private val res: () -> Any? = when(case){
        0 -> { -> 
            (trg as CoroutineScope).cancel("cancel itself")
            (ext as AttachFileListViewModel).clearPending()
        }
        1 -> { -> 
            val job = (trg as Ref.ObjectRef<*>).element as Job?
            if(job != null){
                val msg = (ext as ChatListViewModel).application.getString(R.string.chat_list_job_cancelled)
                job.cancel(msg)
            }
            Unit
        }
        2 -> { -> 
            val uri = trg as String
            // Checks run top to bottom and the first match wins. contains with false is
            // case-sensitive. Example: a URI containing "app/report/12" gives SRC_REPORT, while
            // "App/Mail" matches nothing and falls to SRC_HOME.
            val src = uri.let{ when{
                it.contains("app/mail", false) -> ScreenDefine.SRC_MAIL
                it.contains("app/contact", false) -> ScreenDefine.SRC_ADDRESSBOOK
                it.contains("app/works", false) -> ScreenDefine.SRC_WORKS
                it.contains("app/board", false) -> ScreenDefine.SRC_BOARD
                it.contains("app/calendar", false) -> ScreenDefine.SRC_CALENDAR
                it.contains("app/community", false) -> ScreenDefine.SRC_COMMUNITY
                it.contains("app/asset", false) -> ScreenDefine.SRC_RESERVAION
                it.contains("app/approval", false) -> ScreenDefine.SRC_ELECTRONIC_APPROVAL
                it.contains("app/report", false) -> ScreenDefine.SRC_REPORT
                it.contains("app/task", false) -> ScreenDefine.SRC_TASK
                it.contains("app/survey", false) -> ScreenDefine.SRC_SURVEY
                it.contains("app/todo", false) -> ScreenDefine.SRC_TODO_PLUS
                it.contains("app/ehr", false) -> ScreenDefine.SRC_ATTEND
                it.contains("app/docs", false) -> ScreenDefine.SRC_DOCUMENT_MANAGER
                else -> ScreenDefine.SRC_HOME
            }}
            // The screen constant is sent in its toString form. The null class override leaves the
            // activity's own class as the screen class.
            Firebase.analytics.setCurrentScreen((ext as FragmentActivity), src.toString(), null)
        }
        3 -> { -> 
            (trg as CoroutineScope).cancel("cancel itself")
            (ext as PopupNoticeViewModel).clearPending()
        }
        4 -> { -> 
            val list = ext as List<*>
            val activity = trg as SyncTargetActivity
            // lifecycleScope ties the dialog coroutine to the activity, so it is cancelled if the
            // activity is destroyed first. The cast does not check the list's element type.
            activity.lifecycleScope.launch{
                activity.showSyncErrorDialog(list as List<String>)
            }
            Unit
        }
        5 -> { -> 
            (trg as WebappsFragment).showCountPopup((ext as String), 20)
        }
        6 -> { -> 
            val roomSeq = ext as Long
            val activity = trg as MVVMActivity<*, *>
            // This is the same "room_seq" key that AttachFileListViewModel reads from its intent.
            // Here it opens a single-type room with is_in_user set.
            val intent = Intent(activity, ChatRoomActivity::class.java).apply {
                putExtra("room_seq", roomSeq)
                putExtra("chat_type", RoomTypeConstant.SINGLE)
                putExtra("is_in_user", true)
            }
            activity.startActivity(intent)
            // Applied right after startActivity so the chat room slides in from the right.
            activity.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
        }
        7 -> { -> ChatRoomActivity.Launcher.start(trg as MVVMActivity<*, *>, (ext as BuddyDataModelInView)) }
        // The last kind was Room's own connection opening, which Room now runs itself.
        else -> { -> Unit }
    }
    override fun invoke(): Any?{
        return res.invoke()
    }
}
