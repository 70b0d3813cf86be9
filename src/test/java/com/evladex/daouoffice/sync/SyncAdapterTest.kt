/*
 * Calls the calendar and contact sync adapters' onPerformSync directly, after start() has run the
 * app's real login, against radicale behind the in-process server. CalendarProvider and
 * ContactsProvider stand in for the device's providers under the platform authorities, so the
 * adapters' writes can be read back with ordinary queries. The tests cover four outcomes. A
 * successful sync brings server data onto the device, and the calendar also gets its periodic
 * sync. A refused password stops the contact sync and posts a notice, or sends the calendar user
 * to the login screen. An unreachable contact server gets a retry period.
 */
package com.evladex.daouoffice.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.SyncResult
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.ContactsContract
import java.net.ServerSocket
import app.auth.api.AuthRepository
import com.evladex.daouoffice.sync.domain.adapter.DOCalendarSyncAdapter
import com.evladex.daouoffice.sync.domain.adapter.DOContactSyncAdapter
import daou.common.repository.CommonRepository
import net.fortuna.ical4j.util.MapTimeZoneCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import com.evladex.daouoffice.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The sync adapters called as Android's sync framework calls them (onPerformSync with the account,
 * extras, authority, a ContentProviderClient and a SyncResult), in the app as it starts, after the
 * user's login settings are in place.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherConnection::class], instrumentedPackages = ["net.zetetic.database", "com.evladex.daouoffice.sync.data.db"])
class SyncAdapterTest {
    private lateinit var host: SyncHost
    private val user = "alice@stub.test"
    /**
     * An account of this type is added in start(), and every adapter call in these tests runs on
     * it.
     */
    private val account = Account(user, "com.evladex.go_mobile")
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Sets ical4j's timezone cache to an in-memory map before any iCalendar data is parsed.
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", MapTimeZoneCache::class.java.name)
        host = SyncHost()
        // Both providers must be registered before acquireContentProviderClient is called on their
        // authorities, or that call would return null and the `!!` would throw.
        Robolectric.buildContentProvider(CalendarProvider::class.java).create(CalendarContract.AUTHORITY)
        Robolectric.buildContentProvider(ContactsProvider::class.java).create(ContactsContract.AUTHORITY)
        // The device password matches the one the server accepts. Tests that need a refusal change
        // it afterwards.
        AccountManager.get(ctx).addAccountExplicitly(account, "alice-pw1", null)
        // the login as the login screen runs it, and what it leaves behind: the server host and the user's login name
        val koin = GlobalContext.get()
        // The host URL must be set before the login use case runs, since the login goes to that
        // host.
        koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://gw.stub.test/")
        kotlinx.coroutines.runBlocking { koin.get<auth.domain.AccountLoginUseCase>()("alice", "alice-pw1") }
        // These two values are what the adapters read to build the DAV address and the user's
        // collection path.
        koin.get<CommonRepository>().commonAuthPreference.initServerHost = "gw.stub.test"
        koin.get<AuthRepository>().authLocalDataSource.userName = user
    }

    @After
    fun stop() = host.close()

    /**
     * Returns null when no periodic sync is set for the authority; otherwise returns the period in
     * seconds.
     */
    private fun periodOf(authority: String): Long? = ContentResolver.getPeriodicSyncs(account, authority).firstOrNull()?.period

    @Test
    fun calendarSyncBringsTheServerEventsAndSchedulesTheNextRun() {
        host.dav("PUT", "/principals/users/$user/calendars/default/e1.ics", user, "alice-pw1",
            "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//t//EN\r\nBEGIN:VEVENT\r\nUID:e1\r\nDTSTAMP:20261201T000000Z\r\n" +
                "DTSTART:${java.time.LocalDate.now().plusDays(2).toString().replace("-", "")}T100000Z\r\nDURATION:PT1H\r\nSUMMARY:Team meeting\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n",
            mapOf("Content-Type" to "text/calendar"))
        val authority = CalendarContract.AUTHORITY
        DOCalendarSyncAdapter(ctx, true).onPerformSync(account, Bundle(), authority,
            ctx.contentResolver.acquireContentProviderClient(authority)!!, SyncResult())
        // The periodic sync appears some time after onPerformSync returns, so this polls for up to
        // 300 × 100 ms, about 30 s.
        for (i in 0 until 300) if (periodOf(authority) == null) Thread.sleep(100)
        // 3 × 3600 = 10800 seconds, a three-hour period.
        assertEquals(3 * 3600L, periodOf(authority))
        ctx.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.TITLE), null, null, null)!!.use {
            assertTrue(it.moveToFirst()); assertEquals("Team meeting", it.getString(0))
        }
    }

    @Test
    fun contactSyncBringsTheServerCards() {
        host.dav("PUT", "/principals/users/$user/contacts/default/kim.vcf", user, "alice-pw1",
            "BEGIN:VCARD\r\nVERSION:3.0\r\nUID:kim\r\nN:Kim;Minsu;;;\r\nFN:Minsu Kim\r\nEND:VCARD\r\n", mapOf("Content-Type" to "text/vcard"))
        val authority = ContactsContract.AUTHORITY
        val result = SyncResult()
        DOContactSyncAdapter(ctx, true).onPerformSync(account, Bundle(), authority,
            ctx.contentResolver.acquireContentProviderClient(authority)!!, result)
        // Adding the I/O and auth exception counts lets a single check cover both kinds of
        // failure.
        assertEquals(0L, result.stats.numIoExceptions + result.stats.numAuthExceptions)
        ctx.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME),
            "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE), null)!!.use {
            assertTrue(it.moveToFirst()); assertEquals("Minsu Kim", it.getString(0))
        }
    }

    @Test
    fun aPasswordTheServerRefusesStopsThePeriodicContactSyncAndAsksForTheNewOne() {
        val authority = ContactsContract.AUTHORITY
        // A periodic sync is added first so that the test can see it removed.
        ContentResolver.addPeriodicSync(account, authority, Bundle(), 3 * 3600L)
        AccountManager.get(ctx).setPassword(account, "changed-elsewhere")
        val result = SyncResult()
        DOContactSyncAdapter(ctx, true).onPerformSync(account, Bundle(), authority,
            ctx.contentResolver.acquireContentProviderClient(authority)!!, result)
        // Exactly one auth exception is counted, and the periodic sync is gone afterwards.
        assertEquals(1L, result.stats.numAuthExceptions)
        assertEquals(null, periodOf(authority))
        val notices = org.robolectric.Shadows.shadowOf(ctx.getSystemService(android.app.NotificationManager::class.java))
        // Notification 100 is the password notice. Its content intent must open
        // AuthenticatorActivity so the user can enter the new password.
        val reLogin = org.robolectric.Shadows.shadowOf(notices.getNotification(100).contentIntent).savedIntent
        assertEquals(com.evladex.daouoffice.sync.presentation.AuthenticatorActivity::class.java.name, reLogin.component!!.className)
    }

    @Test
    fun aContactServerThatDoesNotAnswerIsRetriedInThirtyMinutes() {
        // ServerSocket(0) takes a free port and releases it at once, so the DAV port points at
        // nothing that listens. SyncHost.close puts the old value back.
        System.setProperty("stub.dav.port", ServerSocket(0).use { it.localPort }.toString())
        val authority = ContactsContract.AUTHORITY
        DOContactSyncAdapter(ctx, true).onPerformSync(account, Bundle(), authority,
            ctx.contentResolver.acquireContentProviderClient(authority)!!, SyncResult())
        // 1800 seconds is 30 minutes, the retry period after a server that does not answer.
        assertEquals(1800L, periodOf(authority))
    }

    @Test
    fun aCalendarPasswordTheServersRefuseLogsTheUserOutToTheLoginScreen() {
        // The password changes on the device only, so the server refuses it.
        AccountManager.get(ctx).setPassword(account, "changed-elsewhere")
        val authority = CalendarContract.AUTHORITY
        DOCalendarSyncAdapter(ctx, true).onPerformSync(account, Bundle(), authority,
            ctx.contentResolver.acquireContentProviderClient(authority)!!, SyncResult())
        var started: android.content.Intent? = null
        // The login screen starts some time after onPerformSync returns. This checks for up to 300
        // × 100 ms and keeps the first activity that was started.
        for (i in 0 until 300) if (started == null) { started = org.robolectric.Shadows.shadowOf(ctx).nextStartedActivity; Thread.sleep(100) }
        assertEquals(com.evladex.daouoffice.auth.presentation.view.LoginActivity::class.java.name, started!!.component!!.className)
        // The extra must be 400; 0 is only the default when the extra is missing.
        assertEquals(400, started.getIntExtra("redirect_target", 0))
        assertTrue(GlobalContext.get().get<CommonRepository>().commonAuthPreference.isLogout)
    }
}
