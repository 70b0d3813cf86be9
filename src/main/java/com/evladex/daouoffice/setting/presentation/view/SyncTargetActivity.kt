/*
 * Lets the user pick a sync target and walks them through the permissions it needs. The layout
 * binds to the Koin view model. observeViewModel sends `messages` values to an error dialog and
 * each `syncTarget` change to DispatchFunction1. The option is applied by launching
 * SetPermissionCheckedOptionCoroutine with true from two places: a granted result under
 * DEFAULT_CODE, or onResume after a return from system settings. Both dialogs use the same
 * fragment tag and the same DEFAULT_CODE request code, so every re-request comes back through
 * onRequestPermissionsResult.
 */
package com.evladex.daouoffice.setting.presentation.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import android.content.pm.PackageManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.binding2.AbstractSwitchBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.dialog2.MessageDialog
import app.common.showIconMessage
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.SyncTargetViewModel
import app.attachfile.DispatchFunction1
import app.setting.viewmodel.SetPermissionCheckedOptionCoroutine
import kotlin.coroutines.EmptyCoroutineContext

class SyncTargetActivity : MVVMActivity<ViewDataBinding, SyncTargetViewModel>(R.layout.activity_sync_target){
    companion object {
        /**
         * Request code for every requestPermissions call on this screen;
         * onRequestPermissionsResult ignores results under any other code.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Resolved lazily from Koin and scoped to this activity; createViewModel hands out this same
     * instance, so the layout and the observers share one view model.
     */
    override val viewModel: SyncTargetViewModel by viewModel()

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    override fun checkBinding(binding: ViewDataBinding) {
        // The cast throws ClassCastException right away if the inflated layout's binding is not an
        // AbstractSwitchBinding.
        binding as AbstractSwitchBinding
    }

    override fun bindViews(binding: ViewDataBinding) {
        binding as AbstractSwitchBinding
        binding.setViewModel(createViewModel())

        // The back icon calls the overridden finish, so leaving this way also runs
        // slideInTransition.
        binding.headerview.showIconMessage(R.string.app_name, R.drawable.icon_back) {
            finish()
        }
    }
    override fun observeViewModel(viewModel: SyncTargetViewModel) {
        // Each value is cast to a list of denied permission names and passed on as the permissions
        // that the error dialog re-requests.
        viewModel.messages.observe(this, Observer<Any?> { deniedPermissions ->
            showSyncErrorDialog(deniedPermissions as List<String>)
        })

        // The clicked target: each asks for its permissions (or applies the option).
        viewModel.syncTarget.observe(this) { DispatchFunction1(this, 17)(it) }
    }

    /** Back from the app's settings page that the permission dialog opens for "calendar and contacts": the choice applies once its permissions are held. */
    override fun onResume() {
        super.onResume()
        // All five must be granted; if, say, GET_ACCOUNTS alone is missing, the option is not
        // applied on resume.
        val permissions = listOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS")
        if (viewModel.syncTarget.value == 0 && permissions.all { ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED })
            viewModel.launch(EmptyCoroutineContext, SetPermissionCheckedOptionCoroutine(viewModel, true, null))
    }

    /** The system's answer to this screen's requests (all under DEFAULT_CODE): granted, the chosen target applies. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The isNotEmpty check matters because all() on an empty array is true, so an interrupted
        // request with no results would otherwise count as a grant.
        if (requestCode == DEFAULT_CODE && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            viewModel.launch(EmptyCoroutineContext, SetPermissionCheckedOptionCoroutine(viewModel, true, null))
    }

    override fun createViewModel(): SyncTargetViewModel {
        return viewModel
    }

    /**
     * With isAllPermission (the caller's name for never-ask-again) set, a new permission request shows no prompt, so the positive button
     * opens this app's system settings page instead of asking again.
     */
    fun showSyncPermissionDialog(declinedPermissions: List<String>, isAllPermission: Boolean) {
        val dialogTitle = resources.getString(R.string.system_dialog_permission_title)
        val dialogMessage = resources.getString(R.string.system_dialog_permission_message)
        val positiveLabel = getString(R.string.comn_go_settings)
        val negativeLabel = getString(R.string.comn_cancel)

        // The dialog is configured inside also() before show, so both actions are set by the time
        // it can be clicked.
        MessageDialog.newInstance(dialogTitle, dialogMessage, positiveLabel, negativeLabel).also { msgDialog ->
            msgDialog.onPositiveAction = {
                if (isAllPermission) {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    )
                } else {
                    // Asks only for the permissions that were declined, under DEFAULT_CODE, so the
                    // answer reaches onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, declinedPermissions.toTypedArray(), DEFAULT_CODE)
                }
            }
            // Cancelling closes the screen through the overridden finish.
            msgDialog.onNegativeAction = {
                finish()
            }
        }.show(supportFragmentManager, "sync_permission_dialog_tag")
    }

    /**
     * Unlike showSyncPermissionDialog, the positive button here always re-requests and never opens
     * system settings, and cancel goes back through onBackPressed.
     */
    fun showSyncErrorDialog(declinedPermissions: List<String>) {
        val dialogTitle = resources.getString(R.string.system_toast_error_title)
        val dialogMessage = resources.getString(R.string.system_toast_error_message)
        val positiveLabel = getString(R.string.comn_go_settings)
        val negativeLabel = getString(R.string.comn_cancel)

        MessageDialog.newInstance(dialogTitle, dialogMessage, positiveLabel, negativeLabel).also { msgDialog ->
            msgDialog.onPositiveAction = {
                ActivityCompat.requestPermissions(this, declinedPermissions.toTypedArray(), DEFAULT_CODE)
            }

            msgDialog.onNegativeAction = {
                onBackPressed()
            }
        }.show(supportFragmentManager, "sync_permission_dialog_tag")
    }
}
