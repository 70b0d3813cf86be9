package com.evladex.daouoffice.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.os.Looper
import app.auth.viewmodel.LoginViewModel
import app.setting.viewmodel.SetPermissionCheckedOptionCoroutine
import app.setting.viewmodel.SettingViewModel
import app.setting.viewmodel.SyncCalendarAndContactTask
import app.setting.viewmodel.SyncTargetViewModel
import auth.domain.AccountLoginUseCase
import com.evladex.daouoffice.AppTestRunner
import daou.common.repository.CommonRepository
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
 * Pending (the device stays empty after the framework starts both adapters: to be traced, likely the
 * adapters' login name after a real login). Sync after a login: the login's hand-on to the main page (which adds the sync account),
 * the sync targets and "sync now" of the settings, then Android's sync framework running the
 * manifest's adapters against radicale; a change on the server shows on the next sync.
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

    /**
     * The login as the login screen runs it, then its hand-on to the main page (LoginViewModel.goMainPage,
     * which the login and auto-login screens call; StartDriver.launch() does not reach it yet: the
     * auto-login falls back to LoginFragment, whose binding gets no binding component).
     */
    private fun login() {
        assertEquals(1009, runBlocking { koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://gw.stub.test/"); koin.get<AccountLoginUseCase>()("alice", "alice-pw1") })
    }

    @Test
    fun aFamilyAppGetsTheDeviceIdAndTheLoggedInSession() {
        login()
        val provider = android.net.Uri.parse("content://com.evladex.daouoffice.ValneBexContentProvider")
        val auth = ctx.contentResolver.call(provider, "authenticate", null, null)!!
        val prefs = koin.get<CommonRepository>()
        assertEquals(listOf("http://gw.stub.test/", user, prefs.commonAuthPreference.getPureAppKey()),
            listOf("daouOfficeHostUrl", "userEmail", "goSessionId").map { auth.getString(it) })
        org.junit.Assert.assertTrue(auth.getString("goSessionId")!!.isNotEmpty())
        assertEquals(prefs.devicePreference.getDeviceId(), ctx.contentResolver.call(provider, "getDeviceId", null, null)!!.getString("deviceId"))
        assertEquals(null, ctx.contentResolver.call(provider, "remove_authentication_data", null, null))
    }

    @Test
    fun afterLoginTheSyncAccountBringsServerEventsAndCardsAndTheirChanges() {
        login()
        koin.get<LoginViewModel>().goMainPage()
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
