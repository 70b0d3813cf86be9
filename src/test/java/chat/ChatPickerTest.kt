/*
 * Drives the member picker and the forward picker from alice's app start, with StubLogin serving
 * the app's host. ChatApp starts the main screen from the stored login, taps views by their shown
 * text and follows each started activity. A picker's result is handed to the calling activity by
 * hand with receiveResult, because these Robolectric activities do not deliver it on their own.
 * Each test checks its outcome on the server through ChatApi clients with their own logins, or
 * through the latest toast.
 */
package chat

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.binding2.ChatRoomBinding3
import app.binding2.ListBinding
import app.binding2.MemberSelectBinding
import app.binding2.SearchPagerBinding
import app.chat.share.ChatListFragment
import app.member.selection.PersonListFragment
import auth.StubLogin
import auth.loginApp
import chat.remote.ChatApi
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.member.presentation.selection_member.SelectionMemberActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The member and forward pickers from alice's start: rows tapped as she taps them, the result on the server. */
@RunWith(AppTestRunner::class)
class ChatPickerTest {
    private lateinit var stub: StubLogin
    /**
     * ChatApp keeps the started services, and stop() destroys them and clears the process-wide
     * open room.
     */
    private val chat = ChatApp()
    /**
     * Lazy, so the login happens only on first use, after start() has set stub. It is a separate
     * session from the app's own.
     */
    private val alice by lazy { stub.login("alice", "alice-pw1").api<ChatApi>() }

    @Before
    fun start() {
        stub = StubLogin.start()
    }

    @After
    fun stop() {
        // The services are destroyed before the server stops and the proxy properties are cleared.
        chat.stop()
        stub.stop()
    }

    /**
     * Searches the activity's fragments and their direct child fragments, one level deep. single()
     * throws when none or more than one matches.
     */
    private inline fun <reified F> Activity.page(): F = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<F>().single()

    /** A swipe to the picker's member list, then each member searched by name and their row tapped. */
    private fun tapMembers(picker: Activity, pager: androidx.viewpager2.widget.ViewPager2, vararg names: String) {
        // Page 1 of the pager is the member list. Passing false switches pages without the
        // smooth-scroll animation.
        pager.setCurrentItem(1, false)
        // The field is the shown EditText whose hint is "Search members".
        val search = StartDriver.views(picker.window.decorView).filterIsInstance<EditText>().first { it.isShown && it.hint == "Search members" }
        for (name in names) {
            search.setText(name)
            // A row matches when a shown text begins with the name followed by a space.
            fun row() = StartDriver.views(picker.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.startsWith("$name ") }
            // The deadline is 30 s instead of ChatApp's default of 15.
            chat.waitFor("the list shows $name", 30) { row() != null }
            // Climbs from the matching text through its parents to the first clickable view.
            // first() throws if none is clickable.
            generateSequence(row()) { it.parent as? View }.first { it.isClickable }.performClick()
            chat.idle()
        }
    }

    @Test
    fun twoMembersTappedInTheNewChatPickerMakeTheRoom() {
        val main = chat.startMain(stub)
        chat.tap(main, "Messenger")
        (main.page<ChatListFragment>().binding as ListBinding).header.iconView3.performClick() // new chat
        val picker = chat.follow(main, SelectionMemberActivity::class.java)
        tapMembers(picker, (picker.binding as SearchPagerBinding).pager, "Bob Lee", "이서연")
        // The confirm button is tapped only after the view model holds both choices.
        chat.waitFor("both chosen") { picker.memberViewModel.selectedMembers.value?.size == 2 }
        chat.tap(picker, "Confirm")
        // The main screen gets the picker's result code and intent as if the picker had returned
        // normally.
        shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val room = chat.follow(main, ChatRoomActivity::class.java)
        (room.binding as ChatRoomBinding3).messageInput.run {
            // Idling after setText lets the app react to the text before Enter is pressed.
            setText("kickoff"); chat.idle(); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        // The test waits until alice's room listing shows "kickoff" as a message, then checks that
        // the room's members are 101, 102 and 104.
        chat.waitFor("the server holds the new room") { chat.rooms().any { it.message == "kickoff" } }
        val roomSeq = chat.rooms().first { it.message == "kickoff" }.roomSeq!!
        assertEquals(setOf(101L, 102L, 104L), runBlocking { alice.getRoomMembers(roomSeq, 101) }!!.data!!.map { it.memberSeq }.toSet())
    }

    @Test
    fun aTextForwardedToAPersonReachesTheirRoom() {
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        // User 102 creates the room with 101 and sends the text through the raw API. Alice's app
        // then finds that room in Messenger by its last message.
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking { bob.sendMessage(roomSeq, "c-1", "meet at 3", "android", 102, null) }
        val room = chat.openRoomFromMessenger(chat.startMain(stub), "meet at 3")
        chat.waitFor("the message shows") { "meet at 3" in chat.texts(room) }
        chat.longPress(room.window.decorView, "meet at 3")
        chat.tap(chat.dialog(), "Forward")
        chat.tap(chat.dialog(), "OK")
        val picker = chat.follow(room, ConveyTargetListActivity::class.java)
        val people = picker.page<PersonListFragment>()
        tapMembers(picker, (people.binding as MemberSelectBinding).pager, "이서연")
        chat.tap(picker, "Confirm")
        // A finishing picker has already set its result, so its resultCode and resultIntent can be
        // read.
        chat.waitFor("the picker returns the person") { picker.isFinishing }
        shadowOf(room).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val seoyeon = stub.login("seoyeon", "seoyeon-pw4").api<ChatApi>()
        // Success is checked as user 104: one of their listed rooms must show the forwarded text.
        chat.waitFor("the server holds the text in alice's room with 이서연") {
            runBlocking { seoyeon.getNewBuddies(0, 20, 104) }.data.orEmpty().any { it.message == "meet at 3" }
        }
    }

    @Test
    fun aSharedFileThatCannotBeReadForwardedToTwoPeopleShowsTheCannotUploadMessage() {
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        // another app shares a file that is gone before it is sent; the main screen hands the share to the picker
        val gone = android.net.Uri.fromFile(java.io.File(StartDriver.app.filesDir, "gone.png"))
        // SEND with SHARE_CHAT and EXTRA_STREAM makes the main screen open the forward picker for
        // the shared file.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(StartDriver.app, MainActivity::class.java)
            .setAction(Intent.ACTION_SEND).putExtra("actionName", ActionToMain.SHARE_CHAT).putExtra(Intent.EXTRA_STREAM, gone)).setup().get()
        // Services started by the main screen are run as well.
        chat.runStartedServices()
        val picker = chat.follow(main, ConveyTargetListActivity::class.java)
        tapMembers(picker, (picker.page<PersonListFragment>().binding as MemberSelectBinding).pager, "Bob Lee", "이서연")
        chat.tap(picker, "Confirm")
        chat.tap(chat.dialog(), "Select") // each on their own, not a group
        chat.waitFor("the picker returns the people") { picker.isFinishing }
        shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The failure is shown only as a toast, so the test polls the latest toast text.
        chat.waitFor("the cannot-upload message shows") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "The file cannot be uploaded." }
    }
}
