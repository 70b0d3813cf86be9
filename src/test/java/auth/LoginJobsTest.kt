package auth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.common.StatusException
import com.evladex.daouoffice.auth.presentation.view.IntroActivity
import com.evladex.daouoffice.common.deep_link.DeepLinkHandler
import auth.domain.AccountLoginUseCase
import auth.domain.AutoLoginUseCase
import auth.domain.ChangeCompanyUseCase
import auth.domain.CheckHostUseCase
import auth.domain.LogoutUseCase
import auth.domain.OtpRegisterLoginUseCase
import auth.domain.PwdInitLoginUseCase
import auth.domain.SkipPwdChangeLoginUseCase
import com.evladex.daouoffice.AppTestRunner
import daou.common.repository.CommonRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Logs the app in as [user] through its own ID/password login (AccountLoginUseCase from the app's
 * Koin graph: version check, login config, login, base-config sync), pointed at the stand-in as the
 * server-address screen leaves it. Returns the use case's result code (1009: on to the main screen).
 */
fun StubLogin.loginApp(user: String, password: String): Int {
    val koin = GlobalContext.get()
    val prefs = koin.get<CommonRepository>().commonAuthPreference
    prefs.setHostUrl("http://${StubLogin.HOST}/")
    // the account form saves its auto-login box (checked unless the user clears it) before it logs in
    prefs.isAutoLogin = true
    return runBlocking { koin.get<AccountLoginUseCase>()(user, password) }
}

/**
 * The login jobs through the app's use cases as its screens call them, against the stand-in server.
 */
@RunWith(AppTestRunner::class)
class LoginJobsTest {
    private lateinit var stub: StubLogin
    private val koin get() = GlobalContext.get()
    private val prefs get() = koin.get<CommonRepository>().commonAuthPreference

    @Before
    fun start() {
        stub = StubLogin.start()
    }

    @After
    fun stop() {
        stub.stop()
        stopKoin()
    }

    private fun refusal(block: () -> Any?): String =
        try { "none ${block()}" } catch (e: StatusException) { "${e.statusResponse.code} ${e.statusResponse.name}" }

    @Test
    fun serverAddressIsCheckedThenStored() = runBlocking {
        val check = koin.get<CheckHostUseCase>()
        // a port is not a server address (the code's message: enter the server URL)
        assertTrue(refusal { runBlocking { check.checkHost("http://gw.stub.test:8080/") } }.startsWith("555"))
        assertEquals(200, check.checkHost("http://gw.stub.test/"))
        assertEquals("gw.stub.test" to true, prefs.serverHost to prefs.hostAuth)
    }

    @Test
    fun idPasswordLoginGoesOnToTheMainScreenAndAWrongPasswordIsRefused() {
        assertEquals("400 login.message.invalid_login_info", refusal { stub.loginApp("bob", "wrong") })
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        assertTrue(prefs.appKey, prefs.appKey.startsWith("GOSSOcookie="))
        // the next start logs in again with what the first login stored
        assertEquals(1009, runBlocking { koin.get<AutoLoginUseCase>().autoLogin(false) })
    }

    @Test
    fun eachPendingLoginStepGivesTheCodeItsScreenIsShownFor() {
        val codes = mapOf("carol" to 1004, "dave" to 1003, "frank" to 1016, "gina" to 1005)
        assertEquals(codes, codes.mapValues { (user, _) -> stub.loginApp(user, "$user-pw1") })
        assertEquals("403 login.device.access.denied", refusal { stub.loginApp("erin", "erin-pw1") })
    }

    @Test
    fun firstPasswordOtpDeviceAndPasswordChangeStepsFinishTheLogin() {
        assertEquals(1004, stub.loginApp("carol", "carol-pw1"))
        assertEquals(1009, runBlocking { koin.get<PwdInitLoginUseCase>()("carol-pw2", "carol-pw2") })
        assertEquals(1003, stub.loginApp("dave", "dave-pw1"))
        assertEquals("400 otp.regist.code.invalid", refusal { runBlocking { koin.get<OtpRegisterLoginUseCase>()("ABCDEFGHJKLX") } })
        assertEquals(1009, runBlocking { koin.get<OtpRegisterLoginUseCase>()("ABCDEFGHJKLM") })
        // a due password change that may be put off
        assertEquals(1005, stub.loginApp("gina", "gina-pw1"))
        assertEquals(1009, runBlocking { koin.get<SkipPwdChangeLoginUseCase>().skipPwdChangeLogin() })
    }

    /** Opens a daouofficelink:// link as Android does and returns the activity the handler starts. */
    private fun openLink(path: String): Intent? {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("daouofficelink://${StubLogin.HOST}$path"))
        val handler = Robolectric.buildActivity(DeepLinkHandler::class.java, link).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(handler).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun deepLinksCheckTheSession() {
        // no session: a menu link goes to the intro in a new task
        val noSession = openLink("/webMenu")!!
        assertEquals(IntroActivity::class.java.name to (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
            noSession.component!!.className to noSession.flags)
        stub.loginApp("alice", "alice-pw1")
        assertEquals("action_native_menu_deep_link", openLink("/nativeMenu")!!.action)
        assertEquals(IntroActivity::class.java.name, openLink("/authenticate")!!.component!!.className)
        assertEquals(null, openLink("/unknown"))
    }

    @Test
    fun companyChangeWithNoStoredAppKeyIsRefusedAndKeepsTheHost() {
        prefs.setHostUrl("http://${StubLogin.HOST}/")
        // no login yet: no app key to verify the device with in the other company
        assertEquals(1008, runBlocking { koin.get<ChangeCompanyUseCase>().changeCompany(2L, "gw2.stub.test") })
        assertEquals(StubLogin.HOST, prefs.serverHost)
    }

    @Test
    fun companyChangeThenLogout() {
        stub.loginApp("alice", "alice-pw1")
        assertEquals(1009, runBlocking { koin.get<ChangeCompanyUseCase>().changeCompany(2L, StubLogin.HOST) })
        val session = prefs.appKey
        runBlocking { koin.get<LogoutUseCase>().logout(isLocal = false, isChangeDomain = false, keepSsoInfo = false) }
        assertEquals("", prefs.appKey)
        // the server closed that session as well
        val old = stub.session().apply { cookies += okhttp3.Cookie.parse(okhttp3.HttpUrl.Builder().scheme("http").host(StubLogin.HOST).build(), session)!! }
        assertEquals("401 common.unauthorized", refusal { runBlocking { app.auth.remote.GetSessionAliveCall(old.auth)() } })
    }
}
