/*
 * Runs the simple password settings screen. The view model is bound to the layout and to a Wi-Fi
 * list adapter, and its LiveData events are turned into lock-screen launches, biometric setup and
 * SSID handling. On creation null is written to ssidTrigger and simplePasswordOnCreate starts;
 * null is written again after a Wi-Fi on/off broadcast and on return through the settings,
 * location or Wi-Fi launchers. A Wi-Fi state receiver is registered only between onStart and
 * onStop, and device biometric info is resynced on each onResume. Adding a network needs a live
 * Wi-Fi connection and both location permissions before the current SSID reaches the view model.
 */
package com.evladex.daouoffice.setting.presentation.view

import adapter.WifiListAdapter
import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.lifecycleScope
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.isWifiConnected
import app.common.showAndAwait
import app.common.showIconMessage
import app.binding2.ChatRoomSettingsBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.wifiManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.permission.PermissionResult
import app.util.TextUtils2
import app.util.registerReceiverCompat
import app.handlers.ActivityEventHandler
import app.attachfile.DispatchingLambda
import app.chat.share.ActionHandler
import com.evladex.daouoffice.simple_password.presentation.SimplePasswordActivity
import member.presentation.SyncStateObserver
import app.setting.viewmodel.SettingSimplePasswordViewModel

class SettingSimplePasswordActivity : MVVMActivity<ChatRoomSettingsBinding, SettingSimplePasswordViewModel>(R.layout.activity_setting_simple_password){


    override val viewModel by viewModel<SettingSimplePasswordViewModel>()
    /**
     * Assigned in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var wifiListAdapter: WifiListAdapter
    /**
     * Lazy, so the receiver registered in onStart() is the same instance unregistered in
     * onStop().
     */
    private val wifiStateReceiver by lazy {
        WifiReceiver(this)
    }

    override fun createViewModel(): SettingSimplePasswordViewModel {
        return viewModel
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    override fun bindViewModel(viewModel: SettingSimplePasswordViewModel) {
        viewModel.passwordRequestLiveData.observe(this, SyncStateObserver(this, 6))

        viewModel.bioAuthTriggerLiveData.observe(this) { onBioAuthTrigger(it as Pair<BiometricPrompt.PromptInfo, String>?) }

        viewModel.ssidLiveData.observe(this) { ActivityEventHandler(this, 17)(it) }

        viewModel.wifiEntityLiveData.observe(this) { DispatchingLambda(this, viewModel, 11)(it) }
    }

    /**
     * A null pair comes from the change row: the lock screen in set mode asks the new password.
     * Bio info is stored before encryptPassword() so the encryption can
     * use it.
     */
    private fun onBioAuthTrigger(data: Pair<BiometricPrompt.PromptInfo, String>?){
        // Returns early, so setBioInfo and encryptPassword are skipped for a null pair.
        if (data == null) return ActionHandler(this, 9).onChanged(null)
        viewModel.setBioInfo(data.first, data.second)
        viewModel.encryptPassword()
    }

    override fun onBindingCreated(binding: ChatRoomSettingsBinding){
        // Written before the coroutine is launched, so this refresh does not wait for
        // simplePasswordOnCreate; the launched call is cancelled if the activity is destroyed.
        viewModel.ssidTrigger.value = null
        lifecycleScope.launch {
            app.setting.ui.simplePasswordOnCreate(this@SettingSimplePasswordActivity)
        }
    }

    fun onClickAddWIFIButton(view: View) {
        lifecycleScope.launch {
            // With no connection there is no SSID to read, so the method shows a toast and stops
            // before asking for any permission.
            if (!this@SettingSimplePasswordActivity.isWifiConnected()) {
                toastHelper.show(getString(R.string.simple_password_wifi_connection_warning), false)
                return@launch
            }
            // Suspends until the user answers; Android reports the connected SSID only to apps
            // holding location permission.
            val result = this@SettingSimplePasswordActivity.showAndAwait(
                listOf(*arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)))
            when (result) {
                is PermissionResult.Granted -> {
                    // The platform wraps the SSID in double quotes. For example, a reported value
                    // of "Office" with its quotes reaches the view model as Office.
                    viewModel.addWifiSSID(wifiManager.connectionInfo.ssid.replace("\"", ""))
                }
                is PermissionResult.Denied -> {
                    // A denial that may still be asked again shows nothing; only a permanent
                    // denial offers the app's system settings page.
                    if (result.permanentlyDenied.isNotEmpty()) {
                        val dialog = AlertDialog.Builder(this@SettingSimplePasswordActivity)
                            .setTitle(R.string.permission_title)
                            .setMessage(R.string.permission_content)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ ->
                                // Opens this app's system settings page so the permission can be granted there
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)
                                    )
                                )
                            }
                            .setNegativeButton(R.string.btn_close) { dialogInterface, _ -> dialogInterface.dismiss() }.show()
                        TextUtils2.applyDialogTextSizes(dialog)
                    }
                }
            }
        }
    }

    override fun setupViews(binding: ChatRoomSettingsBinding){
        // Built here, before binding.memberList gets it below, which is why the field is lateinit.
        wifiListAdapter = WifiListAdapter(viewModel)
        binding.setSettings(viewModel)
        binding.memberList.adapter = wifiListAdapter
        binding.memberList.animation = null
        binding.unreadLayout.showIconMessage(R.string.simple_password_setting, R.drawable.header_back) { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first display.
        viewModel.syncDeviceBioInfo()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: unregistering a receiver that was never registered throws
        // IllegalArgumentException, so both calls must stay in matching lifecycle methods.
        registerReceiverCompat(wifiStateReceiver, IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(wifiStateReceiver)
    }

    class WifiReceiver(private val activity: SettingSimplePasswordActivity) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            activity.lifecycleScope.launch {
                // Waits 5500 ms before reading the state. lifecycleScope cancels the wait if the
                // activity is destroyed, so a late broadcast cannot refresh a finished screen.
                delay(5500)
                when (intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                    // Only the settled on and off states refresh the SSID. Enabling, disabling and
                    // unknown states are ignored, and so is a missing extra, which defaults to
                    // WIFI_STATE_UNKNOWN, or a null intent.
                    WifiManager.WIFI_STATE_DISABLED, WifiManager.WIFI_STATE_ENABLED -> {
                        activity.viewModel.ssidTrigger.value = null
                    }
                }
            }
        }
    }

    /**
     * Property initializers run during construction, before the activity reaches STARTED, which
     * registerForActivityResult requires.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.ssidTrigger.value = null
        }

    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.ssidTrigger.value = null
    }

    /**
     * The lock screen in set mode (3); a password set there turns simple password on (a changed one leaves it on).
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK && viewModel.simplePwdLiveData.value != true) viewModel.toggleSimplePassword()
    }

    val wifiSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.ssidTrigger.value = null
        // The password asked on opening (simplePasswordOnCreate): backing out of it leaves the setting closed.
        if (it.resultCode != RESULT_OK) finish()
    }
}
