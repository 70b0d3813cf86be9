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
