/*
 * Drives the app's settings screens end to end under Robolectric. Each test logs in as alice
 * against the server StubLogin starts, either follows the start to the main screen or opens a
 * settings activity directly, clicks its views, and then checks the result in one of three places:
 * the server's state, the CommonRepository preferences, or the next started activity. Every screen
 * is built through show(), which keeps its ActivityController in screens so later steps can pause,
 * stop or find it. started() and next() read the last started intent from the activity's shadow or
 * else from the application's. newProcess() resets androidx's process-wide lifecycle state before
 * each test and before each simulated restart, and asynchronous outcomes are polled with waitFor
 * rather than asserted at once.
 */
package setting

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.os.Looper
import android.view.View
import app.binding2.AbstractSwitchBinding
import app.binding2.ConstraintBinding
import app.binding2.DayListItemBinding
import app.binding2.PinPadBinding
import app.binding2.SwitchSettingBinding
import app.binding2.SelectableItemBinding
import app.binding2.SettingBinding
import app.setting.viewmodel.SettingViewModel
import auth.StubLogin
import auth.loginApp
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.R
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.StartDriver.waitFor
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
import com.evladex.daouoffice.setting.presentation.view.SyncTargetActivity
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.binding2.HomeFragmentBinding
import app.common.ui.DialogButtonsItem
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.auth.presentation.view.AccessConfirmActivity
import com.evladex.daouoffice.setting.presentation.FontScale
import org.robolectric.shadows.ShadowDialog
import password.ChatTimeModel

/** The settings jobs as a user runs them, after a login against the stand-in server. */
@RunWith(AppTestRunner::class)
class SettingJobsTest {
    /**
     * Lives in the companion because it must outlast a single test instance: it lets newProcess
     * tell whether the current test's Application has already been attached to the process
     * lifecycle owner.
     */
    companion object {
        /** The Application the process lifecycle follows. */
        private var attachedTo: android.app.Application? = null
    }
    private lateinit var stub: StubLogin
    /**
     * A getter, so every read goes to the Koin container that is current at that moment, rather
     * than to a repository captured when the test instance was built.
     */
    private val prefs get() = GlobalContext.get().get<CommonRepository>()

    @Before
    fun start() {
        // The order matters. The server must run before loginApp can log the app in. newProcess
        // comes last, so the AppLifeCycleObserver it adds is taken from the container after the
        // login.
        stub = StubLogin.start()
        // Stores alice's session in the app, so later launches follow the stored login unless the
        // server has expired its sessions, as the release test does.
        stub.loginApp("alice", "alice-pw1")
        // Granting the permissions here is why the permission overview later reads as allowed.
        StartDriver.grantPermissions()
        newProcess()
    }

    /**
     * The process lifecycle as a new process has it: no activity started yet, following this
     * test's Application, with its lock observer only, no member sync queued yet and the file roots of this test's
     * folders. (Robolectric keeps androidx's process-wide
     * singletons from test to test, and androidx.startup attaches the owner in the first test only.)
     */
    private fun newProcess() {
        // Its counters, flags and registry are private, so they are written by reflection through
        // set() below.
        val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        // Writes one private field of the single owner by name. A name missing from the androidx
        // class on the classpath makes getDeclaredField throw, failing the test in setup.
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        // Clearing workerId makes the member-sync test read only the id queued in this test. The
        // lines below also do three more resets: they clear FileProvider's path cache so its roots
        // are rebuilt for this test's folders, zero the start and resume counters with both pause
        // and stop marked as sent, and swap in a fresh registry, so the owner behaves as if no
        // activity had started.
        MemberSyncWorker.workerId = null
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        set("startedCounter", 0); set("resumedCounter", 0); set("pauseSent", true); set("stopSent", true)
        set("registry", LifecycleRegistry(owner))
        // Attaches only once per Application. The first newProcess of a test whose StartDriver.app
        // is new calls the owner's internal attach. Later calls in the same test, the simulated
        // restarts, only move the fresh registry to CREATED, so each reset ends in that state
        // either way.
        if (attachedTo !== StartDriver.app) {
            attachedTo = StartDriver.app
            // Looked up by reflection because the attach method is not public; it is handed the
            // Application as its Context.
            ProcessLifecycleOwner::class.java.getDeclaredMethod("attach\$lifecycle_process_release", android.content.Context::class.java)
                .invoke(owner, StartDriver.app)
        } else {
            // The cast holds because the registry was replaced with a LifecycleRegistry a few
            // lines above.
            owner.lifecycle.let { (it as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        }
        // The app's lifecycle observer becomes the fresh registry's only observer. From then on it
        // sees the start and stop events, which is what the lock on return to the foreground
        // depends on.
        owner.lifecycle.addObserver(GlobalContext.get().get<com.evladex.daouoffice.AppLifeCycleObserver>())
    }

    /**
     * Pairs with start(): the server is stopped after every test.
     */
    @After
    fun stop() = stub.stop()

    /** The activity the given one started last, built and shown as Android would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T = show(type, started(from, type))

    /** The intent of the activity the given one started last, which must be a [type]. */
    private fun started(from: Activity, type: Class<*>): Intent {
        // Idling first runs posted work, such as click handlers that post their startActivity, so
        // the intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Activities started through the application context are recorded on the application's
        // shadow, hence the fallback. nextStartedActivity removes the intent it returns, so each
        // call reads the next one.
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(StartDriver.app).nextStartedActivity
        // A missing intent compares as null and fails here with the expected class in the message,
        // before the !! below is reached.
        assertEquals(type.name, intent?.component?.className)
        return intent!!
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible.
     * Controllers are appended in build order, so screens.first() is the test's first built screen
     * and screens.last() its latest.
     */
    private fun <T : Activity> show(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    /**
     * Filled only by show(). The lock and member-sync tests reach earlier screens through it to
     * drive their lifecycle.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** The start followed to the main screen, shown as soon as it is started (the driver would wait 20 s on it). */
    private fun launchMain(): MainActivity {
        // The launch stops once MainActivity is about to be started, leaving that intent in
        // lastIntent. The screen is then built directly instead of waited for.
        StartDriver.launch(stopAt = MainActivity::class.java.simpleName)
        val intent = StartDriver.lastIntent!!
        // A start that ends anywhere but the main screen, such as a login or consent screen, fails
        // here.
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        return show(MainActivity::class.java, intent)
    }

    /** The settings home, reached from the start: the slide menu's settings entry on the main screen ([main]). */
    private fun openSettings(main: Activity = launchMain()): SettingActivity {
        ((main as MainActivity).binding!!.tabHeader as HomeFragmentBinding).careHeader.performClick()
        // Clicking the header inside the home fragment's binding starts the settings home, which
        // next() checks and builds.
        return next(main, SettingActivity::class.java)
    }

    /**
     * A missing id yields null for a non-null View, so a wrong id fails at the call.
     */
    private fun SettingActivity.row(id: Int): View = findViewById<View>(id)
    /**
     * Reads the view model through the activity's createViewModel on every access.
     */
    private val SettingActivity.vm: SettingViewModel get() = createViewModel()
    /**
     * A second login for alice under its own device name gives the test its own session, so server
     * reads don't go through the app's session. Being lazy, it is made on first use, after start()
     * has run.
     */
    private val aliceApi by lazy { stub.login("alice", "alice-pw1", "dev-2").api<SettingApi>() }
    /**
     * Blocks the test thread on the server call; it is polled inside waitFor conditions.
     */
    private fun serverSetting() = runBlocking { aliceApi.getUserNotiSetting().data }

    @Test
    fun settingsHomeSavesThePushSwitchAndAutoLoginAndRoutesItsRows() {
        val settings = openSettings()
        // The switch is only used once the view model holds the setting read from the server.
        waitFor("push state loaded from the server") { settings.vm.pushSetting != null }
        val binding = settings.binding as SettingBinding
        assertTrue(binding.notifySwitch.isChecked)
        binding.notifySwitch.performClick()
        // Both copies must change: the server's record and the device's pushPreference.
        waitFor("push off on the server and the device") { !serverSetting().usePush && !prefs.pushPreference.usePush }
        // with push off the push rows only explain why
        settings.row(R.id.cl_push_menu).performClick()
        // No started activity means the row opened nothing while push was off.
        assertEquals(null, shadowOf(settings).nextStartedActivity)
        binding.notifySwitch.performClick()
        waitFor("push on again") { serverSetting().usePush && prefs.pushPreference.usePush }
        settings.row(R.id.cl_push_menu).performClick()
        // With push on again, the same row opens the push menu.
        next(settings, PushMenuActivity::class.java)
        // the auto-login switch is kept locally
        val autoLogin = prefs.commonAuthPreference.isAutoLogin
        binding.notifySwitch2.performClick()
        assertEquals(!autoLogin, prefs.commonAuthPreference.isAutoLogin)
    }

    @Test
    fun aNotificationPermissionRefusedForGoodTurnsThePushSwitchBackOff() {
        val settings = openSettings()
        waitFor("push state loaded from the server") { settings.vm.pushSetting != null }
        val binding = settings.binding as SettingBinding
        binding.notifySwitch.performClick()
        // Push must be off first, so that the next click is a turn-on, which is what asks for the
        // permission.
        waitFor("push off on the server") { !serverSetting().usePush }
        // turning push on asks for the permission, which the user refuses for good
        shadowOf(StartDriver.app).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        binding.notifySwitch.performClick()
        // Idling lets the permission fragment be added under its tag before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (settings.supportFragmentManager.findFragmentByTag("PERMISSION_MANAGER") as app.permission.PermissionFragment)
            .onRequestPermissionsResult(11, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        // The denial is fed straight into the fragment's callback with request code 11; idling
        // then runs the switch's reaction to it.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.notifySwitch.isChecked)
        // Read once with no wait: the switch ends off and the server keeps push off.
        assertFalse(serverSetting().usePush)
    }

    @Test
    fun aReleaseLeftForLaterAtTheStartIsOfferedAgainByTheVersionRow() {
        // Adds an android release 1.1.0 with normal importance to the server's default seed; its
        // message and linkUrl are matched further down.
        val seed = com.evladex.daouoffice.stubserver.StubServer.defaultSeed()
        seed.getAsJsonObject("appVersions").getAsJsonArray("android").add(com.google.gson.JsonParser.parseString(
            """{"id":"2","marketType":"inhouse","importance":"normal","version":"1.1.0","updateMessage":"Version 1.1.0 is out.","linkUrl":"http://gw.stub.test/app/android/go-1.1.0.apk"}"""))
        // after a start to the main screen, the next one logs in again (its session has ended) and is offered the release; "later" goes on
        launchMain()
        // The release is seeded only after the first start reached the main screen, so only the
        // second start can offer it.
        stub.server.seed(seed)
        // Expiring every session sends the next start through the login screen, where the release
        // is offered.
        stub.server.expireAllSessions()
        // Reset before the second launch so it runs as a new process.
        newProcess()
        // Stops where the login screen is about to start; that screen is then built from
        // lastIntent.
        StartDriver.launch(stopAt = "LoginActivity")
        val login = show(com.evladex.daouoffice.auth.presentation.view.LoginActivity::class.java, StartDriver.lastIntent)
        // Looks the dialog up by its message on every call. It appears asynchronously, and a
        // second dialog with the same message comes later from the version row.
        fun offer() = StartDriver.alert("Version 1.1.0 is out.")
        waitFor("update offered") { offer() != null }
        // The negative button is "later"; the login goes on afterwards.
        offer()!!.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // Followed from the login screen until MainActivity's intent is in lastIntent.
        StartDriver.follow(login, stopAt = "MainActivity")
        val settings = openSettings(show(MainActivity::class.java, StartDriver.lastIntent))
        // the version row shows its update button while the release is newer
        val update = (settings.binding as SettingBinding).saveButton
        assertEquals(View.VISIBLE, update.visibility)
        update.performClick()
        // Confirming in the second dialog starts UpdateAppProxyActivity, whose file_url extra must
        // carry the seeded linkUrl.
        offer()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val proxy = started(settings, com.evladex.daouoffice.auth.presentation.view.UpdateAppProxyActivity::class.java)
        assertEquals("http://gw.stub.test/app/android/go-1.1.0.apk", proxy.getStringExtra("file_url"))
    }

    @Test
    fun memberSyncFromTheSettingsHomeRunsToItsEnd() {
        val settings = openSettings()
        val more = (settings.binding as SettingBinding).moreButton
        // The click queues the member sync and sets MemberSyncWorker.workerId.
        more.performClick()
        // A non-null animation means the sync button has started turning.
        assertTrue(more.animation != null)
        // the sync button turns until the queued member sync has ended
        waitFor("member sync ended", 30000) { more.animation == null }
        val work = androidx.work.WorkManager.getInstance(settings)
            .getWorkInfoById(MemberSyncWorker.workerId!!).get()
        // The id is this test's work, since newProcess cleared it earlier. The screen is then
        // paused, stopped and destroyed so that its watch on the sync ends.
        assertEquals(androidx.work.WorkInfo.State.SUCCEEDED, work.state)
        // leaving the screen ends its watch on the sync
        screens.last().pause().stop().destroy()
    }

    @Test
    fun syncTargetsTellThatTheDevicesAutoSyncIsOff() {
        // Set before the settings home is built, so the targets screen finds auto-sync off when it
        // opens.
        ContentResolver.setMasterSyncAutomatically(false)
        val settings = openSettings()
        settings.row(R.id.sync_config).performClick()
        val targets = next(settings, SyncTargetActivity::class.java)
        val notice = (targets.binding as AbstractSwitchBinding).layoutSecond
        // isShown is true only when the notice and every ancestor are visible.
        waitFor("the notice that sync is off in the system settings") { notice.isShown }
        // On failure, the message lists every text on the screen.
        assertTrue(StartDriver.screenTexts(targets).toString(), "Sync is off in the system settings." in StartDriver.screenTexts(targets))
    }

    @Test
    fun pushPerModuleIsSavedOnTheServer() {
        val settings = openSettings()
        // Push must be loaded as on, since with push off the row opens nothing, as the first test
        // shows.
        waitFor("push state loaded") { settings.vm.pushEnabled.value == true }
        settings.row(R.id.cl_push_menu).performClick()
        val menu = next(settings, PushMenuActivity::class.java)
        // The module switches are used only after the view model holds the server's data.
        waitFor("module switches loaded") { menu.createViewModel().pushSettingData.value != null }
        menu.findViewById<View>(R.id.mail_push_switcher).performClick()
        waitFor("mail push off on the server") { !serverSetting().useMailNoti }
        // The board switch was not touched and stays on: only the clicked module changes on the
        // server.
        assertTrue(serverSetting().useBoardNoti)
        // chat push lives on the device only
        menu.findViewById<View>(R.id.chat_push_switcher).performClick()
        // Checked only in pushPreference, because chat push is not sent to the server.
        waitFor("chat push off") { !prefs.pushPreference.isPushChat() }
    }

    @Test
    fun pushSwitchesWhoseSaveFailsKeepTheirSetting() {
        val settings = openSettings()
        settings.row(R.id.cl_push_menu).performClick()
        val menu = next(settings, PushMenuActivity::class.java)
        val vm = menu.createViewModel()
        waitFor("module switches loaded") { vm.pushSettingData.value != null }
        var fails = 0
        // Counts each time errorCode carries the setting_push_fail string resource. Two clicks
        // must give exactly two failures.
        vm.errorCode.observeForever { if (it == R.string.setting_push_fail) fails++ }
        // With the server stopped, every save request from the menu fails.
        stub.server.stop()
        menu.findViewById<View>(R.id.mail_push_switcher).performClick()
        waitFor("mail save failed") { fails == 1 }
        menu.findViewById<View>(R.id.chat_push_switcher).performClick()
        waitFor("chat save failed") { fails == 2 }
        // After both failures, the view model's copy and the device preference still hold the
        // switches as on.
        assertTrue(vm.pushSettingData.value!!.useMailNoti)
        assertTrue(prefs.pushPreference.isPushChat())
    }

    @Test
    fun settingsFromTheSlideMenuSetAFontSizeTheNextStartKeeps() {
        val settings = openSettings()
        settings.row(R.id.cl_font_size_settings).performClick()
        val font = next(settings, FontScaleActivity::class.java)
        font.findViewById<View>(R.id.rbBigger).performClick()
        // biggerSelectedLive turns true only once the size has been saved.
        waitFor("font saved") { font.createViewModel().biggerSelectedLive.value == true }
        assertEquals(FontScale.BIGGER.size(), font.createViewModel().fontScaleView.value)
        // The server keeps sizes under "setting.font" as a map keyed by Long. The empty map is
        // only the default that state() creates if the key is absent.
        assertEquals("BIGGER", stub.server.state("setting.font") { ConcurrentHashMap<Long, String>() }[101L])
        assertEquals(FontScale.BIGGER.value(), prefs.featurePreference.fontScale)
        // the next start's login reads the size back from the server's mobile config
        newProcess()
        launchMain()
        assertEquals(FontScale.BIGGER.value(), prefs.featurePreference.fontScale)
    }

    @Test
    fun otpCodeFromTheServerTimeWithItsCountdown() {
        val settings = openSettings()
        settings.row(R.id.cl_one_time_password).performClick()
        val otp = next(settings, OTPAuthActivity::class.java)
        val vm = otp.createViewModel()
        waitFor("code shown") { vm.otpCode.value != null }
        // Six digits split 3 and 3 by a space. The code itself is the failure message.
        assertTrue(vm.otpCode.value!!, vm.otpCode.value!!.matches(Regex("\\d{3} \\d{3}")))
        // The code must also appear as text on the screen, not only in the view model.
        assertTrue(StartDriver.screenTexts(otp).toString(), vm.otpCode.value in StartDriver.screenTexts(otp))
        // A countdown between 1 and 60 fits a 60-second step.
        waitFor("countdown running") { (vm.remainingSeconds.value ?: 0) in 1..60 }
    }

    private fun enterPin(lock: SimplePasswordActivity, pin: String) {
        val pad = lock.binding as PinPadBinding
        // The binding's field names don't follow digit order, so this map is the only place that
        // ties each digit to its key view.
        val keys = mapOf('1' to pad.textView17, '2' to pad.textView18, '3' to pad.textView9, '4' to pad.textView10,
            '5' to pad.textView11, '6' to pad.textView12, '7' to pad.textView8, '8' to pad.textView13,
            '9' to pad.textView14, '0' to pad.textView16)
        // getValue throws for any character outside 0-9.
        pin.forEach { keys.getValue(it).performClick() }
        // Lets the pad react to the last digit, such as checking or finishing, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the simple-password screen from the settings home and sets [pin] through the pin pad. */
    /** Sets [pin]; with [firstConfirm] the first confirmation differs and must be refused. */
    private fun setPin(pin: String, firstConfirm: String? = null, settings: SettingActivity = openSettings()): SettingSimplePasswordActivity {
        // Both this row and the lock switch below are clicked on the settings home that was passed
        // in, or a freshly opened one.
        settings.row(R.id.cl_password).performClick()
        val setting = next(settings, SettingSimplePasswordActivity::class.java)
        // Turning the lock on starts the pin pad for a result.
        setting.binding!!.notifySwitch.performClick()
        // the pin pad in set mode: the new PIN twice
        val set = next(setting, SimplePasswordActivity::class.java)
        // Mismatch path, traced for 1357 then 7531: the pad stays open and prompts
        // simple_password_mismatch. The two matching entries below then follow on the same screen.
        if (firstConfirm != null) {
            enterPin(set, pin)
            enterPin(set, firstConfirm)
            assertFalse(set.isFinishing)
            assertEquals(set.getString(R.string.simple_password_mismatch), (set.createViewModel() as ChatTimeModel).prompt.value)
        }
        enterPin(set, pin)
        enterPin(set, pin)
        // The pad finishes only after two equal entries.
        assertTrue(set.isFinishing)
        // Robolectric does not pass results between separately built activities, so RESULT_OK is
        // handed to the setting screen for the request it made.
        shadowOf(setting).receiveResult(shadowOf(setting).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        // The preference flag is what later starts read to decide on the lock.
        waitFor("lock on") { prefs.featurePreference.useSimplePwd }
        assertEquals(true, setting.createViewModel().simplePwdLiveData.value)
        return setting
    }

    /** Answers the PIN screen [from] asked for last with [enter] and hands its result back to [from]. */
    private fun answerPin(from: Activity, enter: (SimplePasswordActivity) -> Unit): SimplePasswordActivity {
        // peek leaves the request in place; the next line removes it.
        waitFor("PIN asked") { shadowOf(from).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(from).nextStartedActivityForResult.intent
        // Whatever result enter left on the pin screen is handed back to from: RESULT_OK after a
        // right PIN, or the code a back press leaves.
        return show(SimplePasswordActivity::class.java, asked).also { enter(it); shadowOf(from).receiveResult(asked, shadowOf(it).resultCode, Intent()) }
    }

    /**
     * The app started again as after its process ended: the launcher and the stored login are
     * followed until the lock screen is started (at most [steps] screens; 2 ends at the login screen once it
     * starts the main one). The screen reached before it, and the lock's intent.
     */
    private fun restart(steps: Int = 10): Pair<Activity, Intent?> {
        // Resets the process lifecycle so this launch behaves like a cold start.
        newProcess()
        // steps bounds how many screens are followed before stopping at the lock.
        val before = StartDriver.launch(steps, stopAt = SimplePasswordActivity::class.java.simpleName)
        // Null when the launch ended without starting the lock, as with a trusted Wi-Fi or when
        // the step limit was reached first.
        return before to StartDriver.lastIntent?.takeIf { it.component?.className == SimplePasswordActivity::class.java.name }
    }

    /** Follows the screens the start opens in turn from [from] (the consent confirmed, system screens left outside) to the main screen. */
    private fun toMain(from: Activity): Activity {
        var screen = from
        // At most six screens are walked. If main is not reached, the last screen is returned, and
        // the caller's assertion names it.
        repeat(6) {
            if (screen is MainActivity) return screen
            // A consent screen is confirmed before waiting for the screen that follows it.
            if (screen is AccessConfirmActivity) StartDriver.confirmConsent(screen)
            // Waits up to 30000 ms for the next intent the screen starts.
            val next = StartDriver.settle(screen, 30000)
            @Suppress("UNCHECKED_CAST")
            if (next?.component != null) screen = show(Class.forName(next.component!!.className) as Class<Activity>, next)
        }
        return screen
    }

    private fun joinWifi(ssid: String?) {
        val cm = StartDriver.app.getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        // With no ssid, the capabilities carry no Wi-Fi transport.
        if (ssid != null) shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        // Applied to the active network, which is what the app queries.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val info = org.robolectric.shadows.ShadowWifiInfo.newInstance()
        // "<unknown ssid>" is what Android's WifiInfo reports when no SSID is known, so a null
        // ssid reads as not connected.
        shadowOf(info).setSSID(ssid ?: "<unknown ssid>")
        shadowOf(StartDriver.app.getSystemService(android.net.wifi.WifiManager::class.java)).setConnectionInfo(info)
    }

    @Test
    fun simplePasswordLocksTheNextStartUntilTheRightPin() {
        // the settings opened straight: the start's finished screens, never stopped under Robolectric, would hold the app in front
        setPin("2580", settings = show(SettingActivity::class.java, Intent(StartDriver.app, SettingActivity::class.java)))
        // sent to the background and back, the app shows the lock
        screens.forEach { it.pause().stop() }
        // Stopping every screen lets the process owner send its stop. It does so after a delay
        // shorter than this second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Resuming the first screen puts the process back in front, and the lifecycle observer
        // starts the lock.
        screens.first().start().resume()
        // The lock is started through the application context, so it is read from the
        // application's shadow.
        waitFor("lock on return") { shadowOf(StartDriver.app).nextStartedActivity?.component?.className == SimplePasswordActivity::class.java.name }
        val (before, lockIntent) = restart()
        val lock = show(SimplePasswordActivity::class.java, lockIntent ?: throw AssertionError("no lock screen"))
        // The lock the start opens carries mode 2, the same mode the setting screen's PIN check is
        // matched on later.
        assertEquals(2, lock.intent.getIntExtra("mode", 0))
        enterPin(lock, "1111")
        assertFalse(lock.isFinishing)
        // A wrong PIN keeps the lock open and prompts simple_password_wrong.
        assertEquals(lock.getString(R.string.simple_password_wrong), (lock.createViewModel() as ChatTimeModel).prompt.value)
        enterPin(lock, "2580")
        assertTrue(lock.isFinishing)
        // The right PIN finishes the lock with RESULT_OK, after which toMain must carry the start
        // on to the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        // the start goes on under the lock to the main screen
        assertEquals("from ${before.javaClass.simpleName}", MainActivity::class.java.name, toMain(before).javaClass.name)
    }

    @Test
    fun aChangedPinIsTheOneTheLockAcceptsThen() {
        // With settings opened through openSettings, screens holds exactly one SettingActivity,
        // which single() below relies on.
        setPin("2580")
        // back on the settings home, the simple password row again
        val settings = screens.map { it.get() }.filterIsInstance<SettingActivity>().single()
        settings.row(R.id.cl_password).performClick()
        val setting = next(settings, SettingSimplePasswordActivity::class.java)
        // the setting opens on the old PIN; its change row asks the new one twice
        answerPin(setting) { enterPin(it, "2580") }
        // With the lock on, the setting first asks for the current PIN and stays open only after
        // the right one.
        assertFalse(setting.isFinishing)
        (setting.binding as app.binding2.ChatRoomSettingsBinding).rootLayout.performClick()
        // The change row asks for the new PIN twice and finishes once both match.
        assertTrue(answerPin(setting) { enterPin(it, "1470"); enterPin(it, "1470") }.isFinishing)
        assertEquals(true, setting.createViewModel().simplePwdLiveData.value)
        // After the change, the lock rejects the old PIN and accepts the new one.
        val lock = show(SimplePasswordActivity::class.java, restart().second!!)
        enterPin(lock, "2580")
        assertFalse(lock.isFinishing)
        enterPin(lock, "1470")
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }

    @Test
    fun aFingerprintOpensTheLockWhereTheDeviceHasOne() {
        val setting = setPin("2580")
        val bioRow = (setting.binding as app.binding2.ChatRoomSettingsBinding).headerLayout
        // A short idle lets the screen work out whether the fingerprint row is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(View.VISIBLE, bioRow.visibility)
        bioRow.performClick()
        // Clicking the row turns on the biometric preference the lock reads.
        waitFor("biometrics on") { prefs.featurePreference.useBioAuthentication }
        val lock = show(SimplePasswordActivity::class.java, restart().second!!)
        waitFor("fingerprint asked") { org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null }
        // The shadow ends the current prompt as successful, which must finish the lock.
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("lock opened") { lock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        // without fingerprint hardware the lock asks for the PIN only and the settings hide the row
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            StartDriver.app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        // With setCanAuthenticate false, the next start's lock must show no prompt and report no
        // face recognition.
        val (before, lockIntent) = restart()
        val pinOnly = show(SimplePasswordActivity::class.java, lockIntent!!)
        assertFalse((pinOnly.createViewModel() as ChatTimeModel).isFaceRecognition)
        assertEquals(null, org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt())
        // The PIN alone opens this lock; the start is then followed from before to the main
        // screen.
        enterPin(pinOnly, "2580")
        val settings = openSettings(toMain(before))
        settings.row(R.id.cl_password).performClick()
        val noBio = next(settings, SettingSimplePasswordActivity::class.java)
        // with the lock on (and no trusted Wi-Fi) the setting asks for the PIN first
        waitFor("PIN asked") { shadowOf(noBio).peekNextStartedActivityForResult()?.intent?.getIntExtra("mode", 0) == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // Without hardware, the fingerprint row is hidden.
        assertEquals(View.GONE, (noBio.binding as app.binding2.ChatRoomSettingsBinding).headerLayout.visibility)
        // backing out of that PIN leaves the setting closed
        answerPin(noBio) { it.onBackPressed() }
        // Backing out of the PIN check closes the setting too.
        assertTrue(noBio.isFinishing)
    }

    @Test
    fun aTrustedWifiSkipsTheLockOnlyWhileConnected() {
        joinWifi("Office")
        // Runs the mismatch path: the confirmation 7531 is refused before 1357 is confirmed.
        val setting = setPin("1357", firstConfirm = "7531")
        // the row offering the connected Wi-Fi names it until it is trusted
        val offer = setting.binding as app.binding2.ChatRoomSettingsBinding2
        // The offer row must be visible and name the connected SSID.
        waitFor("Office offered") { offer.mboundView12.visibility == View.VISIBLE && offer.mboundView9.text.toString() == "Office" }
        // Clicking the offer adds Office to the trusted list, after which the offer is hidden.
        setting.findViewById<View>(R.id.activity_setting_simple_password_view16).performClick()
        waitFor("Office in the trusted list") { setting.createViewModel().ssidLiveData.value?.any { it.ssid == "Office" } == true }
        waitFor("offer gone") { offer.mboundView12.visibility == View.GONE }
        // With only 2 steps and Office connected and trusted, the start ends without the lock, so
        // no lock intent comes back.
        assertEquals(null, restart(steps = 2).second)
        joinWifi(null)
        // Off Wi-Fi, the next start shows the lock.
        assertTrue(restart().second != null)
        // a long press on the trusted row offers to forget it: then that Wi-Fi locks too
        joinWifi("Office")
        // The list is never laid out by a window, so it is measured 1080 wide and at most 3000
        // tall and laid out, which binds its first child.
        fun androidx.recyclerview.widget.RecyclerView.firstRow(): View {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, 3000)
            return getChildAt(0)
        }
        waitFor("trusted row shown") { offer.memberList.adapter!!.itemCount == 1 }
        offer.memberList.firstRow().performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Long-pressing the trusted row shows this selector dialog under the tag DeleteWifiDialog.
        val forget = setting.supportFragmentManager.findFragmentByTag("DeleteWifiDialog") as app.selector.SelectorDialogFragment
        // Its first option forgets the network.
        StartDriver.views(forget.requireView()).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single().firstRow().performClick()
        waitFor("Office forgotten") { setting.createViewModel().ssidLiveData.value?.isEmpty() == true }
        // With Office forgotten, connecting to it no longer skips the lock.
        assertTrue(restart().second != null)
        // turning the lock off (its switch shows it on) forgets the PIN
        assertTrue(setting.binding!!.notifySwitch.isChecked)
        setting.binding!!.notifySwitch.performClick()
        waitFor("lock off") { !prefs.featurePreference.useSimplePwd }
        // Turning the lock off also clears the stored PIN.
        assertEquals("", prefs.featurePreference.simplePassword)
    }

    @Test
    fun locationAgreementIsGivenAndWithdrawnOnTheServer() {
        val settings = openSettings()
        settings.row(R.id.cl_gps_service).performClick()
        val gps = next(settings, LocationAgreementSettingActivity::class.java)
        // The server keeps GPS agreements under "today.gpsAgreements" as a map keyed by Long.
        val agreements = stub.server.state<MutableMap<Long, String>>("today.gpsAgreements") { ConcurrentHashMap() }
        val binding = gps.binding as DayListItemBinding
        // tick the box, then save: the stored agreement flips
        fun save() {
            // Clicks the box at most twice, until the view model's gps reads true, then saves. A
            // second save with the box already ticked asks to withdraw.
            repeat(2) { if (gps.createViewModel().gps.value != true) binding.checkBox.performClick() }
            binding.textView1.performClick()
        }
        save()
        // Both the server entry and the device flag must be set.
        waitFor("agreed on the server") { agreements[101L] != null && prefs.featurePreference.isAgreeGpsCollect }
        // The screen shows the agreement time stored on the device.
        assertEquals(prefs.featurePreference.getAgreementGpsAt(), gps.createViewModel().agreementGpsAt.value)
        // Kept so that the withdrawal dialog can be told apart from the dialog shown on agreeing.
        val agreedDialog = ShadowDialog.getLatestDialog()
        save()
        waitFor("withdrawal asked") { ShadowDialog.getLatestDialog().let { it !== agreedDialog && it.isShowing } }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming removes the server entry and clears the device flag.
        waitFor("withdrawn on the server") { agreements[101L] == null && !prefs.featurePreference.isAgreeGpsCollect }
    }

    @Test
    fun localSettingsAreKeptOnTheDevice() {
        val settings = openSettings()
        // Waiting for push to load on keeps the push-dependent rows usable in this test.
        waitFor("push state loaded") { settings.vm.pushEnabled.value == true }
        // Enter key sends the chat message
        settings.row(R.id.cl_ekey_settings).performClick()
        val enter = next(settings, SettingEnterKeySettingActivity::class.java)
        (enter.binding as SwitchSettingBinding).rootLayout.performClick()
        // Read at once: the Enter key switch writes its preference on click.
        assertTrue(prefs.featurePreference.enterKeySendMessageSetting)
        // quiet hours: switched on and kept when leaving the screen
        settings.row(R.id.cl_push_time).performClick()
        val time = next(settings, PushTimeActivity::class.java)
        (time.binding as ConstraintBinding).rightPanel.performClick()
        // Quiet hours are saved when the screen is left, hence the back press before the checks.
        time.onBackPressed()
        assertTrue(prefs.pushPreference.isUsePushTime())
        // The start time the screen held is the one kept in pushPreference.
        assertEquals(time.createViewModel().pushStartTime, prefs.pushPreference.pushStartTime)
        // chat-push preview choice (the row shows only while chat push is on)
        settings.row(R.id.ll_version_info).performClick()
        next(settings, ChatPushSettingActivity::class.java).findViewById<View>(R.id.radioOnlyName).performClick()
        // The name-only radio stores NAME_ONLY.
        assertEquals("NAME_ONLY", prefs.pushPreference.chatPushType)
        // the permission overview shows each permission's state; its button opens the app's system settings
        settings.row(R.id.cl_access_permission_contents).performClick()
        val perms = next(settings, AccessPermissionActivity::class.java).binding as app.binding2.ScheduleDetailBinding
        // Reads as allowed because start() granted the permissions.
        assertEquals(settings.getString(R.string.permission_allowed), perms.labelView.text.toString())
        perms.startDateLayout.performClick()
        // The button opens the system's app details screen.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(perms.root.context as Activity).nextStartedActivity.action)
        // the today order opens from its row
        settings.row(R.id.cl_today_sequence).performClick()
        next(settings, com.evladex.daouoffice.today.presentation.TodaySettingActivity::class.java)
    }


    @Test
    fun aReopenedSettingShowsItsSavedState() {
        val settings = openSettings()
        settings.row(R.id.cl_ekey_settings).performClick()
        (next(settings, SettingEnterKeySettingActivity::class.java).binding as SwitchSettingBinding).rootLayout.performClick()
        settings.row(R.id.cl_ekey_settings).performClick()
        val again = next(settings, SettingEnterKeySettingActivity::class.java).binding as SwitchSettingBinding
        // A second instance of the same screen must load and show the switch checked.
        waitFor("Enter key shown on") { again.settingDrawerSettingAlarmSwitch.isChecked }
    }

    @Test
    fun meetingAgreementIsRecordedAndWithdrawnOnTheServer() {
        val settings = openSettings()
        settings.row(R.id.cl_go_talk).performClick()
        val meeting = next(settings, AlnoMexAgreementSettingActivity::class.java)
        val vm = meeting.createViewModel()
        // The server keeps meeting agreements under "setting.meetingAgreement" as a map keyed by
        // Long.
        val agreements = stub.server.state<MutableMap<Long, String>>("setting.meetingAgreement") { ConcurrentHashMap() }
        val binding = meeting.binding as SelectableItemBinding
        fun tickAndSave() {
            // Clicks the box at most twice, until savingLive reads true, then the txtSetting view
            // saves.
            repeat(2) { if (vm.savingLive.value != true) binding.checkBox.performClick() }
            binding.txtSetting.performClick()
        }
        // Starts not agreed.
        waitFor("agreement loaded") { vm.agreedLive.value == false }
        tickAndSave()
        waitFor("agreed") { vm.agreedLive.value == true && agreements.containsKey(101L) }
        // The agreement time is shown as digits in the form 4-2-2 2:2, for example 2-digit hours
        // and minutes after the date.
        assertTrue(vm.agreedAtLive.value!!.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")))
        // withdrawing asks first
        tickAndSave()
        // Saving again while agreed shows this confirmation dialog, not a withdrawal.
        val ask = ShadowDialog.getLatestDialog() as DialogButtonsItem
        // Until the dialog is confirmed, the server still holds the agreement.
        assertTrue(agreements.containsKey(101L))
        // The valueText view confirms the withdrawal.
        ask.binding.valueText.performClick()
        waitFor("withdrawn") { vm.agreedLive.value == false && !agreements.containsKey(101L) }
    }

    @Test
    fun doubleTapOnTheLanguageRowOpensDeveloperOptions() {
        val settings = openSettings()
        val row = (settings.binding as SettingBinding).rowLanguage
        // All events share down time t. They are DOWN at 0, UP at 50, DOWN at 150 and UP at 200
        // ms, so the second tap follows 100 ms after the first one ended.
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(at: Long, action: Int) =
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + at, action, 1f, 1f, 0))
        touch(0, android.view.MotionEvent.ACTION_DOWN); touch(50, android.view.MotionEvent.ACTION_UP)
        touch(150, android.view.MotionEvent.ACTION_DOWN); touch(200, android.view.MotionEvent.ACTION_UP)
        val develop = next(settings, DevelopOptionActivity::class.java)
        develop.findViewById<View>(R.id.rbLogLevelDebug).performClick()
        // The debug radio stores log level "D", and the view model shows debug selected.
        assertEquals("D", prefs.featurePreference.logLevel)
        assertEquals(true, develop.createViewModel().logLevelDebugView.value)
    }

    @Test
    fun longPressOnTheLanguageRowMailsTheSyncAndErrorLogs() {
        val dir = app.logging.LogWriter.logDir!!.apply { mkdirs() }
        // 86_400_000 ms is one day. This file is made six days old, past the five-day limit, so it
        // must be pruned.
        val old = java.io.File(dir, "error_old.txt").apply { writeText("old"); setLastModified(System.currentTimeMillis() - 6 * 86_400_000L) }
        java.io.File(dir, "sync_log.txt").writeText("3 members synced")
        // A file that is neither a sync nor an error log must stay out of the mail.
        java.io.File(dir, "notes.txt").writeText("other")
        val settings = openSettings()
        val t = android.os.SystemClock.uptimeMillis()
        (settings.binding as SettingBinding).rowLanguage.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Only a DOWN is sent. Idling a second lets the long-press handling run and start the mail
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val mail = shadowOf(settings).nextStartedActivity
        assertEquals(com.evladex.daouoffice.webapps.presentation.PopWebappActivity::class.java.name, mail.component?.className)
        // The mail screen is asked to attach files to a mail.
        assertEquals(com.evladex.daouoffice.webapps.constant.PopWebappExecuteType.MAIL_TO_ATTACH, mail.getSerializableExtra("execute_type"))
        val logs = mail.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // logs older than five days are pruned first; only sync and error logs go with the mail
        assertFalse(old.exists())
        // Error logs the app writes itself start with "error_log_" and are filtered out. Of the
        // rest, only sync_log.txt may be attached.
        assertEquals(listOf("sync_log.txt"), logs.map { it.lastPathSegment }.filter { !it!!.startsWith("error_log_") })
        // Reading the attachment back through the content resolver shows its uri serves the file's
        // content.
        assertEquals("3 members synced", settings.contentResolver.openInputStream(logs.single { it.lastPathSegment == "sync_log.txt" })!!.reader().readText())
    }

    @Test
    fun mailOptionsOpenFromTheMailRowOfTheTodayOrderScreen() {
        val main = launchMain()
        // the main screen's own base-config sync rewrites the stored menus; the order screen reads them once, as it opens
        var syncs = 0
        main.createViewModel().syncCompletedLiveData.observe(main) { syncs++ }
        // Waits until the observer has counted at least two emissions, so the order screen opens
        // after the stored menus were rewritten.
        waitFor("the main screen's sync", 30000) { syncs > 1 }
        val today = main.supportFragmentManager.fragments.filterIsInstance<app.dialog3.TodayFragment>().single()
        (today.binding as app.binding2.RefreshListBinding2).includedHeader.iconView3.performClick()
        val order = next(main, com.evladex.daouoffice.today.presentation.TodaySettingActivity::class.java)
        val rv = StartDriver.views(order.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single()
        // The order list must hold a row marked as the mail menu.
        waitFor("order list") { order.adapter.currentList.any { it.mailMenu } }
        // A 30000-pixel-tall layout binds every row, so the holder for the mail row exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 30000)
        val row = rv.findViewHolderForAdapterPosition(order.adapter.currentList.indexOfFirst { it.mailMenu })
        (row as app.dialog3.TodayOrderAdapter.OrderViewHolder).binding.headerLayout.performClick()
        val mail = next(order, com.evladex.daouoffice.setting.presentation.view.MailSettingActivity::class.java)
        mail.findViewById<View>(R.id.mail_inbox_only).performClick()
        mail.findViewById<View>(R.id.mail_unread_inbox).performClick()
        // Both option clicks write their flags at once, leaving both preferences false.
        assertFalse(prefs.featurePreference.isAllMailBox || prefs.featurePreference.isUnreadMail)
        // A short idle lets the switches and summary show the stored state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val shown = mail.binding as app.binding2.SwitchSettingsBinding2
        assertTrue(shown.commentSwitch.isChecked && !shown.mentionSwitch.isChecked && shown.emailSwitch.isChecked)
        val allDay = mail.getString(if (prefs.featurePreference.isAllDayMail) R.string.mail_option_all_day else R.string.mail_option_confirm)
        // The summary is the mail_summary string formatted with three parts: inbox only, the
        // all-day or confirm choice taken from isAllDayMail, and unread inbox.
        assertEquals(mail.getString(R.string.mail_summary, mail.getString(R.string.mail_option_inbox_only), allDay, mail.getString(R.string.mail_option_unread_inbox)), shown.statusText.text.toString())
    }
}
