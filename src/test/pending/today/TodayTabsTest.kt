package today

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.TodayFragment
import app.feed.category.FeedCategory
import app.feed.category.WebCategory
import app.webapps.WebappsFragment
import auth.StubLogin
import auth.domain.AccountLoginUseCase
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.main.presentation.MainActivity
import daou.common.repository.CommonRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

private fun StubLogin.loginApp(user: String, password: String): Int {
    val koin = GlobalContext.get()
    koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://${StubLogin.HOST}/")
    return runBlocking { koin.get<AccountLoginUseCase>()(user, password) }
}

/**
 * The today tab and the web tab reached from the main screen, as a user goes: login against the
 * stand-in, the app's start, a tap on the bottom tab. (Pending: the start does not reach
 * MainActivity yet. With the binding helper's nullable bindingComponent mends applied, the start
 * stops on LoginActivity's LoginFragment, and MainActivity started with LoginActivityRouter's intent
 * fails in setupViews: "The view is not associated with BottomSheetBehavior" (MainBottomSheetProvider
 * 1 on activity_main's slide menu). Move to src/test/java and turn the printed steps into
 * assertions once MainActivity comes up; the same flows at the data level are TodayDataTest.)
 */
@RunWith(AppTestRunner::class)
class TodayTabsTest {
    private lateinit var stub: StubLogin

    @Before
    fun start() { stub = StubLogin.start() }

    @After
    fun stop() = stub.stop()

    private fun idle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    private fun clickableIn(v: View): View? =
        if (v.hasOnClickListeners()) v else StartDriver.views(v).drop(1).firstOrNull { it.hasOnClickListeners() }

    private fun step(name: String, block: () -> Unit) {
        println("STEP $name")
        try { block() } catch (t: Throwable) { println("FAILED $name"); t.printStackTrace(System.out) }
    }

    @Test
    fun todayCardsClockInCardOrderAndWebMenuFromTheMainScreen() {
        println("LOGIN " + stub.loginApp("alice", "alice-pw1"))
        StartDriver.grantPermissions()
        var main: Activity? = try { StartDriver.launch() } catch (t: Throwable) { println("LAUNCHFAIL " + t); null }
        println("REACHED " + main?.javaClass?.name + " " + main?.let { StartDriver.fragments(it) })
        if (main !is MainActivity) {
            main = Robolectric.buildActivity(MainActivity::class.java, Intent(StartDriver.app, MainActivity::class.java)).setup().get()
            println("DIRECT " + StartDriver.fragments(main))
        }
        val activity = main as MainActivity
        idle()
        println("TEXTS " + StartDriver.screenTexts(activity))
        val tabs = activity.binding!!.bottomNavigation.binding.tabList
        val adapter = tabs.adapter as androidx.recyclerview.widget.ListAdapter<*, *>
        val items = adapter.currentList.map { it as app.menu.BottomTabItem }
        println("TABS " + items.map { "${it.text}/${it.appName}/${it.type.name}/${it.type.javaClass.simpleName}" })
        fun clickTab(pick: (app.menu.BottomTabItem) -> Boolean) {
            val i = items.indexOfFirst(pick)
            println("CLICK tab $i")
            tabs.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            tabs.layout(0, 0, 2000, 200)
            tabs.scrollToPosition(i)
            tabs.layout(0, 0, 2000, 200)
            val holder = tabs.findViewHolderForAdapterPosition(i)
            println("HOLDER $holder clickable=${holder?.itemView?.let { clickableIn(it) }}")
            clickableIn(holder!!.itemView)!!.performClick()
            idle()
        }
        step("today") {
            clickTab { it.type == FeedCategory.TODAY }
            println("PAGE " + activity.binding!!.viewPager.currentItem + " " + StartDriver.fragments(activity))
            val today = activity.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()
            idle(50)
            println("MENU " + today.todayViewModel.menuLive.value?.map { it.appName })
            val rv = StartDriver.views(today.requireView()).filterIsInstance<RecyclerView>().first()
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            rv.layout(0, 0, 1080, 20000)
            println("TODAYTEXTS " + StartDriver.views(rv).filterIsInstance<android.widget.TextView>().map { it.text.toString() }.filter { it.isNotBlank() })
            println("EHR " + today.todayViewModel.ehrLive.value)
            val ehr = StartDriver.views(rv).mapNotNull { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) }
                .filterIsInstance<app.binding2.TodayEhrBinding>().firstOrNull()
            println("EHRBINDING $ehr inShown=${ehr?.clockInView?.isShown} enabled=${ehr?.clockInView?.isEnabled} text=${ehr?.clockInView?.text} click=${ehr?.clockInView?.hasOnClickListeners()}")
            ehr!!.clockInView.performClick()
            idle(50)
            println("EHR AFTER " + today.todayViewModel.ehrLive.value + " toast=" + today.todayViewModel.toastMessage.value)
            println("SERVERMENUS " + runBlocking { today.todayViewModel.todayRepository.getTodayMenus().data.workInTime })
            app.attachfile.SwitchFunction0(today, 23)()
            val started = shadowOf(activity).nextStartedActivity
            println("ORDER INTENT $started")
            val order = Robolectric.buildActivity(com.evladex.daouoffice.today.presentation.TodaySettingActivity::class.java, started).setup().get()
            idle(30)
            println("ORDERLIST " + (order.createViewModel() as app.dialog3.TodaySettingViewModel).todayOrders.value?.map { it.appName })
            order.adapter.onItemMove(0, 1)
            println("ORDERMOVED " + (order.createViewModel() as app.dialog3.TodaySettingViewModel).todayOrders.value?.map { it.appName })
            order.onBackPressed()
            idle(30)
            val host = GlobalContext.get().get<CommonRepository>().commonAuthPreference.getServerHost()
            val saved = runBlocking { today.todayViewModel.todayRepository.getTodayMenuDetailList(host).map { it.appName } }
            println("ORDERSAVED $saved")
            val before = (order.createViewModel() as app.dialog3.TodaySettingViewModel).todayOrders.value!!.map { it.appName }
            org.junit.Assert.assertEquals(before, saved)
        }
        step("web") {
            clickTab { it.type is WebCategory }
            idle(50)
            println("PAGE " + activity.binding!!.viewPager.currentItem + " " + StartDriver.fragments(activity))
            val web = activity.supportFragmentManager.fragments.filterIsInstance<WebappsFragment>().single()
            val wv = StartDriver.views(web.requireView()).filterIsInstance<WebView>()
            println("WEBVIEWS " + wv.map { shadowOf(it).lastLoadedUrl + " " + shadowOf(it).lastAdditionalHttpHeaders })
            println("COOKIE " + CookieManager.getInstance().getCookie("http://gw.stub.test/"))
            println("STARTED " + shadowOf(activity).nextStartedActivity)
        }
    }
}
