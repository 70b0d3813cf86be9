package setting

import android.app.Application
import app.common.StatusException
import com.evladex.daouoffice.setting.domain.util.AccountDb
import com.evladex.daouoffice.setting.domain.util.PasscodeGenerator
import com.evladex.daouoffice.setting.domain.util.TotpCounter
import auth.StubLogin
import daou.setting.remote.CompanyRepository
import daou.setting.remote.SettingApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings' server calls through SettingRepository, and the OTP code rules, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingDataTest {
    private lateinit var stub: StubLogin

    @Before
    fun start() {
        stub = StubLogin.start()
    }

    @After
    fun stop() = stub.stop()

    /** The repository as the app builds it, on a session logged in as the user. */
    private fun repositoryOf(user: String, password: String) =
        SettingRepository(CompanyRepository(stub.login(user, password).api<SettingApi>()))

    @Test
    fun pushSwitchesAreSavedPerUser() = runBlocking {
        val alice = repositoryOf("alice", "alice-pw1")
        val setting = alice.getUserNotiSetting().data!!
        assertTrue(setting.usePush && setting.useMailNoti)
        setting.usePush = false
        setting.useMailNoti = false
        alice.setUserNotiSetting(setting)
        val saved = alice.getUserNotiSetting().data!!
        assertFalse(saved.usePush)
        assertFalse(saved.useMailNoti)
        assertTrue(saved.useBoardNoti)
        // another user keeps the defaults
        assertTrue(repositoryOf("bob", "bob-pw2").getUserNotiSetting().data!!.usePush)
    }

    @Test
    fun fontSizeIsAcceptedOnlyAsTheAppNamesIt() = runBlocking {
        val alice = repositoryOf("alice", "alice-pw1")
        assertEquals("200", alice.updateFontSize("BIGGER").code)
        try {
            alice.updateFontSize("HUGE")
            fail("an unknown size must be refused")
        } catch (e: StatusException) {
            // the HTTP refusal reaches the caller as a StatusException, which FontScaleViewModel rolls back on
        }
    }

    @Test
    fun otpCodeFollowsTheServerTime() = runBlocking {
        val time = repositoryOf("alice", "alice-pw1").getServerUnixTime().data!!.toLong()
        assertTrue(Math.abs(time - System.currentTimeMillis() / 1000) < 5)
        // 60-second steps, as the provider uses: the same step gives the same counter
        val counter = TotpCounter(60)
        assertEquals(counter.getValueAtTime(time - time % 60), counter.getValueAtTime(time - time % 60 + 59))
        assertEquals(counter.getValueAtTime(time) + 1, counter.getValueAtTime(time + 60))
    }

    @Test
    fun passcodesMatchTheTotpReferenceValues() {
        // RFC 6238 appendix B, HMAC-SHA256 as AccountDb signs: the 32-byte secret "1234...9012" (Base32 below);
        // six digits are the last six of the reference's eight
        val generator = PasscodeGenerator(AccountDb.getSigningOracle("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA"), 6)
        assertEquals(listOf("119246", "084774", "819424"), listOf(1L, 37037036L, 41152263L).map { generator.generateResponseCode(it) })
    }
}
