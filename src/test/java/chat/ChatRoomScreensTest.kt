/*
 * Takes alice through the screens reached from her chat room, and through the pushes and lists
 * around it, while bob sends through his own ChatApi client. A test usually logs alice in, runs
 * the services her app started, and makes bob's room through bobsRoom; then it opens the room and
 * reads what bob's client gets back from the server. Android steps Robolectric does not carry out,
 * such as delivering an activity's result, a Firebase message or a media store save, are done by
 * the helpers here: pickRoom, startedForResult, deliverLastPush and MediaRows. bob is lateinit and
 * must be set, by bobsRoom or directly, before sendFile or any of his calls.
 */
package chat

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Bundle
import com.evladex.daouoffice.common.domain.DaouOfficeFirebaseMessagingService
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.stubserver.NoticeEndpoints
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.net.toFile
import app.binding2.CropHeaderBinding
import app.binding2.ImageViewerBinding
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import org.robolectric.shadows.ShadowEnvironment
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ChatMessageFileBinding
import app.binding2.ChatRoomBinding3
import app.chatroom.ui.MessageAdapter
import app.binding2.SearchBinding
import auth.StubLogin
import auth.loginApp
import app.chat.share.BuddyListAdapter
import chat.remote.ChatApi
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.chat.presentation.albumlist.AlbumListActivity
import com.evladex.daouoffice.chat.presentation.attachfile.AttachFileListActivity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import chat.convey.list.ChatListAdapter
import com.evladex.daouoffice.chat.presentation.rename_chat_room.RenameChatRoomActivity
import com.evladex.daouoffice.chat.presentation.long_message_viewer.LongMessageViewerActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageCropActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity
import com.evladex.daouoffice.setting.presentation.view.PushTimeActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.view.inputmethod.InputMethodManager
import app.binding2.BaseScreenBinding
import com.evladex.daouoffice.chat.constant.DirectionConstant
import com.evladex.daouoffice.chat.presentation.all_attach_file.EvmeTixListActivity
import evmetix.fetchMore
import evmetix.refresh
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The screens around the chat room, reached from the room as alice uses them after her login. */
@RunWith(AppTestRunner::class)
class ChatRoomScreensTest {
    /**
     * Set anew by start before each test. Every helper that logs in reads it.
     */
    private lateinit var stub: StubLogin
    /**
     * One ChatApp per test; stop ends what it started.
     */
    private val chat = ChatApp()

    @Before
    fun start() {
        // Starts the login server before the test, and before the FileProvider cache is cleared
        // below.
        stub = StubLogin.start()
        // a fresh process: FileProvider's static roots of the last test's folders are gone
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun stop() {
        // The app goes down before the server it talks to.
        chat.stop()
        stub.stop()
    }

    /**
     * Uploads the bytes as a multipart part named "file" under the given user. It then sends a
     * file message with no text, carrying the returned cryptId. The client id is built from the
     * file's name, e.g. "cmid-minutes.txt".
     */
    private fun ChatApi.sendFile(roomSeq: Long, name: String, type: String, bytes: ByteArray, userSeq: Long = 102) = runBlocking {
        val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody(type.toMediaType()))
        val crypt = uploadFile(1, userSeq, part).data!!.cryptId!!
        // userSeq defaults to bob's 102; callers pass 101 to send as alice from another client.
        sendMessage(roomSeq, "cmid-$name", null, "android", userSeq, crypt)
    }

    /**
     * Set by bobsRoom or directly by a test; any call on it before then throws.
     */
    private lateinit var bob: ChatApi

    /** Bob's one-to-one room with alice (its seq); [aliceIn]: alice's stored login and the services her app started. */
    private fun bobsRoom(aliceIn: Boolean = false): Long {
        // With aliceIn, alice's stored login is made and her app's started services run before
        // bob's room exists.
        if (aliceIn) {
            stub.loginApp("alice", "alice-pw1")
            chat.runStartedServices()
        }
        // Bob logs in anew each time the helper runs and replaces bob.
        bob = stub.login("bob", "bob-pw2").api()
        // The room holds bob and alice (101). The !! fails the test if the server's answer has no
        // room.
        return runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
    }

    /** On the forward picker [from] started, the user taps the room [roomSeq]; [from] gets the picker's result. */
    private fun pickRoom(from: Activity, roomSeq: Long) {
        // follow returns the ConveyTargetListActivity that from started.
        val picker = chat.follow(from, ConveyTargetListActivity::class.java)
        fun rooms() = StartDriver.views(picker.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ChatListAdapter }
        // Waits until the list's data holds the room and at least one row is laid out, so the
        // child lookup below has rows.
        chat.waitFor("the picker lists room $roomSeq") { rooms()?.let { r -> (r.adapter as ChatListAdapter).currentList.any { it.realRoomId == roomSeq } && r.childCount > 0 } == true }
        // Uses the room's data index as the child index. This holds while the rows up to it are
        // laid out from the list's top.
        val row = rooms()!!.let { r -> r.getChildAt((r.adapter as ChatListAdapter).currentList.indexOfFirst { it.realRoomId == roomSeq }) }
        // Clicks the first view in the row that has a click listener.
        StartDriver.views(row).first { it.hasOnClickListeners() }.performClick()
        // The picker finishes once it has set its result.
        chat.waitFor("the picker returns the room") { picker.isFinishing }
        // Robolectric does not hand a finished activity's result back, so the picker's code and
        // data are passed to from, as Android would.
        shadowOf(from).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** The start for a result [which] picks (Robolectric lists every start of the test). */
    private fun startedForResult(from: Activity, which: (Intent) -> Boolean): Intent {
        // Each call of nextStartedActivityForResult takes one start off the shadow's record. The
        // sequence drains them until null, and firstOrNull stops at the first match, so starts
        // before it are used up.
        var found: Intent? = null
        chat.waitFor("a start for a result") { found = generateSequence { shadowOf(from).nextStartedActivityForResult?.intent }.firstOrNull(which); found != null }
        return found!!
    }

    /**
     * Adds up item counts over every RecyclerView of the screen, counting rows not laid out too.
     */
    private fun listed(activity: Activity) =
        StartDriver.views(activity.window.decorView).filterIsInstance<RecyclerView>().sumOf { it.adapter?.itemCount ?: 0 }

    /** Alice's device token as her app's registration leaves it on the server (the app gets none without Firebase). */
    private fun registerAlicesDevice() {
        // Creates the server's "fcm.tokens" map if absent, then stores a device entry for user 101
        // under token "tok-101".
        stub.server.state<MutableMap<String, JsonObject>>("fcm.tokens") { ConcurrentHashMap() }["tok-101"] =
            JsonParser.parseString("""{"id":1,"userId":101,"token":"tok-101","name":"","deviceId":""}""").asJsonObject
    }

    /** Firebase hands the server's last push for alice's device to the app. */
    private fun deliverLastPush() {
        // The newest push in the server's outbox that went to alice's token; last throws if there
        // is none.
        val push = NoticeEndpoints.outbox(stub.server).last { it.get("token").asString == "tok-101" }
        // Only the data's "message" string is passed on, in the bundle the service reads.
        val data = Bundle().apply { putString("message", push.getAsJsonObject("data").get("message").asString) }
        // Creates the messaging service and calls onMessageReceived directly, as Firebase would on
        // a delivered message.
        Robolectric.setupService(DaouOfficeFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
    }

    /** Android's media store as a save uses it: each inserted row is a file. */
    class MediaRows : ContentProvider() {
        /**
         * Inserted rows in insert order; a row's index is its position here and the last segment
         * of its Uri.
         */
        val rows = mutableListOf<ContentValues>()
        /**
         * The cache file that stands behind row index, e.g. "media-0".
         */
        fun file(index: Int) = java.io.File(context!!.cacheDir, "media-$index")
        /**
         * Builds the Uri from the current size before adding the row, so the first insert answers
         * ".../0".
         */
        override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "${rows.size}").also { rows += ContentValues(values) }
        /**
         * Opens the row's file in the asked mode, so the bytes a save writes land in
         * media-<index>.
         */
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri.lastPathSegment!!.toInt()), ParcelFileDescriptor.parseMode(mode))
        /**
         * Merges the new values into the row the Uri names and reports one row changed.
         */
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 1.also { rows[uri.lastPathSegment!!.toInt()].putAll(values) }
        override fun onCreate() = true
        /**
         * Queries find nothing, deletes remove nothing and no type is known; the saves here only
         * insert, open and update.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(u: Uri) = null
    }

    @Test
    fun theRoomDrawerOpensItsAlbumWhoseViewerSavesThePhotoAndItsFileListWhichSavesTheFileAndSwitchesPinAndPush() {
        // Company 1's mobileConfig gains useMobileSecurity=true, set before alice logs in through
        // bobsRoom.
        stub.server.company(1).settings.add("mobileConfig", JsonObject().apply { addProperty("useMobileSecurity", true) })
        // Registers MediaRows under the media store's authority, so the viewer's save inserts
        // there.
        val media = Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        // Reports external storage as mounted for the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val roomSeq = bobsRoom(aliceIn = true)
        // 64 bytes, 0 to 63, which the saved file must match exactly.
        bob.sendFile(roomSeq, "photo.png", "image/png", ByteArray(64) { it.toByte() })
        bob.sendFile(roomSeq, "minutes.txt", "text/plain", "minutes of the meeting".toByteArray())
        // Opens alice's (101) only room.
        val room = chat.openOnlyRoom(101)
        // Named drawer since the drawer's panels and switches are clicked through it.
        val drawer = (room.binding as ChatRoomBinding3).headerBinding

        drawer.leftPanel.performClick()
        val album = chat.follow(room, AlbumListActivity::class.java)
        // One item: the photo. The text file is not listed in the album.
        chat.waitFor("the album lists the room's photo") { listed(album) == 1 }
        // The RecyclerView with exactly one child holds the photo's cell.
        val photo = StartDriver.views(album.window.decorView).filterIsInstance<RecyclerView>().first { it.childCount == 1 }.getChildAt(0)
        StartDriver.views(photo).first { it.hasOnClickListeners() }.performClick()
        val viewer = chat.follow(album, ImageViewerActivity::class.java)
        chat.waitFor("the viewer pages the photo") { (viewer.binding as ImageViewerBinding).viewPager.adapter?.count == 1 }
        // The save below needs the photo on the device first.
        chat.waitFor("the viewer downloaded the photo") { viewer.viewModel.attachImages.value!!.single().isDownloaded(viewer) }
        (viewer.binding as ImageViewerBinding).headerBinding.iconView3.performClick() // save
        // One row inserted, and its file holds exactly the photo's 64 bytes.
        chat.waitFor("the photo is saved to the pictures") { media.rows.size == 1 && media.file(0).readBytes().contentEquals(ByteArray(64) { it.toByte() }) }
        // The row's display name and relative path, and is_pending at 0 once the save ends.
        assertEquals(listOf("photo.png", "Pictures/sampleapp", 0), media.rows[0].let { listOf(it["_display_name"], it["relative_path"], it["is_pending"]) })

        drawer.rightPanel.performClick()
        val files = chat.follow(room, AttachFileListActivity::class.java)
        // The list shows the file by its name.
        chat.waitFor("the file list lists the room's file") { "minutes.txt" in chat.texts(files) }
        // the file's icon: a file not on the device is saved where the user picks, with what the server holds
        val list = StartDriver.views(files.window.decorView).filterIsInstance<RecyclerView>().first { it.childCount > 0 }
        // The row whose texts include the file's name.
        val row = (0 until list.childCount).map(list::getChildAt).first { "minutes.txt" in chat.texts(it) }
        // The clickable ImageView in that row is the file's icon.
        StartDriver.views(row).first { it is android.widget.ImageView && it.hasOnClickListeners() }.performClick()
        var save: Intent? = null
        // Drains the screen's starts until the FileProxyActivity one, which asks where to save.
        chat.waitFor("the save asks where") { save = generateSequence { shadowOf(files).nextStartedActivity }.firstOrNull { it.component?.className == FileProxyActivity::class.java.name }; save != null }
        // Builds the proxy from that start, since the test runs it itself.
        val proxy = Robolectric.buildActivity(FileProxyActivity::class.java, save).setup().get()
        val saved = java.io.File(files.filesDir, "minutes.txt")
        // Answers the proxy's own start for a result with a file Uri in filesDir as the picked
        // place.
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        // The saved file holds the server's bytes.
        chat.waitFor("the file is saved") { saved.exists() && saved.readText() == "minutes of the meeting" }

        // The drawer's pin switch, followed by its push switch.
        drawer.attachBar.performClick()
        drawer.inputBar.performClick()
        // The server shows alice's room pinned with push off.
        chat.waitFor("the drawer's pin and push switch reach the server") { chat.rooms().single().let { it.usePin == true && it.usePush == false } }
    }

    @Test
    fun aTappedPictureOpensTheImageViewerOnThatPicture() {
        // Alice logs in, then bob opens a room with her.
        val roomSeq = bobsRoom(aliceIn = true)
        // Builds an 8 by 8 RGB image encoded as PNG.
        fun png() = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        bob.sendFile(roomSeq, "beach.png", "image/png", png())
        // Two pictures, so the viewer has two pages and must land on the tapped one.
        bob.sendFile(roomSeq, "harbor.png", "image/png", png())
        // Opens alice's only room.
        val room = chat.openOnlyRoom(101)
        val list = (room.binding as ChatRoomBinding3).messageList
        // Finds harbor.png's adapter index, then its bound holder. The lookup gives null while the
        // row is missing, unbound or in another layout.
        fun picture() = (list.adapter as app.chatroom.ui.MessageAdapter).currentList.indexOfFirst { it.chatMessageAttachFileModel?.name == "harbor.png" }
            .takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it) as? app.chatroom.ui.MessageAdapter.MessageViewHolder }?.binding as? app.binding2.IncomingMessageBinding
        // The picture shows in the row's profileImage.
        chat.waitFor("the room shows the picture") { picture()?.profileImage?.isShown == true }
        picture()!!.profileImage.performClick()
        val viewer = chat.follow(room, ImageViewerActivity::class.java)
        // Two pages, one per picture in the room.
        chat.waitFor("the viewer pages both pictures") { (viewer.binding as ImageViewerBinding).viewPager.adapter?.count == 2 }
        // The viewer opens on the tapped picture, at its currentItem.
        assertEquals("harbor.png", viewer.viewModel.attachImages.value!![(viewer.binding as ImageViewerBinding).viewPager.currentItem].fileName)
    }

    @Test
    fun bobsRunOfMessagesShowsHisAvatarAndNameOnItsFirstRowOnly() {
        val roomSeq = bobsRoom(aliceIn = true)
        // "one" then "two", so "one" opens bob's run.
        runBlocking { listOf("one", "two").forEach { bob.sendMessage(roomSeq, "cmid-$it", it, "android", 102, null) } }
        val room = chat.openOnlyRoom(101)
        val list = (room.binding as ChatRoomBinding3).messageList
        // Laid-out rows in adapter order, keeping only received-message bindings.
        fun rows() = (0 until list.childCount).map(list::getChildAt).sortedBy(list::getChildAdapterPosition)
            .mapNotNull { (list.getChildViewHolder(it) as MessageAdapter.MessageViewHolder).binding as? app.binding2.ReceivedMessageBindingImpl }
        // Waits until both of bob's rows are laid out.
        chat.waitFor("the room shows bob's two messages") { rows().size == 2 }
        // Pairs each text with whether the row shows statusIcon and timeText with "Bob Lee" in it:
        // true for "one", false for "two".
        assertEquals(listOf("one" to true, "two" to false),
            rows().map { it.chatMessage!!.message to (it.statusIcon.isShown && it.timeText.isShown && it.timeText.text.toString() == "Bob Lee") })
    }

    @Test
    fun aLongMessagesMoreOpensTheWholeMessage() {
        val roomSeq = bobsRoom(aliceIn = true)
        // Sixty words, "word1 word2 … word60", long enough for the room to cut it.
        val long = (1..60).joinToString(" ") { "word$it" }
        runBlocking { bob.sendMessage(roomSeq, "cmid-l1", long, "android", 102, null) }
        val room = chat.openOnlyRoom(101)
        // The room shows "More" for the cut message.
        chat.waitFor("the room shows the message's more") { "More" in chat.texts(room) }
        chat.tap(room, "More")
        val viewer = chat.follow(room, LongMessageViewerActivity::class.java)
        // The viewer holds the whole text as one string.
        chat.waitFor("the viewer shows the whole message") { long in chat.texts(viewer) }
    }

    @Test
    fun aFileIsForwardedFromItsMessageMenuToAnotherRoom() {
        // Bob sends a file to alice's room.
        val roomSeq = bobsRoom(aliceIn = true)
        bob.sendFile(roomSeq, "minutes.txt", "text/plain", "minutes".toByteArray())
        val room = chat.openOnlyRoom(101)
        // Alice's own API client, used to make her own room and read it.
        val alice = stub.login("alice", "alice-pw1").api<ChatApi>()
        // A room of alice alone; its seq is the forward's target.
        val own = runBlocking { alice.createChatRoom(emptyList(), 101).data!!.roomSeq!! }
        val list = (room.binding as ChatRoomBinding3).messageList
        // The file row is the list's only long-clickable view here.
        chat.waitFor("the file row shows") { StartDriver.views(list).any { it.isLongClickable } }
        StartDriver.views(list).first { it.isLongClickable }.performLongClick()
        chat.tap(chat.dialog(), "Forward")
        // Confirms the forward on the newest alert's positive button.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Picks alice's own room in the forward picker.
        pickRoom(room, own)
        chat.waitFor("the server holds the file in alice's own room") {
            // The server holds a message in her own room carrying the file by its name.
            runBlocking { alice.getRoomMessages(own, null, 20, 101) }!!.data!!.any { it.chatMessageAttachFileModel?.name == "minutes.txt" }
        }
    }

    @Test
    fun aFileAliceSentFromHerOtherDeviceIsDownloadedFromItsRow() {
        // Company 1's mobileConfig gains useMobileSecurity=true before alice logs in.
        stub.server.company(1).settings.add("mobileConfig", JsonObject().apply { addProperty("useMobileSecurity", true) })
        val roomSeq = bobsRoom(aliceIn = true)
        // Alice, logged in on "dev-2", sends a file as user 101. It is her own message, but this
        // device has not got it.
        stub.login("alice", "alice-pw1", "dev-2").api<ChatApi>().sendFile(roomSeq, "minutes.txt", "text/plain", "minutes".toByteArray(), 101)
        val room = chat.openOnlyRoom(101)
        val list = (room.binding as ChatRoomBinding3).messageList
        // The binding of the row at adapter index 0, or null while it is unbound or not a file
        // row.
        fun row() = (list.findViewHolderForAdapterPosition(0) as? MessageAdapter.MessageViewHolder)?.binding as? ChatMessageFileBinding
        // avatarLayout is the row's download button.
        chat.waitFor("the file row shows its download button") { row()?.avatarLayout?.isShown == true }
        // Clicks download.
        row()!!.avatarLayout.performClick()
        // reactionLayout, the open button, shows once the file is on the device.
        chat.waitFor("the downloaded file's open button shows") { row()?.reactionLayout?.isShown == true }
    }

    @Test
    fun textAndAFileSharedFromAnotherAppReachTheRoomPickedInTheChatList() {
        // Company 1's mobileConfig gains useMobileSecurity=true before alice logs in.
        stub.server.company(1).settings.add("mobileConfig", JsonObject().apply { addProperty("useMobileSecurity", true) })
        val roomSeq = bobsRoom(aliceIn = true)
        // 64 bytes, 0 to 63, in the app's files folder, shared as a file Uri.
        val photo = java.io.File(StartDriver.app.filesDir, "shared.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // behind the rooted-device check: the main screen as the share selector hands the share on to it
        fun share(extras: Intent.() -> Unit): ChatRoomActivity {
            // Builds the main screen with ACTION_SEND and actionName SHARE_CHAT, plus the share's
            // extras.
            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(StartDriver.app, MainActivity::class.java)
                .setAction(Intent.ACTION_SEND).putExtra("actionName", ActionToMain.SHARE_CHAT).apply(extras)).setup().get()
            // Runs the services the main screen started.
            chat.runStartedServices()
            // Picks bob's room in the chat list.
            pickRoom(main, roomSeq)
            // Returns the room screen the main screen opens for the pick.
            return chat.follow(main, ChatRoomActivity::class.java)
        }
        // A text share fills the room's input rather than sending it.
        val input = (share { putExtra(Intent.EXTRA_TEXT, "shared note") }.binding as ChatRoomBinding3).messageInput
        chat.waitFor("the input holds the shared text") { input.text.toString() == "shared note" }
        // ENTER sends the shared text.
        input.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        // A stream share of the file; its room screen is not needed further.
        share { putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)) }
        chat.waitFor("the server holds the text and the file") {
            // Alice's messages in server order, with file messages shown as "a file": the text
            // first, then the file.
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.filter { it.sendUserSeq == 101L }
                .map { if (it.chatMessageAttachFileModel != null) "a file" else it.message } == listOf("shared note", "a file")
        }
    }

    @Test
    fun anEmoticonPickedFromThePanelIsSentIntoTheRoom() {
        // Alice logs in, then bob's room is opened.
        val roomSeq = bobsRoom(aliceIn = true)
        val room = chat.openOnlyRoom(101)
        val binding = room.binding as ChatRoomBinding3
        binding.searchIcon.performClick() // the input bar's emoticon button
        fun emoticons() = room.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.emoticon.EmoticonContainerFragment>().firstOrNull()?.view?.let { StartDriver.views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull()
        // The panel's first theme has three emoticons.
        chat.waitFor("the panel shows the theme's emoticons") { emoticons()?.childCount == 3 }
        // Clicks the first emoticon cell.
        StartDriver.views(emoticons()!!.getChildAt(0)).first { it.hasOnClickListeners() }.performClick()
        // Lets the pick reach the input before the send.
        chat.idle()
        // ENTER sends what the input holds.
        binding.messageInput.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        chat.waitFor("the server holds the emoticon message") {
            // The first emoticon goes out as the text "(smile)", sent by alice.
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.message == "(smile)" && it.sendUserSeq == 101L }
        }
    }

    @Test
    fun aPhotoPickedFromTheAttachPanelAndACameraShotCroppedInTheEditorAreUploadedAndSent() {
        // the company lets its users attach files on mobile
        stub.server.company(1).settings.add("mobileConfig", com.google.gson.JsonObject().apply { addProperty("useMobileSecurity", true) })
        // Alice's stored login comes before permissions and services, which run for her app.
        stub.loginApp("alice", "alice-pw1")
        // Grants the app's permissions, so the picker's check lets it through.
        StartDriver.grantPermissions()
        chat.runStartedServices()
        // Bob's room; alice is already logged in.
        val roomSeq = bobsRoom()
        // Opens alice's only room.
        val room = chat.openOnlyRoom(101)
        (room.binding as ChatRoomBinding3).footerLayout.performClick() // the panel's album button
        // Android runs the picker library's permission check and result proxy; on its picker the user picks one photo
        var host: Activity = room
        var started: Intent? = null
        // Loops until the started activity is the TedImagePicker's.
        while (started?.component?.className != "gun0912.tedimagepicker.TedImagePickerActivity") {
            // Builds the last started activity as the new host, so its own next start can be seen.
            if (started != null) host = Robolectric.buildActivity(Class.forName(started!!.component!!.className).asSubclass(Activity::class.java), started).setup().get()
            // Clears the start, so the wait looks for a new one.
            started = null
            // Looks for a start from either the current host or the room.
            chat.waitFor("the picker's next screen starts") { started = listOf(host, room).firstNotNullOfOrNull { shadowOf(it).nextStartedActivity }; started != null }
        }
        // 64 bytes in the app's files folder as the picked photo.
        val photo = java.io.File(room.filesDir, "beach.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Answers the picker with that photo's Uri in the list it returns.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", arrayListOf(Uri.fromFile(photo))))
        chat.waitFor("the server holds the photo") {
            // A file message from alice reaches the server.
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.any { it.sendUserSeq == 101L && it.chatMessageAttachFileModel != null }
        }

        // the panel's camera button: the camera app writes its shot where the app asked, the editor shows it
        shadowOf(room.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        (room.binding as ChatRoomBinding3).bottomLayout.performClick()
        // The camera goes through a FileProxyActivity.
        val camera = chat.follow(room, FileProxyActivity::class.java)
        // The proxy's start of ACTION_IMAGE_CAPTURE.
        val shot = startedForResult(camera) { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        // Writes an 8 by 8 PNG at the proxy's pendingUri, as the camera app would.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", camera.pendingUri!!.toFile())
        // The camera reports success with an empty intent.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, Intent())
        // The proxy then starts the image editor for a result.
        val toEdit = startedForResult(camera) { it.component?.className == ImageViewerActivity::class.java.name }
        // Built by the test, since Robolectric does not run the start.
        val editor = Robolectric.buildActivity(ImageViewerActivity::class.java, toEdit).setup().get()
        // its crop button opens the crop screen; Done hands the crop back, the editor's Save hands it on
        (editor.binding as ImageViewerBinding).imageView.performClick()
        // The editor's start of the crop screen.
        val toCrop = startedForResult(editor) { it.component?.className == ImageCropActivity::class.java.name }
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, toCrop).setup().get()
        // The crop view has loaded the shot once it gives a cropped image.
        chat.waitFor("the crop screen shows the shot") { (crop.binding as CropHeaderBinding).cropView.getCroppedImage() != null }
        (crop.binding as CropHeaderBinding).headerBinding.title.performClick()
        // Done's result goes to the editor.
        shadowOf(editor).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        (editor.binding as ImageViewerBinding).headerBinding.title.performClick()
        // Save's result goes back to the proxy.
        shadowOf(camera).receiveResult(toEdit, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // The cropped file's bytes; check fails if the crop wrote nothing.
        val cropped = shadowOf(crop).resultIntent.getParcelableExtra<Uri>("Uri")!!.toFile().readBytes().also { check(it.isNotEmpty()) }
        chat.waitFor("the server holds the cropped shot") {
            // Downloads every file message's bytes and looks for one equal to the crop.
            runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!.mapNotNull { it.chatMessageAttachFileModel?.cryptId }
                .any { runBlocking { bob.downloadFile(it, 102) }.body()!!.bytes().contentEquals(cropped) }
        }
    }

    @Test
    fun aGroupRoomIsRenamedFromItsListOption() {
        // Sets bob directly, since this test does not call bobsRoom.
        bob = stub.login("bob", "bob-pw2").api()
        // A group with alice and 103; only a group offers the rename.
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L, 103L), 102).data!!.roomSeq!! }
        // Its text makes the room's row findable in the list.
        runBlocking { bob.sendMessage(roomSeq, "cmid-r1", "team up", "android", 102, null) }
        // The main screen starts with alice's stored login.
        val main = chat.startMain(stub)
        chat.tap(main, "Messenger")
        chat.waitFor("the list shows the room") { "team up" in chat.texts(main) }
        // The long press on the row brings up the room's options.
        chat.longPress(main.window.decorView, "team up")
        chat.tap(chat.dialog(), "Rename")
        val rename = chat.follow(main, RenameChatRoomActivity::class.java)
        val bar = rename.binding as SearchBinding
        bar.inputView.setText("project team")
        chat.idle()
        bar.titleView.performClick()
        // The screen finishes after the save.
        chat.waitFor("the rename screen ends") { rename.isFinishing }
        // It ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(rename).resultCode)
        // Bob's room list names only the new one.
        val names = runBlocking { bob.getNewBuddies(0, 20, 102) }.data.map { it.chatRoomName }
        assertEquals(listOf("project team"), names)
    }

    @Test
    fun theHeadersSearchIconOpensTheMessageSearchWhichFindsByKeywordPageByPageAndFiltersByMemberAndDate() {
        val roomSeq = bobsRoom(aliceIn = true)
        runBlocking {
            (1..21).forEach { bob.sendMessage(roomSeq, "cmid-s$it", "lunch $it", "android", 102, null) }
            // A message that does not match the keyword.
            bob.sendMessage(roomSeq, "cmid-s0", "see you", "android", 102, null)
            // Alice's own match, sent as 101: twenty-two matches in all.
            stub.login("alice", "alice-pw1").api<ChatApi>().sendMessage(roomSeq, "cmid-a1", "lunch alone", "android", 101, null)
        }
        // Opens alice's only room.
        val room = chat.openOnlyRoom(101)
        val binding = room.binding as ChatRoomBinding3
        // backIcon is the header's search icon.
        binding.backIcon.performClick()
        chat.waitFor("the search panel opens") {
            room.supportFragmentManager.fragments.any { it is app.handlers.SearchMessageFragment && it.view != null }
        }
        // The room's search bar becomes visible.
        assertEquals(android.view.View.VISIBLE, binding.searchLayout.visibility)
        val search = room.supportFragmentManager.fragments.filterIsInstance<app.handlers.SearchMessageFragment>().single()
        fun found() = search.messageAdapter.currentList.map { it.message }
        // Setting the keyword starts the search.
        search.searchViewModel.searchKeyword.value = "lunch"
        // The first page holds 20 of the 22 matches.
        chat.waitFor("the search lists the first page") { search.messageAdapter.itemCount == 20 }
        // scrolling down past the page's 15th row loads the next page
        search.binding!!.veilFrameView.getRecyclerView().scrollToPosition(15)
        // Every match is in once the oldest, "lunch 1", ends the list.
        chat.waitFor("the search lists every match") { found().lastOrNull() == "lunch 1" }
        // All 22 matches: bob's 21 and alice's one.
        assertEquals((1..21).map { "lunch $it" }.toSet() + "lunch alone", found().toSet())
        // the bar's member icon lists the room's members; bob keeps his matches only
        search.binding!!.iconView.performClick()
        fun sheet() = room.supportFragmentManager.findFragmentByTag("RadioButtonBottomSheetDialog") as? androidx.fragment.app.DialogFragment
        chat.waitFor("the member sheet shows") { sheet()?.dialog?.isShowing == true }
        // Picking "Bob Lee" in the sheet filters by sender.
        chat.tap(sheet()!!.dialog!!.window!!.decorView, "Bob Lee")
        // A page of 20 from bob's 21 matches, without alice's.
        chat.waitFor("the search lists bob's matches") { found().size == 20 && "lunch alone" !in found() }
        // the calendar icon picks a day: one without messages finds nothing, today finds bob's again
        val today = java.time.LocalDate.now()
        // Opens the calendar, clicks the cell for day, and waits for the sheet to close.
        fun pickDay(day: java.time.LocalDate) {
            // avatarView is the bar's calendar icon.
            search.binding!!.avatarView.performClick()
            chat.waitFor("the calendar shows") { room.supportFragmentManager.findFragmentByTag("CalendarBottomSheetFragment")?.view != null }
            val calendar = room.supportFragmentManager.findFragmentByTag("CalendarBottomSheetFragment")!!.requireView()
            // the month pages' day cells (CalendarDay counts months from 0)
            StartDriver.views(calendar).first { v ->
                v.javaClass.simpleName == "DayView" && (v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) as com.prolificinteractive.materialcalendarview.CalendarDay)
                    .let { it.year == day.year && it.month == day.monthValue - 1 && it.day == day.dayOfMonth }
            }.performClick()
            // The sheet is gone once a day is picked.
            chat.waitFor("the calendar closes") { room.supportFragmentManager.findFragmentByTag("CalendarBottomSheetFragment") == null }
        }
        // The 1st of this month, or the 2nd when today is the 1st. It is always a different day in
        // the same month page: today the 15th picks the 1st.
        pickDay(today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1))
        // No message falls on that day.
        chat.waitFor("no match on that day") { found().isEmpty() }
        pickDay(today)
        // Today's filter still keeps bob's 20.
        chat.waitFor("bob's matches of today") { found().size == 20 && "lunch alone" !in found() }
        // back closes the search panel first
        room.onBackPressed()
        // No search fragment is left.
        chat.waitFor("the search panel closes") { room.supportFragmentManager.fragments.none { it is app.handlers.SearchMessageFragment } }
    }

    @Test
    fun aLongPressInTheRoomListPinsTheRoomAndLeavesIt() {
        // Alice is not logged in yet; startMain logs her in below.
        val roomSeq = bobsRoom()
        runBlocking { bob.sendMessage(roomSeq, "cmid-p1", "pin me", "android", 102, null) }
        val main = chat.startMain(stub)
        chat.tap(main, "Messenger")
        chat.waitFor("the list shows the room") { "pin me" in chat.texts(main) }
        // The room list's BuddyListAdapter.
        val list = StartDriver.views(main.window.decorView).filterIsInstance<RecyclerView>().firstNotNullOf { it.adapter as? BuddyListAdapter }
        chat.longPress(main.window.decorView, "pin me")
        chat.tap(chat.dialog(), "Pin to top")
        // The list's single room shows usePin.
        chat.waitFor("the list holds the room pinned") { list.currentList.single().usePin }
        // The server holds it pinned too.
        assertEquals(true, chat.rooms().single().usePin)
        // a one-to-one room offers no rename; the pin option now unpins
        chat.longPress(main.window.decorView, "pin me")
        // A one-to-one room's options, with "Unpin" in place of the pin option.
        assertEquals(listOf("Unpin", "Leave", "Cancel"), chat.texts(chat.dialog()))
        // Chooses "Leave"; the confirm dialog follows.
        chat.tap(chat.dialog(), "Leave")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // None of alice's rooms is still joined ("Y").
        chat.waitFor("alice left the room") { chat.rooms().none { it.joinYn == "Y" } }
    }

    @Test
    fun aMessagesLongPressMenuCopiesAReceivedMessageAndDeletesAnOwnOne() {
        val roomSeq = bobsRoom()
        runBlocking {
            // Bob's message, which alice receives.
            bob.sendMessage(roomSeq, "cmid-c1", "agenda", "android", 102, null)
            // alice's answer from her other device
            stub.login("alice", "alice-pw1", "dev-2").api<ChatApi>().sendMessage(roomSeq, "cmid-c2", "my note", "web", 101, null)
        }
        // Alice logs in after both messages exist.
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        val room = chat.openOnlyRoom(101)
        // Waits for both messages to show.
        chat.waitFor("the room shows both messages") { chat.texts(room).containsAll(listOf("agenda", "my note")) }
        chat.longPress(room.window.decorView, "agenda")
        // A received message's menu has no option for removing it from the room.
        assertEquals(listOf("Copy", "Forward", "Set as notice", "Delete"), chat.texts(chat.dialog()))
        chat.tap(chat.dialog(), "Copy")
        val clipboard = room.getSystemService(ClipboardManager::class.java)
        // The clipboard's first item holds the message text.
        chat.waitFor("the clipboard holds the message") { clipboard.primaryClip?.getItemAt(0)?.text == "agenda" }
        // set as the room's notice, the notice bar opens it in the long message viewer
        chat.longPress(room.window.decorView, "agenda")
        chat.tap(chat.dialog(), "Set as notice")
        // dismissText is the notice bar's text.
        val notice = (room.binding as ChatRoomBinding3).inputBinding.dismissText
        // The notice bar shows the message.
        chat.waitFor("the notice bar shows the message") { notice.text.toString() == "agenda" }
        notice.performClick()
        // Tapping the notice opens the long message viewer.
        val viewer = chat.follow(room, LongMessageViewerActivity::class.java)
        chat.waitFor("the viewer shows the notice") { "agenda" in chat.texts(viewer) }

        chat.longPress(room.window.decorView, "my note")
        chat.tap(chat.dialog(), "Delete")
        // The room stops showing alice's own message.
        chat.waitFor("the room drops the deleted message") { "my note" !in chat.texts(room) }
        val history = runBlocking { bob.getRoomMessages(roomSeq, null, 20, 102) }!!.data!!
        // Sorted by messageId: bob's text stays TEXT_MESSAGE and alice's turns into
        // DELETEDMESSAGE; the server keeps the deleted one.
        assertEquals(listOf("TEXT_MESSAGE", "DELETEDMESSAGE"), history.sortedBy { it.messageId }.map { it._messageType })
    }

    @Test
    fun aChatPushShowsANotificationThatOpensTheRoom() {
        chat.forgetOpenRoom() // a fresh process: no room open (other classes' rooms stay "open" in this JVM)
        stub.loginApp("alice", "alice-pw1") // the app is not running: the notification starts it
        chat.runStartedServices()
        // the device token as the registration leaves it on the server (the app gets none without Firebase)
        stub.server.state<MutableMap<String, JsonObject>>("fcm.tokens") { ConcurrentHashMap() }["tok-101"] =
            JsonParser.parseString("""{"id":1,"userId":101,"token":"tok-101","name":"","deviceId":""}""").asJsonObject
        // bob's room with alice, made after her device is registered.
        val roomSeq = bobsRoom()
        // Bob's message causes a push to alice's token.
        runBlocking { bob.sendMessage(roomSeq, "cmid-f1", "are you there", "android", 102, null) }
        // single: exactly one push went to "tok-101".
        val push = NoticeEndpoints.outbox(stub.server).single { it.get("token").asString == "tok-101" }
        // The push's data "message" string is what the service reads.
        val data = Bundle().apply { putString("message", push.getAsJsonObject("data").get("message").asString) }
        // Hands it to the app's messaging service directly.
        Robolectric.setupService(DaouOfficeFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        val manager = shadowOf(StartDriver.app.getSystemService(NotificationManager::class.java))
        // Waits for a notification under id 333.
        chat.waitFor("the chat notification") { manager.getNotification(333) != null }
        // The intent the notification's tap would start.
        val open = shadowOf(manager.getNotification(333).contentIntent).savedIntent
        // The main screen started with that intent opens the room.
        val room = chat.follow(Robolectric.buildActivity(MainActivity::class.java, open).setup().get(), ChatRoomActivity::class.java)
        // The room shows bob's message.
        chat.waitFor("the room shows the message") { "are you there" in chat.texts(room) }
    }

    @Test
    fun aChatPushNotifiesInsidePushHoursThatRunPastMidnight() {
        // No room counts as open, so the push is not swallowed for an open room.
        chat.forgetOpenRoom()
        stub.loginApp("alice", "alice-pw1")
        chat.runStartedServices()
        // Alice's token is on the server before bob sends.
        registerAlicesDevice()
        // on the push-time screen alice sets overnight hours that hold the current time
        val (from, to) = if (java.time.LocalTime.now().hour < 12) "2200" to "1400" else "1200" to "0800"
        Robolectric.buildActivity(PushTimeActivity::class.java).setup().get().run {
            // Turns push hours on and sets the range on the screen's view model.
            createViewModel().run { usePushTimeData.value = true; pushStartTime = from; pushEndTime = to }
            // Leaves the screen as the user would after setting the hours.
            onBackPressed()
        }
        val roomSeq = bobsRoom()
        runBlocking { bob.sendMessage(roomSeq, "cmid-n1", "still up?", "android", 102, null) }
        // The last push to alice's device reaches the app.
        deliverLastPush()
        val manager = shadowOf(StartDriver.app.getSystemService(NotificationManager::class.java))
        // A notification under id 333 shows inside the hours.
        chat.waitFor("the chat notification") { manager.getNotification(333) != null }
    }

    @Test
    fun aMessageTheServerRefusedStaysWhenBobsNextMessageArrivesByPush() {
        stub.loginApp("alice", "alice-pw1")
        // Runs the services alice's app started.
        chat.runStartedServices()
        // Alice's token is on the server, so bob's message will push.
        registerAlicesDevice()
        bob = stub.login("bob", "bob-pw2").api()
        // A group with alice and 103, so kicking alice out leaves the room to exist.
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L, 103L), 102).data!!.roomSeq!! }
        // Opens alice's only room.
        val room = chat.openOnlyRoom(101)
        // bob puts alice out, so the server refuses her message; back in, bob's next message reaches her room by push
        runBlocking { bob.kickoutMember(roomSeq, 102, 101) }
        val input = (room.binding as ChatRoomBinding3).messageInput
        input.setText("see you")
        chat.idle()
        input.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        fun shown() = ((room.binding as ChatRoomBinding3).messageList.adapter as MessageAdapter).currentList.map { it.message to it.isSendFail }
        // Her row shows the failed send.
        chat.waitFor("the row shows the failed send") { ("see you" to true) in shown() }
        runBlocking {
            // Alice is back in before bob's message, so the push reaches her.
            bob.inviteMembers(roomSeq, listOf(101L), 102)
            bob.sendMessage(roomSeq, "cmid-w1", "welcome back", "android", 102, null)
        }
        // Delivers bob's push into the app.
        deliverLastPush()
        chat.waitFor("bob's message shows") { "welcome back" in chat.texts(room) }
        // Exactly these two rows, in order; the refused one keeps its failure flag.
        assertEquals(listOf("see you" to true, "welcome back" to false), shown())
    }

    /** Alice's all-files list (her stored login), once its first page and the reload its settled empty keyword asks for are in. */
    private fun allFiles() = Robolectric.buildActivity(EvmeTixListActivity::class.java).setup().get().also { f ->
        chat.waitFor("the all-files list's first page") { f.viewModel.requestCount == 1 }
        // Moves the main looper's clock 300 ms, so work delayed for the settled empty keyword
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // Waits until the request count equals the view model's load generation.
        chat.waitFor("its loads are in") { f.viewModel.requestCount == f.viewModel.loadGeneration }
    }
    /**
     * The all-files screen's binding as BaseScreenBinding.
     */
    private val EvmeTixListActivity.b get() = binding as BaseScreenBinding
    /**
     * Names of the listed files, with null for entries without file data.
     */
    private fun EvmeTixListActivity.names() = viewModel.fileList.value.orEmpty().map { it.attachFileData?.name }

    @Test
    fun theAllFilesSearchShowsTheKeyboardAndLeavingItHidesIt() {
        // Alice's stored login for the screen.
        stub.loginApp("alice", "alice-pw1")
        val files = allFiles()
        val keyboard = shadowOf(files.getSystemService(InputMethodManager::class.java))
        // Opens the search.
        files.b.searchIcon.performClick()
        // The shadow records whether the keyboard is shown.
        assertTrue("the search field gets the keyboard", keyboard.isSoftInputVisible)
        // Leaves the search.
        files.b.searchCloseIcon.performClick()
        assertFalse("leaving the search hides it", keyboard.isSoftInputVisible)
    }

    @Test
    fun anOwnFileWhoseDeleteFailsShowsTheFailureNotTheDeletion() {
        val roomSeq = bobsRoom(aliceIn = true)
        // Alice's own file, sent from "dev-2" as user 101.
        stub.login("alice", "alice-pw1", "dev-2").api<ChatApi>().sendFile(roomSeq, "mine.txt", "text/plain", "mine".toByteArray(), 101)
        val files = allFiles()
        // The list shows her file.
        chat.waitFor("the list shows her file") { "mine.txt" in chat.texts(files) }
        chat.longPress(files.window.decorView, "mine.txt")
        // timeText is the delete choice.
        files.b.timeText.performClick() // delete
        // The server stops before the confirm, so the delete request fails.
        stub.server.stop() // the connection drops before she confirms
        chat.tap(chat.dialog(), "Confirm")
        chat.waitFor("a message shows") { ShadowToast.getTextOfLatestToast() != null }
        // The failure toast's text.
        assertEquals("The request failed. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPullToRefreshKeepsTheAllFilesSearchAndOrder() {
        val roomSeq = bobsRoom(aliceIn = true)
        // a.txt, b.txt, then c.pdf, sent in that order.
        listOf("a.txt", "b.txt", "c.pdf").forEach { bob.sendFile(roomSeq, it, "text/plain", it.toByteArray()) }
        val files = allFiles()
        files.b.inputField.setText(".txt")
        // ".txt" drops c.pdf; newest first gives b.txt, a.txt.
        chat.waitFor("the search's list") { files.names() == listOf("b.txt", "a.txt") }
        files.viewModel.orderFilter.value = DirectionConstant.asc
        // Ascending order gives a.txt, b.txt.
        chat.waitFor("the oldest first") { files.names() == listOf("a.txt", "b.txt") }
        // The count before the pull.
        val loads = files.viewModel.requestCount
        files.viewModel.refresh() // the pull on the list
        // The pull makes exactly one more load.
        chat.waitFor("the refreshed list") { files.viewModel.requestCount == loads + 1 }
        // The search and order outlast the refresh.
        assertEquals(listOf("a.txt", "b.txt"), files.names())
    }

    @Test
    fun aRefreshWhileTheNextPageLoadsKeepsTheRefreshedList() {
        val roomSeq = bobsRoom(aliceIn = true)
        (1..31).forEach { bob.sendFile(roomSeq, "f$it.txt", "text/plain", "$it".toByteArray()) }
        val files = allFiles()
        files.viewModel.refresh() // the pull on the list; its answer waits for the main thread
        // Gives the refresh's request time to go out while its answer waits.
        Thread.sleep(1000)
        // Asks for the next page while the refresh is pending.
        files.viewModel.fetchMore() // the end of the list asks for the next page
        // The list is rebuilt once no entry lacks a name.
        chat.waitFor("the refreshed list") { files.names().none { it == null } }
        // Gives the next page's answer time to arrive.
        Thread.sleep(1000)
        chat.idle()
        // Thirty names, f31 down to f2: only the refreshed page, without f1 from the next page.
        assertEquals((31 downTo 2).map { "f$it.txt" }, files.names())
    }
}
