package com.evladex.daouoffice

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.login.LoginFragment
import app.login.LoginServerFragment
import chat.ChatApp
import com.evladex.daouoffice.common.menu.presentation.ScrollBottomNavigation
import com.evladex.daouoffice.main.presentation.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.robolectric.annotation.GraphicsMode

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the server address, the account, the main screen,
 * each bottom tab with its list, and the menu sheet. On each screen every shown control has a size, lies on the
 * screen (after scrolling to it) and is what a touch at its middle reaches; each step is a touch at that middle.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class PhoneWalkTest {
    private val chat = ChatApp()

    @After
    fun tearDown() = chat.stop().also { stopKoin() }

    private fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** A hidden bottom sheet, or a list row or pager page outside its list, is out of sight by design. */
    private fun outOfSight(v: View): Boolean {
        val parent = v.parent
        if (parent is RecyclerView) return v.right <= 0 || v.left >= parent.width || v.bottom <= 0 || v.top >= parent.height
        val sheet = (v.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*> ?: return false
        return sheet.state == BottomSheetBehavior.STATE_HIDDEN || sheet.state == BottomSheetBehavior.STATE_COLLAPSED && sheet.peekHeight == 0
    }

    /** The view a touch at (x, y) reaches: the topmost clickable view there, as a ViewGroup hands touches on. */
    private fun touched(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE || !rect(v).contains(x, y)) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) touched(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun View.holds(other: View): Boolean = generateSequence(other) { it.parent as? View }.any { it === this }

    /** The shown controls under [root] that are 0 px, off the screen or not reached by a touch. */
    private fun faults(root: View, under: View = root): List<String> {
        val screen = Rect(0, 0, root.width, root.height)
        fun walk(v: View): List<String> {
            if (v.visibility != View.VISIBLE || outOfSight(v)) return emptyList()
            val control = v.isClickable && v.isEnabled && (v.hasOnClickListeners() || v is CompoundButton || v is EditText)
            val own = if (!control) null else {
                v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
                val at = rect(v)
                val hit = touched(root, at.centerX(), at.centerY())
                val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") + " " + StartDriver.screenTexts(v).take(2)
                when {
                    v.width == 0 || v.height == 0 -> "0 px: ${v.javaClass.simpleName} $name"
                    !screen.contains(at) -> "off the screen: ${v.javaClass.simpleName} $name at $at"
                    hit == null || !(v.holds(hit) || hit.holds(v)) -> "not reached by a touch: ${v.javaClass.simpleName} $name (reaches ${hit?.javaClass?.simpleName})"
                    else -> null
                }
            }
            return listOfNotNull(own) + if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else emptyList()
        }
        return walk(under)
    }

    private fun check(screen: String, activity: Activity, under: View = activity.window.decorView) {
        chat.idle()
        val found = faults(activity.window.decorView, under)
        assertTrue("$screen: $found", found.isEmpty())
    }

    /** A touch at the middle of [v], as a finger gives it a second after the last: down and up through the window. */
    private fun touch(activity: Activity, v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val at = rect(v)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at.exactCenterX(), at.exactCenterY(), 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        chat.idle()
    }

    @Test
    fun theWayInFromTheStartWorksByTouchOnAPhone() {
        val stub = auth.StubLogin.start()
        try {
            StartDriver.grantPermissions()
            val login = StartDriver.launch() as FragmentActivity
            val server = StartDriver.fragment<LoginServerFragment>(login).binding!!
            server.editText.setText("gw.stub.test")
            check("server address", login)
            touch(login, server.buttonSecond)
            val form = StartDriver.fragment<LoginFragment>(login).binding!!
            form.emailInput.setText("bob")
            form.passwordInput.setText("bob-pw2")
            check("account", login)
            touch(login, form.submitButton)
            val main = StartDriver.follow(login) as MainActivity
            chat.runStartedServices()
            check("today", main)
            val tabs = StartDriver.views(main.window.decorView).filterIsInstance<ScrollBottomNavigation>().single().binding.tabList
            for (i in 1 until tabs.adapter!!.itemCount) {
                touch(main, tabs.findViewHolderForAdapterPosition(i)!!.itemView)
                chat.runStartedServices()
                StartDriver.waitFor("tab $i") { main.binding!!.viewPager.currentItem == i }
                check("tab $i", main)
            }
            touch(main, tabs.findViewHolderForAdapterPosition(0)!!.itemView)
            touch(main, main.binding!!.bottomNavigation.binding.headerLayout.container)
            StartDriver.waitFor("the menu sheet") { main.viewModel.bottomSheetVisible.value == true }
            check("menu sheet", main, main.binding!!.tabHeader.deptLayout)
            touch(main, main.binding!!.bottomNavigation.binding.headerLayout.container)
            StartDriver.waitFor("the menu sheet closes") { main.viewModel.bottomSheetVisible.value == false }
            check("today again", main)
        } finally {
            stub.stop()
        }
    }
}
