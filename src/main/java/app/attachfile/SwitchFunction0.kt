/*
 * Packs many fixed no-argument actions behind one Function0 type, picked by an integer case when
 * the object is built. The constructor selects a lambda that closes over trg. The cast of trg to
 * the type that case expects runs only on invoke, so a mismatched target throws ClassCastException
 * then, not at construction. Cases include finishing activities, building Koin parameter lists,
 * creating adapters, cancelling a held Job and opening an in-memory SQLite database. invoke
 * returns whatever the chosen lambda returns, which is Unit for the side-effect-only cases.
 */
package app.attachfile

import com.evladex.daouoffice.R
import android.content.Intent
import app.emoticon.EmoticonAdapter
import app.emoticon.EmoticonContainerFragment
import app.logging.Logger
import app.notice.PopupNoticeFragment
import app.notice.PopupNoticeViewModel
import app.login.GoogleOtpLoginFragment
import app.login.GoogleOtpRegisterFragment
import app.selector.SelectorAdapter
import app.selector.SelectorDialogFragment
import chat.usecase.message.RecvNotiMessageUseCase
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import app.setting.ui.LogoutDialogFragment
import app.dialog3.TodayFragment
import app.dialog3.TodayLocationLambda
import app.dialog3.TodayViewModel
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.common.domain.DaouOfficeFirebaseMessagingService
import com.evladex.daouoffice.member.presentation.profile.ProfileActivity
import com.evladex.daouoffice.setting.presentation.view.AccessPermissionActivity
import com.evladex.daouoffice.setting.presentation.view.ChatPushSettingActivity
import com.evladex.daouoffice.setting.presentation.view.FontScaleActivity
import com.evladex.daouoffice.setting.presentation.view.OTPAuthActivity
import com.evladex.daouoffice.setting.presentation.view.PushTimeActivity
import com.evladex.daouoffice.setting.presentation.view.SettingEnterKeySettingActivity
import com.evladex.daouoffice.setting.presentation.view.SettingSimplePasswordActivity
import com.evladex.daouoffice.setting.presentation.view.SyncDetailSettingActivity
import com.evladex.daouoffice.setting.presentation.view.SyncTargetActivity
import com.evladex.daouoffice.simple_password.presentation.SimplePasswordActivity
import com.evladex.daouoffice.sync.domain.service.DOCalendarSyncService
import com.evladex.daouoffice.today.presentation.TodaySettingActivity
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.koin.core.parameter.parametersOf

class SwitchFunction0(trg: Any, case: Int): Function0<Any?> {
    /**
     * Any case number not listed, including negatives, falls to the else branch, which opens an
     * in-memory SQLite database through the target driver.
     */
    private val res: () -> Any? = when(case){
        0 -> { -> (trg as AttachFileListViewModel).clearPending() }
        1 -> { ->
            val screen = trg as ChatRoomActivity
            // Koin's parametersOf is positional, so this order (room id, room type, user, device)
            // must match how the receiving definition reads the parameters.
            parametersOf(screen.viewModel.roomSeq, screen.viewModel.roomType, screen.viewModel.currentUserSeq, screen.viewModel.deviceId)
        }
        // The picker's title tap: its member tab switches between the tree and the list page.
        2 -> { -> (trg as ConveyTargetListActivity).viewModel.displayLiveSource.postValue(null) }
        3 -> { -> EmoticonAdapter((trg as EmoticonContainerFragment).chatRoomViewModel) }
        // A missing "UserSeq" extra yields -1 as the parameter.
        4 -> { -> parametersOf((trg as ProfileActivity).intent.getLongExtra("UserSeq", -1)) }
        5 -> { -> (trg as PopupNoticeFragment).viewModel.loadErrorEvent.postValue(null) }
        6 -> { -> (trg as PopupNoticeViewModel).clearPending() }
        7 -> { -> SelectorAdapter((trg as SelectorDialogFragment).viewModel) }
        8 -> { ->
            val service = trg as DaouOfficeFirebaseMessagingService
            val applicationContext = service.applicationContext
            // Reading value forces the service's lazy repository to be created if it was not yet.
            RecvNotiMessageUseCase(applicationContext, service.commonRepositoryLazy.value)
        }
        9 -> { -> (trg as AccessPermissionActivity).finish() }
        10 -> { -> (trg as ChatPushSettingActivity).finish() }
        11 -> { -> (trg as FontScaleActivity).finish() }
        12 -> { -> parametersOf((trg as LogoutDialogFragment).showDimmed, false) }
        13 -> { -> (trg as OTPAuthActivity).finish() }
        14 -> { -> (trg as PushTimeActivity).onBackPressed() }
        15 -> { -> (trg as SettingEnterKeySettingActivity).finish() }
        16 -> { -> SettingSimplePasswordActivity.WifiReceiver(trg as SettingSimplePasswordActivity) }
        17 -> { -> (trg as SyncDetailSettingActivity).finish() }
        18 -> { -> 
            val activity = trg as SyncTargetActivity
            val type = activity.viewModel.intValue.value
            val do_finish = activity.viewModel.signal.value
            val progress = activity.viewModel.loading.value

            // Trace: while loading is true, nothing happens. Otherwise, a signal that is not true
            // with intValue 2, or a true signal with intValue 0, posts max value 3. A null
            // intValue or any other pairing does nothing.
            if(progress == true){
                //nop
            }else{
                if(do_finish != true && type != null){
                    if(type == 2){
                        activity.viewModel.postMaxValue(3)
                    }
                }else if(do_finish == true && type != null){
                    if(type == 0){
                        activity.viewModel.postMaxValue(3)
                    }
                }
            }
            Unit
        }
        19 -> { -> SimplePasswordActivity.Callback(trg as SimplePasswordActivity) }
        20 -> { -> (trg as DOCalendarSyncService).createCalendarSyncAdapter() }
        // This case does nothing and returns Unit.
        21 -> { -> }
        22 -> { ->
            @Suppress("UNCHECKED_CAST")
            (trg as Callable<Any?>).call()
        }
        23 -> { ->
            val fragment = trg as TodayFragment
            val context = fragment.requireContext()
            fragment.startActivity(Intent(context, TodaySettingActivity::class.java))
            // overridePendingTransition right after startActivity makes the settings screen slide
            // in from the right.
            fragment.activity?.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
            Unit
        }
        24 -> { ->
            val viewModel = trg as TodayViewModel
            viewModel.checkGpsAgree(false, TodayLocationLambda(0, viewModel), {})
        }
        25 -> { -> 
            Logger.e("AddConWebappActivity", "closeEvent")
            (trg as AddConWebappActivity).finish()
        }
        26 -> { ->
            ((trg as Ref.ObjectRef<*>).element as Job?)?.cancel("user cancel")
            Unit
        }
        // Going through the back-pressed dispatcher lets any registered back callbacks run before
        // the default back handling.
        27 -> { -> (trg as GoogleOtpLoginFragment).requireActivity().onBackPressedDispatcher.onBackPressed() }
        28 -> { -> (trg as GoogleOtpRegisterFragment).requireActivity().onBackPressedDispatcher.onBackPressed() }
        else -> { -> (trg as androidx.sqlite.SQLiteDriver).open(":memory:") }
    }
    override fun invoke(): Any?{
        return res.invoke()
    }
}
