/*
 * Checks, under Robolectric, that SyncNotifier posts the retry notice and the password notice
 * under the same notification id, so the second replaces the first, and that removeNotification
 * clears it. Where a tap leads is read from the saved intent of each posted PendingIntent, through
 * the shadows.
 */
package com.evladex.daouoffice.sync

import android.accounts.Account
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.evladex.daouoffice.sync.domain.SyncNotifier
import com.evladex.daouoffice.sync.presentation.AuthenticatorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sync notices: one at a time (id 100), opening the account's sync settings or the password screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncNotifierTest {
    /**
     * A getter, so each read returns the application of the test that is running.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val manager get() = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val account = Account("alice@stub.test", AuthenticatorActivity.ACCOUNT_TYPE)

    @Test
    fun aFailedLoginAsksForThePasswordAndReplacesTheRetryNotice() {
        SyncNotifier.requestManuallySyncNotify(ctx, account, "retry later")
        // Two shadows: the manager's returns the posted notification, and the PendingIntent's
        // exposes the intent it wraps.
        val retry = shadowOf(shadowOf(manager).getNotification(100).contentIntent).savedIntent
        assertEquals("android.settings.ACCOUNT_SYNC_SETTINGS", retry.action)

        SyncNotifier.requestUpdateAccountNotify(ctx, account, "password")
        // One notification, not two, so the password notice took the retry notice's place.
        assertEquals(1, shadowOf(manager).allNotifications.size)
        val login = shadowOf(shadowOf(manager).getNotification(100).contentIntent).savedIntent
        assertEquals(AuthenticatorActivity::class.java.name, login.component!!.className)
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(login.getBooleanExtra(AuthenticatorActivity.REQ_NEW_ACCOUNT, true))

        SyncNotifier.removeNotification(ctx)
        assertNull(shadowOf(manager).getNotification(100))
    }
}
