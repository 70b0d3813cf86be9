package chat

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChatRoomBinding3
import app.binding2.SearchBinding
import auth.StubLogin
import auth.loginApp
import chat.remote.ChatApi
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.chat.presentation.albumlist.AlbumListActivity
import com.evladex.daouoffice.chat.presentation.attachfile.AttachFileListActivity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import chat.convey.list.ChatListAdapter
import com.evladex.daouoffice.chat.presentation.rename_chat_room.RenameChatRoomActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The screens around the chat room, reached from the room as alice uses them after her login. */
@RunWith(AppTestRunner::class)
class ChatRoomScreensTest {
    private lateinit var stub: StubLogin
    private val chat = ChatApp()

    @Before
    fun start() {
        stub = StubLogin.start()
    }

    @After
    fun stop() {
        chat.stop()
        stub.stop()
    }

    private fun ChatApi.sendFile(roomSeq: Long, name: String, type: String, bytes: ByteArray) = runBlocking {
        val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody(type.toMediaType()))
        val crypt = uploadFile(1, 102, part).data!!.cryptId!!
        sendMessage(roomSeq, "cmid-$name", null, "android", 102, crypt)
    }

    private fun listed(activity: Activity) =
        StartDriver.views(activity.window.decorView).filterIsInstance<RecyclerView>().sumOf { it.adapter?.itemCount ?: 0 }

    @Test
    fun theRoomDrawerOpensItsAlbumAndFileListAndSwitchesPinAndPush() {
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        bob.sendFile(roomSeq, "photo.png", "image/png", ByteArray(64) { it.toByte() })
        bob.sendFile(roomSeq, "minutes.txt", "text/plain", "minutes of the meeting".toByteArray())
        val room = chat.openOnlyRoom(101)
        val drawer = (room.binding as ChatRoomBinding3).headerBinding

        drawer.leftPanel.performClick()
        val album = chat.follow(room, AlbumListActivity::class.java)
        chat.waitFor("the album lists the room's photo") { listed(album) == 1 }
        val photo = StartDriver.views(album.window.decorView).filterIsInstance<RecyclerView>().first { it.childCount == 1 }.getChildAt(0)
        StartDriver.views(photo).first { it.hasOnClickListeners() }.performClick()
        val viewer = chat.follow(album, com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity::class.java)
        chat.waitFor("the viewer pages the photo") { (viewer.binding as app.binding2.ImageViewerBinding).viewPager.adapter?.count == 1 }

        drawer.rightPanel.performClick()
        val files = chat.follow(room, AttachFileListActivity::class.java)
        chat.waitFor("the file list lists the room's file") { "minutes.txt" in chat.texts(files) }

        drawer.attachBar.performClick()
        drawer.inputBar.performClick()
        chat.waitFor("the drawer's pin and push switch reach the server") { chat.rooms().single().let { it.usePin == true && it.usePush == false } }
    }

    @Test
    fun aFileIsForwardedFromItsMessageMenuToAnotherRoom() {
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        bob.sendFile(runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }, "minutes.txt", "text/plain", "minutes".toByteArray())
        val room = chat.openOnlyRoom(101)
        val alice = stub.login("alice", "alice-pw1").api<ChatApi>()
        val own = runBlocking { alice.createChatRoom(emptyList(), 101).data!!.roomSeq!! }
        val list = (room.binding as ChatRoomBinding3).messageList
        chat.waitFor("the file row shows") { StartDriver.views(list).any { it.isLongClickable } }
        StartDriver.views(list).first { it.isLongClickable }.performLongClick()
        chat.tap(chat.dialog(), "Forward")
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val picker = chat.follow(room, ConveyTargetListActivity::class.java)
        fun rooms() = StartDriver.views(picker.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ChatListAdapter }
        chat.waitFor("the picker lists alice's own room") { rooms()?.let { r -> (r.adapter as ChatListAdapter).currentList.any { it.realRoomId == own } && r.childCount > 1 } == true }
        val row = rooms()!!.let { r -> r.getChildAt((r.adapter as ChatListAdapter).currentList.indexOfFirst { it.realRoomId == own }) }
        StartDriver.views(row).first { it.hasOnClickListeners() }.performClick()
        chat.waitFor("the picker returns the room") { picker.isFinishing }
        shadowOf(room).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        chat.waitFor("the server holds the file in alice's own room") {
            runBlocking { alice.getRoomMessages(own, null, 20, 101) }!!.data!!.any { it.chatMessageAttachFileModel?.name == "minutes.txt" }
        }
    }

    @Test
    fun anEmoticonPickedFromThePanelIsSentIntoTheRoom() {
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        val room = chat.openOnlyRoom(101)
        val binding = room.binding as ChatRoomBinding3
        binding.searchIcon.performClick() // the input bar's emoticon button
        fun emoticons() = room.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.emoticon.EmoticonContainerFragment>().firstOrNull()?.view?.let { StartDriver.views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull()
        chat.waitFor("the panel shows the theme's emoticons") { emoticons()?.childCount == 3 }
        StartDriver.views(emoticons()!!.getChildAt(0)).first { it.hasOnClickListeners() }.performClick()
        chat.idle()
        binding.messageInput.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        chat.waitFor("the server holds the emoticon message") {
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.message == "(smile)" && it.sendUserSeq == 101L }
        }
    }

    @Test
    fun aPhotoPickedFromTheAttachPanelIsUploadedAndSent() {
        // the company lets its users attach files on mobile
        stub.server.company(1).settings.add("mobileConfig", com.google.gson.JsonObject().apply { addProperty("useMobileSecurity", true) })
        stub.loginApp("alice", "alice-pw1")
        StartDriver.grantPermissions()
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        val room = chat.openOnlyRoom(101)
        (room.binding as ChatRoomBinding3).footerLayout.performClick() // the panel's album button
        // Android runs the picker library's permission check and result proxy; on its picker the user picks one photo
        var host: Activity = room
        var started: Intent? = null
        while (started?.component?.className != "gun0912.tedimagepicker.TedImagePickerActivity") {
            if (started != null) host = Robolectric.buildActivity(Class.forName(started!!.component!!.className).asSubclass(Activity::class.java), started).setup().get()
            started = null
            chat.waitFor("the picker's next screen starts") { started = listOf(host, room).firstNotNullOfOrNull { shadowOf(it).nextStartedActivity }; started != null }
        }
        val photo = java.io.File(room.filesDir, "beach.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", arrayListOf(android.net.Uri.fromFile(photo))))
        chat.waitFor("the server holds the photo") {
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.sendUserSeq == 101L && it.chatMessageAttachFileModel != null }
        }
    }

    @Test
    fun aRoomIsRenamedFromItsListOption() {
        stub.loginApp("alice", "alice-pw1")
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        // the intent the list's rename option sends
        val rename = Robolectric.buildActivity(RenameChatRoomActivity::class.java, Intent(StartDriver.app, RenameChatRoomActivity::class.java)
            .putExtra("prev_room_name", "bob").putExtra("room_seq", roomSeq)).setup().get()
        val bar = rename.binding as SearchBinding
        bar.inputView.setText("project team")
        chat.idle()
        bar.titleView.performClick()
        chat.waitFor("the rename screen ends") { rename.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(rename).resultCode)
        val names = runBlocking { bob.getNewBuddies(0, 20, 102) }.data.map { it.chatRoomName }
        assertEquals(listOf("project team"), names)
    }

    @Test
    fun theHeadersSearchIconOpensTheMessageSearchWhichFindsByKeyword() {
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking {
            bob.sendMessage(roomSeq, "cmid-s1", "lunch at noon", "android", 102, null)
            bob.sendMessage(roomSeq, "cmid-s2", "see you", "android", 102, null)
        }
        val room = chat.openOnlyRoom(101)
        val binding = room.binding as ChatRoomBinding3
        binding.backIcon.performClick()
        chat.waitFor("the search panel opens") {
            room.supportFragmentManager.fragments.any { it is app.handlers.SearchMessageFragment && it.view != null }
        }
        assertEquals(android.view.View.VISIBLE, binding.searchLayout.visibility)
        val search = room.supportFragmentManager.fragments.filterIsInstance<app.handlers.SearchMessageFragment>().single()
        search.searchViewModel.searchKeyword.value = "lunch"
        chat.waitFor("the search lists the one match") { search.messageAdapter.itemCount == 1 }
        assertEquals("lunch at noon", search.messageAdapter.currentList.single().message)
        // back closes the search panel first
        room.onBackPressed()
        chat.waitFor("the search panel closes") { room.supportFragmentManager.fragments.none { it is app.handlers.SearchMessageFragment } }
    }
}
