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
import com.evladex.daouoffice.stubserver.XmppSender
import daou.common.repository.CommonRepository
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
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
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * A message sent through the stand-in server reaches the other member over XMPP: Debian's prosody
 * (scripts/prosody, on the app's fixed port 5222, STARTTLS with a certificate for the seed's domain)
 * and the app's own XmppConnectionManager logged in as the member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatXmppTest {
    private val dir: File = Files.createTempDirectory("prosody").toFile()
    private var prosody: Process? = null
    private lateinit var server: StubServer
    private var manager: XmppConnectionManager? = null

    private fun run(vararg command: String) =
        check(ProcessBuilder(*command).redirectErrorStream(true).redirectOutput(File(dir, "tool.log")).start().waitFor() == 0) { File(dir, "tool.log").readText() }

    private fun waitForPort(port: Int) {
        for (i in 0 until 150) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(100)
        }
        error("prosody did not answer on $port: " + File(dir, "prosody.log").takeIf { it.exists() }?.readText())
    }

    @Before
    fun start() {
        com.evladex.daouoffice.HostKeyStore.install()
        assumeTrue("port 5222 is taken (another prosody runs)", runCatching { ServerSocket(5222).close() }.isSuccess)
        val domain = StubServer.defaultSeed().getAsJsonObject("xmpp")["domain"].asString
        run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=$domain",
            "-addext", "subjectAltName=DNS:$domain", "-keyout", "$dir/key.pem", "-out", "$dir/cert.pem")
        run(System.getProperty("java.home") + "/bin/keytool", "-importcert", "-noprompt", "-alias", domain, "-file", "$dir/cert.pem",
            "-keystore", "$dir/trust.p12", "-storetype", "PKCS12", "-storepass", "changeit")
        System.setProperty("javax.net.ssl.trustStore", "$dir/trust.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        File(dir, "data").mkdirs()
        val componentPort = ServerSocket(0).use { it.localPort }
        val scripts = listOf(File("../scripts/prosody"), File("scripts/prosody")).first { it.isDirectory }
        prosody = ProcessBuilder("prosody", "-F", "--config", File(scripts, "prosody.cfg.lua").absolutePath).apply {
            environment() += mapOf("PROSODY_DIR" to dir.path, "XMPP_DOMAIN" to domain, "XMPP_C2S_PORT" to "5222",
                "XMPP_COMPONENT" to "sender.$domain", "XMPP_COMPONENT_PORT" to "$componentPort", "XMPP_SECRET" to "s3cret")
        }.redirectErrorStream(true).redirectOutput(File(dir, "prosody.out")).start()
        waitForPort(5222)
        waitForPort(componentPort)
        server = StubServer.start(0)
        server.setXmpp(XmppSender("127.0.0.1", componentPort, "sender.$domain", "s3cret", domain))
    }

    @After
    fun stop() {
        manager?.connection?.disconnect()
        if (::server.isInitialized) server.stop()
        prosody?.destroy()
        prosody?.waitFor()
        dir.deleteRecursively()
    }

    private fun apiOf(user: String, password: String): ChatApi {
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
        return Retrofit.Builder().baseUrl("http://gw.stub.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ChatApi::class.java)
    }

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
        val domain = StubServer.defaultSeed().getAsJsonObject("xmpp")["domain"].asString
        manager = XmppConnectionManager(commonRepositoryOf(102, "bob", domain), { received.put(it) }, {}, {})
        assertTrue("bob logs in to the XMPP server", manager!!.loginXmpp())

        val alice = apiOf("alice", "alice-pw1")
        val roomSeq = alice.createChatRoom(listOf(102L), 101).data!!.roomSeq!!
        alice.sendMessage(roomSeq, "cmid-x", "over xmpp", "android", 101, null)

        val message = received.poll(10, TimeUnit.SECONDS) ?: error("no message reached bob over XMPP")
        assertEquals("over xmpp" to roomSeq.toString(), message.message to message.roomSeq)
        assertEquals(101L to "cmid-x", message.from.userSeq to message.cmid)
    }
}
