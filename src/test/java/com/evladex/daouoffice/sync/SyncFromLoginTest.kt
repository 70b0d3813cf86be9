package com.evladex.daouoffice.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.os.Looper
import auth.domain.AccountLoginUseCase
import daou.common.repository.CommonRepository
import android.content.ContentResolver
import android.content.ContentValues
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import app.binding2.AbstractSwitchBinding
import app.binding2.SettingBinding
import com.evladex.daouoffice.setting.presentation.view.SettingActivity
import com.evladex.daouoffice.setting.presentation.view.SyncTargetActivity
import com.evladex.daouoffice.setting.presentation.view.SyncDetailSettingActivity
import com.evladex.daouoffice.sync.presentation.AuthenticatorActivity
import org.robolectric.shadows.ShadowAlertDialog
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import kotlinx.coroutines.runBlocking
import net.fortuna.ical4j.util.MapTimeZoneCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sync after a login through the screens from the app's start (StartDriver.loginFromStart): the login's
 * hand-on to the main page adds the sync account; in the settings, "sync now" with sync off opens the
 * sync targets, whose "calendar and contacts" asks for the permissions and, granted, turns both on;
 * "sync now" then has Android's sync framework run the manifest's adapters against radicale. Changes
 * on the server reach the device and edits on the device reach the server; the calendar period chosen
 * on the sync-detail screen schedules the next run; with auto-sync off, "sync now" also opens Android's account sync
 * settings; "no sync" turns both off, "contacts only" (asked in Android's
 * permission prompt) turns contacts alone on; a password changed on the server is asked for again through the
 * sync notice's password screen; logout removes the account.
 * Also the family-app provider both ways: the app hands a sibling app its session, and takes a sibling's login.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherConnection::class], instrumentedPackages = ["net.zetetic.database", "com.evladex.daouoffice.sync.data.db"])
class SyncFromLoginTest {
    private lateinit var host: SyncHost
    private val user = "alice@stub.test"
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val home = "/principals/users/$user"

    @Before
    fun start() {
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", MapTimeZoneCache::class.java.name)
        host = SyncHost()
        Robolectric.buildContentProvider(CalendarProvider::class.java).create(CalendarContract.AUTHORITY)
        Robolectric.buildContentProvider(ContactsProvider::class.java).create(ContactsContract.AUTHORITY)
        SyncFramework.registerAuthenticators()
    }

    @After
    fun stop() = host.close()

    private fun serverData(summary: String, name: String) {
        val day = java.time.LocalDate.now().plusDays(2).toString().replace("-", "")
        host.dav("PUT", "$home/calendars/default/e1.ics", user, "alice-pw1",
            "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//t//EN\r\nBEGIN:VEVENT\r\nUID:e1\r\nDTSTAMP:20261201T000000Z\r\n" +
                "DTSTART:${day}T100000Z\r\nDURATION:PT1H\r\nSUMMARY:$summary\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n", mapOf("Content-Type" to "text/calendar"))
        host.dav("PUT", "$home/contacts/default/kim.vcf", user, "alice-pw1",
            "BEGIN:VCARD\r\nVERSION:3.0\r\nUID:kim\r\nN:Kim;$name;;;\r\nFN:$name Kim\r\nEND:VCARD\r\n", mapOf("Content-Type" to "text/vcard"))
    }

    /** What the device shows: the event titles and the contacts' display names. */
    private fun device(): Pair<List<String>, List<String>> {
        fun column(uri: android.net.Uri, col: String, sel: String? = null, args: Array<String>? = null) =
            ctx.contentResolver.query(uri, arrayOf(col), sel, args, null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        return column(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE) to
            column(ContactsContract.Data.CONTENT_URI, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
    }

    private fun idleUntil(what: String, check: () -> Boolean) {
        for (i in 0 until 300) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(50) }
        throw AssertionError("never happened: $what")
    }

    /** The settings' "sync now" button; the framework then runs the requested syncs, and the device comes to show [expected]. */
    private fun syncNow(settings: SettingActivity, account: Account, expected: Pair<List<String>, List<String>>) {
        (settings.binding as SettingBinding).backButton.performClick()
        var started = emptyList<String>()
        idleUntil("both syncs requested") { started += SyncFramework.runRequestedSyncs(account); started.size == 2 }
        assertEquals(setOf(CalendarContract.AUTHORITY, ContactsContract.AUTHORITY), started.toSet())
        assertEquals(ctx.getString(com.evladex.daouoffice.R.string.text_guide_sync_02), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        for (i in 0 until 600) if (device() != expected) Thread.sleep(100)
        assertEquals(expected, device())
    }

    /** The activity [from] started last, shown as Android would. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>) = nextRun(from, type).get()
    private fun <T : android.app.Activity> nextRun(from: android.app.Activity, type: Class<T>): org.robolectric.android.controller.ActivityController<T> {
        var intent: android.content.Intent? = null
        idleUntil("${type.simpleName} started") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun serverHas(path: String, text: String) = text in host.dav("GET", path, user, "alice-pw1").second

    @Test
    fun afterLoginTheSyncAccountBringsServerEventsAndCardsAndTheirChangesBothWays() {
        StartDriver.grantPermissions()
        assertEquals("MainActivity", StartDriver.loginFromStart("alice", "alice-pw1").javaClass.simpleName)
        val manager = AccountManager.get(ctx)
        idleUntil("sync account added") { manager.getAccountsByType("com.evladex.go_mobile").isNotEmpty() }
        val account = manager.getAccountsByType("com.evladex.go_mobile").single()
        assertEquals(user to "alice-pw1", account.name to manager.getPassword(account))
        serverData("Team meeting", "Minsu")
        val perms = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
        shadowOf(ctx).denyPermissions(*perms)

        // settings as the main screen opens them; with sync off, "sync now" opens the sync targets
        val settings = Robolectric.buildActivity(SettingActivity::class.java, android.content.Intent(ctx, SettingActivity::class.java)).setup().get()
        (settings.binding as SettingBinding).backButton.performClick()
        val targetsRun = nextRun(settings, SyncTargetActivity::class.java)
        var targets = targetsRun.get()
        // "calendar and contacts": the dialog's button opens the app's settings page; back from it with the permissions granted, the choice applies
        (targets.binding as AbstractSwitchBinding).layoutFirst.performClick()
        var dialog: app.dialog2.MessageDialog? = null
        idleUntil("permission dialog") { dialog = targets.supportFragmentManager.findFragmentByTag("sync_permission_dialog_tag") as app.dialog2.MessageDialog?; dialog?.view != null }
        (dialog!!.mDataBinding as app.binding2.TitleTextBinding).subtitleView.performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(targets).nextStartedActivity.action)
        targetsRun.pause().stop()
        shadowOf(ctx).grantPermissions(*perms)
        targetsRun.restart().resume()
        idleUntil("choice applied") { targets.createViewModel().option0Checked.value == true }
        assertEquals(listOf(true, true), listOf(CalendarContract.AUTHORITY, ContactsContract.AUTHORITY).map { ContentResolver.getSyncAutomatically(account, it) })
        // with the device's auto-sync off, "sync now" also opens the account's sync settings of Android
        ContentResolver.setMasterSyncAutomatically(false)
        (settings.binding as SettingBinding).backButton.performClick()
        idleUntil("account sync settings") { shadowOf(settings).nextStartedActivity?.takeIf { it.action == "android.settings.ACCOUNT_SYNC_SETTINGS" }?.getParcelableExtra<Account>("account") == account }
        ContentResolver.setMasterSyncAutomatically(true)
        syncNow(settings, account, listOf("Team meeting") to listOf("Minsu Kim"))

        serverData("Team meeting moved", "Jisoo")
        syncNow(settings, account, listOf("Team meeting moved") to listOf("Jisoo Kim"))

        // the user edits both on the device; the next sync puts them on the server
        ctx.contentResolver.update(CalendarContract.Events.CONTENT_URI, ContentValues().apply { put(CalendarContract.Events.TITLE, "Team meeting, room 2") }, null, null)
        ctx.contentResolver.update(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put(StructuredName.DISPLAY_NAME, "Jisu Kim"); put(StructuredName.GIVEN_NAME, "Jisu"); put(StructuredName.FAMILY_NAME, "Kim")
        }, "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(StructuredName.CONTENT_ITEM_TYPE))
        syncNow(settings, account, listOf("Team meeting, room 2") to listOf("Jisu Kim"))
        for (i in 0 until 100) if (!serverHas("$home/calendars/default/e1.ics", "SUMMARY:Team meeting\\, room 2")) Thread.sleep(100)
        assertTrue(host.dav("GET", "$home/calendars/default/e1.ics", user, "alice-pw1").second, serverHas("$home/calendars/default/e1.ics", "SUMMARY:Team meeting\\, room 2"))
        for (i in 0 until 100) if (!serverHas("$home/contacts/default/kim.vcf", "FN:Jisu Kim")) Thread.sleep(100)
        assertTrue(host.dav("GET", "$home/contacts/default/kim.vcf", user, "alice-pw1").second, serverHas("$home/contacts/default/kim.vcf", "FN:Jisu Kim"))

        // the calendar's period on the sync-detail screen: the next calendar sync schedules itself by it
        settings.findViewById<android.view.View>(com.evladex.daouoffice.R.id.cl_sync_cycle_direction).performClick()
        val detail = next(settings, SyncDetailSettingActivity::class.java)
        detail.findViewById<android.view.View>(com.evladex.daouoffice.R.id.box_alert).performClick()
        idleUntil("period choice") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        syncNow(settings, account, listOf("Team meeting, room 2") to listOf("Jisu Kim"))
        fun period() = ContentResolver.getPeriodicSyncs(account, CalendarContract.AUTHORITY).firstOrNull()?.period
        for (i in 0 until 100) if (period() != 24 * 3600L) Thread.sleep(100)
        assertEquals(24 * 3600L, period())

        // "no sync" on the sync targets turns both off; "sync now" opens the targets again
        settings.findViewById<android.view.View>(com.evladex.daouoffice.R.id.sync_config).performClick()
        targets = next(settings, SyncTargetActivity::class.java)
        idleUntil("state read") { targets.createViewModel().option0Checked.value == true }
        (targets.binding as AbstractSwitchBinding).layoutFifth.performClick()
        idleUntil("both off") { !ContentResolver.getSyncAutomatically(account, CalendarContract.AUTHORITY) && !ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY) }
        (settings.binding as SettingBinding).backButton.performClick()
        targets = next(settings, SyncTargetActivity::class.java)
        assertEquals(emptyList<String>(), SyncFramework.runRequestedSyncs(account))
        // there "contacts only": the dialog's button asks Android for the contact permissions; granted, contact sync alone is on
        shadowOf(ctx).denyPermissions(*perms)
        (targets.binding as AbstractSwitchBinding).layoutFourth.performClick()
        idleUntil("permission dialog") { dialog = targets.supportFragmentManager.findFragmentByTag("sync_permission_dialog_tag") as app.dialog2.MessageDialog?; dialog?.view != null }
        (dialog!!.mDataBinding as app.binding2.TitleTextBinding).subtitleView.performClick()
        val asked = shadowOf(targets).lastRequestedPermission
        shadowOf(ctx).grantPermissions(*asked.requestedPermissions)
        targets.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        idleUntil("contacts only") { targets.createViewModel().option2Checked.value == true }
        assertEquals(listOf(false, true), listOf(CalendarContract.AUTHORITY, ContactsContract.AUTHORITY).map { ContentResolver.getSyncAutomatically(account, it) })

        // the password changes on the server: the contact sync's notice opens the password screen, which renews the account and syncs again
        host.password(user, "alice-pw2")
        (settings.binding as SettingBinding).backButton.performClick()
        idleUntil("contact sync run") { SyncFramework.runRequestedSyncs(account).isNotEmpty() }
        val notices = shadowOf(ctx.getSystemService(android.app.NotificationManager::class.java))
        idleUntil("password notice") { notices.getNotification(100) != null }
        val passwordForm = Robolectric.buildActivity(AuthenticatorActivity::class.java, shadowOf(notices.getNotification(100).contentIntent).savedIntent).setup().get()
        assertEquals(user, passwordForm.mDataBinding.secondInput.text.toString())
        passwordForm.mDataBinding.thirdInput.setText("alice-pw2")
        passwordForm.mDataBinding.submitButton.performClick()
        idleUntil("password renewed") { manager.getPassword(account) == "alice-pw2" }
        assertEquals("android.settings.ACCOUNT_SYNC_SETTINGS", shadowOf(passwordForm).nextStartedActivity.action)
        host.dav("PUT", "$home/contacts/default/kim.vcf", user, "alice-pw2", "BEGIN:VCARD\r\nVERSION:3.0\r\nUID:kim\r\nN:Kim;Hana;;;\r\nFN:Hana Kim\r\nEND:VCARD\r\n", mapOf("Content-Type" to "text/vcard"))
        idleUntil("both syncs requested") { SyncFramework.runRequestedSyncs(account).size == 2 }
        for (i in 0 until 600) if (device().second != listOf("Hana Kim")) Thread.sleep(100)
        assertEquals(listOf("Hana Kim"), device().second)

        // logout with its sync box ticked removes the sync account and the sibling app's copy of the login
        Robolectric.buildContentProvider(SiblingApp::class.java).create("com.evladex.ess.inhouse.ValneBexContentProvider")
        SiblingApp.calls.clear()
        (settings.binding as SettingBinding).rowAbout.performClick()
        var logout: app.setting.ui.LogoutDialogFragment? = null
        idleUntil("logout dialog") { logout = settings.supportFragmentManager.fragments.filterIsInstance<app.setting.ui.LogoutDialogFragment>().firstOrNull { it.view != null }; logout != null }
        val form = logout!!.mDataBinding as app.binding2.NotificationSettingBinding
        form.notifyCheckBox.performClick()
        form.labelText.performClick()
        idleUntil("sync account removed") { manager.getAccountsByType("com.evladex.go_mobile").isEmpty() }
        idleUntil("sibling app told") { "remove_authentication_data" in SiblingApp.calls }
    }

    @Test
    fun aFamilyAppGetsTheDeviceIdAndTheLoggedInSession() {
        // the login as the login screen runs it
        assertEquals(1009, runBlocking { koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://gw.stub.test/"); koin.get<AccountLoginUseCase>()("alice", "alice-pw1") })
        val provider = android.net.Uri.parse("content://com.evladex.daouoffice.ValneBexContentProvider")
        val auth = ctx.contentResolver.call(provider, "authenticate", null, null)!!
        val prefs = koin.get<CommonRepository>()
        assertEquals(listOf("http://gw.stub.test/", user, prefs.commonAuthPreference.getPureAppKey()),
            listOf("daouOfficeHostUrl", "userEmail", "goSessionId").map { auth.getString(it) })
        assertTrue(auth.getString("goSessionId")!!.isNotEmpty())
        assertEquals(prefs.devicePreference.getDeviceId(), ctx.contentResolver.call(provider, "getDeviceId", null, null)!!.getString("deviceId"))
        assertEquals(null, ctx.contentResolver.call(provider, "remove_authentication_data", null, null))
    }

    /** A sibling app of the same maker on the device, holding its user's login, as its provider hands it out. */
    class SiblingApp : android.content.ContentProvider() {
        override fun call(method: String, arg: String?, extras: android.os.Bundle?) = if (calls.add(method) && method != "authenticate") null else
            android.os.Bundle().apply { putString("daouOfficeHostUrl", "http://gw.stub.test/"); putString("userEmail", "alice@stub.test"); putString("goSessionId", "s1") }
        override fun onCreate() = true
        companion object { val calls = mutableListOf<String>() }
        override fun query(u: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(u: android.net.Uri) = null
        override fun insert(u: android.net.Uri, v: android.content.ContentValues?) = null
        override fun delete(u: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(u: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun theFirstStartTakesTheHostAndUserOfASiblingAppsLogin() {
        Robolectric.buildContentProvider(SiblingApp::class.java).create("com.evladex.ess.inhouse.ValneBexContentProvider")
        StartDriver.grantPermissions()
        val login = StartDriver.launch() as androidx.fragment.app.FragmentActivity
        assertEquals(user, StartDriver.fragment<app.login.LoginFragment>(login).binding!!.emailInput.text.toString())
        assertEquals("gw.stub.test", koin.get<CommonRepository>().commonAuthPreference.initServerHost)
    }
}
