/*
 * Runs MemberRemoteDataSource against a local StubServer and checks how each answer maps to
 * database rows. Each test gets a fresh server from start, which stop shuts down afterwards.
 * remote() builds a client that sends every request through that server as an HTTP proxy and keeps
 * cookies in a list, so its login session carries over to the Retrofit calls. The sync test
 * depends on call order: a full fetch, then the date taken from the user page, then edits on the
 * server, then a fetch with that date that returns only the changes.
 */
package com.evladex.daouoffice.member

import android.app.Application
import app.member.remote.ChatUseCase
import app.member.remote.MemberRemoteDataSource
import app.member.remote.addUserFavorite
import app.member.remote.deleteUserFavorite
import app.member.remote.getDepartments
import app.member.remote.getDeptRelations
import app.member.remote.getTargetCompanies
import app.member.remote.getUserFavorite
import app.member.remote.getUserProfile
import app.member.remote.getUsers
import com.evladex.daouoffice.stubserver.MemberEndpoints
import com.evladex.daouoffice.stubserver.StubServer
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Under Robolectric with a plain Application until the app's own start compiles. The member part's server calls (app/member/remote) against the stand-in server: the sync's
 * pages and their rdate deltas, the organization-change check, favorites and the profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberRemoteTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // Port 0 leaves the choice of port to the system; remote() reads it back through
        // server.port().
        server = StubServer.start(0)
    }

    @After
    fun stop() = server.stop()

    /** The member API as the app creates it, on a client logged in as user (or not logged in). */
    private fun remote(user: String? = "alice", password: String = "alice-pw1"): MemberRemoteDataSource {
        // Holds the session cookie from the login. Because the Retrofit calls use the same client,
        // they send it too; without it the server answers 401, as the last test shows.
        val jar = mutableListOf<Cookie>()
        // Sending requests through the local server as a proxy means the host gw.stub.test never
        // has to resolve.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())))
            .cookieJar(object : CookieJar {
                // Cookies are only ever added and are sent to every URL, so a repeated Set-Cookie
                // adds a duplicate instead of replacing the old one.
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl) = jar.toList()
            }).build()
        // A null user skips the login, which leaves the jar empty.
        if (user != null) {
            val login = "{\"username\":\"$user\",\"password\":\"$password\",\"deviceId\":\"d1\"}"
            // Only the cookie from this response matters; the body is discarded and close() frees
            // the connection.
            client.newCall(Request.Builder().url("http://gw.stub.test/api/login")
                .post(login.toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        val api = Retrofit.Builder().baseUrl("http://gw.stub.test/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ChatUseCase::class.java)
        return MemberRemoteDataSource(api)
    }

    @Test
    fun syncPagesThenOnlyWhatChangedAfterTheirDate() = runBlocking {
        val remote = remote()
        // The empty date asks for the full data; passing rdate later asks for changes only.
        val departments = remote.getDepartments("0", "")
        assertEquals(5, departments.mapToInsertDB().size)
        assertTrue(departments.page!!.lastPage)
        val users = remote.getUsers("0", "")
        // Compares against every user the server holds in companies 1 and 2.
        assertEquals(server.users().count { it.companyId == 1L || it.companyId == 2L }, users.mapToInsertDB().size)
        // The companies reported by the change check become the scope of the relation fetch.
        val relations = remote.getDeptRelations("0", remote.getTargetCompanies("").data!!).toInsertDB()
        assertTrue(relations.any { it.parentId == 21L && it.childMemId == 104L })
        assertTrue(relations.any { it.parentId == 10L && it.childDeptId == 20L })

        // The date the user page carries serves as the rdate for the next round.
        val rdate = users.date!!
        // Nothing has changed since that date yet, so no company is listed.
        assertEquals(emptyList<Long>(), remote.getTargetCompanies(rdate).data)
        MemberEndpoints.org(server).renameUser(103, "김민준")
        MemberEndpoints.org(server).deleteUser(106)
        // Renaming 103 and deleting 106 produce exactly one update and one delete, with no
        // inserts.
        val delta = remote.getUsers("0", rdate)
        assertEquals(listOf(103), delta.mapToUpdateDB().map { it.memId })
        assertEquals(listOf(106), delta.mapToDeleteDB().map { it.memId })
        assertTrue(delta.mapToInsertDB().isEmpty())
        // After those edits, only company 1 is reported as changed.
        assertEquals(listOf(1L), remote.getTargetCompanies(rdate).data)
    }

    @Test
    fun favoritesAddThenRemove_unknownUserAnswersWithTheServersError() = runBlocking {
        val remote = remote()
        assertTrue(remote.addUserFavorite(103).isSuccess)
        assertEquals(listOf(103), remote.getUserFavorite().toUpdateDB())
        assertTrue(remote.deleteUserFavorite(103).isSuccess)
        assertTrue(remote.getUserFavorite().toUpdateDB().isEmpty())
        // An unknown user gives the server's error code in the result instead of a thrown
        // exception.
        assertEquals("404", remote.addUserFavorite(999).code)
    }

    @Test
    fun profileCarriesDepartmentPath() = runBlocking {
        val profile = remote().getUserProfile(104).data!!
        assertEquals("이서연", profile.name)
        assertEquals("online", profile.status)
        assertEquals("Mobile", profile.deptMembers.single().deptName)
        // The department path runs from the company down to the member's department, joined with "
        // > ".
        assertEquals("Stub Company > Development > Mobile", profile.parentsDeptPath)
    }

    @Test
    fun withoutSessionTheChangeCheckGetsTheErrorBody() = runBlocking {
        // With no session the call still returns; it carries code 401 and null data.
        val answer = remote(user = null).getTargetCompanies("")
        assertEquals("401", answer.code)
        assertEquals(null, answer.data)
    }
}
