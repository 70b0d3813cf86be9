package setting

import android.app.Application
import app.common.StatusException
import com.evladex.daouoffice.setting.domain.util.AccountDb
import com.evladex.daouoffice.setting.domain.util.PasscodeGenerator
import com.evladex.daouoffice.setting.domain.util.TotpCounter
import com.evladex.daouoffice.stubserver.StubServer
import daou.setting.remote.CompanyRepository
import daou.setting.remote.SettingApi
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy

/** The settings' server calls through SettingRepository, and the OTP code rules, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingDataTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
    }

    @After
    fun stop() = server.stop()

    /** The repository as the app builds it, on an HTTP client logged in as the user (session cookie kept). */
    private fun repositoryOf(user: String, password: String): SettingRepository {
        val jar = mutableListOf<Cookie>()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())))
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl) = jar.toList()
            })
            .build()
        val login = "{\"username\":\"$user\",\"password\":\"$password\",\"deviceId\":\"d1\"}"
        client.newCall(Request.Builder().url("http://gw.stub.test/api/login")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val api = Retrofit.Builder().baseUrl("http://gw.stub.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(SettingApi::class.java)
        return SettingRepository(CompanyRepository(api))
    }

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
