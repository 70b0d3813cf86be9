/*
 * Runs NoticeRepository and MainRemoteDataSource over real HTTP against a StubServer that is
 * started fresh for each test. Setup adds a popup notice and a channel list to the default seed,
 * logs in through an OkHttp client whose in-memory cookie jar keeps the session cookie, and then
 * builds Retrofit on that same client so every later call carries the session. Repository and data
 * source are created lazily, after setup has assigned retrofit. The repository's DAOs throw on any
 * call, so each test passes only while the methods it calls never touch local storage.
 */
package notice

import android.app.Application
import app.common.StatusException
import app.main.remote.ApiService
import app.main.remote.MainRemoteDataSource
import com.evladex.daouoffice.notice.data.datasource.local.NoticeLocalDataSource
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupAttachFileDao
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupNoticeDao
import com.evladex.daouoffice.stubserver.NoticeEndpoints
import com.evladex.daouoffice.stubserver.StubServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import notice.data.repository.NoticeRepository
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

/** The notification list, popup notices and menu badges through the app's notice and main data classes, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoticeDataTest {
    /**
     * Started in start and stopped in stop, so no test sees notifications or sessions left by
     * another test.
     */
    private lateinit var server: StubServer
    private lateinit var retrofit: Retrofit

    @Before
    fun start() {
        // The port the server really uses is read back through port() below, so the client does
        // not depend on the argument passed here.
        server = StubServer.start(0)
        val seed = StubServer.defaultSeed()
        // A popup notice with one attachment for the company of alice.
        seed.getAsJsonArray("companies")[0].asJsonObject.add("popupNotices", JsonParser.parseString(
            """[{"id":7,"createdAt":"2024-01-02T09:00:00.000+09:00","updatedAt":"2024-01-05T09:00:00.000+09:00",
                "title":"Holiday","state":"ACTIVE","content":"<p>Office closed</p>","option":"day","showMobile":true,
                "targetAll":true,"attaches":[{"id":3,"createdAt":"","updatedAt":"","name":"plan.txt","extention":"txt",
                "size":120,"download":true,"preview":false,"content":"plan"}]}]"""))
        // Order matters: badgesAndThePersonalMenuOrder expects these codes back in exactly this
        // sequence.
        seed.getAsJsonArray("companies")[0].asJsonObject.getAsJsonObject("siteConfig").add("channels", JsonParser.parseString("""["WORKS","ACCOUNTING"]"""))
        // Seeding happens before the login request, so the session and all tests see the added
        // popup notice and channels.
        server.seed(seed)
        // One list shared by both jar callbacks; it does no domain or expiry filtering, so every
        // stored cookie goes out on every request.
        val jar = mutableListOf<Cookie>()
        // Routing every request through the local server as an HTTP proxy lets the host name in
        // the URLs resolve without DNS.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())))
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl) = jar.toList()
            }).build()
        // Only the side effect matters: the session cookie is captured by saveFromResponse, and
        // the body is closed unread to release the connection.
        client.newCall(Request.Builder().url("http://gw.stub.test/api/login")
            .post("""{"username":"alice","password":"alice-pw1","deviceId":"d1"}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().close()
        // Retrofit asks converter factories in the order they were added, so String bodies go
        // through the scalars converter as plain text and all other types go through Gson.
        retrofit = Retrofit.Builder().baseUrl("http://gw.stub.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @After
    fun stop() = server.stop()

    /**
     * A JDK dynamic proxy for the given interface whose handler throws for every method, including
     * toString, equals and hashCode, with the method name as the message.
     */
    private fun noLocal(type: Class<*>): Any = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    }

    /**
     * JUnit builds a new test instance per test, so this lazy value is created once per test and
     * only after start has set retrofit.
     */
    private val repository by lazy {
        NoticeRepository(NoticeSource(retrofit.create(NoticeApi::class.java)),
            NoticeLocalDataSource(noLocal(PopupNoticeDao::class.java) as PopupNoticeDao, noLocal(PopupAttachFileDao::class.java) as PopupAttachFileDao))
    }
    private val main by lazy { MainRemoteDataSource(retrofit.create(ApiService::class.java)) }

    /**
     * Adds a notification for recipient 101 and returns the server's JSON, whose "id" field
     * deleteReadAllClearCountAndDeleteAll reads.
     */
    private fun notify(category: String, message: String) = NoticeEndpoints.addNotification(server, 101, JsonObject().apply {
        addProperty("category", category)
        addProperty("sender", "Bob Lee")
        addProperty("message", message)
        addProperty("linkUrl", "/app/board")
        addProperty("companyId", 1)
    })

    @Test
    fun notificationsComeThirtyAPageInTheirCategories() = runBlocking {
        repeat(33) { notify("bbs", "post $it") }
        val first = repository.fetchNoticePage(0, 30, arrayOf("bbs", "approval", "manager"))
        assertEquals(30, first.data.size)
        // The last one added comes first, so the page is ordered newest first.
        assertEquals("post 32", first.data[0].message)
        assertFalse(first.page!!.lastPage)
        // 33 new and the 2 seeded ones
        val second = repository.fetchNoticePage(1, 30, arrayOf("bbs", "approval", "manager"))
        // 33 added plus 2 seeded make 35; page 0 holds 30, so page 1 holds the remaining 5.
        assertEquals(5, second.data.size)
        assertTrue(second.page!!.lastPage)
        assertEquals(listOf("approval"), repository.fetchNoticePage(0, 30, arrayOf("approval")).data.map { it.category })
    }

    @Test
    fun deleteReadAllClearCountAndDeleteAll() = runBlocking {
        val id = notify("bbs", "to delete")["id"].asString
        // The count comes back as a string: the 2 seeded notifications plus the one just added.
        assertEquals("3", main.getUnreadNotification().data.newNotiCount)
        repository.deleteNotice(id)
        // deleting it again is refused with the server's code
        val again = runCatching { repository.deleteNotice(id) }.exceptionOrNull() as StatusException
        assertEquals("404", again.response.code)
        assertTrue(repository.readAllNotices().data.all { !it.readAt.isNullOrEmpty() })
        repository.clearNoticeCount()
        assertEquals("0", main.getUnreadNotification().data.newNotiCount)
        assertTrue(repository.deleteAllNotices().data.isEmpty())
    }

    @Test
    fun popupNoticesMapToTheStoredRows() = runBlocking {
        val popup = repository.getHomePopupNoticeList().data.single()
        val stored = popup.toPopupNotice()
        // a fresh popup is active and not closed for any period
        assertEquals(listOf(7L, "day", true, 0L, "2024-01-05T09:00:00.000+09:00"),
            listOf(stored.id, stored.option, stored.activate, stored.closePeriod, stored.updatedAt))
        val attach = popup.toAttachFileList().single()
        // listOf compares with equals, so the id must be an Int and the size a Long; changing
        // either type would fail this check.
        assertEquals(listOf(7L, 3, "txt", 120L), listOf(attach.noticeId, attach.id, attach.extension, attach.size))
    }

    @Test
    fun aLostSessionComesBackAsStatusException() = runBlocking {
        // The cookie stays in the jar, but the server no longer accepts it, so the next call gets
        // a 401.
        server.expireAllSessions()
        val error = runCatching { repository.fetchNoticePage(0, 30, arrayOf("bbs")) }.exceptionOrNull()
        assertEquals("401", (error as StatusException).response.code)
    }

    @Test
    fun badgesAndThePersonalMenuOrder() = runBlocking {
        assertEquals(2, main.getAppBadge().data.summaries.approvalCount)
        // two unseen mails in the inbox of alice (the today area's mail)
        assertEquals(2, main.getMailBadge().data)
        // the channel selector's codes, in the company's order
        assertEquals(listOf("WORKS", "ACCOUNTING"), main.getChannelMenus().channelCodes)
        main.updateCustomMenuSyncData("""{"menuLayer":[{"id":12,"appName":"calendar","seq":0}],"bottomBar":[{"id":12,"appName":"calendar","seq":0}]}""")
        assertEquals("calendar", main.getCustomMenuSyncData().data.value.bottomBar!!.single().appName)
        main.initCustomMenuSyncData()
        // After the reset the stored menu has no menuLayer.
        assertEquals(null, main.getCustomMenuSyncData().data.value.menuLayer)
    }
}
