package app.chat.share

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.Observer
import app.auth.viewmodel.LoginViewModel
import app.chatroom.ui.GenericDialogClickListener
import app.common.hideKeyboard
import app.common.ui.TitleItem
import app.dialog.DismissClickListener
import app.logging.LogWriter
import app.login.OtpRegisterFragment
import app.member.organization.InitDataLambda
import app.member.organization.MemberOrgFragment
import app.member.selection.PersonListFragment
import app.notice.NoticeFragment
import app.setting.ui.LogoutDialogFragment
import androidx.fragment.app.Fragment
import app.util.TextUtils2
import app.webapps.PopWebappViewModel
import app.webapps.WebAppsViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.presentation.view.AccessBlockActivity
import com.evladex.daouoffice.auth.presentation.view.AccessDeniedActivity
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageCropActivity
import com.evladex.daouoffice.main.presentation.MenuSettingActivity
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.evladex.daouoffice.member.presentation.model.OrganizationDisplayMode
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity
import com.evladex.daouoffice.notice.presentation.PopupNoticeActivity
import com.evladex.daouoffice.setting.presentation.view.AccessPermissionActivity
import com.evladex.daouoffice.setting.presentation.view.MailSettingActivity
import com.evladex.daouoffice.setting.presentation.view.SettingSimplePasswordActivity
import com.evladex.daouoffice.share.presentation.ShareSelectorAppActivity
import com.evladex.daouoffice.simple_password.presentation.SimplePasswordActivity
import com.evladex.daouoffice.today.presentation.TodaySettingActivity
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import member.presentation.MemberFragment
import androidx.work.WorkInfo
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

// Observer shared by several screens; [action] selects which handler runs for [target].
class ActionHandler(val target: Any?, val action: Int) : Observer<Any?> {
    /**
     * Only actions 2 and 4 read the emitted value, as a nullable WorkInfo; every other branch
     * ignores it and reacts only to the emission itself. Each branch casts target to the type it
     * expects, so pairing an action with the wrong target throws ClassCastException at the first
     * emission.
     */
    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                val chatListFragment = target as ChatListFragment
                // Requires the fragment's binding to be non-null whenever this observer fires.
                val contentsBinding = chatListFragment.binding!!
                contentsBinding.toolbar.searchInput.hideKeyboard()
            }
            1 -> {
                val memberFragment = target as MemberFragment
                // currentItem is the ViewPager page index, compared directly with the display
                // mode's type value.
                val currentMode = memberFragment.binding!!.viewPagerUser.currentItem
                val mode = OrganizationDisplayMode.LIST_MODE
                // Toggles pages: on the list page it moves to the tree page and shows the list
                // icon, otherwise it moves to the list page and shows the tree icon, so the icon
                // always offers the way back.
                if (currentMode == mode.type) {
                    memberFragment.moveToPage(OrganizationDisplayMode.TREE_MODE.type, R.drawable.ic_list_mode)
                } else {
                    memberFragment.moveToPage(mode.type, R.drawable.ic_tree_mode)
                }
            }
            2 -> {
                val member = target as MemberOrgFragment
                (value as WorkInfo?)?.let {
                    // Logs every WorkInfo emission, including intermediate states, before any
                    // state check.
                    LogWriter.log("MemberOrgFragment", "syncWorkerObserver state=${it.state}, isFinished=${it.state.isFinished}, runAttemptCount=${it.runAttemptCount}")
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        val viewModel = member.viewModel
                        // The flag is copied into a local before it is cleared below, so the
                        // launched coroutine still receives the value that was set when the sync
                        // was requested.
                        val resetSync = MemberSyncWorker.resetSync
                        viewModel.launch(EmptyCoroutineContext) { InitDataLambda(resetSync, viewModel).invokeSuspend() }
                        // Clearing after launch means a later SUCCEEDED emission reloads without
                        // reset unless the flag is set to true again.
                        MemberSyncWorker.resetSync = false
                    }
                }
            }
            3 -> {
                val personListFragment = target as PersonListFragment
                personListFragment.binding!!.root.hideKeyboard()
            }
            4 -> {
                val activity = target as SelectionDeptMemberActivity
                val selectionViewModel = activity.createViewModel()
                // The progress message is written on every emission, even when value is null,
                // before the work state is examined.
                val selectedDepartmentTitle = activity.getString(R.string.selection_download_progress)
                selectionViewModel.message.value = selectedDepartmentTitle

                (value as WorkInfo?)?.let { workInfo ->
                    val progress = workInfo.progress
                    // Falls back to 0 when the worker has not reported progress yet; a reported 40
                    // becomes 40 in mutableIntegerData.
                    val value = progress.getInt("Progress", 0)
                    activity.createViewModel().mutableIntegerData.value = value

                    // ENQUEUED, RUNNING, BLOCKED and CANCELLED reach the else branch and are only
                    // logged, leaving the progress value set above as the visible state.
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            val viewModel = activity.createViewModel()
                            // The company selector is reinitialised before the sync is flagged
                            // complete, so observers of the completion flag see refreshed data.
                            viewModel.initCompanySelector(null)
                            activity.createViewModel().setSyncCompleted(true)
                        }
                        WorkInfo.State.FAILED -> {
                            // The worker's failure text is read from output key "result"; when
                            // absent, the literal fallback message is shown instead.
                            val str = workInfo.outputData.getString("result")
                            activity.createViewModel().message.value = str ?: "output is empty"
                            activity.createViewModel().setSyncCompleted(false)
                        }
                        else -> {
                            LogWriter.log("SelectionDeptMemberActivity", "worker state unknown workInfo=$workInfo")
                        }
                    }

                }
            }
            5 -> {
                val noticeFragment = target as NoticeFragment
                // Confirmation dialog before removing all notices; the cancel button has no
                // listener, so it only closes the dialog.
                val builder = AlertDialog.Builder(noticeFragment.context).apply {
                    setMessage(R.string.mobile_notice_msg_confirm_remove_all)
                    // The listener receives the fragment and code 3, and is what actually acts
                    // when the user confirms.
                    setPositiveButton(R.string.confirm, GenericDialogClickListener(noticeFragment, 3))
                    setNegativeButton(R.string.cancel, null)
                }
                // builder.show() both creates and displays the dialog, so text sizes are adjusted
                // on the already visible dialog.
                TextUtils2.applyDialogTextSizes(builder.show())
            }
            6 -> {
                (target as PopupNoticeActivity).onBackPressed()
            }
            7 -> {
                val activity = target as AccessPermissionActivity
                // The "package:" scheme URI targets this app's own system details screen, where
                // the user can change granted permissions.
                val uri = Uri.parse("package:" + activity.packageName)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                // Request code 0 identifies this launch when the result returns to the activity.
                activity.startActivityForResult(intent, 0)
            }
            8 -> {
                (target as LogoutDialogFragment).dismiss()
            }
            9 -> {
                val activity = target as SettingSimplePasswordActivity
                val resultLauncher = activity.resultLauncher
                val intent = Intent(activity, SimplePasswordActivity::class.java)
                // Mode 3 is passed to SimplePasswordActivity, and its result comes back through
                // the activity's registered resultLauncher.
                intent.putExtra("mode", 3)
                resultLauncher.launch(intent)
            }
            10 -> {
                val activity = target as ShareSelectorAppActivity
                activity.finish()
            }
            11 -> {
                val activity = target as SimplePasswordActivity
                activity.onBackPressed()
            }
            13 -> {
                (target as TodaySettingActivity).run {
                    startActivity(Intent(this, MailSettingActivity::class.java))
                    // Called right after startActivity so the transition applies to this screen
                    // change.
                    slideOutTransition()
                }
            }
            14 -> {
                (target as PopWebappViewModel).retry()
            }
            15 -> {
                (target as WebAppsViewModel).retry()
            }
            16 -> {
                (target as AccessDeniedActivity).run {
                    val builder = AlertDialog.Builder(this).apply {
                        setMessage(R.string.access_permission_reject)
                        // The OK button is the only button, so the dialog is closed through
                        // DismissClickListener.
                        setNegativeButton(R.string.btn_ok, DismissClickListener(7))
                    }
                    TextUtils2.applyDialogTextSizes(builder.show())
                }
            }
            17 -> {
                // Uses the activity-scoped LoginViewModel, so navigation is handled by the hosting
                // activity rather than this fragment.
                val activityViewModel: LoginViewModel = (target as OtpRegisterFragment).activityViewModel
                activityViewModel.goMainPage()
            }
            18 -> {
                ((target as Ref.ObjectRef<*>).element as TitleItem).dismiss()
            }
            19 -> {
                (target as Fragment).run {
                    // requireContext throws if the fragment is not attached when the emission
                    // arrives.
                    val context: Context = requireContext()
                    startActivity(Intent(context, AccessBlockActivity::class.java))
                }
            }
            20 -> {
                (target as MVVMActivity<*, *>).run {
                    val context: Context = this
                    // Same destination as action 19, but for any MVVMActivity, which is itself the
                    // context.
                    startActivity(Intent(context, AccessBlockActivity::class.java))
                }
            }
            21 -> {
                (target as ImageCropActivity).run {
                    // Both the binding and the cropped bitmap must be non-null here.
                    val croppedImage: Bitmap = binding!!.cropView.getCroppedImage()!!
                    // croppedImage 를 파일로 변환하여 파일의 uri 를 return
                    val data = Intent()
                    // A random UUID name in the cache directory keeps each crop from overwriting
                    // an earlier one.
                    val file = File(cacheDir, "${UUID.randomUUID()}.jpeg")
                    try {
                        FileOutputStream(file).use { out ->
                            file.createNewFile()
                            // check turns a false return from compress into an
                            // IllegalStateException, so a failed encode takes the same cancel path
                            // as an I/O error. Quality 100 is the maximum JPEG quality.
                            check(croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, out))
                        }
                    } catch (e: Exception) {
                        Log.d("FileExt", e.localizedMessage)
                        // On any failure the caller gets RESULT_CANCELED with no data, and the
                        // return stops the success result from being set afterwards.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                        return
                    }
                    // The caller receives the file URI under "Uri" and the crop rotation converted
                    // to Float under "rotation".
                    data.putExtra("Uri", Uri.fromFile(file))
                    data.putExtra("rotation", rotation.toFloat())
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
            else -> {
                // Every action without its own branch ends here, including 12 and any value above
                // 21, so such targets must be MenuSettingActivity or the cast throws.
                val menuSettingActivity = target as MenuSettingActivity
                menuSettingActivity.run {
                    // The result Intent is empty, so the caller can rely only on the RESULT_OK
                    // code.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }
}
