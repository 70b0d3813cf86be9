package main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.JsResult
import android.widget.TextView
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding2.NoticeItemBinding
import app.feed.category.FeedCategory
import androidx.databinding.DataBindingUtil
import app.notice.NoticeFragment
import app.webapps.WebappsFragment
import app.handler.MenuOrderAdapter
import com.evladex.daouoffice.main.presentation.MenuSettingActivity
import auth.StubLogin
import auth.loginApp
import chat.ChatApp
import chat.remote.ChatApi
import kotlinx.coroutines.runBlocking
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.auth.presentation.view.IntroActivity
import com.evladex.daouoffice.common.deep_link.DeepLinkHandler
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.common.menu.presentation.ScrollBottomNavigation
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.notice.presentation.PopupNoticeActivity
import com.evladex.daouoffice.stubserver.NoticeEndpoints
import com.evladex.daouoffice.stubserver.StubServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.firebase.messaging.RemoteMessage
import com.evladex.daouoffice.common.domain.DaouOfficeFirebaseMessagingService
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import daou.common.repository.CommonRepository
import org.robolectric.shadows.ShadowAlertDialog

/** The main screen and what it hosts, reached from the app's start after a login against the stand-in. */
@RunWith(AppTestRunner::class)
class MainScreenTest {
    private lateinit var stub: StubLogin
    private val chat = ChatApp()

    @Before
    fun start() {
        stub = StubLogin.start()
    }

    @After
    fun stop() = chat.stop().also { stub.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Drains the main looper until check holds (network answers arrive on other threads). */
    private fun waitFor(what: String, dump: () -> Any? = { null }, ms: Long = 15000, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what ${runCatching(dump).getOrNull()}")
    }

    /** Logs in, starts the app as Android does and follows it to the screen it settles on. */
    private fun launch(user: String = "alice"): Activity {
        assertEquals(1009, stub.loginApp(user, "$user-pw1"))
        StartDriver.grantPermissions()
        val screen = StartDriver.launch()
        // the auto-login's answer may come after the driver stops waiting
        return if (screen.javaClass.simpleName == "IntroActivity") StartDriver.follow(screen) else screen
    }

    /** Starts the app (a stored login) up to the intent of the main screen, and shows that (no wait for more). */
    private fun showMain(): MainActivity {
        StartDriver.grantPermissions()
        return Robolectric.buildActivity(MainActivity::class.java, StartDriver.mainIntent()).setup().get().also { idle() }
    }

    /** Opens a daouofficelink:// link as Android does (the manifest's handler); returns the intent it starts. */
    private fun link(uri: String) =
        StartDriver.settle(Robolectric.buildActivity(DeepLinkHandler::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get())!!

    private fun startMain(): MainActivity = assertEquals(1009, stub.loginApp("alice", "alice-pw1")).let { showMain() }

    /** The main screen's own base-config sync deletes and re-inserts the stored menus the slide menu lists; its end
     *  sets syncCompletedLiveData, which starts at version 0 (it may end before the screen is handed back). */
    private fun waitForSync(main: MainActivity) {
        val version = LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }
        waitFor("the main screen's sync", ms = 30000) { version(main.createViewModel().syncCompletedLiveData) as Int > 0 }
    }

    private fun nav(main: MainActivity) = StartDriver.views(main.window.decorView).filterIsInstance<ScrollBottomNavigation>().single()

    /** Clicks the bottom tab of the given category. */
    private fun clickTab(main: MainActivity, type: Any) {
        val at = main.createViewModel().appMenuList.value.orEmpty().indexOfFirst { it.type == type }
        val list = nav(main).binding.tabList
        waitFor("tab row") { list.findViewHolderForAdapterPosition(at) != null }
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
    }

    private fun notices(): List<JsonObject> =
        stub.server.state<Map<Long, List<JsonObject>>>("notice.list") { emptyMap() }[101L].orEmpty()

    private fun texts(v: View) = StartDriver.screenTexts(v)

    /** The rows of a list drawn on the screen (laid out with a size inside the list's own bounds), by their texts. */
    private fun drawnRows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.width > 0 && it.height > 0 && it.right > 0 && it.bottom > 0 && it.left < list.width && it.top < list.height }.map { texts(it) }

    /** The company turns on the slide (integrated) menu: the base config's useMiniGnb. */
    private fun useSlideMenu() = stub.server.company(1).settings.run {
        if (!has("baseConfig")) add("baseConfig", JsonObject())
        getAsJsonObject("baseConfig").addProperty("useMiniGnb", true)
    }

    private fun dumpSheet(main: MainActivity) = main.binding!!.tabHeader.let { h ->
        "${h.memberList.adapter?.itemCount} ${h.memberList.height} ${h.memberList.visibility} ${h.memberList.isShown} ${h.deptLayout.height} " +
            "${h.deptLayout.visibility} ${h.root.visibility} ${h.root.height} ${h.memberList.childCount} " +
            StartDriver.views(h.memberList).map { "${it.javaClass.simpleName}:${(it as? android.widget.TextView)?.text}:${it.visibility}:${it.height}" }.take(8)
    }

    @Test
    fun startShowsTheTabPagesAboveTheBottomNavigation() {
        // bob's message to alice waits unread on the server
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        runBlocking { bob.sendMessage(bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!!, "cmid-b1", "hi alice", "android", 102, null) }
        val main = chat.startMain(stub) as MainActivity
        val views = StartDriver.views(main.window.decorView)
        val pager = views.filterIsInstance<ViewPager2>().single()
        val nav = nav(main)
        assertEquals(5, pager.adapter!!.itemCount)
        waitFor("today page") { "TodayFragment" in StartDriver.fragments(main) }
        assertTrue(nav.isShown && nav.height > 0)
        val pagerAt = IntArray(2).also { pager.getLocationInWindow(it) }
        val navAt = IntArray(2).also { nav.getLocationInWindow(it) }
        assertTrue("pager ${pagerAt[1]}+${pager.height}, nav ${navAt[1]}", pagerAt[1] + pager.height <= navAt[1] && pager.height > navAt[1] / 2)
        assertEquals((nav.parent as View).height, nav.bottom)
        // the Messenger tab's badge counts it
        val rows = { (0 until nav.binding.tabList.childCount).map { texts(nav.binding.tabList.getChildAt(it)) } }
        waitFor("chat badge", rows) { rows().any { "Messenger" in it && "1" in it } }
    }

    @Test
    fun aMenuTheServerAddsShowsInTheSlideMenu() {
        useSlideMenu()
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        stub.server.company(1).settings.getAsJsonArray("menus").add(JsonParser.parseString(
            """{"id":20,"appName":"works","name":"Works","enName":"Works","koName":"Works","url":"app/works",
                "mobileLocation":"","systemMenu":false,"seq":10,"updatedAt":"2024-02-01T09:00:00.000+09:00"}"""))
        val main = showMain()
        waitForSync(main)
        nav(main).binding.headerLayout.container.performClick()
        val sheet = main.binding!!.tabHeader
        waitFor("sheet open", { "${main.bottomSheet.state} ${main.createViewModel().bottomSheetVisible.value} ${sheet.deptLayout.height} ${texts(sheet.root)}" }) { main.bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED }
        waitFor("menus listed", { dumpSheet(main) }) { drawnRows(sheet.memberList).flatten().containsAll(listOf("Mail", "Works")) }
        // the opened sheet's Mail menu carries the server's count of unread inbox mail (two in the seed)
        val rows = { drawnRows(sheet.memberList) }
        waitFor("mail badge", rows) { rows().any { "Mail" in it && "2" in it } }
    }

    @Test
    fun menuEditingTakesAMenuOutOfTheTabsAndSavesItOnTheServer() {
        useSlideMenu()
        val main = startMain()
        waitForSync(main)
        nav(main).binding.headerLayout.container.performClick()
        val sheet = main.binding!!.tabHeader
        waitFor("menus listed", { dumpSheet(main) }) { "Mail" in drawnRows(sheet.memberList).flatten() }
        // the sheet's edit shortcut opens the menu settings
        sheet.memoText.performClick()
        idle()
        val request = shadowOf(main).nextStartedActivityForResult
        val setting = Robolectric.buildActivity(MenuSettingActivity::class.java, request.intent).setup().get()
        val b = setting.binding!!
        waitFor("menus to edit", { texts(setting.window.decorView) }) { "Mail" in texts(b.departmentList) + texts(b.memberList) && "Messenger" in texts(b.memberList) }
        // the menu's remove badge among all menus takes it out of the picked (tab) menus
        val row = (0 until b.departmentList.childCount).map { b.departmentList.getChildAt(it) }.first { "Messenger" in texts(it) }
        (b.departmentList.getChildViewHolder(row) as MenuOrderAdapter.MenuOrderViewHolder).binding.badgeIcon.performClick()
        waitFor("taken out", { texts(b.memberList) }) { "Messenger" !in texts(b.memberList) }
        b.header.iconView1.performClick()
        waitFor("saved", { stub.server.state<Map<Long, Any>>("main.personalMenu") { emptyMap() }[101L] }) { setting.isFinishing }
        val saved = stub.server.state<Map<Long, JsonObject>>("main.personalMenu") { emptyMap() }[101L]!!
        val tabs = saved.getAsJsonArray("bottomBar").map { it.asJsonObject.get("appName").asString }
        assertEquals(listOf("today", "org", "notification"), tabs)
        assertEquals(9, saved.getAsJsonArray("menuLayer").size())
        // the result reloads the tab bar
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitFor("tabs refreshed", { texts(nav(main)) }) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); "Messenger" !in texts(nav(main)) && "Notifications" in texts(nav(main)) }
        // reset (after its dialog): the server forgets the order, the default menus come back
        val again = Robolectric.buildActivity(MenuSettingActivity::class.java, request.intent).setup().get()
        waitFor("menus to edit") { "Mail" in texts(again.binding!!.departmentList) }
        again.binding!!.container.performClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("reset", { texts(again.binding!!.memberList) }) {
            stub.server.state<Map<Long, Any>>("main.personalMenu") { emptyMap() }[101L] == null && "Messenger" in texts(again.binding!!.memberList)
        }
    }

    @Test
    fun notificationTabListsOpensDeletesAndReadsAllOnTheServer() {
        val main = startMain()
        // the badge on the tab is the server's count of new notifications
        val tabs = nav(main).binding.tabList
        waitFor("badge 2") { "2" in texts(tabs) }
        // a notification arriving on the server raises it when the app is told (the push's broadcast)
        NoticeEndpoints.addNotification(stub.server, 101, JsonParser.parseString(
            """{"category":"approval","sender":"Bob Lee","profile":"","message":"Second report to approve.",
                "linkUrl":"app/approval","companyId":1}""").asJsonObject)
        main.sendBroadcast(Intent("notification_received"))
        waitFor("badge 3") { "3" in texts(tabs) }
        waitForSync(main)
        clickTab(main, FeedCategory.NOTIFICATION)
        waitFor("notice page") { main.supportFragmentManager.fragments.filterIsInstance<NoticeFragment>().single().isResumed }
        val page = main.supportFragmentManager.fragments.filterIsInstance<NoticeFragment>().single()
        val list = page.binding!!.recyclerView
        waitFor("notices listed", { "${list.childCount} ${list.height} ${page.adapter.itemCount} ${page.binding!!.refreshLayout.visibility} ${page.requireView().height} ${page.requireView().isShown} ${main.binding!!.viewPager.height}" }) { "Please approve the travel expense report." in texts(list) && list.childCount == 3 }
        // a row shows its sender as the title, then the message, its date below (of 2024: year.month.day)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Please approve the travel expense report." in texts(it) }
        val shown = DataBindingUtil.getBinding<NoticeItemBinding>(row)!!
        assertEquals("Bob Lee | Stub Company", shown.titleText.text.toString())
        assertTrue(shown.dateText.text.toString(), shown.dateText.text.startsWith("2024.1."))
        // seeing the page clears the new count on the server
        waitFor("count cleared") { "3" !in texts(tabs) }
        // long press deletes one, after the confirmation
        list.getChildAt(1).performLongClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("deleted on the server") { notices().size == 2 && list.childCount == 2 }
        // read all from the header
        StartDriver.views(page.requireView()).first { it.isClickable && "Read all" in texts(it) }.performClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("read on the server") { notices().all { !it.get("readAt").isJsonNull } }
        // a tap hands the notification's link to the main screen's web page
        list.getChildAt(0).performClick()
        waitFor("link opened", { main.createViewModel().lastUrl }) { main.createViewModel().lastUrl == "app/approval" }
        // the header's delete-all icon, after its confirmation, empties the list on the server
        page.binding!!.emptyState.iconView1.performClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("all deleted", { "${notices().size} ${page.adapter.itemCount}" }) { notices().isEmpty() && page.adapter.itemCount == 0 }
        // one of alice's other company (Stub Branch), back on the tab after a pull to refresh: opening it switches to her account there, then its link
        NoticeEndpoints.addNotification(stub.server, 101, JsonParser.parseString(
            """{"category":"approval","sender":"Bob Lee","profile":"","message":"Branch report","linkUrl":"app/board","companyId":2}""").asJsonObject)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(page.binding!!.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        clickTab(main, FeedCategory.NOTIFICATION)
        waitFor("listed", { "${page.adapter.itemCount} ${list.childCount} ${list.isShown} ${texts(list)}" }) { "Branch report" in texts(list) }
        list.getChildAt(0).performClick()
        val prefs = GlobalContext.get().get<CommonRepository>()
        val menus = { main.createViewModel().channelMenuList.value.orEmpty().map { it.appName } }
        waitFor("switched", { "${prefs.sessionPreference.currentUserCompanyId} ${main.createViewModel().lastUrl} ${menus()}" }) {
            stub.server.session(prefs.commonAuthPreference.pureAppKey)?.userId == 201L && prefs.sessionPreference.currentUserCompanyId == 2L &&
                main.createViewModel().lastUrl == "app/board" && main.binding!!.viewPager.currentItem == main.pageIndexOf("WEB") &&
                "board" in menus() && "calendar" !in menus() // the branch's menus
        }
    }

    @Test
    fun launchActionsOfLinksAndSharesOpenTheirPages() {
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        StartDriver.grantPermissions()
        GlobalContext.get().get<CommonRepository>().featurePreference.confirmAccessPermission = true // given at the first start
        fun fromIntro(uri: String) = StartDriver.follow(Robolectric.buildActivity(IntroActivity::class.java, link(uri)).setup().get(), stopAt = "MainActivity")
        // a family app's authenticate link: the app starts from the intro and hands the main screen its session
        fromIntro("daouofficelink://${StubLogin.HOST}/authenticate")
        assertEquals(GlobalContext.get().get<CommonRepository>().commonAuthPreference.pureAppKey, StartDriver.lastIntent!!.getStringExtra("goSessionId"))
        // a shared link starts the app from the intro; the web page opens what the server resolves the link to
        stub.server.state<MutableMap<String, String>>("main.links") { ConcurrentHashMap() }["k7"] = "app/board/post/7"
        fromIntro("daouofficelink://urllink?link=api/mobile/link/k7")
        val run = Robolectric.buildActivity(MainActivity::class.java, StartDriver.lastIntent).setup()
        val main = run.get()
        val vm = main.createViewModel()
        fun lands(page: String, url: String) = waitFor("$page $url", { "${main.binding!!.viewPager.currentItem} ${vm.lastUrl} ${vm.actionToMain}" }) {
            main.binding!!.viewPager.currentItem == main.pageIndexOf(page) && vm.lastUrl == url
        }
        lands("WEB", "app/board/post/7")
        // a family app's menu links reach the running main screen: a web menu opens its page, a native menu its tab
        run.newIntent(link("daouofficelink://${StubLogin.HOST}/webMenu?menu=mail"))
        lands("WEB", "app/mail")
        run.newIntent(link("daouofficelink://${StubLogin.HOST}/nativeMenu?menu=org"))
        lands("ORG", "app/mail")
        // a file shared to mail, as the share selector hands it on: the web page writes a new mail
        run.newIntent(Intent(main, MainActivity::class.java).setAction(Intent.ACTION_SEND).putExtra("actionName", ActionToMain.SHARE_MAIL)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        lands("WEB", "http://${StubLogin.HOST}/app/mail?work=write")
    }

    @Test
    fun aSessionThatDiedBeforeTheMainScreenIsRenewedByLoggingInAgain() {
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        StartDriver.grantPermissions()
        val intent = StartDriver.mainIntent()
        val prefs = GlobalContext.get().get<CommonRepository>().commonAuthPreference
        val old = prefs.pureAppKey
        stub.server.expireAllSessions()
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitFor("new session", { prefs.pureAppKey }) { prefs.pureAppKey != old && stub.server.session(prefs.pureAppKey) != null }
    }

    @Test
    fun aPopupNoticeOnTheServerIsShownOnce() {
        val seed = StubServer.defaultSeed()
        seed.getAsJsonArray("companies")[0].asJsonObject.add("popupNotices", JsonParser.parseString(
            """[{"id":7,"createdAt":"2024-01-02T09:00:00.000+09:00","updatedAt":"2024-01-05T09:00:00.000+09:00",
                "title":"Holiday","state":"ACTIVE","content":"<p>Office closed</p>","option":"day","showMobile":true,
                "targetAll":true,"attaches":[{"id":3,"name":"plan.pdf","extension":"pdf","size":2048,"download":true,"content":"PDF"}]}]"""))
        stub.server.seed(seed)
        val popup = launch()
        assertTrue(popup.javaClass.name, popup is PopupNoticeActivity)
        waitFor("title", { "${(popup as PopupNoticeActivity).viewModel.title2.value} " + StartDriver.views(popup.window.decorView).map { "${it.javaClass.simpleName}:${(it as? android.widget.TextView)?.text}:${it.visibility}:${it.isShown}:${it.height}" } }) { StartDriver.screenTexts(popup).containsAll(listOf("Holiday", "plan.pdf")) }
        // "don't show for a day", then close: the next start goes straight to the main screen
        val views = StartDriver.views(popup.window.decorView)
        views.filterIsInstance<CheckBox>().single().performClick()
        views.filterIsInstance<ImageButton>().single().performClick()
        waitFor("closed") { popup.isFinishing }
        val next = StartDriver.launch().let { if (it.javaClass.simpleName == "IntroActivity") StartDriver.follow(it) else it }
        assertTrue(next.javaClass.name, next is MainActivity)
    }

    @Test
    fun theMenuOrderKeptOnTheServerShapesTheTabsAtLogin() {
        // saved by another device: the tabs today, mail, approval, board, notifications; messenger and organization only in the menu
        val layer = listOf(991 to "today", 11 to "mail", 14 to "approval", 13 to "board", 994 to "notification", 992 to "chat", 993 to "org")
        fun entries(list: List<Pair<Int, String>>) = JsonArray().apply {
            list.forEachIndexed { i, (id, app) -> add(JsonParser.parseString("""{"id":$id,"appName":"$app","seq":$i}""")) }
        }
        stub.server.state<MutableMap<Long, JsonElement>>("main.personalMenu") { ConcurrentHashMap() }[101L] =
            JsonObject().apply { add("menuLayer", entries(layer)); add("bottomBar", entries(layer.take(5))) }
        // the company's apps are its own system menus (opened in the app's web page, with their badges)
        stub.server.company(1).settings.getAsJsonArray("menus").forEach { it.asJsonObject.addProperty("systemMenu", true) }
        val main = startMain()
        waitFor("tabs in the server's order", { texts(nav(main)) }) {
            texts(nav(main)).filter { it in listOf("Today", "Mail", "Approval", "Board", "Notifications", "Messenger", "Organization") } == listOf("Today", "Mail", "Approval", "Board", "Notifications")
        }
        // each tab's badge: unread inbox mail (2) and, from the today badge, alice's pending approvals (2 in the today seed), new posts (N)
        val tabs = nav(main).binding.tabList
        val rows = { (0 until tabs.childCount).map { texts(tabs.getChildAt(it)) } }
        waitFor("badges", rows) { listOf("Mail" to "2", "Approval" to "2", "Board" to "N").all { (name, badge) -> rows().any { name in it && badge in it } } }
    }

    @Test
    fun aPushTheServerSendsShowsANotificationThatOpensItsLink() {
        val main = startMain()
        // the device's push token, which the app registered after its login
        val tokens = stub.server.state<Map<String, JsonObject>>("fcm.tokens") { ConcurrentHashMap() }
        waitFor("token registered", { tokens }) { tokens.values.any { it.get("userId").asLong == 101L } }
        val token = tokens.values.single { it.get("userId").asLong == 101L }.get("token").asString
        NoticeEndpoints.addNotification(stub.server, 101, JsonParser.parseString(
            """{"category":"approval","sender":"Bob Lee","profile":"","message":"Expense report to approve.",
                "linkUrl":"app/approval","companyId":1}""").asJsonObject)
        val push = NoticeEndpoints.outbox(stub.server).single { it.get("token").asString == token }
        val data = Bundle().apply { putString("message", push.getAsJsonObject("data").get("message").asString) }
        Robolectric.setupService(DaouOfficeFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        val manager = shadowOf(main.getSystemService(NotificationManager::class.java))
        waitFor("notification") { manager.allNotifications.isNotEmpty() }
        val open = shadowOf(manager.allNotifications.last().contentIntent).savedIntent
        val shown = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        // the cold start's web page, once made, opens the link
        val web = { shown.supportFragmentManager.fragments.filterIsInstance<WebappsFragment>().singleOrNull() }
        waitFor("web page with the link", { "${shown.binding!!.viewPager.currentItem} ${web()?.webViewCache?.sessions?.keys}" }) {
            shown.binding!!.viewPager.currentItem == shown.pageIndexOf("WEB") && web()!!.viewModel.openInternalUrlEvent.value == "http://gw.stub.test/app/approval"
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp") // a phone's screen: both grids in view
    fun aMenuDraggedOntoATabJoinsTheTabsThereAndIsSavedOnTheServer() {
        useSlideMenu()
        val main = startMain()
        waitForSync(main)
        // the sheet's Edit menus (its menu list is the slide-menu tests')
        nav(main).binding.headerLayout.container.performClick()
        val sheet = main.binding!!.tabHeader
        sheet.memoText.performClick()
        idle()
        val request = shadowOf(main).nextStartedActivityForResult
        val setting = Robolectric.buildActivity(MenuSettingActivity::class.java, request.intent).setup().get()
        val b = setting.binding!!
        val rows = { list: RecyclerView -> (0 until list.childCount).map { list.getChildAt(it) } }
        waitFor("menus to edit", { texts(setting.window.decorView) }) { rows(b.departmentList).any { "Mail" in texts(it) } && "Organization" in texts(b.memberList) }
        val tabs = setting.createViewModel().slideMenuList.map { it.appName }
        // the touch on Mail among all menus starts the drag; the window then gets the system's drag events,
        // the drop on the Organization tab
        val mail = rows(b.departmentList).first { "Mail" in texts(it) }
        val from = (b.departmentList.getChildViewHolder(mail) as MenuOrderAdapter.MenuOrderViewHolder).binding.rootLayout
        val to = rows(b.memberList).first { "Organization" in texts(it) }
        fun centre(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { listOf(it[0] + v.width / 2f, it[1] + v.height / 2f) }
        val (x, y) = centre(from)
        setting.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        val clip = org.robolectric.shadows.ShadowWindowManagerGlobal.getLastDragClipData()!!
        val (toX, toY) = centre(to)
        val window = setting.window.decorView.parent as android.view.ViewRootImpl
        listOf(android.view.DragEvent.ACTION_DRAG_STARTED, android.view.DragEvent.ACTION_DRAG_LOCATION, android.view.DragEvent.ACTION_DROP, android.view.DragEvent.ACTION_DRAG_ENDED).forEach { action ->
            val started = action == android.view.DragEvent.ACTION_DRAG_STARTED
            window.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder().setAction(action)
                .setX(if (started) x else toX).setY(if (started) y else toY).setClipDescription(clip.description)
                .setClipData(clip.takeIf { action == android.view.DragEvent.ACTION_DROP }).setResult(action == android.view.DragEvent.ACTION_DRAG_ENDED).build())
            idle()
        }
        val expected = tabs.toMutableList().apply { add(indexOf("org"), "mail") }
        waitFor("joined the tabs", { setting.createViewModel().slideMenuList.map { it.appName } }) {
            setting.createViewModel().slideMenuList.map { it.appName } == expected && "Mail" in texts(b.memberList)
        }
        b.header.iconView1.performClick()
        waitFor("saved", { stub.server.state<Map<Long, Any>>("main.personalMenu") { emptyMap() }[101L] }) { setting.isFinishing }
        val saved = stub.server.state<Map<Long, JsonObject>>("main.personalMenu") { emptyMap() }[101L]!!
        assertEquals(expected, saved.getAsJsonArray("bottomBar").map { it.asJsonObject }.sortedBy { it.get("seq").asInt }.map { it.get("appName").asString })
        // the result reloads the tab bar, which now shows Mail
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitFor("tabs refreshed", { texts(nav(main)) }) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); "Mail" in texts(nav(main)) }
    }

    /** Logs in and opens the system web menu Wiki from the slide menu; returns the main screen and its web tab. */
    private fun openWikiFromSlideMenu(): Pair<MainActivity, () -> WebappsFragment?> {
        useSlideMenu()
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
        stub.server.company(1).settings.getAsJsonArray("menus").add(JsonParser.parseString(
            """{"id":21,"appName":"wiki","name":"Wiki","enName":"Wiki","url":"app/wiki","systemMenu":true,"seq":10}"""))
        val main = showMain()
        waitForSync(main)
        nav(main).binding.headerLayout.container.performClick()
        val sheet = main.binding!!.tabHeader
        waitFor("menus listed", { dumpSheet(main) }) { "Wiki" in texts(sheet.memberList) }
        val row = (0 until sheet.memberList.childCount).map { sheet.memberList.getChildAt(it) }.first { "Wiki" in texts(it) }
        (if (row.hasOnClickListeners()) row else StartDriver.views(row).first { it.hasOnClickListeners() }).performClick()
        return main to { main.supportFragmentManager.fragments.filterIsInstance<WebappsFragment>().singleOrNull() }
    }

    @Test
    fun aSystemWebMenuInTheSlideMenuOpensItsPageOnTheWebTab() {
        val (main, web) = openWikiFromSlideMenu()
        waitFor("wiki page", { "${main.binding!!.viewPager.currentItem} ${web()?.viewModel?.openInternalUrlEvent?.value}" }) {
            main.binding!!.viewPager.currentItem == main.pageIndexOf("WEB") && web()!!.viewModel.openInternalUrlEvent.value == "http://gw.stub.test/app/wiki"
        }
    }

    @Test
    fun aPagesAlertAndConfirmsAreAnsweredAsTheUserTapsTheirButtons() {
        val (_, web) = openWikiFromSlideMenu()
        waitFor("wiki page") { web()?.webViewCache?.sessions?.get("app/wiki") != null }
        val page = web()!!
        val webView = page.webViewCache.sessions["app/wiki"]!!.webView
        val client = shadowOf(webView).webChromeClient!!
        // the page's answers, as its WebView would receive them (this WebView runs no script); Robolectric's JsResult
        // keeps a cancel to itself (wasCancelled) and hands a confirm to the receiver
        val answers = mutableListOf<Pair<String, Boolean>>()
        val results = mutableListOf<JsResult>()
        fun ask(message: String, confirm: Boolean, tap: String) {
            val result = JsResult { answers += message to it.result }
            results += result
            if (confirm) client.onJsConfirm(webView, webView.url, message, result) else client.onJsAlert(webView, webView.url, message, result)
            idle()
            val dialog = (page.childFragmentManager.findFragmentByTag("WebappDialogFragment") as DialogFragment).requireDialog()
            assertEquals(if (confirm) listOf(message, "Cancel", "OK") else listOf(message, "OK"), texts(dialog.window!!.decorView))
            StartDriver.views(dialog.window!!.decorView).first { it is TextView && it.text == tap }.performClick()
            idle()
            assertTrue(message, page.childFragmentManager.findFragmentByTag("WebappDialogFragment") == null && !dialog.isShowing)
        }
        ask("Saved.", confirm = false, tap = "OK")
        ask("Send the form?", confirm = true, tap = "OK")
        ask("Delete the post?", confirm = true, tap = "Cancel")
        assertEquals(listOf("Saved." to true, "Send the form?" to true), answers)
        assertEquals(listOf(false, false, true), results.map { shadowOf(it).wasCancelled() })
    }

    @Test
    fun aNotificationBelowAnAppsHomeLoadsItsOwnPage() {
        NoticeEndpoints.addNotification(stub.server, 101, JsonParser.parseString(
            """{"category":"bbs","sender":"Bob Lee","profile":"","message":"Post 77 has a reply.","linkUrl":"app/board/post/77","companyId":1}""").asJsonObject)
        val main = startMain()
        // the main screen's first load has the server's count, the new one among them, and its sync has ended
        // (the page loads its list once, as it is made; once, made during the sync, it stayed empty)
        waitFor("badge 3") { "3" in texts(nav(main).binding.tabList) }
        waitForSync(main)
        clickTab(main, FeedCategory.NOTIFICATION)
        waitFor("notice page") { main.supportFragmentManager.fragments.filterIsInstance<NoticeFragment>().single().isResumed }
        val list = main.supportFragmentManager.fragments.filterIsInstance<NoticeFragment>().single().binding!!.recyclerView
        waitFor("listed", { texts(list) }) { "Post 77 has a reply." in texts(list) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Post 77 has a reply." in texts(it) }.performClick()
        // the web tab opens the board's home; once it has loaded, the notification's own page follows
        val web = { main.supportFragmentManager.fragments.filterIsInstance<WebappsFragment>().singleOrNull() }
        val board = { web()!!.webViewCache.sessions["app/board"]!!.webView }
        waitFor("board home", { "${main.binding!!.viewPager.currentItem} ${web()?.viewModel?.openInternalUrlEvent?.value}" }) {
            main.binding!!.viewPager.currentItem == main.pageIndexOf("WEB") && board().parent != null &&
                web()!!.viewModel.openInternalUrlEvent.value == "http://gw.stub.test/app/board"
        }
        // each load of the web view, task by task (the page's font script follows a page load)
        val post = "http://gw.stub.test/app/board/post/77"
        val looper = shadowOf(Looper.getMainLooper())
        shadowOf(board()).webViewClient.onPageFinished(board(), "http://gw.stub.test/app/board")
        val loads = mutableListOf(shadowOf(board()).lastLoadedUrl)
        val deadline = System.currentTimeMillis() + 15000
        while (post !in loads && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            loads += shadowOf(board()).lastLoadedUrl
        }
        assertTrue(loads.distinct().toString(), post in loads)
    }
}
