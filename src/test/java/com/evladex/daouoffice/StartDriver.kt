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
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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

    /** Starts the launcher activity and follows the activities it starts; returns the last one. */
    fun launch(maxSteps: Int = 10): Activity {
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        var current: Activity? = null
        repeat(maxSteps) {
            @Suppress("UNCHECKED_CAST")
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { android.content.ComponentName(it.packageName, it.name) }
                ?: run { println("Started outside the app: $intent"); return current!! }
            val type = Class.forName(component.className) as Class<Activity>
            current = Robolectric.buildActivity(type, intent).setup().get()
            var next = settle(current!!)
            if (next == null && confirmConsent(current!!)) next = settle(current!!)
            next ?: return current!!
            intent = next
        }
        return current!!
    }

    /** Drains the main looper until an activity is started or nothing changes for a while. */
    private fun settle(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun confirmConsent(activity: Activity): Boolean {
        val button = views(activity.window.decorView).firstOrNull { v ->
            v.isShown && v.isClickable && v.id != View.NO_ID &&
                runCatching { activity.resources.getResourceEntryName(v.id) }.getOrDefault("").contains("confirm")
        } ?: return false
        return button.performClick()
    }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The texts of the visible views, in layout order (a hint where a field is empty). */
    fun screenTexts(activity: Activity): List<String> = views(activity.window.decorView)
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
