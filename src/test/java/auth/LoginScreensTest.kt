package auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import app.login.LoginFragment
import app.login.OtpRegisterFragment
import app.login.PasswordChangeFragment
import auth.domain.CheckSessionAliveUseCase
import auth.domain.LogoutUseCase
import auth.domain.ReLoginUseCase
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.auth.presentation.view.LoginActivity
import com.evladex.daouoffice.main.presentation.MainActivity
import daou.common.repository.CommonRepository
import kotlinx.coroutines.runBlocking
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

/** The login screens as a new user goes through them, from the app's start, against the stand-in. */
@RunWith(AppTestRunner::class)
class LoginScreensTest {
    private lateinit var stub: StubLogin
    private val prefs get() = GlobalContext.get().get<CommonRepository>().commonAuthPreference

    private val MAIN = "MainActivity"

    @Before
    fun start() {
        stub = StubLogin.start()
        StartDriver.grantPermissions()
    }

    @After
    fun stop() = stub.stop()

    /** The main screen is started (the driver stops before it: the main screen is the main part's). */
    private fun main(from: Activity) = assertEquals("${from.javaClass.simpleName} ${StartDriver.fragments(from)}",
        MainActivity::class.java.name, StartDriver.lastIntent?.component?.className)

    @Test
    fun serverAddressThenAccountLoginReachesTheMainScreen() {
        val refused = StartDriver.loginFromStart("alice", "wrong")
        assertTrue(refused is LoginActivity)
        val message = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("The ID or password is incorrect.", shadowOf(message).message.toString())
        message.dismiss()
        main(StartDriver.submitLogin(refused as LoginActivity, "alice", "alice-pw1", MAIN))
        // the next start logs in with what the login stored (Intro -> auto-login -> main screen)
        StartDriver.lastIntent = null
        main(StartDriver.launch(stopAt = MAIN))
    }

    @Test
    fun pendingStepsShowTheirScreenAndFinishTheLogin() {
        // first password (carol): new password twice, then on to the main screen
        val login = StartDriver.loginFromStart("carol", "carol-pw1") as FragmentActivity
        val init = StartDriver.fragment<PasswordChangeFragment>(login).binding!!
        init.subtitleInput.setText("carol-pw2")
        init.summaryInput.setText("carol-pw2")
        init.fourthButton.performClick()
        main(StartDriver.follow(login, MAIN))
    }

    @Test
    fun otpDeviceRegistrationThenFirstPassword() {
        val login = StartDriver.loginFromStart("dave", "dave-pw1") as FragmentActivity
        val otp = StartDriver.fragment<OtpRegisterFragment>(login)
        otp.binding!!.inputEdit.setText("ABCDEFGHJKLM")
        otp.onEditorAction(otp.binding!!.inputEdit, EditorInfo.IME_ACTION_DONE, null)
        // a registered device goes on to the first-password screen
        val init = StartDriver.fragment<PasswordChangeFragment>(login).binding!!
        init.subtitleInput.setText("dave-pw2")
        init.summaryInput.setText("dave-pw2")
        init.fourthButton.performClick()
        main(StartDriver.follow(login, MAIN))
    }

    @Test
    fun aDuePasswordChangeMayBePutOff() {
        val login = StartDriver.loginFromStart("gina", "gina-pw1") as FragmentActivity
        StartDriver.fragment<PasswordChangeFragment>(login).binding!!.emptyText.performClick()
        main(StartDriver.follow(login, MAIN))
    }

    @Test
    fun anExpiredSessionIsRenewedOnTheNext401ThenLogoutLeadsToTheLoginScreen() {
        main(StartDriver.loginFromStart("bob", "bob-pw2", stopAt = MAIN))
        val koin = GlobalContext.get()
        val first = prefs.appKey
        // the session ends later, when no re-login of the login's own calls is within the throttle's 10 s
        AppTestRunner.ProvidersStarted.endReLoginThrottle()
        stub.server.expireAllSessions()
        // the app's client meets a 401; its authenticator logs in again and repeats the call
        assertEquals(200, runBlocking { koin.get<CheckSessionAliveUseCase>().checkSessionAlive() })
        assertTrue(prefs.appKey, prefs.appKey != first && prefs.appKey.startsWith("GOSSOcookie="))
        runBlocking { koin.get<LogoutUseCase>().logout(isLocal = false, isChangeDomain = false, keepSsoInfo = false) }
        // without auto-login the stored login is not used again, and the start shows the account form
        assertEquals(1014, runBlocking { koin.get<ReLoginUseCase>().reLogin() })
        val next = StartDriver.launch()
        assertTrue(StartDriver.fragments(next).toString(), "LoginFragment" in StartDriver.fragments(next))
    }

    @Test
    fun aLogoutLinkSignsOutThenTheLoginOpensTheLinkedSession() {
        main(StartDriver.loginFromStart("alice", "alice-pw1", stopAt = MAIN))
        val old = prefs.pureAppKey
        // Android hands the link to the activity whose intent filter takes it
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("daouofficelink://${StubLogin.HOST}/logout"))
        val handler = StartDriver.app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val login = StartDriver.follow(Robolectric.buildActivity(Class.forName(handler) as Class<Activity>, link).setup().get())
        // signed out on the server and here; the login form opens, and the login goes on as an authenticate link
        assertTrue(StartDriver.fragments(login).toString(), "LoginFragment" in StartDriver.fragments(login))
        assertEquals(null to "", stub.server.session(old) to prefs.appKey)
        main(StartDriver.submitLogin(login as FragmentActivity, "alice", "alice-pw1", MAIN))
        assertEquals(prefs.pureAppKey!!, StartDriver.lastIntent!!.getStringExtra("goSessionId"))
    }
}
