/*
 * Checks that a chat message one member sends over HTTP through StubServer reaches a second member
 * over XMPP. start creates the XmppHost before StubServer, because server.setXmpp needs the sender
 * built from the host's component port. The test first logs bob in through the app's
 * XmppConnectionManager, whose message callback fills a queue. It then logs alice in over HTTP,
 * creates a room and sends a message. stop tears everything down in reverse order and resets the
 * OkHttp platform again.
 */
package chat

import android.app.Application
import app.main.repository.SyncData2
import chat.remote.ChatApi
import chat.xmpp.XmppConnectionManager
import chat.xmpp.loginXmpp
import com.evladex.daouoffice.auth.data.datasource.local.AuthLocalDataSource
import com.evladex.daouoffice.auth.data.datasource.local.AuthPreference
import com.evladex.daouoffice.chat.domain.model.XmppChatMessage
import com.evladex.daouoffice.common.data.datasource.local.CompanyDataSource
import com.evladex.daouoffice.common.data.datasource.local.MenuDataSource
import com.evladex.daouoffice.common.data.datasource.local.UnreadNotificationDataSource
import com.evladex.daouoffice.common.data.datasource.local.entity.CompanyConfig
import com.evladex.daouoffice.stubserver.StubServer
import daou.common.repository.CommonRepository
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * A message sent through the stand-in server reaches the other member over XMPP: Debian's prosody
 * ([XmppHost]) and the app's own XmppConnectionManager logged in as the member.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application::class)
class ChatXmppTest {
    private lateinit var xmpp: XmppHost
    private lateinit var server: StubServer
    /**
     * Nullable so that stop can still run through safe calls when the test fails before the
     * manager is created.
     */
    private var manager: XmppConnectionManager? = null

    @Before
    fun start() {
        com.evladex.daouoffice.HostKeyStore.install()
        // OkHttp picks its TLS platform once per JVM: without Conscrypt (this class) it picks again
        okhttp3.internal.platform.Platform.resetForTests()
        // The XmppHost constructor returns only once prosody answers on both of its ports.
        xmpp = XmppHost()
        server = StubServer.start(0)
        server.setXmpp(xmpp.sender())
    }

    @After
    fun stop() {
        manager?.connection?.disconnect()
        // These checks are needed because @After runs even when start threw partway; if XmppHost
        // failed, server is never assigned.
        if (::server.isInitialized) server.stop()
        if (::xmpp.isInitialized) xmpp.close()
        // Resetting again makes later test classes in the same JVM pick their TLS platform afresh.
        okhttp3.internal.platform.Platform.resetForTests()
    }

    private fun apiOf(user: String, password: String): ChatApi {
        // Every cookie from any response is stored and sent back on every request, whatever the
        // host. This is how the session from the login call carries over to the Retrofit calls
        // that share this client.
        val jar = mutableListOf<Cookie>()
        // Every request goes to StubServer's port, so the gw.stub.test host name never has to
        // resolve.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())))
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl) = jar.toList()
            })
            .build()
        // User and password are inserted as they are, so they must not contain quotes or
        // backslashes.
        val login = "{\"username\":\"$user\",\"password\":\"$password\",\"deviceId\":\"d1\"}"
        client.newCall(Request.Builder().url("http://gw.stub.test/api/login")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Scalars is registered before Gson, so Retrofit lets it handle the plain-string bodies it
        // supports before Gson does.
        return Retrofit.Builder().baseUrl("http://gw.stub.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ChatApi::class.java)
    }

    /**
     * Implements interface T with a dynamic proxy that answers every call with answer(method name)
     * and ignores the arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /** The app's common repository for a member logged in on this device (company table: one row). */
    private fun commonRepositoryOf(userSeq: Long, loginId: String, domain: String): CommonRepository {
        val app = RuntimeEnvironment.getApplication()
        val companyConfig = com.google.gson.Gson().fromJson("{\"userId\":$userSeq,\"loginId\":\"$loginId\"}", CompanyConfig::class.java)
        val common = CommonRepository(
            app, fake { null }, MenuDataSource(fake { null }, fake { null }, fake { null }),
            CompanyDataSource(app, fake { if (it == "selectByUserSeq") companyConfig else null }),
            UnreadNotificationDataSource(fake { null }), AuthLocalDataSource(AuthPreference(app)), SyncData2()
        )
        common.sessionPreference.setRepSeq(userSeq)
        common.commonAuthPreference.serverHost = "127.0.0.1"
        common.xmppPreference.setXmppDomain(domain)
        return common
    }

    @Test
    fun aMessageArrivesOverXmppAsTheAppParsesIt() = runBlocking {
        val received = LinkedBlockingQueue<XmppChatMessage>()
        val domain = xmpp.domain
        // Incoming messages go into the queue; the other two callbacks do nothing.
        manager = XmppConnectionManager(commonRepositoryOf(102, "bob", domain), { received.put(it) }, {}, {})
        assertTrue("bob logs in to the XMPP server", manager!!.loginXmpp())

        val alice = apiOf("alice", "alice-pw1")
        // Alice (101) creates a room with bob (102). The number 101 is checked again as the
        // sender's userSeq.
        val roomSeq = alice.createChatRoom(listOf(102L), 101).data!!.roomSeq!!
        alice.sendMessage(roomSeq, "cmid-x", "over xmpp", "android", 101, null)

        // Waits up to 10 seconds; a null result means nothing arrived, and the test fails.
        val message = received.poll(10, TimeUnit.SECONDS) ?: error("no message reached bob over XMPP")
        // roomSeq is compared as a String because that is how the parsed message holds it.
        assertEquals("over xmpp" to roomSeq.toString(), message.message to message.roomSeq)
        assertEquals(101L to "cmid-x", message.from.userSeq to message.cmid)
    }
}
