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
import com.evladex.daouoffice.setting.presentation.view.SettingActivity

/**
 * After a login: the family-app provider of the manifest hands a sibling app the device id and the
 * logged-in session. (The sync run after a login, SyncFromLoginTest, is still pending.)
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherConnection::class], instrumentedPackages = ["net.zetetic.database", "com.evladex.daouoffice.sync.data.db"])
class SyncStartTest {
    private lateinit var host: SyncHost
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

    /** A sibling app of the same maker on the device, holding its user's login, as its provider hands it out. */
    class SiblingApp : android.content.ContentProvider() {
        override fun call(method: String, arg: String?, extras: android.os.Bundle?) = if (calls.add(method) && method != "authenticate") null else
            android.os.Bundle().apply { putString("daouOfficeHostUrl", "http://gw.stub.test/"); putString("userEmail", user); putString("goSessionId", "s1") }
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
        com.evladex.daouoffice.StartDriver.grantPermissions()
        val login = com.evladex.daouoffice.StartDriver.launch() as androidx.fragment.app.FragmentActivity
        val form = com.evladex.daouoffice.StartDriver.fragment<app.login.LoginFragment>(login)
        assertEquals(user, form.binding!!.emailInput.text.toString())
        assertEquals("gw.stub.test", koin.get<CommonRepository>().commonAuthPreference.initServerHost)
    }

    @Test
    fun logoutWithItsSyncBoxTickedRemovesTheSyncAccountAndTheSiblingAppsCopyOfTheLogin() {
        com.evladex.daouoffice.StartDriver.grantPermissions()
        assertEquals("MainActivity", com.evladex.daouoffice.StartDriver.loginFromStart("alice", "alice-pw1").javaClass.simpleName)
        val manager = AccountManager.get(ctx)
        fun idleUntil(what: String, check: () -> Boolean) {
            for (i in 0 until 300) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(50) }
            throw AssertionError("never happened: $what")
        }
        idleUntil("sync account added") { manager.getAccountsByType("com.evladex.go_mobile").isNotEmpty() }
        Robolectric.buildContentProvider(SiblingApp::class.java).create("com.evladex.ess.inhouse.ValneBexContentProvider")
        SiblingApp.calls.clear()

        val settings = Robolectric.buildActivity(SettingActivity::class.java, android.content.Intent(ctx, SettingActivity::class.java)).setup().get()
        (settings.binding as app.binding2.SettingBinding).rowAbout.performClick()
        var dialog: app.setting.ui.LogoutDialogFragment? = null
        idleUntil("logout dialog") { dialog = settings.supportFragmentManager.fragments.filterIsInstance<app.setting.ui.LogoutDialogFragment>().firstOrNull { it.view != null }; dialog != null }
        val form = dialog!!.mDataBinding as app.binding2.NotificationSettingBinding
        form.notifyCheckBox.performClick()
        form.labelText.performClick()
        idleUntil("sync account removed") { manager.getAccountsByType("com.evladex.go_mobile").isEmpty() }
        idleUntil("sibling app told") { "remove_authentication_data" in SiblingApp.calls }
    }

    private companion object { const val user = "alice@stub.test" }
}
