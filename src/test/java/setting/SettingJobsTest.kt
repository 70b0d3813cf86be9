package setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.binding2.ConstraintBinding
import app.binding2.DayListItemBinding
import app.binding2.PinPadBinding
import app.binding2.SwitchSettingBinding
import app.binding2.SelectableItemBinding
import app.binding2.SettingBinding
import app.setting.viewmodel.SettingViewModel
import auth.StubLogin
import auth.domain.AccountLoginUseCase
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.R
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.setting.presentation.view.AccessPermissionActivity
import com.evladex.daouoffice.setting.presentation.view.AlnoMexAgreementSettingActivity
import com.evladex.daouoffice.setting.presentation.view.ChatPushSettingActivity
import com.evladex.daouoffice.setting.presentation.view.DevelopOptionActivity
import com.evladex.daouoffice.setting.presentation.view.FontScaleActivity
import com.evladex.daouoffice.setting.presentation.view.LocationAgreementSettingActivity
import com.evladex.daouoffice.setting.presentation.view.PushTimeActivity
import com.evladex.daouoffice.setting.presentation.view.SettingEnterKeySettingActivity
import com.evladex.daouoffice.setting.presentation.view.OTPAuthActivity
import com.evladex.daouoffice.setting.presentation.view.PushMenuActivity
import com.evladex.daouoffice.setting.presentation.view.SettingActivity
import com.evladex.daouoffice.setting.presentation.view.SettingSimplePasswordActivity
import com.evladex.daouoffice.simple_password.presentation.SimplePasswordActivity
import daou.common.repository.CommonRepository
import daou.setting.remote.SettingApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import password.ChatTimeModel

/** Logs in through the app's own login use case, as LoginFragment does. */
private fun StubLogin.loginApp(user: String, password: String): Int {
    val koin = GlobalContext.get()
    koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://${StubLogin.HOST}/")
    return runBlocking { koin.get<AccountLoginUseCase>()(user, password) }
}

/** The settings jobs as a user runs them, after a login against the stand-in server. */
@RunWith(AppTestRunner::class)
class SettingJobsTest {
    private lateinit var stub: StubLogin
    private val prefs get() = GlobalContext.get().get<CommonRepository>()

    @Before
    fun start() {
        stub = StubLogin.start()
        stub.loginApp("alice", "alice-pw1")
        StartDriver.grantPermissions()
    }

    @After
    fun stop() = stub.stop()

    private fun waitFor(what: String, millis: Long = 15000, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(30)
        }
        throw AssertionError("never happened: $what")
    }

    /** The activity the given one started last, built and shown as Android would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(StartDriver.app).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return show(type, intent)
    }

    /** Every activity shown so far, to send the app to the background as the user leaving it does. */
    private val shown = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()
    private fun <T : Activity> show(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { shown += it }.setup().get()

    /** The settings home, as the main screen's settings entry opens it. */
    private fun openSettings(): SettingActivity =
        show(SettingActivity::class.java, Intent(StartDriver.app, SettingActivity::class.java))

    private fun SettingActivity.row(id: Int): View = findViewById<View>(id)
    private val SettingActivity.vm: SettingViewModel get() = createViewModel()
    private val aliceApi by lazy { stub.login("alice", "alice-pw1", "dev-2").api<SettingApi>() }
    private fun serverSetting() = runBlocking { aliceApi.getUserNotiSetting().data }

    @Test
    fun settingsHomeSavesThePushSwitchAndAutoLoginAndRoutesItsRows() {
        val settings = openSettings()
        waitFor("push state loaded from the server") { settings.vm.pushSetting != null }
        val binding = settings.binding as SettingBinding
        assertTrue(binding.notifySwitch.isChecked)
        binding.notifySwitch.performClick()
        waitFor("push off on the server and the device") { !serverSetting().usePush && !prefs.pushPreference.usePush }
        // with push off the push rows only explain why
        settings.row(R.id.cl_push_menu).performClick()
        assertEquals(null, shadowOf(settings).nextStartedActivity)
        binding.notifySwitch.performClick()
        waitFor("push on again") { serverSetting().usePush && prefs.pushPreference.usePush }
        settings.row(R.id.cl_push_menu).performClick()
        next(settings, PushMenuActivity::class.java)
        // the auto-login switch is kept locally
        val autoLogin = prefs.commonAuthPreference.isAutoLogin
        binding.notifySwitch2.performClick()
        assertEquals(!autoLogin, prefs.commonAuthPreference.isAutoLogin)
    }

    @Test
    fun pushPerModuleIsSavedOnTheServer() {
        val settings = openSettings()
        waitFor("push state loaded") { settings.vm.pushEnabled.value == true }
        settings.row(R.id.cl_push_menu).performClick()
        val menu = next(settings, PushMenuActivity::class.java)
        waitFor("module switches loaded") { menu.createViewModel().pushSettingData.value != null }
        menu.findViewById<View>(R.id.mail_push_switcher).performClick()
        waitFor("mail push off on the server") { !serverSetting().useMailNoti }
        assertTrue(serverSetting().useBoardNoti)
        // chat push lives on the device only
        menu.findViewById<View>(R.id.chat_push_switcher).performClick()
        waitFor("chat push off") { !prefs.pushPreference.isPushChat() }
    }

    @Test
    fun otpCodeFromTheServerTimeWithItsCountdown() {
        val settings = openSettings()
        settings.row(R.id.cl_one_time_password).performClick()
        val otp = next(settings, OTPAuthActivity::class.java)
        val vm = otp.createViewModel()
        waitFor("code shown") { vm.otpCode.value != null }
        assertTrue(vm.otpCode.value!!, vm.otpCode.value!!.matches(Regex("\\d{3} \\d{3}")))
        assertTrue(StartDriver.screenTexts(otp).toString(), vm.otpCode.value in StartDriver.screenTexts(otp))
        waitFor("countdown running") { (vm.remainingSeconds.value ?: 0) in 1..60 }
    }

    @Test
    fun localSettingsAreKeptOnTheDevice() {
        val settings = openSettings()
        waitFor("push state loaded") { settings.vm.pushEnabled.value == true }
        // Enter key sends the chat message
        settings.row(R.id.cl_ekey_settings).performClick()
        val enter = next(settings, SettingEnterKeySettingActivity::class.java)
        (enter.binding as SwitchSettingBinding).rootLayout.performClick()
        assertTrue(prefs.featurePreference.enterKeySendMessageSetting)
        // quiet hours: switched on and kept when leaving the screen
        settings.row(R.id.cl_push_time).performClick()
        val time = next(settings, PushTimeActivity::class.java)
        (time.binding as ConstraintBinding).rightPanel.performClick()
        time.onBackPressed()
        assertTrue(prefs.pushPreference.isUsePushTime())
        assertEquals(time.createViewModel().pushStartTime, prefs.pushPreference.pushStartTime)
        // chat-push preview choice (the row shows only while chat push is on)
        settings.row(R.id.ll_version_info).performClick()
        next(settings, ChatPushSettingActivity::class.java)
        // the permission overview and the today order open from their rows
        settings.row(R.id.cl_access_permission_contents).performClick()
        next(settings, AccessPermissionActivity::class.java)
    }


    @Test
    fun doubleTapOnTheLanguageRowOpensDeveloperOptions() {
        val settings = openSettings()
        val row = (settings.binding as SettingBinding).rowLanguage
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(at: Long, action: Int) =
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + at, action, 1f, 1f, 0))
        touch(0, android.view.MotionEvent.ACTION_DOWN); touch(50, android.view.MotionEvent.ACTION_UP)
        touch(150, android.view.MotionEvent.ACTION_DOWN); touch(200, android.view.MotionEvent.ACTION_UP)
        val develop = next(settings, DevelopOptionActivity::class.java)
        develop.findViewById<View>(R.id.rbLogLevelDebug).performClick()
        assertEquals("D", prefs.featurePreference.logLevel)
        assertEquals(true, develop.createViewModel().logLevelDebugView.value)
    }

}
