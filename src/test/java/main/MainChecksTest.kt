/*
 * Runs MainActivity after a stored login against StubLogin's server and checks the update prompt,
 * session renewal and popup notices. Each test changes the server inside the hook that startMain
 * runs after logging in and building the main intent, and before the activity is created. Server
 * answers arrive on other threads, so each test polls with waitFor and never asserts straight
 * away. Every test gets its own StubLogin, which is stopped after the test.
 */
package main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ImageButton
import app.di2.KoinModules
import app.notice.PopupAttachAdapter.PopupAttachViewHolder
import auth.StubLogin
import auth.loginApp
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.StartDriver.waitFor
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.notice.presentation.PopupNoticeActivity
import com.google.gson.JsonParser
import daou.common.repository.CommonRepository
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import throttle.ThrottleExecutor

/** The main screen's session and update checks and popup notices, from the start after a stored login. */
@RunWith(AppTestRunner::class)
class MainChecksTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own stub.
     */
    private val stub = StubLogin.start()

    @After
    fun stop() = stub.stop()

    /** The start up to the main screen's intent; [before] sets the server. */
    private fun startMain(before: () -> Unit) = Robolectric.buildActivity(MainActivity::class.java, run {
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        StartDriver.grantPermissions()
        // The intent is built first, so before() changes only what the activity meets once it is
        // set up.
        StartDriver.mainIntent().also { before() }
    }).setup()

    /**
     * A getter, so each read looks the repository up in the Koin graph that is current.
     */
    private val prefs get() = GlobalContext.get().get<CommonRepository>().commonAuthPreference
    /** The update dialog on screen (others may come after it). */
    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog && shadowOf(it).message == "1.1.0 is out" } as AlertDialog?

    @Test
    fun aNewerVersionAsksToUpdateLaterLogsInAgainAReLoginMeetingItOpensTheStore() {
        val store = "https://store.example/app"
        // published while the app starts (after the auto-login's own version check)
        val main = startMain { stub.server.seedSection("appVersions").getAsJsonArray("android").add(JsonParser.parseString(
            """{"id":"2","marketType":"market","importance":"normal","version":"1.1.0","updateMessage":"1.1.0 is out","marketUrl":"$store"}""")) }
        waitFor("update asked") { dialog() != null }
        // Kept so the wait below can spot a new login by a changed key.
        val key = prefs.pureAppKey
        // The negative button declines the update for now.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // later: logs in again, skipping this version
        waitFor("logged in again") { prefs.pureAppKey != key && stub.server.session(prefs.pureAppKey) != null }
        // the session dies; back in the app the re-login meets the update: asked again as a must
        stub.server.expireAllSessions()
        // later on (the app re-logs in at most once in 10 s; an earlier test's may be recent)
        ThrottleExecutor::class.java.getDeclaredField("lastRunMillis").apply { isAccessible = true }.setLong(KoinModules.sizeLimit, -1)
        // Pausing and resuming the activity is what the test relies on to run the session check
        // again.
        main.pause().resume()
        waitFor("asked again") { dialog() != null }
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // settle returns the intent the screen started; its data must be the seeded marketUrl.
        assertEquals(store, StartDriver.settle(main.get())?.data?.toString())
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun aDeadSessionWhoseLoginNeedsANewPasswordLogsOut() {
        // Both changes land before the activity exists: every session is dead, and user 101's
        // login redirects.
        val main = startMain { stub.server.expireAllSessions(); stub.server.user(101).redirect = "/passwordInit" }
        val login = StartDriver.settle(main.get())!!
        assertTrue(login.component!!.className.endsWith("LoginActivity"))
        // The default is 0, so a missing extra fails the check.
        assertEquals(1004, login.getIntExtra("redirect_target", 0))
        assertTrue(prefs.isLogout)
    }

    @Test
    fun twoPopupNoticesShowInTurnAndAnAttachmentIsSaved() {
        // The id also fills the one-digit day of updatedAt, so ids must be 1 to 9.
        fun notice(id: Int, title: String, attaches: String = "") = """{"id":$id,"updatedAt":"2024-01-0${id}T09:00:00.000+09:00","title":"$title","showMobile":true,"attaches":[$attaches]}"""
        val popups = JsonParser.parseString("[${notice(7, "Holiday")},${notice(8, "Audit", """{"id":3,"name":"plan.txt","size":9,"download":true,"content":"audit day"}""")}]")
        // Set before the login, outside the hook that startMain runs.
        stub.server.company(1).settings.getAsJsonObject("mobileConfig").addProperty("useMobileSecurity", true)
        val main = startMain { stub.server.company(1).settings.add("popupNotices", popups) }.get()
        fun popup(title: String): PopupNoticeActivity {
            var shown: Intent? = null
            // Polls until the main screen has started PopupNoticeActivity for a result, and keeps
            // that intent in shown.
            waitFor("popup $title") { shadowOf(main).nextStartedActivityForResult?.intent?.also { shown = it }?.component?.shortClassName?.endsWith("PopupNoticeActivity") == true }
            // Builds the popup from the captured intent and waits until its title is on screen.
            return Robolectric.buildActivity(PopupNoticeActivity::class.java, shown).setup().get()
                .also { waitFor(title) { title in StartDriver.screenTexts(it) } }
        }
        // Audit, the later notice, is expected first.
        val first = popup("Audit")
        waitFor("the attachment row") { first.binding!!.listView.findViewHolderForAdapterPosition(0) != null }
        // the attachment's download icon; on the create-document screen the user picks plan.txt
        (first.binding!!.listView.findViewHolderForAdapterPosition(0) as PopupAttachViewHolder).binding.closeIconView.performClick()
        // The download tap started FileProxyActivity; settle hands back that intent so the test
        // can build the activity.
        val proxy = Robolectric.buildActivity(FileProxyActivity::class.java, StartDriver.settle(first)).setup().get()
        val saved = File(first.filesDir, "plan.txt")
        // Answers the file picker with a Uri in the popup's files directory, as if the user picked
        // plan.txt there.
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        // The saved file must hold the attachment's content.
        waitFor("saved") { saved.exists() && saved.readText() == "audit day" }
        // closing it shows the queue's next notice
        StartDriver.views(first.window.decorView).filterIsInstance<ImageButton>().single().performClick()
        // Returns the closed popup's result to the main screen, which then starts the next queued
        // notice.
        shadowOf(main).receiveResult(first.intent, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        popup("Holiday")
    }
}
