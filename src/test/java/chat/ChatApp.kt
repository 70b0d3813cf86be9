package chat

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.share.BuddyListAdapter
import auth.loginApp
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.chat.domain.service.DirectMessageService
import com.evladex.daouoffice.common.domain.DaouOfficeFirebaseMessagingService
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.main.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import repository.ChatRepository

/** What the chat tests do as Android and as the user: services, waiting, opening a room from the list. */
class ChatApp {
    val services = mutableListOf<ServiceController<DirectMessageService>>()
    /** The main screen launchMain built last. */
    var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, seconds: Int = 15, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            // the main looper's clock moves on with the wait, so delayed work (debounce) runs too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(100)
        }
        error("timed out: $what")
    }

    /** Android's part: the service the app started is created once and started with each intent; binding to it gives its binder. */
    fun runStartedServices() {
        val app = StartDriver.app
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != DirectMessageService::class.java.name) continue
            // one service, as on Android: a further start reaches the running one
            val controller = services.firstOrNull()?.withIntent(intent)?.startCommand(0, 2)
                ?: Robolectric.buildService(DirectMessageService::class.java, intent).create().startCommand(0, 1).also { services += it }
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, DirectMessageService::class.java), controller.get().onBind(intent))
        }
    }

    /** The service's XMPP login has ended connected (its message listeners are added only after the login). */
    fun xmppReady() = services.any { c -> c.get().let { s -> (s.onBind(null) as DirectMessageService.LocalBinder).isXmppConnected() &&
        !DirectMessageService::class.java.getDeclaredField("loggingIn").apply { isAccessible = true }.getBoolean(s) } }

    fun stop() {
        services.forEach { it.destroy() }
        forgetOpenRoom()
    }

    /** A room's view model clears the process-wide open room when its activity ends; the tests' activities never end. */
    fun forgetOpenRoom() {
        DaouOfficeFirebaseMessagingService.defaultBindingInfo.clear()
        DaouOfficeFirebaseMessagingService.pushListener = null
    }

    /** The user's only room, opened from the started app (stored login): the main screen's Messenger tab, then its row. */
    fun openOnlyRoom(userSeq: Long): ChatRoomActivity {
        val roomSeq = runBlocking { GlobalContext.get().get<ChatRepository>().getChatBuddies(0, 20, userSeq).data.single() }.mapToModelInView(userSeq).realRoomId
        val main = launchMain()
        tap(main, "Messenger")
        fun list() = StartDriver.views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is BuddyListAdapter }
        fun row() = list()?.let { r -> (r.adapter as BuddyListAdapter).currentList.indexOfFirst { it.realRoomId == roomSeq }.takeIf { it >= 0 }?.let(r::getChildAt) }
        waitFor("the room list shows room $roomSeq") { row() != null }
        StartDriver.views(row()!!).first { it.hasOnClickListeners() }.performClick()
        return follow(main, ChatRoomActivity::class.java)
    }

    /** The user's tap on the shown text [text]: the nearest clickable view holding it is clicked. */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        check(holder(root, text) { it.isClickable }.performClick())
        idle()
    }

    /** The user's long press on the shown text [text]. */
    fun longPress(root: View, text: String) {
        check(holder(root, text) { it.isLongClickable }.performLongClick())
        idle()
    }

    private fun holder(root: View, text: String, can: (View) -> Boolean): View {
        var view: View = StartDriver.views(root).filter { it is TextView && it.isShown && it.text.toString().replace('\u00a0', ' ') == text }
            .sortedBy { !can(it) }.firstOrNull() ?: error("'$text' not shown: ${StartDriver.screenTexts(root)}")
        while (!can(view)) view = view.parent as? View ?: error("nothing holds '$text': ${StartDriver.views(root).filter { it is TextView && it.text.toString() == text }.map { "${it.javaClass.simpleName} ${it.isShown} ${it.parent?.javaClass?.simpleName}" }}")
        return view
    }

    /** The window of the dialog shown last. */
    fun dialog(): View {
        var root: View? = null
        waitFor("a dialog shows") { root = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView; root?.let { texts(it).isNotEmpty() } == true }
        return root!!
    }

    // a message row shows its spaces as no-break spaces
    fun texts(root: View) = StartDriver.screenTexts(root).map { it.replace('\u00a0', ' ') }

    /** Alice's app from its start (stored login) to the main screen, with the services it started. */
    fun startMain(stub: auth.StubLogin): Activity {
        stub.loginApp("alice", "alice-pw1")
        return launchMain()
    }

    /** The start (stored login) up to the main screen, which is then built without the launch's wait for a further screen. */
    fun launchMain(): Activity {
        StartDriver.grantPermissions()
        return Robolectric.buildActivity(MainActivity::class.java, StartDriver.mainIntent()).also { main = it }.setup().get().also { runStartedServices() }
    }

    /** Alice's rooms as the app's repository lists them. */
    fun rooms() = runBlocking { GlobalContext.get().get<ChatRepository>().getChatBuddies(0, 20, 101).data }

    /** From the main screen: the Messenger tab, then the row of the room whose last message is [lastMessage]. */
    fun openRoomFromMessenger(main: Activity, lastMessage: String): ChatRoomActivity {
        tap(main, "Messenger")
        waitFor("the room list shows '$lastMessage'") { lastMessage in texts(main) }
        tap(main, lastMessage)
        return follow(main, ChatRoomActivity::class.java)
    }

    /** Follows the activity [from] started last. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        var intent = shadowOf(from).nextStartedActivity
        waitFor("${type.simpleName} started") { intent = intent ?: shadowOf(from).nextStartedActivity; intent != null }
        check(intent!!.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
