package auth

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import app.auth.remote.AuthApi
import app.binding2.DetailBinding2
import app.binding2.DialogBaseBinding
import app.binding2.EditTextButtonBinding
import app.binding2.InputBarBinding
import app.binding2.NotificationSettingBinding
import app.binding2.SettingBinding
import app.binding2.WebViewBinding
import app.dialog3.TodayFragment
import app.login.GoogleOtpLoginFragment
import app.login.GoogleOtpRegisterFragment
import app.login.LoginFragment
import app.login.LoginServerFragment
import app.login.OtpLoginFragment
import app.setting.ui.LogoutDialogFragment
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.StartDriver.waitFor
import com.evladex.daouoffice.auth.presentation.view.AccessBlockActivity
import com.evladex.daouoffice.auth.presentation.view.AccessDeniedActivity
import com.evladex.daouoffice.auth.presentation.view.OutsideWebViewActivity
import com.evladex.daouoffice.auth.presentation.view.UpdateAppProxyActivity
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.setting.domain.util.AccountDb
import com.evladex.daouoffice.setting.domain.util.Base32String
import com.evladex.daouoffice.setting.domain.util.PasscodeGenerator
import com.evladex.daouoffice.setting.domain.util.TotpCounter
import com.evladex.daouoffice.setting.presentation.view.SettingActivity
import com.evladex.daouoffice.stubserver.StubServer
import com.evladex.daouoffice.sync.SyncFramework
import com.google.gson.JsonParser
import daou.common.repository.CommonRepository
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The login paths the server sends a user down (its flags for that user decide), each from the
 * app's start through the screens the user sees, against the stand-in.
 */
@RunWith(AppTestRunner::class)
class LoginPathsTest {
    private lateinit var stub: StubLogin
    private val prefs get() = GlobalContext.get().get<CommonRepository>().commonAuthPreference
    private val MAIN = "MainActivity"
    private val uncaught = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun start() {
        // FileProvider keeps each authority's roots in a static map: drop the last test's directories
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        stub = StubLogin.start()
        StartDriver.grantPermissions()
    }

    @After
    fun stop() = stub.stop().also { Thread.setDefaultUncaughtExceptionHandler(uncaught) }

    private fun startedMain() = assertEquals(MainActivity::class.java.name, StartDriver.lastIntent?.component?.className)

    /** Builds the activity [from] started last, as Android would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitFor("${type.simpleName} started") {
            intent = shadowOf(from).nextStartedActivity ?: shadowOf(StartDriver.app).nextStartedActivity
            intent != null
        }
        assertEquals(type.name, intent!!.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Builds the activity the driver stopped before. */
    private fun <T : Activity> started(type: Class<T>): T {
        assertEquals(type.name, StartDriver.lastIntent?.component?.className)
        return Robolectric.buildActivity(type, StartDriver.lastIntent).setup().get()
    }

    /** Types [code] into the field and presses Done, as on the soft keyboard. */
    private fun done(field: android.widget.EditText, code: String, onDone: () -> Unit) {
        field.setText(code)
        shadowOf(Looper.getMainLooper()).idle()
        onDone()
    }

    @Test
    fun mobileOtpAsksForTheCodeOfTheUsersOtpDevice() {
        val login = StartDriver.loginFromStart("hana", "hana-pw1") as FragmentActivity
        val otp = StartDriver.fragment<OtpLoginFragment>(login)
        val field = (otp.binding as EditTextButtonBinding).inputField
        done(field, "000000") { otp.onEditorAction(field, EditorInfo.IME_ACTION_DONE, null) }
        waitFor("wrong code refused") { StartDriver.alert("The OTP code is incorrect.") != null }
        StartDriver.alert("The OTP code is incorrect.")!!.dismiss()
        // the code hana's registered tablet shows (its OTP screen: her ID and its device ID, 60 s steps)
        val tablet = PasscodeGenerator(AccountDb.getSigningOracle("HANAHANAATABLET".padEnd(30, 'A')), 6)
            .generateResponseCode(TotpCounter(60).getValueAtTime(System.currentTimeMillis() / 1000))
        done(field, tablet) { otp.onEditorAction(field, EditorInfo.IME_ACTION_DONE, null) }
        StartDriver.follow(login, MAIN)
        startedMain()
    }

    /** The authenticator's code for a Base32 secret (RFC 6238: HMAC-SHA1, 30 s, 6 digits). */
    private fun authenticator(secret: String): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(Base32String.decode(secret), "")) }
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array())
        val o = h.last().toInt() and 0xf
        return "%06d".format((ByteBuffer.wrap(h, o, 4).int and 0x7fffffff) % 1_000_000)
    }

    private fun verifyGoogleOtp(login: FragmentActivity, code: String) {
        val otp = StartDriver.fragment<GoogleOtpLoginFragment>(login)
        val field = (otp.binding as InputBarBinding).inputText
        done(field, code) { otp.onEditorAction(field, EditorInfo.IME_ACTION_DONE, null) }
    }

    @Test
    fun googleOtpRegistrationShowsTheSecretThenTheAuthenticatorsCodeLogsIn() {
        // frank registers an authenticator: the screen shows his secret, he adds it and goes on
        val login = StartDriver.loginFromStart("frank", "frank-pw1") as FragmentActivity
        val register = StartDriver.fragment<GoogleOtpRegisterFragment>(login).binding as DetailBinding2
        waitFor("secret shown") { register.headerTitle.text.length >= 16 }
        val secret = register.headerTitle.text.toString()
        register.actionButton.performClick()
        verifyGoogleOtp(login, authenticator(secret))
        StartDriver.follow(login, MAIN)
        startedMain()
    }

    @Test
    fun googleOtpLoginTakesTheAuthenticatorsCodeOnly() {
        val login = StartDriver.loginFromStart("ivan", "ivan-pw1") as FragmentActivity
        verifyGoogleOtp(login, "123456".takeIf { it != authenticator("JBSWY3DPEHPK3PXP") } ?: "654321")
        waitFor("wrong code refused") { StartDriver.alert("The verification code is incorrect.") != null }
        verifyGoogleOtp(login, authenticator("JBSWY3DPEHPK3PXP"))
        StartDriver.follow(login, MAIN)
        startedMain()
    }

    @Test
    fun aNewerReleaseAsksForTheUpdateAndItsFileIsDownloadedForTheInstaller() {
        // the server offers an in-house release newer than the app
        val seed = StubServer.defaultSeed()
        seed.getAsJsonObject("appVersions").getAsJsonArray("android").add(JsonParser.parseString(
            """{"id":"2","marketType":"inhouse","importance":"urgent","version":"1.1.0","updateMessage":"Version 1.1.0 is out.",
               "linkUrl":"http://gw.stub.test/app/android/go-1.1.0.apk","marketUrl":"","note":""}"""))
        stub.server.seed(seed)
        val login = StartDriver.loginFromStart("alice", "alice-pw1") as FragmentActivity
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Version 1.1.0 is out.", shadowOf(dialog).message.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val proxy = next(login, UpdateAppProxyActivity::class.java)
        var chooser: Intent? = null
        waitFor("installer offered") { chooser = shadowOf(proxy).nextStartedActivity ?: shadowOf(StartDriver.app).nextStartedActivity; chooser != null }
        val install = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/vnd.android.package-archive", install.type)
        // the installer is handed the app's own file (its provider) holding the release the server named
        assertEquals("com.evladex.daouoffice.provider", install.data!!.authority)
        assertEquals("release 1.1.0 (android)\n", java.io.File(StartDriver.app.cacheDir, install.data!!.lastPathSegment!!).readText())
    }

    @Test
    fun anSsoCompanyLogsInOnItsOwnPageThenReachesTheMainScreen() {
        // what the app's threads throw and nothing catches (it ends the app on a device)
        val thrown = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        SyncFramework.registerAuthenticators()
        val login = StartDriver.launch() as FragmentActivity
        val server = StartDriver.fragment<LoginServerFragment>(login).binding!!
        server.editText.setText("sso.stub.test")
        server.buttonSecond.performClick()
        val page = next(login, OutsideWebViewActivity::class.java)
        val web = (page.binding as WebViewBinding).webView
        assertEquals("http://sso.stub.test/sso/login", shadowOf(web).lastLoadedUrl)
        // the user signs in on the company's page: the browser keeps its cookie, its script calls the app
        val answer = OkHttpClient().newCall(Request.Builder().url("http://sso.stub.test/sso/login")
            .post(FormBody.Builder().add("username", "kim").add("password", "kim-pw1").build()).build()).execute()
        assertTrue(answer.body!!.string().contains("GOMobile.callOauthLogin"))
        CookieManager.getInstance().setCookie("http://sso.stub.test/", answer.header("Set-Cookie"))
        (shadowOf(web).getJavascriptInterface("GOMobile") as OutsideWebViewActivity.OauthJsInterface)
            .callOauthLogin("http://sso.stub.test/", "Kim Seo", "801", "", "")
        StartDriver.follow(page, MAIN)
        val main = started(MainActivity::class.java)
        // the main screen names kim's company and shows its tabs; the sync account is kim's e-mail, as after an ID login
        waitFor("company and tabs") { StartDriver.screenTexts(main).containsAll(listOf("Stub SSO", "Today", "Organization")) }
        val accounts = { AccountManager.get(main).getAccountsByType("com.evladex.go_mobile").map { it.name } }
        waitFor("sync account") { accounts().isNotEmpty() }
        assertEquals(listOf("kim@sso.stub.test"), accounts())
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aUserOfSeveralCompaniesChangesCompanyOnTheTodayScreen() {
        val main = StartDriver.loginFromStart("alice", "alice-pw1")
        val today = StartDriver.fragment<TodayFragment>(main as FragmentActivity)
        // the app rewrites its stored companies (delete, then insert: first-commit) as its session renews; a header read in
        // between lists fewer until the next refresh, which the user pulls
        var pulled = 0L
        waitFor("both companies known") {
            (today.viewModel.headerLive.value?.companyList?.size == 2).also { if (!it && System.currentTimeMillis() - pulled > 2000) today.onRefresh().also { pulled = System.currentTimeMillis() } }
        }
        val before = prefs.appKey
        today.showCompanyPickDialog()
        var picker: app.selector.SelectorDialogFragment? = null
        waitFor("company list shown") { picker = today.childFragmentManager.findFragmentByTag("CompanyPickDialog") as? app.selector.SelectorDialogFragment; picker?.view != null }
        picker!!.listener.onItemSelected(picker!!, 1)
        waitFor("a session in the branch") { prefs.appKey != before && prefs.appKey.isNotEmpty() }
        val session = stub.session().apply { cookies += okhttp3.Cookie.parse(okhttp3.HttpUrl.Builder().scheme("http").host(StubLogin.HOST).build(), prefs.appKey)!! }
        assertEquals(2L, runBlocking { session.api<AuthApi>().getSession().data.companyId })
    }

    @Test
    fun aDeviceWithoutMobileAccessRequestsIt() {
        // erin logged in on this device; then her mobile access is withdrawn and her session ends
        val erin = stub.server.users().first { it.loginId == "erin" }
        erin.mobileAccessible = true
        StartDriver.loginFromStart("erin", "erin-pw1", stopAt = MAIN)
        erin.mobileAccessible = false
        stub.server.expireAllSessions()
        val login = StartDriver.launch(stopAt = "AccessDeniedActivity")
        // the refusal may come after the start screen is shown
        if (StartDriver.lastIntent?.component == null) StartDriver.follow(login, "AccessDeniedActivity")
        val denied = started(AccessDeniedActivity::class.java)
        val screen = denied.binding as DialogBaseBinding
        waitFor("no request yet") { screen.positiveBtn.text == "Request mobile access for this device from the administrator." }
        screen.positiveBtn.performClick()
        waitFor("request filed") { screen.positiveBtn.text == "Your mobile access request was sent." }
        val deviceId = GlobalContext.get().get<CommonRepository>().deviceDataSource.getDeviceId()
        val status = runBlocking { stub.session().api<AuthApi>().getMobileAccess(deviceId, "erin").data }
        assertEquals("request", status.status)
    }

    @Test
    fun aBlockedAccountClearsTheAppsDataFromTheDevice() {
        // judy's account is blocked on every device: the app removes its data from this one
        StartDriver.loginFromStart("judy", "judy-pw1", stopAt = "AccessBlockActivity")
        val block = started(AccessBlockActivity::class.java)
        // the app's data is cleared (the server address stays), then every screen of the app closes
        waitFor("data cleared, app closed") { block.isFinishing }
        assertTrue(block.viewModel.clearDataMessage.value!!.startsWith("Mobile access from this device is blocked. Tap Clear data"))
    }

    @Test
    fun logoutFromTheSettingsScreenEndsTheSessionAndShowsTheLoginForm() {
        StartDriver.loginFromStart("bob", "bob-pw2", stopAt = MAIN)
        val appKey = prefs.appKey
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // the logout row (the binding names it rowAbout)
        (settings.binding as SettingBinding).rowAbout.performClick()
        var dialog: LogoutDialogFragment? = null
        waitFor("logout dialog") { dialog = settings.supportFragmentManager.fragments.filterIsInstance<LogoutDialogFragment>().firstOrNull(); dialog?.view != null }
        (dialog!!.mDataBinding as NotificationSettingBinding).labelText.performClick()
        val login = next(settings, com.evladex.daouoffice.auth.presentation.view.LoginActivity::class.java)
        StartDriver.fragment<LoginFragment>(login)
        assertEquals("", prefs.appKey)
        val old = stub.session().apply { cookies += okhttp3.Cookie.parse(okhttp3.HttpUrl.Builder().scheme("http").host(StubLogin.HOST).build(), appKey)!! }
        val refused = runCatching { runBlocking { app.auth.remote.GetSessionAliveCall(old.auth)() } }.exceptionOrNull()
        assertEquals("401", (refused as app.common.StatusException).statusResponse.code)
    }
}
