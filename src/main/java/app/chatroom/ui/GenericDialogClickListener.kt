/*
 * Routes a dialog's button click to an action chosen by type, with no payload beyond the host.
 * Each case casts host to the class it expects, so a mismatched host throws a ClassCastException,
 * and the final branch catches every other type. Only case 5 reads the clicked index, using it to
 * pick a sync start date.
 */
package app.chatroom.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.presentation.view.IntroActivity
import com.evladex.daouoffice.chat.presentation.all_attach_file.EvmeTixListActivity
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity
import com.evladex.daouoffice.main.presentation.MenuSettingActivity
import com.evladex.daouoffice.member.presentation.profile.ProfileActivity
import com.evladex.daouoffice.setting.presentation.view.SettingActivity
import com.evladex.daouoffice.setting.presentation.view.SyncDetailSettingActivity
import com.evladex.daouoffice.setting.presentation.view.SyncTargetActivity
import evmetix.EvmeTixListViewModel
import evmetix.DeleteSelectedFilesCoroutine
import app.dialog3.TodayFragment
import app.main.InitMenuSettingCoroutine
import app.notice.DeleteAllNoticeCoroutine
import app.notice.NoticeFragment
import app.setting.viewmodel.SyncTargetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

class GenericDialogClickListener(
    val host: Any,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                (host as ChatRoomActivity).lifecycleScope.launch {
                    // Runs the notice alert in the activity's lifecycleScope, so it is cancelled
                    // along with the activity.
                    NoticeAlertCoroutine(activity = host)()
                }
            }
            1 -> {
                (host as ProfileActivity).finish()
            }
            2 -> {
                // Opens the system app details screen, where the package-scheme URI selects this
                // app's own entry.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", (host as Activity).packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                (host as Activity).startActivity(intent)
            }
            3 -> {
                val viewModel = (host as NoticeFragment).viewModel
                // Deletes all notices within the fragment's view model scope.
                viewModel.launch(EmptyCoroutineContext) {
                    DeleteAllNoticeCoroutine(
                        viewModel
                    ).run()
                }
            }
            // Case 4 records GPS consent as refused on a new setting view model, then closes the
            // dialog.
            4 -> {
                (host as SettingActivity).createViewModel().gpsAgreed.postValue(false)
                dialog.cancel()
            }
            5 -> {
                val activity = host as SyncDetailSettingActivity
                // The chosen entry of the start date array is stored as the calendar sync start date
                val data = activity.resources.getStringArray(R.array.sync_start_date)[which]
                // which indexes the array, so the third button gives entry 2, and an index past
                // its end throws. The raw value is saved first, then its label and a saved message
                // are posted.
                activity.viewModel.run {
                    syncRepository.setCalendarSyncStartDate(data)
                    calendarSyncStartDate.postValue(toStartDateLabel(data))
                    postResourceMessage(R.string.setting_saved)
                }
            }
            6 -> {
                (host as SyncTargetActivity)
                    .createViewModel()
                    .also {
                        (it as SyncTargetViewModel).run {
                            // Posts option 4 unchecked and then option 3 checked on the view model
                            // cast to SyncTargetViewModel.
                            _option4Checked.postValue(false)
                            _option3Checked.postValue(true)
                        }
                    }
            }
            7 -> {
                (host as TodayFragment).todayViewModel.run {
                    // GPS collection consent is set to false before the dialog is cancelled.
                    setGpsCollectAgree(false)
                }

                dialog.cancel()
            }
            8 -> (host as IntroActivity).finish()
            9 -> (host as FileProxyActivity).finish()
            10 -> (host as ImageViewerActivity).finish()
            11 -> {
                (host as EvmeTixListViewModel).launch(Dispatchers.Default) {
                    DeleteSelectedFilesCoroutine(host).run()
                }
            }
            else -> {
                (host as MenuSettingActivity).also { activity ->
                    val vm = activity.createViewModel()
                    // Runs menu setting initialisation in the view model created by the activity.
                    vm.launch(EmptyCoroutineContext) { InitMenuSettingCoroutine(vm).run() }
                }
            }
        }
    }
}
