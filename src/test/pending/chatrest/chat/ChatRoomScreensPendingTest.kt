// Waiting (not compiled): the jobs of issue 10 that do not reach their result yet; see the chatrest report.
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
import com.evladex.daouoffice.share.presentation.ShareableCheckActivity
import com.evladex.daouoffice.stubserver.AlnoMexEndpoints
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

/** Forward, emoticons, share-in, meeting rooms and the picked photo, each from the room or the share as a user reaches it. */
@RunWith(AppTestRunner::class)
class ChatRoomScreensPendingTest {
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

    @Test
    fun aPhotoPickedFromTheAttachPanelIsUploadedAndSent() {
        stub.loginApp("alice", "alice-pw1")
        StartDriver.grantPermissions()
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        val room = chat.openOnlyRoom(101)
        (room.binding as ChatRoomBinding3).footerLayout.performClick() // the panel's album button
        var started: Intent? = null
        chat.waitFor("the photo picker starts") { started = shadowOf(room).nextStartedActivity ?: shadowOf(StartDriver.app).nextStartedActivity; started != null }
        @Suppress("UNCHECKED_CAST")
        val proxy = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>, started).setup().get()
        // on the picker library's screen the user picks one photo
        val photo = java.io.File(room.filesDir, "beach.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picked = arrayListOf(android.net.Uri.fromFile(photo))
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivity, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", picked))
        chat.waitFor("the server holds the photo") {
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.sendUserSeq == 101L && it.chatMessageAttachFileModel != null }
        }
    }

    @Test
    fun aFileIsForwardedFromItsMessageMenuToAnotherRoom() {
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        bob.sendFile(roomSeq, "minutes.txt", "text/plain", "minutes of the meeting".toByteArray())
        val room = chat.openOnlyRoom(101)
        val alice = stub.login("alice", "alice-pw1").api<ChatApi>()
        val own = runBlocking { alice.createChatRoom(emptyList(), 101).data!!.roomSeq!! }
        val list = (room.binding as ChatRoomBinding3).messageList
        chat.waitFor("the file row shows") { StartDriver.views(list).any { it.isLongClickable } }
        StartDriver.views(list).first { it.isLongClickable }.performLongClick()
        chat.idle()
        val menu = room.supportFragmentManager.findFragmentByTag("ClickMessageDialog")!!
        tapText(laidOut(menu.requireView()), room.getString(com.evladex.daouoffice.R.string.menu_forward))
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        chat.idle()
        val picker = chat.follow(room, ConveyTargetListActivity::class.java)
        fun rooms() = StartDriver.views(picker.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ChatListAdapter }
        chat.waitFor("the picker lists alice's own room") { rooms()?.let { r -> (r.adapter as ChatListAdapter).currentList.any { it.realRoomId == own } && r.childCount > 0 } == true }
        val row = rooms()!!.let { r -> r.getChildAt((r.adapter as ChatListAdapter).currentList.indexOfFirst { it.realRoomId == own }) }
        StartDriver.views(row).first { it.hasOnClickListeners() }.performClick()
        chat.waitFor("the picker returns the room") { picker.isFinishing }
        shadowOf(room).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        chat.waitFor("the server holds the file in alice's own room") {
            runBlocking { alice.getRoomMessages(own, null, 20, 101) }!!.data!!.any { it.chatMessageAttachFileModel?.name == "minutes.txt" }
        }
    }

    @Test
    fun textSharedFromAnotherAppIsSentIntoTheChosenRoom() {
        stub.loginApp("alice", "alice-pw1")
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking { bob.sendMessage(roomSeq, "cmid-b1", "hi alice", "android", 102, null) }
        StartDriver.grantPermissions()
        // another app's share: Android picks the activity whose intent filter takes it
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "the plan: friday")
        val target = StartDriver.app.packageManager.resolveActivity(Intent(share).setPackage(StartDriver.app.packageName), 0)!!.activityInfo
        assertEquals(ShareableCheckActivity::class.java.name, target.name)
        val check = Robolectric.buildActivity(ShareableCheckActivity::class.java, share.setClassName(target.packageName, target.name)).setup().get()
        var main = StartDriver.follow(check, stopAt = "ConveyTargetListActivity")
        // the login with the stored session takes its time
        if (main !is com.evladex.daouoffice.main.presentation.MainActivity) main = StartDriver.follow(main, stopAt = "ConveyTargetListActivity")
        chat.runStartedServices()
        if (StartDriver.lastIntent?.component?.className != ConveyTargetListActivity::class.java.name) {
            chat.tap(main, "Messenger")
            StartDriver.settle(main)
        }
        assertEquals(ConveyTargetListActivity::class.java.name, StartDriver.lastIntent?.component?.className)
        val picker = Robolectric.buildActivity(ConveyTargetListActivity::class.java, StartDriver.lastIntent).setup().get()
        chat.waitFor("the picker lists the room") { "hi alice" in chat.texts(picker) }
        chat.tap(picker, "hi alice")
        chat.waitFor("the picker returns the room") { picker.isFinishing }
        shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val room = chat.follow(main, com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity::class.java)
        val input = (room.binding as ChatRoomBinding3).messageInput
        chat.waitFor("the shared text waits in the input") { input.text.toString() == "the plan: friday" }
        input.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        chat.waitFor("the server holds the shared text") {
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.message == "the plan: friday" && it.sendUserSeq == 101L }
        }
    }

    @Test
    fun theMeetingRoomSheetJoinsARoomAfterThePersonalInfoAgreement() {
        stub.loginApp("alice", "alice-pw1")
        val seq = AlnoMexEndpoints.addRoom(stub.server, 1, "weekly sync", 4, 60, false)
        StartDriver.grantPermissions()
        val main = StartDriver.launch() as androidx.fragment.app.FragmentActivity
        // nothing in the app shows the sheet: it is shown on the main screen as its own code shows itself
        val sheet = alnomex.room.RoomBottomSheetDialog().also { it.show(main.supportFragmentManager, "meeting") }
        chat.waitFor("the sheet lists the company's room") { "weekly sync" in StartDriver.screenTexts(laidOut(sheet.requireView())) }
        tapText(sheet.requireView(), "weekly sync")
        chat.waitFor("the agreement sheet opens") { main.supportFragmentManager.fragments.any { it is alnomex.room.AlnoMexAgreementBottomSheetDialog } }
        val agreement = main.supportFragmentManager.fragments.filterIsInstance<alnomex.room.AlnoMexAgreementBottomSheetDialog>().single()
        chat.idle()
        androidx.databinding.DataBindingUtil.getBinding<app.binding2.ThumbnailBinding>(agreement.requireView())!!.titleView.performClick()
        fun confirm(what: String) {
            var shown: android.app.AlertDialog? = null
            chat.waitFor(what) { shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }; shown != null }
            shown!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            chat.idle()
        }
        confirm("the agreement is confirmed")
        confirm("the empty room asks before joining")
        var opened: Intent? = null
        chat.waitFor("the join URL opens in the browser") { opened = shadowOf(main).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("/meeting/$seq", opened!!.data!!.path)
        assertEquals("Alice Kim", opened!!.data!!.getQueryParameter("nickname"))
        val rooms = runBlocking { stub.login("alice", "alice-pw1").api<alnomex.remote.AlnoMexApi>().getMeetingRoomList() }.data!!
        assertEquals(1, rooms.single().userCount)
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
            .filterIsInstance<app.emoticon.EmoticonContainerFragment>().firstOrNull()?.view?.let { StartDriver.views(it) }
            ?.filterIsInstance<RecyclerView>()?.firstOrNull()?.let(::laidOut)
        chat.waitFor("the panel lists the theme's emoticons") { emoticons()?.childCount == 3 }
        StartDriver.views(emoticons()!!.getChildAt(0)).first { it.hasOnClickListeners() }.performClick()
        chat.idle()
        binding.messageInput.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        chat.waitFor("the server holds the emoticon message") {
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.message == "(smile)" && it.sendUserSeq == 101L }
        }
    }

    /** Lays [view] out at a phone screen's size, which the placeholder layouts around it do not give. */
    private fun <V : android.view.View> laidOut(view: V) = view.apply {
        measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun tapText(root: android.view.View, text: String) {
        var view = StartDriver.views(root).first { it is android.widget.TextView && it.text.toString() == text }
        while (!view.isClickable) view = view.parent as android.view.View
        view.performClick()
        chat.idle()
    }
}
