/*
 * Tests drive the app's login API calls against the StubLogin server, which is started fresh
 * before each test and stopped after it. Each test opens sessions through api(), which keeps every
 * session under its AuthApiHolder so a test can later read that session's app key. refusal turns
 * the app's StatusException into a "code name" string, so a refusal and a success compare as plain
 * text. totp computes the same six-digit code an authenticator app would show, so the Google OTP
 * check can be passed.
 */
package auth

import android.app.Application
import app.auth.remote.AuthApiHolder
import app.auth.remote.ChangePasswordCall
import app.auth.remote.DeviceRegistCall
import app.auth.remote.GetMobileAccessCall
import app.auth.remote.GetSessionAliveCall
import app.auth.remote.GetUserSessionCall
import app.auth.remote.GetVersionCheckDataCall
import app.auth.remote.VerifyGoogleOtpCoroutine
import app.auth.remote.loginCoroutine
import app.auth.remote.logoutCoroutine
import app.auth.remote.otpLoginCoroutine
import app.auth.remote.registerOtpCoroutine
import app.auth.remote.requestMobileAccessPermissionCoroutine
import app.auth.remote.tokenLoginCoroutine
import app.common.StatusException
import com.evladex.daouoffice.auth.data.model.needUpdate
import com.evladex.daouoffice.auth.domain.model.UserLoginData
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The login API calls (AuthApi through the app's call classes) against the stand-in server: each
 * login step the server can send the user to, and the server's refusals as the app reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRemoteTest {
    /**
     * Assigned in start() before each test, so api() and the session calls work only inside a test
     * method.
     */
    private lateinit var stub: StubLogin

    @Before
    fun start() {
        stub = StubLogin.start()
    }

    @After
    fun stop() = stub.stop()

    /**
     * JUnit makes a new instance of the class for each test, so this map only holds the sessions
     * of the running test.
     */
    private val sessions = mutableMapOf<AuthApiHolder, StubLogin.Session>()

    /** The AuthApi as the app builds it, on a session of its own. */
    private fun api(): AuthApiHolder = stub.session().let { s -> s.auth.also { sessions[it] = s } }

    /**
     * Logs in on host "gw.stub.test" in English; the default device "dev-1" is the same ID the
     * OTP, access and device tests register.
     */
    private suspend fun login(api: AuthApiHolder, id: String, password: String, device: String = "dev-1") =
        loginCoroutine(UserLoginData("gw.stub.test", id, password, device), api, "en")

    /**
     * Only StatusException is caught, and other failures still fail the test. A block that
     * succeeds gives "none", so an expected refusal that doesn't happen shows up as a readable
     * mismatch.
     */
    private suspend fun refusal(block: suspend () -> Any?): String =
        try {
            block()
            "none"
        } catch (e: StatusException) {
            "${e.statusResponse.code} ${e.statusResponse.name}"
        }

    @Test
    fun loginOpensASessionAndAWrongPasswordOrEmptyFieldIsRefused() = runBlocking {
        val api = api()
        // A wrong password and empty fields get the same answer, so the message doesn't reveal
        // which field was wrong.
        assertEquals("400 login.message.invalid_login_info", refusal { login(api, "alice", "wrong") })
        assertEquals("400 login.message.invalid_login_info", refusal { login(api, "", "") })
        // no session yet: the session calls answer 401
        assertEquals("401 common.unauthorized", refusal { GetSessionAliveCall(api)() })

        // A null redirect means the server has no pending step for alice.
        val data = login(api, "alice", "alice-pw1").data
        assertNull(data.redirect)
        assertEquals("stub.test", data.xmppDomain)
        val session = GetUserSessionCall(api)().data
        assertEquals("alice" to 1L, session.loginId to session.companyId)
        assertEquals(listOf(1L, 2L), session.mapToCompanyConfigInEntity().map { it.companyId }.sorted())

        // After logout the same holder gets 401 again, so the server closed the session and didn't
        // just drop it on the client.
        logoutCoroutine(api)
        assertEquals("401 common.unauthorized", refusal { GetSessionAliveCall(api)() })
    }

    @Test
    fun versionCheckNamesTheSeededRelease() = runBlocking {
        val version = GetVersionCheckDataCall(api(), "1.0.0", "en")().data
        assertEquals("1.0.0" to "urgent", version.version to version.importance)
        // needUpdate is false for the seeded version itself and true for an older one.
        assertFalse(version.needUpdate("1.0.0"))
        assertTrue(version.needUpdate("0.9.0"))
    }

    @Test
    fun passwordChangeChecksTheCurrentPasswordAndTheConfirmation() = runBlocking {
        // gina (seeded) is due for a periodic password change
        val api = api()
        assertEquals("/passwordChange", login(api, "gina", "gina-pw1").data.redirect)
        assertEquals("400 password.current.invalid", refusal { ChangePasswordCall("nope", "n1", "n1", api)() })
        assertEquals("400 password.mismatch", refusal { ChangePasswordCall("gina-pw1", "n1", "n2", api)() })
        assertTrue(ChangePasswordCall("gina-pw1", "gina-pw2", "gina-pw2", api)().isSuccess)

        // A fresh session, so the checks below don't reuse gina's logged-in cookie: the old
        // password is refused and the new one logs in with no redirect.
        val next = api()
        assertEquals("400 login.message.invalid_login_info", refusal { login(next, "gina", "gina-pw1") })
        assertNull(login(next, "gina", "gina-pw2").data.redirect)
    }

    @Test
    fun otpDeviceRegistrationNeedsTheIssuedCodeAndAWrongOtpIsRefused() = runBlocking {
        // dave (seeded) has to register an OTP device with the code issued to him
        val api = api()
        assertEquals("/otpRegist", login(api, "dave", "dave-pw1").data.redirect)
        // The code differs from the issued one only in its last character, and it is still
        // refused.
        assertEquals("400 otp.regist.code.invalid", refusal { registerOtpCoroutine(api, "dev-1", "Android", "Pixel", "ABCDEFGHJKLX") })
        assertTrue(registerOtpCoroutine(api, "dev-1", "Android", "Pixel", "ABCDEFGHJKLM").isSuccess)
        assertTrue(GetUserSessionCall(api)().data.otpDevice)
        assertEquals("400 login.otp.invalid", refusal { otpLoginCoroutine("000000", api) })
    }

    @Test
    fun googleOtpAcceptsTheAuthenticatorsCodeOnly() = runBlocking {
        val api = api()
        login(api, "alice", "alice-pw1")
        // The secret can only be fetched once alice is logged in; totp turns it into the current
        // code.
        val secret = api.authApi.getMobileOtpSecret().data
        // A wrong code is not thrown as a StatusException: it comes back with data false and a
        // message.
        val wrong = VerifyGoogleOtpCoroutine.verifyGoogleOtp(api, "000000")
        assertFalse(wrong.data)
        assertEquals("The verification code is incorrect.", wrong.message)
        assertTrue(VerifyGoogleOtpCoroutine.verifyGoogleOtp(api, totp(secret)).data)
    }

    @Test
    fun companyChangeOpensASessionForTheSamePersonInTheOtherCompany() = runBlocking {
        // alice has an account in both seeded companies
        val api = api()
        login(api, "alice", "alice-pw1")
        // The app key is stored as a "name=value" cookie. Taking the text after the first "="
        // leaves the session value, e.g. "k=v" gives "v".
        val token = sessions.getValue(api).appKey.substringAfter("=")
        assertEquals("401 common.unauthorized", refusal { tokenLoginCoroutine(api, "not-a-session", 2) })
        // A real session asking for a company where alice has no account gets 400, while an
        // unknown token gets 401.
        assertEquals("400 company.account.notfound", refusal { tokenLoginCoroutine(api, token, 9) })
        assertEquals(2L, tokenLoginCoroutine(api, token, 2).data.companyId)
        assertEquals(2L, GetUserSessionCall(api)().data.companyId)
    }

    @Test
    fun mobileAccessRequestIsFiledAndReported() = runBlocking {
        // erin (seeded) may use the app only on devices the administrator approved
        val api = api()
        // The login is refused with 403. The access status goes from "notrequest" to "request"
        // once the request is filed.
        assertEquals("403 login.device.access.denied", refusal { login(api, "erin", "erin-pw1") })
        assertEquals("notrequest", GetMobileAccessCall(api, "dev-1", "erin")().data.status)
        assertEquals("request", requestMobileAccessPermissionCoroutine(api, "dev-1", "Android", "Pixel", "erin").data.status)
        assertEquals("request", GetMobileAccessCall(api, "dev-1", "erin")().data.status)
    }

    @Test
    fun deviceRegistrationReachesTheServerFieldByField() = runBlocking {
        // in the order AuthRepository.registerDevice hands its values on (deviceId, os, os version, model, label, country)
        val api = api()
        login(api, "alice", "alice-pw1")
        // The arguments follow the order of the comment above, and the assertion reads each field
        // back from the server's record.
        val device = DeviceRegistCall(api, "dev-1", "Android", "35", "Pixel 8", "alice's phone", "ko")().data
        assertEquals(listOf("Android", "35", "Pixel 8", "alice's phone", "ko"),
            listOf(device.osType, device.osVersion, device.deviceModel, device.deviceLabel, device.country))
    }

    /** RFC 6238 code of the secret now, as an authenticator app shows it. */
    private fun totp(secret: String): String {
        // This is the Base32 alphabet: each character's index supplies 5 bits.
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        var buffer = 0L
        var bits = 0
        val key = java.io.ByteArrayOutputStream()
        for (c in secret) {
            buffer = (buffer shl 5) or alphabet.indexOf(c).toLong()
            bits += 5
            // Whenever 8 or more bits are waiting, the top 8 become one key byte and the rest stay
            // buffered. For example, 16 characters give 80 bits, which is 10 bytes.
            if (bits >= 8) { key.write(((buffer shr (bits - 8)) and 0xff).toInt()); bits -= 8 }
        }
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "")) }
        // The counter is the number of 30-second steps since the epoch, written as 8 big-endian
        // bytes.
        val h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array())
        // The low 4 bits of the last byte pick an offset from 0 to 15. The four bytes from that
        // offset, with the top bit cleared, form a 31-bit number.
        val o = h.last().toInt() and 0xf
        val v = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or
            ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
        // Keeps the last six decimal digits and pads them with zeros, e.g. 1234 gives "001234".
        return String.format("%06d", v % 1_000_000)
    }
}
