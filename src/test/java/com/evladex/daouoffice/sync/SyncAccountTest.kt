/*
 * Tests the sync account form (AuthenticatorActivity) by typing a server, login name and password
 * into its three inputs and clicking submit. SyncHost is built first, so its radicale server and
 * proxy settings are up, and Koin gets only a SyncRepository whose Retrofit API targets
 * gw.stub.test. Each test then checks the outcome in the AccountManager: whether an account
 * exists, its name and password, and the host the repository stored. stop() ends Koin so that the
 * next test's startKoin can run again.
 */
package com.evladex.daouoffice.sync

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.evladex.daouoffice.R
import com.evladex.daouoffice.sync.data.datasource.remote.SyncApi
import com.evladex.daouoffice.sync.data.datasource.remote.SyncRemoteDataSource
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.sync.presentation.AuthenticatorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The sync account screen (AuthenticatorActivity) as Settings > Accounts > Add opens it: the server check over CardDAV, then the account added (renewing its password from the sync notice: SyncFromLoginTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncAccountTest {
    private lateinit var host: SyncHost
    private val user = "alice@stub.test"
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read queries the AccountManager afresh and shows the accounts as they are
     * at that moment.
     */
    private val accounts get() = AccountManager.get(ctx).getAccountsByType(AuthenticatorActivity.ACCOUNT_TYPE)

    @Before
    fun start() {
        host = SyncHost()
        // Requests to this base URL reach the in-process server through the proxy properties that
        // SyncHost set just before.
        val api = Retrofit.Builder().baseUrl("http://gw.stub.test/").addConverterFactory(GsonConverterFactory.create()).build()
            .create(SyncApi::class.java)
        // The activity resolves its SyncRepository from this Koin module, so it talks to the
        // servers SyncHost started.
        startKoin {
            androidContext(ctx)
            modules(module { single { SyncRepository(ctx, SyncRemoteDataSource(api)) } })
        }
    }

    @After
    fun stop() {
        // Koin is stopped before the servers close, and every test starts it again in start().
        stopKoin()
        host.close()
    }

    /** Types into the form as a user does and waits for the server check's answer. */
    private fun submit(activity: AuthenticatorActivity, server: String, password: String) {
        activity.mDataBinding.firstInput.setText(server)
        activity.mDataBinding.secondInput.setText(user)
        activity.mDataBinding.thirdInput.setText(password)
        // Clearing old toasts means any toast seen below comes from this submit only.
        ShadowToast.reset()
        activity.mDataBinding.submitButton.performClick()
        // Waits at most 200 rounds of 50 ms, about 10 s. Each round runs the main looper's posted
        // work and stops early once the activity finishes (accepted) or a toast shows (refused).
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || ShadowToast.getLatestToast() != null) break
            Thread.sleep(50)
        }
    }

    @Test
    fun theAccountIsAddedOnlyWhenTheServerTakesTheLogin() {
        val activity = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()

        // The wrong password must give the invalid-settings toast and add no account.
        submit(activity, "gw.stub.test", "wrong-pw")
        assertEquals(ctx.getString(R.string.invaildSyncSetting), ShadowToast.getTextOfLatestToast())
        assertEquals(0, accounts.size)

        // The same activity is used again after the refusal, so the form must still work after a
        // failed check.
        submit(activity, "gw.stub.test", "alice-pw1")
        assertEquals(listOf(user), accounts.map { it.name })
        assertEquals("alice-pw1", AccountManager.get(ctx).getPassword(accounts[0]))
        // The repository keeps the bare host, with no scheme and no slash.
        assertEquals("gw.stub.test", org.koin.core.context.GlobalContext.get().get<SyncRepository>().getSyncHost())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aServerTypedWithItsSchemeIsTheSameServer() {
        val activity = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        submit(activity, "http://gw.stub.test", "alice-pw1")
        assertEquals(listOf(user), accounts.map { it.name })
        assertEquals("gw.stub.test", org.koin.core.context.GlobalContext.get().get<SyncRepository>().getSyncHost())
    }
}
