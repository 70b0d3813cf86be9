package auth

import android.content.Context
import app.auth.remote.AuthApi
import app.auth.remote.AuthApiHolder
import app.auth.remote.loginCoroutine
import com.evladex.daouoffice.auth.data.model.LoginData
import com.evladex.daouoffice.auth.domain.model.UserLoginData
import com.evladex.daouoffice.common.data.datasource.local.CommonAuthPreference
import com.evladex.daouoffice.stubserver.StubServer
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * For every part's tests: the stand-in server in-process and a client logged in to it as a seeded
 * user through the app's own login call (AuthApi `api/login` via `loginCoroutine`).
 *
 *     val stub = StubLogin.start()                  // in @Before; stub.stop() in @After
 *     val session = stub.login("alice", "alice-pw1") // seeded: alice, bob, carol... (StubServer seed)
 *     val todayApi = session.api<TodayApi>()         // any Retrofit API of the app, on the session
 *     session.pointApp(context)                      // the app's stored host and app key, as a login leaves them
 *
 * Clients reach the app's host `gw.stub.test` through the server (the JVM's http.proxyHost/Port are
 * set too, for clients the app builds itself). Each `login` gives its own session (its own cookies).
 */
class StubLogin private constructor(val server: StubServer) {

    fun stop() {
        server.stop()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    /** A client with its own cookie jar; `login` opens a session on it. */
    fun session() = Session()

    /** Logs in as [user]; a refused login throws the app's StatusException. */
    fun login(user: String, password: String, deviceId: String = "dev-1") = session().also { it.login(user, password, deviceId) }

    inner class Session {
        val cookies = mutableListOf<Cookie>()
        val client: OkHttpClient = OkHttpClient.Builder()
            .proxySelector(object : ProxySelector() {
                override fun select(uri: URI) = listOf(
                    if (uri.host == HOST) Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())) else Proxy.NO_PROXY)
                override fun connectFailed(uri: URI, sa: java.net.SocketAddress, ioe: java.io.IOException) {}
            })
            .cookieJar(object : CookieJar {
                // like the app's stored app key, the latest session cookie wins
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    if (cookies.isNotEmpty()) { this@Session.cookies.clear(); this@Session.cookies.addAll(cookies) }
                }
                override fun loadForRequest(url: HttpUrl) = cookies.toList()
            })
            .build()

        /** The API as the app builds it (scalars, then Gson) on this session. */
        inline fun <reified T> api(): T = Retrofit.Builder().baseUrl("http://$HOST/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(T::class.java)

        val auth: AuthApiHolder by lazy { AuthApiHolder(api<AuthApi>()) }

        fun login(user: String, password: String, deviceId: String = "dev-1"): LoginData = runBlocking {
            loginCoroutine(UserLoginData(HOST, user, password, deviceId), auth, "en").data
        }

        /** The session cookie as the app stores it (its app key). */
        val appKey: String get() = cookies.firstOrNull { it.name == StubServer.SESSION_COOKIE }?.let { "${it.name}=${it.value}" } ?: ""

        /** Leaves the app's preferences as a login does: the host set and this session's app key. */
        fun pointApp(context: Context) = CommonAuthPreference(context).apply {
            setHostUrl("http://$HOST/")
            appKey = this@Session.appKey
        }
    }

    companion object {
        const val HOST = "gw.stub.test"

        fun start(): StubLogin {
            val server = StubServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
            return StubLogin(server)
        }
    }
}
