package com.evladex.daouoffice.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.os.Looper
import app.setting.viewmodel.SetPermissionCheckedOptionCoroutine
import app.setting.viewmodel.SettingViewModel
import app.setting.viewmodel.SyncCalendarAndContactTask
import app.setting.viewmodel.SyncTargetViewModel
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import kotlinx.coroutines.runBlocking
import net.fortuna.ical4j.util.MapTimeZoneCache
import org.junit.After
import org.junit.Assert.assertEquals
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
 * hand-on to the main page adds the sync account, the sync targets and "sync now" of the settings
 * request the syncs, then Android's sync framework runs the manifest's adapters against radicale;
 * a change on the server shows on the next sync.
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

    /** "Sync now" in the settings, then the framework runs the requested syncs; waits until the device shows [expected]. */
    private fun syncNow(account: Account, expected: Pair<List<String>, List<String>>) {
        runBlocking { SyncCalendarAndContactTask(koin.get<SettingViewModel>()).syncCalendarAndContact() }
        assertEquals(setOf(CalendarContract.AUTHORITY, ContactsContract.AUTHORITY), SyncFramework.runRequestedSyncs(account).toSet())
        for (i in 0 until 600) if (device() != expected) Thread.sleep(100)
        assertEquals(expected, device())
    }

    @Test
    fun afterLoginTheSyncAccountBringsServerEventsAndCardsAndTheirChanges() {
        StartDriver.grantPermissions()
        assertEquals("MainActivity", StartDriver.loginFromStart("alice", "alice-pw1").javaClass.simpleName)
        val manager = AccountManager.get(ctx)
        for (i in 0 until 100) if (manager.getAccountsByType("com.evladex.go_mobile").isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100)
        }
        val account = manager.getAccountsByType("com.evladex.go_mobile").single()
        assertEquals(user to "alice-pw1", account.name to manager.getPassword(account))

        serverData("Team meeting", "Minsu")
        // the sync-target screen's choice "calendar and contacts"
        val target = koin.get<SyncTargetViewModel>().apply { onSyncTargetClick(0) }
        runBlocking { SetPermissionCheckedOptionCoroutine(target, true, null)(this) }
        syncNow(account, listOf("Team meeting") to listOf("Minsu Kim"))

        serverData("Team meeting moved", "Jisoo")
        syncNow(account, listOf("Team meeting moved") to listOf("Jisoo Kim"))
    }
}
