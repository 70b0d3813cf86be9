package today

import android.content.ClipboardManager
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import androidx.core.net.toFile
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.core.content.FileProvider
import app.binding2.HomeFragmentBinding
import app.binding2.SettingBinding
import app.binding2.WebBinding
import app.binding2.SearchPagerBinding
import app.binding2.ImageViewerBinding
import android.graphics.Bitmap
import com.gun0912.tedonactivityresult.ProxyActivity
import com.gun0912.tedpermission.TedPermissionActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.evladex.daouoffice.member.presentation.selection_member.SelectionMemberActivity
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import com.evladex.daouoffice.setting.presentation.view.SettingActivity
import com.evladex.daouoffice.webapps.presentation.PopWebappActivity
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import android.app.AlertDialog
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.auth.remote.AuthApi
import com.evladex.daouoffice.R
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RefreshListBinding2
import app.binding2.TodayEhrBinding
import app.binding2.TodayFragmentBinding
import app.dialog3.ItemMoveTouchCallback
import app.dialog3.TodayFragment
import app.selector.SelectorDialogFragment
import app.feed.category.WebCategory
import app.menu.BottomTabItem
import app.webapps.AddConWebBridge
import app.webapps.WebBridge
import app.webapps.WebappsFragment
import app.timeline.repository.TimelineRepository
import org.koin.core.context.GlobalContext
import auth.StubLogin
import auth.loginApp
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.stubserver.HttpsTunnel
import com.evladex.daouoffice.stubserver.TodayEndpoints
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.setting.presentation.FontScale
import com.evladex.daouoffice.today.presentation.TodaySettingActivity
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import com.evladex.daouoffice.webapps.presentation.PreviewActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import daou.common.repository.CommonRepository
import com.evladex.daouoffice.common.menu.presentation.ScrollBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import today.remote.TodayApi

/**
 * The today tab and the web tab from the app's start, as a user goes: a stored login against the
 * stand-in, the start to the main screen, then the cards, buttons and tabs of the screen.
 */
@RunWith(AppTestRunner::class)
class TodayTabsTest {
    private lateinit var stub: StubLogin

    @Before
    fun start() {
        stub = StubLogin.start()
        // alice's company uses mobile attendance and has the attendance app (the EHR card)
        val settings = stub.server.company(1).settings
        settings.add("mobileConfig", JsonObject().apply { addProperty("useAttndAllowMobile", true) })
        settings.getAsJsonArray("menus").add(JsonParser.parseString(
            """{"id":20,"appName":"ehr","name":"Attendance","enName":"Attendance","url":"/app/ehr","systemMenu":false,"seq":10}"""))
        // the app's FileProvider with this test's folders (Robolectric keeps its path cache from the last test's)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.buildContentProvider(FileProvider::class.java).create(StartDriver.app.packageManager
            .resolveContentProvider("com.evladex.daouoffice.provider", android.content.pm.PackageManager.GET_META_DATA)!!)
    }

    /** The outside HTTPS host's stand-in, where a test uses it (through the JVM's https proxy and trust store). */
    private var tunnel: HttpsTunnel? = null
    private val tunnelProps = listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")

    @After
    fun stop() {
        stub.stop()
        tunnel?.stop()
        tunnelProps.forEach(System::clearProperty)
    }

    private fun idle(millis: Long = 3000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun until(what: String, check: () -> Boolean) = StartDriver.waitFor(what, 30000, check)

    private fun startMain(): MainActivity {
        stub.loginApp("alice", "alice-pw1")
        StartDriver.grantPermissions()
        return StartDriver.launch() as MainActivity
    }

    private fun today(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()

    /** The card list as the screen lays it out. */
    private fun cards(today: TodayFragment): RecyclerView = (today.binding as RefreshListBinding2).recyclerView

    private fun texts(v: View) = StartDriver.views(v).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** The texts of a list's rows drawn on the screen: laid out with a size inside the shown list's own bounds. */
    private fun drawn(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { list.isShown && it.width > 0 && it.height > 0 && it.right > 0 && it.bottom > 0 && it.left < list.width && it.top < list.height }
        .flatMap { texts(it) }

    /** The texts of the cards drawn, the list scrolled from its top to its end a screen at a time, as a user does; back at the top after. */
    private fun drawnCards(today: TodayFragment): List<String> {
        val rv = cards(today)
        val seen = mutableListOf<String>()
        while (rv.canScrollVertically(-1)) rv.scrollBy(0, -rv.height)
        do seen += drawn(rv) while (rv.canScrollVertically(1).also { if (it) rv.scrollBy(0, rv.height) })
        while (rv.canScrollVertically(-1)) rv.scrollBy(0, -rv.height)
        return seen
    }

    private fun ehr(today: TodayFragment) = StartDriver.views(cards(today))
        .mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }.filterIsInstance<TodayEhrBinding>().single()

    /** The attendance the server holds for alice today. */
    private fun serverAttendance() = runBlocking { stub.login("alice", "alice-pw1", "probe").api<TodayApi>().getAttendanceInfo().data }

    @Test
    fun cardsShowTheServersItemsAndClockInOutIsRecordedAndShown() {
        val main = startMain()
        val today = today(main)
        until("cards") { drawnCards(today).contains("Weekly plan") }
        val shown = drawnCards(today)
        // the server's mail of today and yesterday's unread inbox mail; the approval documents waiting; today's events
        assertTrue(shown.toString(), shown.containsAll(listOf("Attendance", "Weekly plan", "Minutes", "Leave request", "Team meeting")))
        assertTrue(shown.toString(), "Lunch menu" !in shown) // already read
        assertEquals(null, serverAttendance().workInTime)

        ehr(today).clockInView.performClick()
        until("clock-in") { serverAttendance().workInTime != null && ehr(today).textView4.text.matches(Regex("\\d\\d:\\d\\d")) }
        assertEquals(false, ehr(today).clockInView.isEnabled) // clocked in once a day
        // the timeline (working status shown beside members) now reads alice as working
        val timeline = GlobalContext.get().get<TimelineRepository>()
        val status = timeline.observeTimelineSimple(101L).also { it.observeForever {} }
        runBlocking { timeline.requestTimelineSimple(listOf(101L)) }
        until("timeline") { status.value?.status == "WORK" }

        ehr(today).clockOutView.performClick()
        until("clock-out") { serverAttendance().workOutTime != null && ehr(today).textView8.text.matches(Regex("\\d\\d:\\d\\d")) }

        // the header names alice's company; from its list she switches to her account in Stub Branch, whose cards show
        assertTrue(texts(today.requireView()).contains("Stub Company"))
        (today.binding as RefreshListBinding2).includedHeader.iconView2.performClick()
        var row: View? = null
        until("company list") {
            val pick = today.childFragmentManager.findFragmentByTag("CompanyPickDialog") as SelectorDialogFragment?
            row = pick?.dialog?.window?.decorView?.let { d -> StartDriver.views(d).firstOrNull { it is TextView && it.text.toString() == "Stub Branch" } }
            row != null
        }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        until("switched") { "Stub Branch" in texts(today.requireView()) && "Weekly plan" !in drawnCards(today) }
    }

    @Test
    fun aBoardPostWithoutItsTimeStillShowsOnTheBoardCard() {
        // the server sends alice's "Office closed" post without its creation time
        TodayEndpoints.data(stub.server).getAsJsonObject("users").getAsJsonObject("101").getAsJsonArray("boards")[0].asJsonObject.remove("createdAt")
        val today = today(startMain())
        until("board card") { drawnCards(today).containsAll(listOf("Office closed", "New coffee machine")) }
    }

    @Test
    fun theHeaderShowsAliceAndHerCompanyInTheFontSizeSheChose() {
        // alice chose the biggest font size on another device; the start's login reads it from the server
        stub.server.state<MutableMap<Long, String>>("setting.font") { ConcurrentHashMap() }[101L] = "BIGGER"
        val main = startMain()
        val header = (today(main).binding as TodayFragmentBinding).userInfo
        until("alice in the header") { header.countText.text.startsWith("Alice Kim") }
        val scale = main.resources.displayMetrics.density * FontScale.BIGGER.value()
        assertEquals(16 * scale, header.countText.textSize, 0.01f)
        assertEquals(14 * scale, header.titleText.textSize, 0.01f)
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun gpsAttendanceAsksConsentThenSendsTheLocation() {
        stub.server.company(1).settings.getAsJsonObject("mobileConfig").addProperty("useAttndRecordGps", true)
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.5665; longitude = 126.978; time = System.currentTimeMillis() })
        val main = startMain()
        val today = today(main)
        // the today screen asks for the consent the server does not hold yet
        val title = main.getString(R.string.setup_gps_agree_title)
        fun consent() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing && title in texts(it.window!!.decorView) }
        until("consent") { consent() != null }
        val consent = consent()!!
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until("agreement") { runBlocking { stub.login("alice", "alice-pw1", "probe").api<AuthApi>().getAgreementGps().data.agreement } }
        until("cards") { drawnCards(today).contains("Attendance") }
        ehr(today).clockInView.performClick()
        until("clock-in") { serverAttendance().workInTime != null }
        // the location the app sent is what the server keeps with the day
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val located = stub.server.state<Map<Long, Map<*, Any>>>("today.attendance") { mapOf() }[101L]!!.values.filter { it.field("latitude") != null }
        assertEquals(listOf(listOf("37.5665", "126.978")), located.map { listOf(it.field("latitude"), it.field("longitude")) })
    }

    @Test
    fun cardOrderEditedInTheSettingScreenIsKeptAndShown() {
        val main = startMain()
        val today = today(main)
        until("cards") { today.adapter.itemCount > 2 }
        (today.binding as RefreshListBinding2).includedHeader.iconView3.performClick()
        val setting = Robolectric.buildActivity(TodaySettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = StartDriver.views(setting.window.decorView).filterIsInstance<RecyclerView>().single()
        // every card has come (they come one by one) and stands in the order list
        until("order list") { rv.adapter!!.itemCount == today.adapter.itemCount }
        val before = today.adapter.currentList.map { it.appName }
        until("order rows drawn") { drawn(rv).isNotEmpty() && rv.findViewHolderForAdapterPosition(1) != null }
        // the drag of the first card onto the second, as ItemTouchHelper reports it
        ItemMoveTouchCallback(setting.adapter).onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(1)!!)
        setting.onBackPressed()
        idle(1000)
        today.onResume()
        val expected = listOf(before[1], before[0]) + before.drop(2)
        until("new order") { today.adapter.currentList.map { it.appName } == expected }
    }

    /** alice puts the app in her tab bar (the personal menu the server keeps), starts the app and taps its tab. */
    private fun startAndTapTab(id: Int, appName: String): MainActivity {
        stub.server.company(1).settings.getAsJsonArray("menus").forEach { it.asJsonObject.addProperty("systemMenu", true) }
        val put = """{"menuLayer":[{"id":$id,"appName":"$appName","seq":0}],"bottomBar":[{"id":$id,"appName":"$appName","seq":4}]}"""
        stub.login("alice", "alice-pw1", "other").client.newCall(Request.Builder().url("http://gw.stub.test/api/mobile/data/personalMenu")
            .put(put.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val main = startMain()
        val tabs = main.binding!!.bottomNavigation.binding.tabList
        val items = (tabs.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { it as BottomTabItem }
        val tab = items.indexOfFirst { it.appName == appName }
        assertTrue(items.map { "${it.appName} ${it.type}" }.toString(), tab >= 0 && items[tab].type is WebCategory)
        until("tab drawn") { items[tab].text in drawn(tabs) }
        val row = tabs.findViewHolderForAdapterPosition(tab)!!.itemView
        (if (row.hasOnClickListeners()) row else StartDriver.views(row).first { it.hasOnClickListeners() }).performClick()
        return main
    }

    @Test
    fun webMenuTabOpensTheServersPageInTheWebView() {
        val main = startAndTapTab(11, "mail")
        until("web page") { main.binding!!.viewPager.currentItem == 4 && main.supportFragmentManager.fragments.any { it is WebappsFragment && it.view != null } }
        val web = main.supportFragmentManager.fragments.filterIsInstance<WebappsFragment>().single()
        // the app key's web view, shown on the page, was sent the server's page (Robolectric's web view loads nothing itself)
        until("page load") { web.webViewCache.current?.webView?.parent != null && web.viewModel.openInternalUrlEvent.pending.get().not() }
        assertEquals(listOf("app/mail"), web.webViewCache.sessions.keys.toList())
        val url = web.viewModel.openInternalUrlEvent.value!!
        assertEquals("http://gw.stub.test/app/mail", url)
        // what the web view fetches with its cookies: alice's mail page, not the login page
        val cookie = CookieManager.getInstance().getCookie(url)
        val page = stub.session().client.newCall(Request.Builder().url(url).header("Cookie", cookie ?: "").build()).execute().use { it.body!!.string() }
        assertTrue(page, "<h1 id=\"app\">mail</h1>" in page && "Alice" in page)
    }

    @Test
    fun giftMenuOpensTheGiftWebAppWithItsBridge() {
        // the company's gift service is confirmed (seed); alice has the gift menu in her tab bar
        stub.server.company(1).settings.getAsJsonArray("menus").add(JsonParser.parseString(
            """{"id":40,"appName":"ecoupon","name":"Gift","enName":"Gift","url":"app/ecoupon","systemMenu":true,"seq":11}"""))
        val main = startAndTapTab(40, "ecoupon")
        val gift = Robolectric.buildActivity(AddConWebappActivity::class.java, StartDriver.settle(main)).setup().get()
        val webView = StartDriver.views(gift.window.decorView).filterIsInstance<WebView>().single()
        until("gift page") { shadowOf(webView).lastLoadedUrl == "http://gw.stub.test/do/mobile/redirect" }
        // the page fetched with the cookies the app set for the gift host (Secure ones: asked as https) is alice's gift page
        val url = shadowOf(webView).lastLoadedUrl
        val cookies = CookieManager.getInstance().getCookie(url.replace("http:", "https:")) ?: ""
        val page = stub.session().client.newCall(Request.Builder().url(url).header("Cookie", cookies).build())
            .execute().use { it.body!!.string() }
        assertTrue(page, "<h1>Alice" in page && "GOMobile.saveUserInfo(" in page)
        val bridge = shadowOf(webView).getJavascriptInterface("GOMobile") as AddConWebBridge
        bridge.saveUserInfo("""{"email":"alice@stub.test"}""")
        assertTrue(bridge.getJoinInfo(), bridge.getJoinInfo().contains(""""userInfo":{"email":"alice@stub.test"}"""))
        bridge.closeWebView()
        until("closed") { gift.isFinishing }
    }

    @Test
    fun essChannelMenusShowInTheSlideMenuAndOpenTheEssApp() {
        // the company uses the slide menu and has the ESS channel; the ESS service's address (a developer setting) is the stand-in's
        stub.server.company(1).settings.run {
            if (!has("baseConfig")) add("baseConfig", JsonObject())
            getAsJsonObject("baseConfig").addProperty("useMiniGnb", true)
            getAsJsonObject("siteConfig").add("channels", JsonParser.parseString("""["ESS"]"""))
        }
        GlobalContext.get().get<CommonRepository>().featurePreference.essUrl = "http://gw.stub.test"
        // the GNB resource's host names the ESS channel; it is reached through the tunnel to the stand-in
        stub.server.state<JsonArray>("main.gnb") { JsonArray() }.add(JsonParser.parseString(
            """{"clientId":"1","channelKey":"ESS","koName":"인사 서비스","enName":"Employee Services"}"""))
        tunnel = HttpsTunnel.start(stub.server.port(), "gnb.groupware.example").also {
            tunnelProps.zip(listOf("127.0.0.1", "${it.port()}", it.trustStore(), HttpsTunnel.PASSWORD)).forEach { (k, v) -> System.setProperty(k, v) }
        }
        val main = startMain()
        StartDriver.views(main.window.decorView).filterIsInstance<ScrollBottomNavigation>().single().binding.headerLayout.container.performClick()
        val grid = main.binding!!.tabHeader.groupList
        until("ess menus") { drawn(grid).containsAll(listOf("Payslip", "Leave")) }
        val row = (0 until grid.childCount).map { grid.getChildAt(it) }.first { "Payslip" in texts(it) }
        (if (row.hasOnClickListeners()) row else StartDriver.views(row).first { it.hasOnClickListeners() }).performClick()
        assertEquals("example_ess_inhouse://examplelink/webMenu?menu=payslip", StartDriver.settle(main)?.data?.toString())
        // the sheet's channel selector: the fixed channel and ESS under its GNB name in the device's language (en);
        // the ESS channel, its app not installed, opens the ESS service's download link
        val channels = main.binding!!.tabHeader.deptList
        until("channels") { texts(channels) == listOf("SampleSuite", "Employee Services") }
        StartDriver.views(channels.getChildAt(1)).first { it.hasOnClickListeners() }.performClick()
        val link = GlobalContext.get().get<CommonRepository>().featurePreference.essDownloadLink
        assertTrue(link, "com.evladex.ess.inhouse" in link || "inhouse.apk" in link)
        assertEquals(link, StartDriver.settle(main)?.data?.toString())
    }

    /** The mail card's "More": the mail page on the web tab. */
    private fun mailPage(main: MainActivity): WebappsFragment {
        val today = today(main)
        until("cards") { drawnCards(today).contains("More Mail") }
        val rv = cards(today)
        while (StartDriver.views(rv).none { it is TextView && it.text.toString() == "More Mail" } && rv.canScrollVertically(1)) rv.scrollBy(0, rv.height)
        StartDriver.views(rv).filterIsInstance<TextView>().first { it.text.toString() == "More Mail" }.performClick()
        until("web page") { main.binding!!.viewPager.currentItem == 4 && main.supportFragmentManager.fragments.any { it is WebappsFragment && it.view != null } }
        val web = main.supportFragmentManager.fragments.filterIsInstance<WebappsFragment>().single()
        until("page load") { web.viewModel.openInternalUrlEvent.value != null && web.viewModel.openInternalUrlEvent.pending.get().not() }
        return web
    }

    private val WebappsFragment.webView get() = webViewCache.current!!.webView
    private val WebappsFragment.bridge get() = shadowOf(webView).getJavascriptInterface("GOMobile") as WebBridge
    private fun fetch(url: String) = stub.session().client.newCall(Request.Builder().url(url)
        .header("Cookie", CookieManager.getInstance().getCookie(url) ?: "").build()).execute().use { it.body!!.string() }

    /** A FileProvider document of [file], as the system's document screens hand one back. */
    private fun document(file: File) = Intent().setData(FileProvider.getUriForFile(StartDriver.app, "com.evladex.daouoffice.provider", file))

    /** The FileProxyActivity [from] started, answered with [result] as the system's document screen would. */
    private fun answerDocument(from: Activity, result: Intent) {
        val proxy = Robolectric.buildActivity(FileProxyActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun cardMoreOpensTheAppOnTheWebTabWhosePageCallsTheBridgeAndRenewsAnExpiredSession() {
        val main = startMain()
        val web = mailPage(main)
        val url = web.viewModel.openInternalUrlEvent.value!!
        assertEquals("http://gw.stub.test/app/mail", url)
        // the page's buttons call GOMobile; Robolectric's web view runs no script, so the test calls it as they do
        val page = fetch(url)
        listOf("copyUrl(location.href)", "attachView(location.href)", "externalUrl(", "goHome()").forEach { assertTrue(it, "GOMobile.$it" in page) }
        val bridge = web.bridge
        bridge.copyUrl(url)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        until("copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == url }
        // preview: the page's file opens in PreviewActivity's web view
        bridge.attachView("$url/preview")
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, StartDriver.settle(main)).setup().get()
        until("preview") { shadowOf(preview.webappsView).lastLoadedUrl == "$url/preview" }
        // a page outside the server goes to the browser
        bridge.externalUrl("https://outside.example/help")
        assertEquals("https://outside.example/help", StartDriver.settle(main)?.data?.toString())
        // home: back to the today tab
        bridge.goHome()
        until("today tab") { main.binding!!.viewPager.currentItem == 0 }
        // a page meeting an expired session: the login page's script tells the app, which renews the session
        val before = CookieManager.getInstance().getCookie(url)
        stub.server.expireAllSessions()
        assertTrue("GOMobile.callSessionTimeout(" in fetch(url))
        bridge.callSessionTimeout("session expired", "401")
        until("renewed") { CookieManager.getInstance().getCookie(url) != before }
        assertTrue("<h1 id=\"app\">mail</h1>" in fetch(url))
    }

    /** What the app last handed the page's script [function]. */
    private fun handed(web: WebappsFragment, function: String) = shadowOf(web.webView).lastLoadedUrl.orEmpty()
        .takeIf { it.startsWith("javascript:$function(") }?.let { JsonParser.parseString(it.substringAfter("('").substringBeforeLast("')")) }

    @Test
    fun aFileAPhotoAndMembersPickedForThePageReachItAndAnAttachmentIsSavedWhereTheUserChose() {
        val main = startMain()
        val web = mailPage(main)
        // the page's File button: the document picker, where the user picks report.txt
        web.bridge.callFile("attachFileSuccess", "onFail", 5, 10, "exe")
        answerDocument(main, document(File(main.filesDir, "report.txt").apply { writeText("quarterly numbers") }))
        until("uploaded") { handed(web, "attachFileSuccess") != null }
        val uploaded = handed(web, "attachFileSuccess")!!.asJsonObject
        assertEquals("report.txt", uploaded["fileName"].asString)
        // the page lists it; its link saves it where the user chooses on the create-document screen
        assertTrue(fetch(web.viewModel.openInternalUrlEvent.value!!).contains("GOMobile.attachSave('${uploaded["filePath"].asString}','report.txt',17)"))
        web.bridge.attachSave(uploaded["filePath"].asString, "report.txt", 17)
        val saved = File(main.filesDir, "saved.txt")
        answerDocument(main, document(saved))
        until("downloaded") { saved.exists() && saved.readText() == "quarterly numbers" }

        // the Album button: the picker's storage check, then the picker behind its result proxy, where the user picks photo.png
        web.bridge.callAlbum("onPhotos", "onFail")
        val check = Robolectric.buildActivity(TedPermissionActivity::class.java, StartDriver.settle(main)).setup().get()
        val proxy = Robolectric.buildActivity(ProxyActivity::class.java, StartDriver.settle(check)).setup().get()
        val photo = File(main.filesDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(proxy).receiveResult(shadowOf(proxy).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", arrayListOf(document(photo).data)))
        // the editor shows it; its Save hands it back, the page gets it uploaded, the server keeps its bytes as alice's
        val fileProxy = Robolectric.buildActivity(FileProxyActivity::class.java, StartDriver.settle(proxy)).setup().get()
        val toEdit = shadowOf(fileProxy).nextStartedActivityForResult.intent
        val editor = Robolectric.buildActivity(ImageViewerActivity::class.java, toEdit).setup().get()
        (editor.binding as ImageViewerBinding).headerBinding.title.performClick()
        assertTrue(editor.isFinishing)
        shadowOf(fileProxy).receiveResult(toEdit, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        until("photo uploaded") { handed(web, "onPhotos") != null }
        val up = handed(web, "onPhotos")!!.asJsonObject
        val listed = "GOMobile.attachSave('${up["filePath"].asString}','${up["fileName"].asString}',${photo.length()})"
        assertTrue(listed, fetch(web.viewModel.openInternalUrlEvent.value!!).contains(listed))
        // the Camera button: the camera app writes its shot where the proxy asked; the editor's Save hands it to the page
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        web.bridge.callCamera("onShot", "onFail")
        val camProxy = Robolectric.buildActivity(FileProxyActivity::class.java, StartDriver.settle(main)).setup().get()
        val shot = StartDriver.settle(camProxy).let { shadowOf(camProxy).nextStartedActivityForResult ?: error("no camera") }
        photo.copyTo(camProxy.pendingUri!!.toFile(), overwrite = true)
        shadowOf(camProxy).receiveResult(shot.intent, Activity.RESULT_OK, Intent())
        val toEditShot = shadowOf(camProxy).nextStartedActivityForResult.intent
        val shotEditor = Robolectric.buildActivity(ImageViewerActivity::class.java, toEditShot).setup().get()
        (shotEditor.binding as ImageViewerBinding).headerBinding.title.performClick()
        shadowOf(camProxy).receiveResult(toEditShot, shadowOf(shotEditor).resultCode, shadowOf(shotEditor).resultIntent)
        until("shot uploaded") { handed(web, "onShot") != null }

        // the Members button with the members the page holds: the picker finds them in the synced organization, hands them back
        until("member sync") { MemberSyncWorker.workerId?.let { WorkManager.getInstance(main).getWorkInfoById(it).get()?.state } == WorkInfo.State.SUCCEEDED }
        web.bridge.callOrg("""[{"id":102,"username":"Bob Lee","position":""}]""", "onMembers", "onFail")
        shadowOf(Looper.getMainLooper()).idle()
        val toPick = shadowOf(main).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(SelectionMemberActivity::class.java, toPick).setup().get()
        until("Bob chosen") { picker.memberViewModel.selectedMembers.value?.map { it.id } == listOf(102L) }
        (picker.binding as SearchPagerBinding).customHeader.iconView2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).receiveResult(toPick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        until("members handed") { handed(web, "onMembers") != null }
        assertEquals("Bob Lee", handed(web, "onMembers")!!.asJsonArray.single().asJsonObject["name"].asString)
    }

    @Test
    fun logMailFromTheSettingsOpensThePopupMailPageWithTheLogsAttached() {
        File(app.logging.LogWriter.logDir!!.apply { mkdirs() }, "sync_log.txt").writeText("3 members synced")
        val main = startMain()
        (main.binding!!.tabHeader as HomeFragmentBinding).careHeader.performClick()
        idle(500)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // a long press on the language row
        val t = SystemClock.uptimeMillis()
        (settings.binding as SettingBinding).rowLanguage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val popup = Robolectric.buildActivity(PopWebappActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val webView = (popup.binding as WebBinding).webView
        val url = "http://gw.stub.test/app/mail?work=write&toAddr=logs@helpdesk.example"
        until("mail page") { shadowOf(webView).lastLoadedUrl == url }
        assertTrue("<h1 id=\"app\">mail</h1>" in fetch(url))
        // once the page has loaded (the web view's client hears it), each log is uploaded and handed to the page
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        until("attached") { shadowOf(webView).lastLoadedUrl.orEmpty().let { it.startsWith("javascript:attachFileSuccess(") && "\"sync_log.txt\"" in it } }
        assertTrue(fetch(url).contains("'sync_log.txt',16)")) // kept by the server as alice's
        // the page's Send: the mail is sent, the popup closes
        (shadowOf(webView).getJavascriptInterface("GOMobile") as WebBridge).callMailSendComplete()
        until("closed") { popup.isFinishing }
    }

    @Test
    @Config(shadows = [ShadowLocationServices::class])
    fun withGpsAttendanceTheAttendanceCardShowsFirstRightAfterALogin() {
        stub.server.company(1).settings.getAsJsonObject("mobileConfig").addProperty("useAttndRecordGps", true)
        StartDriver.grantPermissions()
        val main = StartDriver.loginFromStart("alice", "alice-pw1") as MainActivity
        val today = today(main)
        // the cards of the first load, with their entries come
        until("cards") { drawnCards(today).contains("Weekly plan") }
        assertEquals("ehr", today.adapter.currentList.first().appName)
        assertTrue(drawnCards(today).contains("Attendance"))
    }

    @Test
    fun aCompanySwitchFromTheWebTabReloadsTheMenus() {
        val web = mailPage(startMain())
        idle(1000)
        val before = web.mainViewModel.appMenuListLiveData.value
        // what the web tab's company switch posts once the switch has succeeded (no page to open)
        web.viewModel.messageState.value = ""
        until("menus reloaded") { web.mainViewModel.appMenuListLiveData.value.let { it != null && it !== before } }
    }
}
