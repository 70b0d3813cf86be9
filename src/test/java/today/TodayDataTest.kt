/*
 * Runs TodayRepository and the today use cases over real HTTP against a StubServer started for
 * each test. repositoryOf logs a user in and keeps the session cookie in an in-memory jar. It
 * routes only the stub host through the stub server, used as an HTTP proxy. The tests then read
 * the cards, record clock-in and clock-out, and check how a server refusal and an unreachable host
 * reach the caller.
 */
package today

import android.app.Application
import app.common.StatusException
import app.today.repository.TodayRepository
import com.evladex.daouoffice.stubserver.StubServer
import com.evladex.daouoffice.today.data.datasource.local.TodayLocalDataSource
import com.evladex.daouoffice.today.data.datasource.local.dao.TodayMenuDao
import com.evladex.daouoffice.today.data.model.TimelineHistory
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import today.domain.GetTodayApprovalInfoUseCase
import today.domain.GetTodayReportInfoUseCase
import today.domain.GetTodayTaskInfoUseCase
import today.remote.TodayApi
import today.remote.TodayRemoteDataSource
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.LocalDate

/** The today cards and attendance through TodayRepository and its use cases, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TodayDataTest {
    /**
     * A new instance is started before each test and stopped after it.
     */
    private lateinit var server: StubServer

    @Before
    fun start() {
        // repositoryOf reads the chosen port back through port(), so requests follow whatever port
        // this start opened.
        server = StubServer.start(0)
    }

    @After
    fun stop() = server.stop()

    /** The repository as the app builds it, on an HTTP client logged in as the user (session cookie kept). */
    private fun repositoryOf(user: String, password: String, host: String = "gw.stub.test"): TodayRepository {
        // Every cookie from every response is appended to this jar, and all of them are sent on
        // every request whatever the URL. This is how the login's session cookie reaches the later
        // API calls.
        val jar = mutableListOf<Cookie>()
        val client = OkHttpClient.Builder()
            .proxySelector(object : java.net.ProxySelector() {
                // Only gw.stub.test is sent to the local stub server. Any other host, such as
                // no-such-host.invalid, connects directly, and names under .invalid never resolve.
                override fun select(uri: java.net.URI) = listOf(
                    if (uri.host == "gw.stub.test") Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())) else Proxy.NO_PROXY)
                override fun connectFailed(uri: java.net.URI, sa: java.net.SocketAddress, ioe: java.io.IOException) {}
            })
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl) = jar.toList()
            })
            .build()
        // The login always goes to gw.stub.test, even when host names another server, so a session
        // exists before the API base URL is chosen.
        val login = "{\"username\":\"$user\",\"password\":\"$password\",\"deviceId\":\"d1\"}"
        // The response is closed unread, because only the cookies it stores in the jar matter.
        client.newCall(Request.Builder().url("http://gw.stub.test/api/login")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Retrofit tries converters in the order they are added. Scalars comes first so String
        // responses stay plain text, because Gson accepts any type and would otherwise take them.
        val api = Retrofit.Builder().baseUrl("http://$host/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TodayApi::class.java)
        // Any DAO method call throws UnsupportedOperationException with the method's name. A path
        // that reaches the local store therefore fails the test instead of reading stored data.
        val noLocalStore = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TodayMenuDao::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as TodayMenuDao
        return TodayRepository(TodayRemoteDataSource(api), TodayLocalDataSource(noLocalStore))
    }

    @Test
    fun cardsAreFilledFromTheServer() = runBlocking {
        val repository = repositoryOf("alice", "alice-pw1")
        val approvals = GetTodayApprovalInfoUseCase(repository).fetchApprovals()
        // newest draft first, the drafter shown with the position
        assertEquals(listOf("Leave request", "Travel expenses"), approvals.map { it.title })
        assertEquals("Bob Lee Engineer", approvals[0].drafterName)
        assertTrue(approvals[0].isHolding)
        assertEquals(listOf("Daily report"), GetTodayReportInfoUseCase(repository).getTodayReportInfo().map { it.title })
        val tasks = GetTodayTaskInfoUseCase(repository).getTodayTaskInfo()
        // Pairing title with status checks both in one assertion, and single() also requires
        // exactly one task.
        assertEquals("Prepare the offer" to "Doing", tasks.single().title to tasks.single().status)
        // inbox and today's mail only, newest first
        val mails = repository.getMailList(1, 5, "today", "on", "on", "off").data.messageList!!
        assertEquals(listOf("m2", "m1"), mails.map { it.id })
        assertEquals(listOf("e2", "e1"), repository.getTodayMenuSchedule(5).data.map { it.id })
        assertEquals(2, repository.getBoardData(5).data.size)
        assertNotNull(repository.getCommunityList(5, "thumbnail").data.single().repImage)
        assertEquals(4, repository.getAttendanceManagement().data.timelineStatusList!!.size)
    }

    @Test
    fun aUserWithoutItemsGetsEmptyCards() = runBlocking {
        val repository = repositoryOf("bob", "bob-pw2")
        assertTrue(GetTodayApprovalInfoUseCase(repository).fetchApprovals().isEmpty())
        // The list must be empty, not null, or the !! throws before the assertion.
        assertTrue(repository.getMailList(1, 5, "today", "off", "off", "off").data.messageList!!.isEmpty())
    }

    @Test
    fun clockInAndOutAreRecordedAndASecondClockInIsRefused() = runBlocking {
        val repository = repositoryOf("alice", "alice-pw1")
        // This is the ISO-8601 text of the JVM's current local date. The same string is passed
        // both inside the history and as the day argument.
        val today = LocalDate.now().toString()
        val history = TimelineHistory(null, today, "", "37.5", "127.0", null, false)
        // The boolean chooses the action: true is followed by a workInTime check, and false by a
        // workOutTime check.
        val clockIn = repository.updateTimelineHistory(101, today, history, true)
        assertTrue(clockIn.isSuccess)
        assertNotNull(clockIn.data.checkTime)
        assertNotNull(repository.getAttendanceManagement().data.workInTime)
        // the server's refusal arrives as a response with its code, not as an exception
        val again = repository.updateTimelineHistory(101, today, history, true)
        assertFalse(again.isSuccess)
        assertEquals("400", again.code)
        // Clock-out still succeeds after the refused second clock-in.
        assertTrue(repository.updateTimelineHistory(101, today, history, false).isSuccess)
        assertNotNull(repository.getAttendanceManagement().data.workOutTime)
    }

    @Test
    fun anUnknownHostBecomesStatus555() = runBlocking {
        // Login still uses the stub, but API calls go to a host that cannot be reached.
        val repository = repositoryOf("alice", "alice-pw1", host = "no-such-host.invalid")
        // The try yields "none" when nothing is thrown, so a missing exception fails the equality
        // check with a readable value.
        val code = try {
            repository.getAttendanceManagement(); "none"
        } catch (e: StatusException) {
            // Only StatusException is caught. Any other exception type escapes and fails the test.
            e.statusResponse.code
        }
        assertEquals("555", code)
    }
}
