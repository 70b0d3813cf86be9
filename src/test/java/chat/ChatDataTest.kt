/*
 * Runs ChatRepository against a StubServer started fresh for each test on any free port. Each user
 * logs in by posting JSON straight to api/login on an OkHttp client that keeps the session cookie,
 * and the app's ChatApi and repository are then built on that client. Local storage is made of
 * reflection proxies of the DAO interfaces. Only the failed-message DAO does anything: it is
 * backed by the `failed` list, so a test can see what the repository records as unsent. Two
 * repositories on separate sessions show how one user's action looks to the other.
 */
package chat

import android.app.Application
import app.common.StatusException
import chat.remote.ChatApi
import chat.remote.ChatRemoteDataSource
import chat.remote.KickOutChatRoomMemberCall
import com.evladex.daouoffice.chat.data.datasource.local.ChatLocalDataSource
import com.evladex.daouoffice.chat.data.datasource.local.dao.ChatFailedMessageDao
import com.evladex.daouoffice.chat.data.datasource.local.dao.MessageMetaDataDao
import com.evladex.daouoffice.chat.data.datasource.local.dao.NoticeMessageDao
import com.evladex.daouoffice.chat.data.datasource.local.entity.ChatMessageFailed
import com.evladex.daouoffice.chat.domain.model.MessageType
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
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.ChatRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy

/** Chat rooms, messages, files and room actions through ChatRepository, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatDataTest {
    private lateinit var server: StubServer
    /** Messages that failed to send, as the failed-message table keeps them. */
    private val failed = mutableListOf<ChatMessageFailed>()

    @Before
    fun start() {
        // Port 0 lets the server pick a free port. apiOf reads server.port(), so it works only
        // after this has run.
        server = StubServer.start(0)
    }

    @After
    fun stop() = server.stop()

    /**
     * Each call makes its own cookie jar, so two calls give two independent sessions, even for the
     * same user.
     */
    private fun apiOf(user: String, password: String): ChatApi {
        val jar = mutableListOf<Cookie>()
        // Every request goes to the local server as an HTTP proxy, whatever its host. OkHttp
        // therefore never has to resolve gw.stub.test itself.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port())))
            .cookieJar(object : CookieJar {
                // Cookies are appended and all of them are sent back on every request. The
                // Set-Cookie of the login reply is what ties the later Retrofit calls to this
                // user.
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { jar.addAll(cookies) }
                override fun loadForRequest(url: HttpUrl) = jar.toList()
            })
            .build()
        // The body is built by string templating with a fixed device id. The reply is closed
        // without being read, so the outcome of the login is not checked here.
        val login = "{\"username\":\"$user\",\"password\":\"$password\",\"deviceId\":\"d1\"}"
        client.newCall(Request.Builder().url("http://gw.stub.test/api/login")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The base URL uses the same host as the login, so the jar's cookies go with every ChatApi
        // call. Converters are tried in order: scalars handle String bodies, and Gson handles the
        // rest.
        return Retrofit.Builder().baseUrl("http://gw.stub.test/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ChatApi::class.java)
    }

    /** The repository as the app builds it; the failed-message table is the list above. */
    private fun repositoryOf(api: ChatApi): ChatRepository {
        // The handler dispatches on the method name and reads the first argument. insert returns
        // 1L as a row id. deleteByCmid returns 1 or 0, depending on whether an entry was removed.
        // Every other method returns Unit.
        val failedDao = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatFailedMessageDao::class.java)) { _, m, args ->
            when (m.name) {
                "insert" -> { failed.add(args[0] as ChatMessageFailed); 1L }
                "selectByRoom" -> failed.filter { it.roomSeq == args[0] as Long }
                "deleteByCmid" -> if (failed.removeIf { it.cmid == args[0] }) 1 else 0
                "deleteByRoom" -> { failed.removeIf { it.roomSeq == args[0] as Long }; Unit }
                else -> Unit
            }
        } as ChatFailedMessageDao
        // Only insert answers, with 1L. Every other method returns null, so metadata lookups find
        // nothing.
        val metaDao = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessageMetaDataDao::class.java)) { _, m, _ ->
            if (m.name == "insert") 1L else null
        } as MessageMetaDataDao
        // Every notice DAO call returns null.
        val noticeDao = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NoticeMessageDao::class.java)) { _, _, _ -> null } as NoticeMessageDao
        val app = RuntimeEnvironment.getApplication()
        // The repository is assembled from the remote and local data sources and the Robolectric
        // application, as the app assembles it.
        return ChatRepository(ChatRemoteDataSource(api), ChatLocalDataSource(app, metaDao, failedDao, noticeDao), app)
    }

    @Test
    fun aMessageSentByOneShowsForTheOtherAndIsReadBack() = runBlocking {
        val alice = repositoryOf(apiOf("alice", "alice-pw1"))
        val bob = repositoryOf(apiOf("bob", "bob-pw2"))
        // User 101 creates a room with member 102. The room seq comes from the creation reply.
        val roomSeq = alice.createChatRoom(listOf(102L), 101).data!!.roomSeq!!
        val sent = alice.sendTextMessage(roomSeq, "cmid-1", "hello bob", 101, "android", null)
        assertTrue(sent.messageId > 0)

        // single() also checks that the room holds exactly one message. It is unread (count 1)
        // until the recipient reports it read.
        val received = bob.getMessageHistoryWithFailed(roomSeq, 20, 102).data!!.single().mapToModelInView()
        assertEquals("hello bob" to 101L, received.message to received.sendUserSeq)
        assertEquals(1, received.unreadCount)
        val room = bob.getChatBuddies(0, 20, 102).data.single()
        assertEquals(1, room.unreadMessageCount)
        assertEquals(roomSeq, room.mapToModelInView(102).realRoomId)

        // The recipient marks the message read. After that, both the sender's view of the message
        // and the recipient's room listing show 0 unread.
        bob.requestStatusWithRetry(roomSeq, sent.messageId, 102)
        assertEquals(0, alice.getMessageHistoryWithFailed(roomSeq, 20, 101).data!!.single().mapToModelInView().unreadCount)
        assertEquals(0, bob.getChatBuddies(0, 20, 102).data.single().unreadMessageCount)
    }

    @Test
    fun anEmptyMessageIsNotSentAndStaysAsFailed() = runBlocking {
        val alice = repositoryOf(apiOf("alice", "alice-pw1"))
        val roomSeq = alice.createChatRoom(listOf(102L), 101).data!!.roomSeq!!
        try {
            // The server refuses empty text. The refusal surfaces as a StatusException with code
            // "400".
            alice.sendTextMessage(roomSeq, "cmid-2", "", 101, "android", null)
            fail("an empty message was sent")
        } catch (e: StatusException) {
            assertEquals("400", e.statusResponse.code)
        }
        // The history merges the failed-list entry with the server's messages. The one message
        // shown is the unsent copy, flagged isSendFail, under its cmid.
        val shown = alice.getMessageHistoryWithFailed(roomSeq, 20, 101).data!!.single().mapToModelInView()
        assertTrue(shown.isSendFail)
        assertEquals("cmid-2", shown.cmid)
        // a later send of the same message clears the failed copy
        alice.sendTextMessage(roomSeq, "cmid-2", "again", 101, "android", null)
        // A successful send with the same cmid goes through deleteByCmid, leaving the list empty.
        // JUnit makes a new test instance for each test, so `failed` starts empty in every test.
        assertTrue(failed.isEmpty())
    }

    @Test
    fun aFileIsUploadedSentAndDownloadedByTheOther() = runBlocking {
        val alice = repositoryOf(apiOf("alice", "alice-pw1"))
        val bobApi = apiOf("bob", "bob-pw2")
        val roomSeq = alice.createChatRoom(listOf(102L), 101).data!!.roomSeq!!
        // The file's content is what the other user must get back byte for byte through
        // downloadFile.
        val file = File.createTempFile("report", ".txt").apply { writeText("quarterly numbers") }
        // The progress callback is ignored. The upload returns the cryptId that the file message
        // and the later download refer to.
        val uploaded = alice.uploadAttachFile(roomSeq, "cmid-3", file, 101, 1, "android") {}!!
        alice.sendFileMessage(roomSeq, "cmid-3", "android", 101, file, uploaded.cryptId!!)

        // The attachment seen by user 102 keeps the temp file's name, and its extension is taken
        // as "txt".
        val attach = repositoryOf(bobApi).getMessageHistoryWithFailed(roomSeq, 20, 102).data!!.single().chatMessageAttachFileModel!!
        assertEquals(file.name to "txt", attach.name to attach.extension)
        assertEquals("quarterly numbers", bobApi.downloadFile(attach.cryptId!!, 102).body()!!.string())
    }

    @Test
    fun noticeAndDeleteReachTheOtherMember() = runBlocking {
        val alice = repositoryOf(apiOf("alice", "alice-pw1"))
        val bob = repositoryOf(apiOf("bob", "bob-pw2"))
        val roomSeq = alice.createChatRoom(listOf(102L), 101).data!!.roomSeq!!
        val messageId = alice.sendTextMessage(roomSeq, "cmid-4", "meeting at 3", 101, "android", null).messageId
        // The room's notice id equals the new message's id as a string. User 102's room listing
        // shows the same text as the room's notice.
        assertEquals(messageId.toString(), alice.getRoomMessageInfo(roomSeq, messageId, 101).data!!.chatRoomNoticeId)
        assertEquals("meeting at 3", bob.getChatBuddies(0, 20, 102).data.single().noticeMessage!!.message)

        try {
            // A member who is not the author is refused with code "403".
            bob.deleteChatMessage(listOf(messageId), 102)
            fail("another member's message was deleted")
        } catch (e: StatusException) {
            assertEquals("403", e.statusResponse.code)
        }
        alice.deleteChatMessage(listOf(messageId), 101)
        // A deleted message still appears in the history as one entry, typed DeletedMessageType.
        val shown = bob.getMessageHistoryWithFailed(roomSeq, 20, 102).data!!.single().mapToModelInView()
        assertTrue(shown.messageType is MessageType.DeletedMessageType)
    }

    @Test
    fun roomMembersPinPushAndLeave() = runBlocking {
        val aliceApi = apiOf("alice", "alice-pw1")
        val alice = repositoryOf(aliceApi)
        val bob = repositoryOf(apiOf("bob", "bob-pw2"))
        // The creator 101 appears in the member list with 102 and 103, and the invite adds 104, in
        // seq order.
        val roomSeq = alice.createChatRoom(listOf(102L, 103L), 101).data!!.roomSeq!!
        alice.inviteChatMember(roomSeq, arrayListOf(104L), 101)
        assertEquals(listOf(101L, 102L, 103L, 104L), alice.getRoomDetail(roomSeq, 101).data!!.map { it.memberSeq })
        // The kick-out call is invoked directly on a data source built on user 101's API, removing
        // member 103.
        KickOutChatRoomMemberCall(ChatRemoteDataSource(aliceApi), roomSeq, 101, 103)()
        assertEquals(listOf(101L, 102L, 104L), alice.getRoomDetail(roomSeq, 101).data!!.map { it.memberSeq })

        bob.attachPinChatRoom(roomSeq, com.evladex.daouoffice.chat.constant.RoomTypeConstant.ROOM, 102)
        bob.setChatRoomPush(roomSeq, 102, false)
        // Pin and push settings are per user: user 102's listing shows usePin true and usePush
        // false.
        val pinned = bob.getChatBuddies(0, 20, 102).data.single()
        assertEquals(true to false, pinned.usePin to pinned.usePush)

        // After deleteRoomFailedMessages, the room is still listed for user 102, with joinYn "N".
        // After deleteFailedRoomMessages, it is no longer listed at all.
        bob.deleteRoomFailedMessages(roomSeq, 102)
        assertEquals("N", bob.getChatBuddies(0, 20, 102).data.single().joinYn)
        bob.deleteFailedRoomMessages(roomSeq, 102)
        assertTrue(bob.getChatBuddies(0, 20, 102).data.isEmpty())
    }
}
