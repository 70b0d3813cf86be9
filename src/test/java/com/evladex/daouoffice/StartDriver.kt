package com.evladex.daouoffice

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.login.LoginFragment
import app.login.LoginServerFragment
import com.evladex.daouoffice.main.presentation.MainActivity
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Runs the app the way Android starts it: the launcher activity from the manifest, then every
 * activity it starts in turn, with the main looper drained between steps, until the screen
 * settles. Runtime permissions are granted as a user would on the system prompts, and a consent
 * screen is confirmed through its confirm button.
 */
object StartDriver {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun grantPermissions() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
    }

    /** Drains the main looper until [check] holds (network and worker threads go on meanwhile). */
    fun waitFor(what: String, millis: Long = 15000, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(30)
        }
        throw AssertionError("never happened: $what")
    }

    /** The showing alert that says [message] (each screen's start may show one of its own: this host's su binary reads as a rooted device). */
    fun alert(message: String) = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .lastOrNull { it.isShowing && shadowOf(it).message?.toString() == message }

    /** The last intent the driver took up (or stopped at, see `stopAt`). */
    var lastIntent: Intent? = null

    /** Starts the app (a stored login) up to the main screen and returns the intent that would show it. */
    fun mainIntent(): Intent {
        val intro = launch(stopAt = "MainActivity")
        if (lastIntent?.component?.className != MainActivity::class.java.name) follow(intro, stopAt = "MainActivity")
        return lastIntent!!
    }

    /**
     * Starts the launcher activity and follows the activities it starts; returns the last one.
     * With [stopAt] (an activity's simple name) it stops before starting that one (see [lastIntent]).
     */
    fun launch(maxSteps: Int = 10, stopAt: String? = null): Activity {
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        var current: Activity? = null
        repeat(maxSteps) {
            lastIntent = intent
            @Suppress("UNCHECKED_CAST")
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { android.content.ComponentName(it.packageName, it.name) }
            if (component == null) println("Started outside the app: $intent")
            if (component != null && component.className.substringAfterLast('.') == stopAt) return current!!
            if (component != null) current = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, intent).setup().get()
            // after a system screen (outside the app) the activity goes on: to a screen of its own or on to another activity
            // a consent screen waits for its confirm button, not for the time-out
            var next = if (component != null) settle(current!!) { consentButton(current!!) != null }
                else settle(current!!, 30000) { fragments(current!!).isNotEmpty() }
            if (next == null && confirmConsent(current!!)) next = settle(current!!)
            next ?: return current!!
            intent = next
        }
        return current!!
    }

    /**
     * Logs in through the screens as a new user does: the start reaches the server-address screen,
     * [host] is typed into its field and submitted; on the account screen [user] and [password]
     * are typed and the login button pressed; then the activities started in turn are followed
     * (to the main screen). Returns the last activity; on a refused login, the login screen.
     */
    fun loginFromStart(user: String, password: String, host: String = "gw.stub.test", stopAt: String? = null): Activity {
        val login = launch() as FragmentActivity
        val server = fragment<LoginServerFragment>(login).binding!!
        server.editText.setText(host)
        server.buttonSecond.performClick()
        return submitLogin(login, user, password, stopAt)
    }

    /** On the account screen of [login]: types [user] and [password], presses login, follows the activities started. */
    fun submitLogin(login: FragmentActivity, user: String, password: String, stopAt: String? = null): Activity {
        val form = fragment<LoginFragment>(login)
        val before = ShadowAlertDialog.getLatestAlertDialog()
        form.binding!!.emailInput.setText(user)
        form.binding!!.passwordInput.setText(password)
        form.binding!!.submitButton.performClick()
        // a refusal shows a message; a pending step (password, OTP) replaces the form
        return follow(login, stopAt) { !form.isAdded || ShadowAlertDialog.getLatestAlertDialog().let { it !== before && it.isShowing } }
    }

    /**
     * Follows the activities started from [from] in turn and returns the last one (or the one
     * before [stopAt]). On [from] it waits until [until] holds (the screen shows its answer) or
     * an activity is started.
     */
    fun follow(from: Activity, stopAt: String? = null, maxSteps: Int = 10, until: () -> Boolean = { false }): Activity {
        var current: Activity = from
        repeat(maxSteps) {
            val next = (if (current === from) settle(current, 30000, until) else settle(current, 5000)) ?: return current
            // a system screen (outside the app): the activity goes on by itself
            if (next.component == null) { println("Started outside the app: $next"); return@repeat }
            lastIntent = next
            if (next.component!!.className.substringAfterLast('.') == stopAt) return current
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            current = Robolectric.buildActivity(type, next).setup().get()
        }
        return current
    }

    /** Waits (draining the main looper) until a fragment of type [F] is shown in [activity]. */
    inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F {
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }?.let { return it }
            Thread.sleep(50)
        }
        error("${F::class.java.simpleName} not shown; screen: ${fragments(activity)} ${screenTexts(activity)}")
    }

    /** Drains the main looper until an activity is started or nothing changes for a while. */
    fun settle(activity: Activity, millis: Long = 20000, until: () -> Boolean = { false }): Intent? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { return it }
            if (until()) return null
            Thread.sleep(50)
        }
        return null
    }

    private fun consentButton(activity: Activity): View? = views(activity.window.decorView).firstOrNull { v ->
        v.isShown && v.isClickable && v.id != View.NO_ID &&
            runCatching { activity.resources.getResourceEntryName(v.id) }.getOrDefault("").contains("confirm")
    }

    fun confirmConsent(activity: Activity): Boolean = consentButton(activity)?.performClick() ?: false

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The texts of the visible views, in layout order (a hint where a field is empty). */
    fun screenTexts(activity: Activity): List<String> = screenTexts(activity.window.decorView)

    fun screenTexts(root: View): List<String> = views(root)
        .filter { it is TextView && it.isShown }
        .map { it as TextView }
        .mapNotNull { t -> t.text?.toString()?.takeIf { it.isNotBlank() } ?: t.hint?.toString()?.takeIf { it.isNotBlank() } }

    /** The fragments shown in the activity, by class name. */
    fun fragments(activity: Activity): List<String> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().map { it.javaClass.simpleName }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
