/*
 * Runs alice's chat jobs in the app from its start, while bob acts through his own ChatApi client.
 * That client is used to create rooms, send messages, and read back what the server holds. Each
 * test gets a fresh StubLogin in start; stop tears down the app, then the login and, only if a
 * test touched it, the XMPP host. Bob's calls are made blocking with runBlocking. The room's
 * messages are read through its binding's list adapter, and every UI step is awaited with
 * chat.waitFor before anything is asserted. The bob client is lazy and reads stub, so nothing may
 * touch it before start has run.
 */
package chat

import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import app.binding2.*
import app.chatroom.ui.*
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.rename_chat_room.RenameChatRoomActivity
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.member.presentation.selection_member.SelectionMemberActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import auth.StubLogin
import chat.remote.ChatApi
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode

/**
 * The chat jobs from the app's start (stored login, main screen, Messenger tab), against the stand-in
 * server: bob writes to alice, she opens the room from its list, answers, and bob's next message
 * reaches the open room over XMPP (prosody); then paging, resend, the message menu, the drawer, the list.
 */
@RunWith(AppTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatRoomJobsTest {
    // prosody starts only for the test that receives over XMPP
    private val xmppHost = lazy { XmppHost() }
    /**
     * Reading xmpp creates the host on first use, so only a test that touches it starts prosody.
     * stop checks isInitialized so that closing does not create a host.
     */
    private val xmpp by xmppHost
    /**
     * Set anew by start before each test. The lazy bob client and every helper that logs in read
     * it.
     */
    private lateinit var stub: StubLogin
    /**
     * One ChatApp per test instance. stop ends whatever the test started through it.
     */
    private val chat = ChatApp()

    /**
     * Runs before every test, after OkHttp's platform reset in the same method.
     */
    @Before
    fun start() {
        // OkHttp picks its TLS platform once per JVM: without Conscrypt (this class) it picks again
        okhttp3.internal.platform.Platform.resetForTests()
        // Starts the login server for this test. The client bob logs in with, and the app's stored
        // login, both go through it.
        stub = StubLogin.start()
    }

    /**
     * Runs even when the test failed, so the next test starts without this one's app or servers.
     */
    @After
    fun stop() {
        // The app is stopped first, while the server it talks to is still up. Then the login
        // server stops, then the XMPP host if one exists.
        chat.stop()
        stub.stop()
        if (xmppHost.isInitialized()) xmpp.close()
        // Resets OkHttp's platform again, so the next test class picks its TLS platform for
        // itself.
        okhttp3.internal.platform.Platform.resetForTests()
    }

    @Test
    fun aRoomOpensFromTheListAMessageIsSentAndOneReceived() {
        // Hands the server this host's sender. Messages bob sends through the API are then also
        // pushed over XMPP to alice's session.
        stub.server.setXmpp(xmpp.sender())
        // Bob (seq 102 in every call) opens a one-to-one room with alice (101). Its roomSeq
        // addresses every later call, and the !! fails the test at once if the answer has no data.
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        // The app starts with the stored login and opens the main screen.
        val main = chat.startMain(stub)
        chat.tap(main, "Messenger")
        // The Messenger list is the RecyclerView whose adapter is a BuddyListAdapter. first throws
        // if the tab has not built it.
        val list = StartDriver.views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is app.chat.share.BuddyListAdapter }
        // Collects the texts of the rows now laid out, in row order: the last message and, while
        // there is one, the unread count.
        fun listed() = (0 until list.childCount).flatMap { chat.texts(list.getChildAt(it)) }
        // bob writes once alice sees the room and is on the XMPP server (written before, the server would hand it to
        // her session at its login too, on top of the count in the list it had already given her)
        chat.waitFor("the list shows the room") { list.childCount == 1 }
        // Waits until alice's session is on the XMPP server, so the next message reaches her only
        // over XMPP.
        chat.waitFor("alice is on the XMPP server") { chat.xmppReady() }
        // The arguments are room, client message id, text, platform, sender seq, and no attached
        // file id.
        runBlocking { bob.sendMessage(roomSeq, "cmid-b1", "hi alice", "android", 102, null) }
        // Both the text and the count "1" must appear among the row texts.
        chat.waitFor("the list shows bob's message, one unread") { listed().containsAll(listOf("hi alice", "1")) }
        // bob writes again while alice sees the list: over XMPP its row's count goes to two
        runBlocking { bob.sendMessage(roomSeq, "cmid-b2", "over xmpp", "android", 102, null) }
        // The same row now carries "2" after the second message.
        chat.waitFor("the list's row shows two unread") { "2" in listed() }
        // Taps the first text of the rows, the room's row, which starts the room screen.
        chat.tap(main, listed().first())
        // follow returns the ChatRoomActivity the main screen started.
        val room = chat.follow(main, ChatRoomActivity::class.java)
        chat.waitFor("bob's messages shown") { chat.texts(room).containsAll(listOf("hi alice", "over xmpp")) }
        // The list must still show the row, and no text of it may parse as a number, so no unread
        // badge is left. Without isNotEmpty, a list not yet laid out would pass.
        chat.waitFor("the opened room's badge is cleared") { listed().isNotEmpty() && listed().none { it.toIntOrNull() != null } }
        runBlocking { bob.sendMessage(roomSeq, "cmid-b3", "in the room", "android", 102, null) }
        // Checks the adapter's data rather than the views, so the message counts even before it is
        // scrolled into view.
        chat.waitFor("bob's next message reaches the open room") { room.shown().any { it.message == "in the room" } }

        // single fails if the room holds more than one EditText, so the message input is the only
        // candidate.
        val input = StartDriver.views(room.window.decorView).filterIsInstance<EditText>().single()
        // One key-down of ENTER, reused for both presses. This is what the input takes as the
        // send.
        val enter = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)
        // an empty input sends nothing
        input.dispatchKeyEvent(enter)
        // Waits for the text to settle before the press, so the send sees "hello bob" rather than
        // an empty input.
        input.setText("hello bob")
        chat.idle()
        input.dispatchKeyEvent(enter)
        // Bob's view of the room's latest 20 messages, fetched from the server anew on each call.
        fun history() = runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!
        // Four messages: bob's three plus alice's answer. The press on the empty input must not
        // have added a fifth.
        chat.waitFor("the server holds alice's answer") { history().size == 4 }
        // Checks the text and the sender of alice's message together as one pair.
        assertEquals("hello bob" to 101L, history().first { it.sendUserSeq == 101L }.let { it.message to it.sendUserSeq })
        assertTrue("input cleared", input.text.isEmpty())
        // her message shows one unread until bob reads it
        fun mine() = room.b.messageList.findViewHolderForAdapterPosition(room.shown().indexOfFirst { it.message == "hello bob" })?.let { chat.texts(it.itemView) }.orEmpty()
        // Finds alice's row by its adapter index; the "1" is the row's count of members who have
        // not read it. The lookup gives nothing until the row is bound, so the wait retries.
        chat.waitFor("alice's message shows one unread") { "1" in mine() }
        // Bob marks the room read up to alice's messageId, using the id the server gave her
        // answer.
        runBlocking { bob.markRoomReadBefore(roomSeq, history().first { it.sendUserSeq == 101L }.messageId, 102) }
        // A non-empty mine() means the row is bound, so a missing "1" means the count really went
        // away.
        chat.waitFor("bob's read clears the count") { mine().isNotEmpty() && "1" !in mine() }
    }

    /**
     * Logs in as bob only on first use, which is after start has set stub.
     */
    private val bob by lazy { stub.login("bob", "bob-pw2").api<ChatApi>() }
    /**
     * Opens a group room with alice (101) and 103, then sends each text of last in order with
     * client id "c-<text>". The last text is therefore the room's newest message. Returns the
     * room's seq.
     */
    private fun group(vararg last: String) = runBlocking {
        bob.createChatRoom(listOf(101L, 103L), 102).data!!.roomSeq!!.also { r -> last.forEach { bob.sendMessage(r, "c-$it", it, "android", 102, null) } }
    }
    /**
     * Starts the main screen anew and opens the room whose row in the list shows last, the room's
     * newest text.
     */
    private fun open(last: String) = chat.openRoomFromMessenger(chat.startMain(stub), last)
    /**
     * The room's binding as the layout the chat room uses. The cast fails if the screen is bound
     * to another layout.
     */
    private val ChatRoomActivity.b get() = binding as ChatRoomBinding3
    /**
     * The view holder at adapter index i. It is null, and the cast throws, if that row is not laid
     * out.
     */
    private fun ChatRoomActivity.row(i: Int) = b.messageList.findViewHolderForAdapterPosition(i) as MessageAdapter.MessageViewHolder
    /**
     * The messages the adapter holds, including rows not on screen.
     */
    private fun ChatRoomActivity.shown() = (b.messageList.adapter as MessageAdapter).currentList
    /**
     * Member seqs of the room as the server lists them to bob.
     */
    private fun members(room: Long) = runBlocking { bob.getRoomMembers(room, 102) }!!.data!!.map { it.memberSeq }
    /**
     * Bob's room list from the server, first page of 20. The tests in this class make one room
     * each.
     */
    private fun rooms() = runBlocking { bob.getNewBuddies(0, 20, 102) }.data
    /**
     * The same steps as the first test's send: set the text, let it settle, press ENTER.
     */
    private fun send(room: ChatRoomActivity, text: String) = room.b.messageInput.run {
        setText(text); chat.idle(); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }
    /** The member picker [from] started answers with the picked members. */
    private fun pick(from: android.app.Activity, vararg seqs: Long) {
        // The picker is the next activity the screen started; asserting its class guards against
        // taking some other start.
        val picker = shadowOf(from).nextStartedActivity
        assertEquals(SelectionMemberActivity::class.java.name, picker.component!!.className)
        // -1 is RESULT_OK. Each picked seq becomes a MemberInSelectedView with a name built from
        // it, e.g. 104 gives "m104".
        shadowOf(from).receiveResult(picker, -1, Intent().putParcelableArrayListExtra("selected_member_list", ArrayList(seqs.map { MemberInSelectedView(it, "m$it", "", "") })))
        // Lets the room handle the result before the test goes on.
        chat.idle()
    }

    @Test
    fun olderMessagesPageInAtTheTopAndARefusedMessageIsResent() {
        // Twenty notes, "note 1" to "note 20", with "note 20" the newest.
        val roomSeq = group(*Array(20) { "note ${it + 1}" })
        // Opens the room by its newest note's row in the list.
        val room = open("note 20")
        chat.waitFor("the newest page shows") { room.shown().any { it.message == "note 20" } }
        // Only the newest page loads at first, so the oldest note is not in it.
        assertTrue(room.shown().none { it.message == "note 1" })
        // Scrolling far down then far up lands at the list's top, which asks for the older page.
        room.b.messageList.run { scrollBy(0, 100_000); scrollBy(0, -100_000) } // down the page, then up to its top
        chat.waitFor("the older page is put in front") { room.shown().any { it.message == "note 1" } }
        // bob puts alice out: the server refuses her message, its row shows it failed; back in, she resends it
        runBlocking { bob.kickoutMember(roomSeq, 102, 101) }
        // Alice is no longer a member, so the server refuses this message.
        send(room, "late note")
        // The adapter's model flags the refused message with isSendFail.
        chat.waitFor("the row shows the failed send") { room.shown().any { it.message == "late note" && it.isSendFail } }
        // Alice is let back in before the resend, so the second try can go through.
        runBlocking { bob.inviteMembers(roomSeq, listOf(101L), 102) }
        (room.row(room.shown().indexOfFirst { it.message == "late note" }).binding as ChatMessageBinding7).actions.unreadCountView.performClick()
        // The click on the failed row's count view opened a dialog; "Send again" resends the same
        // text.
        chat.tap(chat.dialog(), "Send again")
        chat.waitFor("the server holds the resent message") {
            // Checks that the server holds the text as sent by alice (101).
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.message == "late note" && it.sendUserSeq == 101L }
        }
    }

    @Test
    fun aFileMessageIsSavedAndATextSetAsTheRoomsNotice() {
        // A group room with no messages yet.
        val roomSeq = group()
        runBlocking {
            // A multipart part named "file" holding a short text/plain body.
            val part = MultipartBody.Part.createFormData("file", "meeting notes.txt", "minutes".toByteArray().toRequestBody("text/plain".toMediaType()))
            // The upload returns a cryptId, which the message carries in place of a text.
            bob.sendMessage(roomSeq, "c-f", null, "android", 102, bob.uploadFile(1, 102, part).data!!.cryptId!!)
            // Sent after the file, so this text is the room's newest and open finds the room by
            // it.
            bob.sendMessage(roomSeq, "c-t", "agenda at 3", "android", 102, null)
        }
        val room = open("agenda at 3")
        // The file row shows the file's name as text.
        chat.waitFor("the file row shows") { "meeting notes.txt" in chat.texts(room) }
        // Finds the row whose model carries a file, then long-presses the first long-clickable
        // view inside it.
        StartDriver.views(room.row(room.shown().indexOfFirst { it.chatMessageAttachFileModel != null }).itemView).first { it.isLongClickable }.performLongClick()
        chat.tap(chat.dialog(), "Save")
        chat.tap(chat.dialog(), "Save to device")
        // Robolectric's DownloadManager shadow records requests without downloading anything.
        val downloads = shadowOf(room.getSystemService(android.app.DownloadManager::class.java))
        // Exactly one request, made by the "Save to device" choice.
        chat.waitFor("the file is saved to the device") { downloads.requestCount == 1 }
        // The request's title is the file's name.
        assertEquals("meeting notes.txt", shadowOf(downloads.getRequest(0)).title)

        chat.longPress(room.window.decorView, "agenda at 3")
        chat.tap(chat.dialog(), "Set as notice")
        // The text is counted twice: once in its message row and once in the room's notice.
        chat.waitFor("the room's notice shows the message") { chat.texts(room).count { it == "agenda at 3" } == 2 }
        // The server holds the message as the notice of bob's single room.
        assertEquals("agenda at 3", rooms().single().noticeMessage!!.message)
    }

    @Test
    fun theDrawerInvitesPickedMembersKicksOneOutSwitchesPushOffAndLeaves() {
        // A group with alice and 103, whose newest text is "welcome".
        val roomSeq = group("welcome")
        val main = chat.startMain(stub)
        val room = chat.openRoomFromMessenger(main, "welcome")
        // Opens the member picker, as pick's check of the started class asserts.
        room.b.headerBinding.headerLayout.performClick()
        // Alice picks member 104.
        pick(room, 104)
        chat.waitFor("the server's room gains the picked member") { 104L in members(roomSeq) }
        // The drawer's member list, told apart by its MemberListAdapter.
        val drawer = StartDriver.views(room.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is MemberListAdapter }
        fun minjun() = StartDriver.views(drawer).firstOrNull { it is android.widget.TextView && it.text.startsWith("김민준") }
        // The lookup retries until the member's name appears among the drawer's views.
        chat.waitFor("the drawer lists 김민준") { minjun() != null }
        // Walks up from the name's TextView through its parents to the first long-clickable view,
        // the member's row.
        generateSequence(minjun()) { it.parent as? android.view.View }.first { it.isLongClickable }.performLongClick()
        chat.tap(chat.dialog(), "OK")
        // The long-pressed member is 103, whom the server's room must lose.
        chat.waitFor("the server's room loses the kicked-out member") { 103L !in members(roomSeq) }
        room.b.headerBinding.inputBar.performClick() // push off
        // chat.rooms() is the room list as alice's session sees it.
        chat.waitFor("the server holds alice's push off") { chat.rooms().single().usePush == false }
        room.b.headerBinding.contentLayout.performClick() // leave
        assertTrue(chat.texts(chat.dialog()).containsAll(listOf("Leave the chat room?", "Remove it from the chat list")))
        chat.tap(chat.dialog(), "OK")
        // The room screen finishes once the leave is confirmed.
        chat.waitFor("alice's room closes once she left") { room.isFinishing }
        // The server no longer counts alice among the room's members.
        assertTrue(101L !in members(roomSeq))
        // Pausing and resuming the main screen reloads its list.
        chat.main!!.pause().resume() // back on the list, as Android resumes it
        // The room's last text is gone from the main screen's texts.
        chat.waitFor("the list no longer shows the room") { "welcome" !in chat.texts(main) }
    }

    @Test
    fun theListRenamesARoom() {
        group("hello all")
        val main = chat.startMain(stub)
        chat.tap(main, "Messenger")
        // Waits for the room's row, found by its newest text.
        chat.waitFor("the list shows the room") { "hello all" in chat.texts(main) }
        // The long press on the row brings up the list's room options.
        chat.longPress(main.window.decorView, "hello all")
        chat.tap(chat.dialog(), "Rename")
        (chat.follow(main, RenameChatRoomActivity::class.java).binding as SearchBinding).run { inputView.setText("project team"); chat.idle(); titleView.performClick() }
        // The new name reaches the server, read through bob's room list.
        chat.waitFor("the server holds the new name") { rooms().single().chatRoomName == "project team" }
    }
}
