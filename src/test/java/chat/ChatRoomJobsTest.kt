package chat

import android.view.KeyEvent
import android.widget.EditText
import auth.StubLogin
import auth.loginApp
import chat.remote.ChatApi
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.chat.domain.service.DirectMessageService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * The chat room jobs from the app's start, against the stand-in server and prosody: bob writes to
 * alice; her app starts (stored login), she opens the Messenger tab and the room from its list,
 * answers, and bob's next message reaches the open room over XMPP.
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatRoomJobsTest {
    private lateinit var xmpp: XmppHost
    private lateinit var stub: StubLogin
    private val chat = ChatApp()

    @Before
    fun start() {
        // OkHttp picks its TLS platform once per JVM: without Conscrypt (this class) it picks again
        okhttp3.internal.platform.Platform.resetForTests()
        xmpp = XmppHost()
        stub = StubLogin.start()
        stub.server.setXmpp(xmpp.sender())
    }

    @After
    fun stop() {
        chat.stop()
        stub.stop()
        xmpp.close()
        okhttp3.internal.platform.Platform.resetForTests()
    }

    @Test
    fun aRoomOpensFromTheListAMessageIsSentAndOneReceived() {
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking { bob.sendMessage(roomSeq, "cmid-b1", "hi alice", "android", 102, null) }
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        StartDriver.grantPermissions()
        val main = StartDriver.launch()
        chat.runStartedServices()

        val room = chat.openRoomFromMessenger(main, "hi alice")
        chat.waitFor("bob's message shown") { "hi alice" in chat.texts(room) }

        val input = StartDriver.views(room.window.decorView).filterIsInstance<EditText>().single()
        val enter = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)
        // an empty input sends nothing
        input.dispatchKeyEvent(enter)
        input.setText("hello bob")
        chat.idle()
        input.dispatchKeyEvent(enter)
        chat.waitFor("the server holds alice's answer") {
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.size == 2
        }
        val history = runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!
        assertEquals(listOf("hi alice" to 102L, "hello bob" to 101L), history.map { it.message to it.sendUserSeq }.sortedBy { it.second != 102L })
        assertTrue("input cleared", input.text.isEmpty())

        chat.waitFor("alice is on the XMPP server") { chat.services.any { c -> c.get().let { s -> runCatching { s.onBind(null) as DirectMessageService.LocalBinder }.getOrNull()?.isXmppConnected() == true } } }
        runBlocking { bob.sendMessage(roomSeq, "cmid-b2", "over xmpp", "android", 102, null) }
        val shown = (room.binding as app.binding2.ChatRoomBinding3).messageList.adapter as app.chatroom.ui.MessageAdapter
        chat.waitFor("bob's second message reaches the open room") { shown.currentList.any { it.message == "over xmpp" } }
    }
}
