/*
 * Shows the main settings list and hands each view model event stream to its handler. Each resume
 * relaunches InitPushSettingAction, and checkBinding reports the screen to Firebase Analytics only
 * when analytics is enabled. The language row hides two gestures. A double tap opens
 * DevelopOptionActivity. A long press deletes logs older than five days, then opens a mail web app
 * with the remaining sync and error logs attached.
 */
package com.evladex.daouoffice.setting.presentation.view

import action.SettingActionHandler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.content.FileProvider
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.webapps.constant.PopWebappExecuteType
import com.evladex.daouoffice.webapps.presentation.PopWebappActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.orhanobut.logger.Logger
import app.common.showIconMessage
import app.binding2.SettingsListBinding
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.LogWriter
import member.presentation.SyncStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.AnalyticsConfig
import app.setting.ui.SettingCallbackHandler
import app.setting.ui.SettingRefreshListener
import app.setting.ui.SettingRouteHandler
import app.setting.viewmodel.InitPushSettingAction
import app.setting.viewmodel.SettingViewModel

class SettingActivity : MVVMActivity<SettingsListBinding, SettingViewModel>(R.layout.activity_setting) {
    override val viewModel: SettingViewModel by viewModel()

    /**
     * Set in initBinding just before the language row's touch listener that uses it is installed.
     */
    lateinit var gestureDetector: GestureDetector

    override fun createViewModel(): SettingViewModel {
        return viewModel
    }

    override fun initBinding(binding: SettingsListBinding) {
        binding.run {
            setSettings(viewModel)
            rowHeader.run {
                showIconMessage(R.string.setting, R.drawable.ic_nav_back) {
                    finish()
                }
            }
        }
        gestureDetector = GestureDetector(this, SettingGestureListener())
        // The !! throws if the base class has not set binding. The listener returns the detector's
        // result, so the row consumes only the touches the detector handles.
        this.binding!!.rowLanguage.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    override fun observeViewModel(viewModel: SettingViewModel) {
        // Every stream is observed with this activity as lifecycle owner. Values therefore arrive
        // only while it is at least started, and the observers are removed on destroy.
        viewModel.routeEventLive.observe(this, SettingObserver(SettingRouteHandler(this, 0)))
        viewModel.toastEventLive.observe(this, SyncStateObserver(this, 5))
        viewModel.updateDialogEventLive.observe(this, SettingObserver(SettingRouteHandler(this, 1)))
        viewModel.pushSwitchEventLive.observe(this, SettingObserver(SettingCallbackHandler(this, 0)))
        viewModel.masterSyncEventLive.observe(this, SettingObserver(SettingRouteHandler(this, 2)))
        viewModel.syncAccountEventLive.observe(this, SettingObserver(SettingCallbackHandler(this, 1)))
        viewModel.navigationEventLive.observe(this, SettingObserver(SettingRouteHandler(this, 3)))
        viewModel.resultEventLive.observe(this, SettingRefreshListener(this, this, viewModel))
        viewModel.loginEventLive.observe(this, SettingObserver(SettingActionHandler(this, viewModel, 8)))
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    override fun checkBinding(binding: SettingsListBinding) {
        val screenName = ScreenDefine.SRC_SETTING
        if (AnalyticsConfig.isEnabled) {
            Firebase.analytics.setCurrentScreen(this, screenName.toString(), null)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.launch(EmptyCoroutineContext, InitPushSettingAction(viewModel, null))
    }

    inner class SettingGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Claiming the down event keeps the row receiving the rest of the gesture, which
            // double tap and long press detection need.
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val context: Context = this@SettingActivity
            context.startActivity(Intent(context, DevelopOptionActivity::class.java))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // Delete log files older than five days
            val logDir = LogWriter.logDir
            if (logDir != null && logDir.exists()) {
                LogWriter.logDir?.listFiles()?.let { files ->
                    Logger.d("files = $files")
                    // The try covers the whole loop, so one failing file stops the pruning. The
                    // error is logged and the mail step below still runs.
                    try {
                        for (file in files) {
                            // Five days is 432,000,000 ms, which fits in an Int. A file last
                            // changed six days ago falls below now minus that and is deleted,
                            // while one changed yesterday is kept.
                            if (file.lastModified() < System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000) {
                                file.delete()
                            }
                        }
                    } catch (ex: Exception) {
                        LogWriter.error("LogWrite", throwable = ex)
                        Logger.e("Fail to delete log file")
                    }
                }
            } else {
                Logger.d("log dir empty")
            }
            // Attach the sync and error logs to a mail
            val context: Context = this@SettingActivity
            // Filled after pruning, so only files that survived are attached. The list stays empty
            // when the directory is missing or nothing matches.
            val logFileUris = ArrayList<Uri?>()
            val logFileDir = LogWriter.logDir
            if (logFileDir != null && logFileDir.exists()) {
                LogWriter.logDir?.listFiles()?.let { files ->
                    Logger.d("files = $files")
                    for (file in files) {
                        // This is a plain, case-sensitive substring test: sync.log and error_1.txt
                        // qualify, while app.log does not.
                        if (file.name.contains("sync") || file.name.contains("error")) {
                            // From Android N, file URIs shared with other apps throw, so a
                            // FileProvider content URI is used with the authority packageName plus
                            // .provider. Older versions use a plain file URI.
                            logFileUris.add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                FileProvider.getUriForFile(
                                    context,
                                    context.packageName + ".provider", file
                                ) else Uri.fromFile(file))
                        }
                    }
                }
            } else {
                Logger.d("files empty")
            }
            LogWriter.info("PopWebappActivity", logFileUris.toString())
            // The web app is started even when the list is empty. The URIs travel as EXTRA_STREAM
            // along with a fixed recipient address.
            context.startActivity(Intent(context, PopWebappActivity::class.java).apply {
                putExtra("execute_type", PopWebappExecuteType.MAIL_TO_ATTACH)
                putExtra("to_email", "logs@helpdesk.example")
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, logFileUris)
            })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
