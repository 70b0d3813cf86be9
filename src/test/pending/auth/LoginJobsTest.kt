package auth

import app.common.StatusException
import auth.domain.AccountLoginUseCase
import auth.domain.AutoLoginUseCase
import auth.domain.ChangeCompanyUseCase
import auth.domain.CheckHostUseCase
import auth.domain.LogoutUseCase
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

/**
 * Logs the app in as [user] through its own ID/password login (AccountLoginUseCase from the app's
 * Koin graph: version check, login config, login, base-config sync), pointed at the stand-in as the
 * server-address screen leaves it. Returns the use case's result code (1009: on to the main screen).
 */
fun StubLogin.loginApp(user: String, password: String): Int {
    val koin = GlobalContext.get()
    koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://${StubLogin.HOST}/")
    return runBlocking { koin.get<AccountLoginUseCase>()(user, password) }
}

/**
 * The login jobs through the app's use cases as its screens call them, against the stand-in server.
 * (Pending: moves to src/test/java once the screens' dependency cycle compiles.)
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
