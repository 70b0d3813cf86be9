package com.evladex.daouoffice.member

import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import app.binding2.ChatRoomListBinding
import app.selector2.SelectorAppAdapter
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.share.presentation.ShareSelectorAppActivity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import app.member.selection.PersonListFragment
import app.binding2.MemberSelectBinding
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import com.evladex.daouoffice.share.presentation.ShareableCheckActivity
import android.webkit.WebView
import app.binding2.MainTabsBinding
import app.binding2.RefreshListBinding2
import app.dialog3.TodayFragment
import app.webapps.WebBridge
import app.webapps.WebappsFragment
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity
import android.content.Intent
import android.os.Looper
import android.content.pm.PackageManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.selector.SelectorDialogFragment
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.evladex.daouoffice.member.data.datasource.local.MemberPreference
import com.evladex.daouoffice.stubserver.MemberEndpoints
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AppBarBinding
import app.binding2.MemberSyncBinding
import app.binding2.SearchPagerBinding
import app.member.organization.MemberOrgFragment
import app.member.remote.ChatUseCase
import app.member.remote.MemberRemoteDataSource
import app.member.remote.getUserFavorite
import app.memberlist.GetMoreMemberListJob
import app.memberlist.MemberListFragment
import auth.StubLogin
import auth.loginApp
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.member.data.datasource.local.MemberLocalDataSource
import com.evladex.daouoffice.member.presentation.model.CompanyInOrganizationView
import com.evladex.daouoffice.member.presentation.model.DepartmentInOrganizationView
import com.evladex.daouoffice.member.presentation.model.MemberInOrganizationView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.member.presentation.model.SelectionDialogEventData
import app.dialog2.NormalBottomSheetSelectionItemModel
import com.evladex.daouoffice.member.presentation.profile.ProfileActivity
import com.evladex.daouoffice.member.presentation.selection_member.SelectionMemberActivity
import kotlinx.coroutines.runBlocking
import member.presentation.MemberFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The organization jobs from the start: a stored login against the stand-in, the launcher up to the
 * main screen, then the Organization tab (the member sync through WorkManager fills the tree and the
 * list; a department opens; search by name and initial consonants; no match shows the empty
 * state), a member's profile from the list with its favorite star (server and device), and the
 * member pickers as chat's "new chat" and "Forward" open them.
 */
@RunWith(AppTestRunner::class)
class OrganizationJobsTest {
    private lateinit var stub: StubLogin

    @Before
    fun start() {
        stub = StubLogin.start()
        assertEquals(1009, stub.loginApp("alice", "alice-pw1"))
    }

    @After
    fun stop() = stub.stop()

    private fun waitFor(what: String, a: Activity, ms: Long = 30000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            // the app's clock moves on as time passes (the search box's debounce)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (ok()) return
            if (System.currentTimeMillis() > end) throw AssertionError("$what; screen: ${StartDriver.screenTexts(a)} ${StartDriver.fragments(a)}")
            Thread.sleep(100)
        }
    }

    /** Taps the shown view with [text] (its nearest clickable ancestor). */
    private fun tapText(root: View, text: String) {
        var v: View? = StartDriver.views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** Taps row [position] of [list] as the user does; the row is bound as the list binds it. */
    private fun tapRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // the row as laid out on screen (a frame may still be due)
        val end = System.currentTimeMillis() + 5000
        while (list.findViewHolderForAdapterPosition(position) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val holder = list.findViewHolderForAdapterPosition(position)
            ?: a.onCreateViewHolder(list, a.getItemViewType(position)).also { a.onBindViewHolder(it, position) }
        androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(holder.itemView)?.executePendingBindings()
        (StartDriver.views(holder.itemView).firstOrNull { it.hasOnClickListeners() } ?: holder.itemView).performClick()
    }

    /** A row that [list] lays out on screen shows [text] (the list, the row's text view shown with a size). */
    private fun drawn(list: RecyclerView, text: String) = list.isShown && list.height > 0 &&
        StartDriver.views(list).any { it is TextView && it.isShown && it.width > 0 && it.height > 0 && it.text.startsWith(text) }

    private inline fun <reified F> FragmentActivity.page(): F =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<F>().single()

    private fun MemberListFragment.names() = viewModel.memberList.value?.second.orEmpty().filter { it.type == "MEMBER" }.map { it.name }

    private fun MemberOrgFragment.nodeNames() = viewModel.selectedItems.map {
        when (val d = it.data) {
            is CompanyInOrganizationView -> d.name
            is DepartmentInOrganizationView -> d.name
            is MemberInOrganizationView -> d.name
            else -> "?"
        }
    }

    private val everyone = listOf("Alice Kim", "Bob Lee", "김민준", "이서연", "박지훈", "최수아")

    /** Start -> main screen -> Organization tab. */
    private fun organizationTab(beforeTab: (FragmentActivity) -> Unit = {}): FragmentActivity {
        StartDriver.grantPermissions()
        val main = StartDriver.launch() as FragmentActivity
        assertEquals("MainActivity", main.javaClass.simpleName)
        beforeTab(main)
        tapText(main.window.decorView, "Organization")
        waitFor("the organization tab", main) { main.supportFragmentManager.fragments.any { it is MemberFragment && it.isResumed } }
        return main
    }

    /** The login's member sync run has ended (a list page opened before its end is not loaded again: see the report). */
    private fun waitForSync(a: Activity) =
        waitFor("the sync done", a) { MemberSyncWorker.workerId?.let { WorkManager.getInstance(a).getWorkInfoById(it).get()?.state } == WorkInfo.State.SUCCEEDED }

    /** The tree opens a department by tapping its row. */
    private fun openDepartment(tree: MemberOrgFragment, a: Activity, name: String) {
        val row = tree.viewModel.selectedItems.indexOfFirst { (it.data as? DepartmentInOrganizationView)?.name == name }
        assertTrue(tree.nodeNames().toString(), row >= 0)
        tapRow(tree.binding!!.recyclerView, row)
    }

    @Test
    fun organizationTab_syncedTreeOpensADepartment_listAndSearchWithEmptyState() {
        val main = organizationTab()
        val tab = main.page<MemberFragment>()
        val tree = main.page<MemberOrgFragment>()
        // the login's sync has ended before the list page is opened (a list page opened before its end is not
        // loaded again: first-commit)
        waitForSync(main)
        waitFor("the tree's root after the sync", main) { tree.nodeNames().isNotEmpty() }
        // the tab loads its tree again as it sees the sync end, with the company closed: a closed company is
        // opened once no opening is under way
        waitFor("Development under the company", main) {
            val company = tree.viewModel.selectedItems.firstOrNull()
            if ("Development" !in tree.nodeNames() && company != null && !company.expanded && !tree.adapter.isUpdating) {
                tapRow(tree.binding!!.recyclerView, 0)
            }
            "Development" in tree.nodeNames()
        }
        openDepartment(tree, main, "Development")
        waitFor("Development's members under it", main) { tree.nodeNames().containsAll(listOf("Bob Lee", "김민준", "Mobile")) }
        waitFor("the tree draws Development and its members", main) { listOf("Development", "Bob Lee", "김민준").all { drawn(tree.binding!!.recyclerView, it) } }

        // the header's list icon shows the list page
        tab.binding!!.headerView.iconView2.performClick()
        val list = main.page<MemberListFragment>()
        waitFor("every member listed", main) { list.names().containsAll(everyone) }
        waitFor("the list draws its first member", main) { drawn(list.binding!!.listView, "Alice Kim") }

        val input = (tab.binding as MemberSyncBinding).txtSearchKeyword
        for ((typed, expected) in listOf("이서" to listOf("이서연"), "ㅂㅈ" to listOf("박지훈"), "zzz" to emptyList())) {
            input.setText(typed)
            waitFor("search '$typed' gives $expected (shows ${list.names()})", main, 10000) {
                list.viewModel.keyword == typed && list.names() == expected && expected.all { drawn(list.binding!!.listView, it) }
            }
        }
        waitFor("no rows", main) { list.binding!!.listView.adapter!!.itemCount == 0 }
    }

    @Test
    fun profileFromTheList_showsTheMember_andItsStarAddsAndRemovesTheFavorite() {
        // the company has the gift menu, its gift service not confirmed yet
        stub.server.company(1).settings.getAsJsonArray("menus").add(com.google.gson.JsonParser.parseString(
            """{"id":40,"appName":"ecoupon","name":"Gift","enName":"Gift","url":"app/ecoupon","systemMenu":false,"seq":11}"""))
        val gift = stub.server.company(1).settings.getAsJsonObject("gift").apply { addProperty("companyConfirm", false); addProperty("siteAdminConfirm", false) }
        // the tab opens once the login's sync run has filled the device (opened earlier, a slow start can leave
        // the list page without a load after the sync: see the report)
        val main = organizationTab { main ->
            waitForSync(main)
        }
        main.page<MemberFragment>().binding!!.headerView.iconView2.performClick()
        val list = main.page<MemberListFragment>()
        waitFor("members listed", main) { list.adapter.value.currentList.any { it.name == "Bob Lee" } }
        tapRow(list.binding!!.listView, list.adapter.value.currentList.indexOfFirst { it.name == "Bob Lee" })
        val started = StartDriver.settle(main)!!
        assertEquals(ProfileActivity::class.java.name, started.component!!.className)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()
        val binding = profile.binding as AppBarBinding
        waitFor("Bob's profile", profile) { binding.profileView.nameText.text.toString() == "Bob Lee Engineer" }
        val shown = StartDriver.screenTexts(profile)
        assertTrue(shown.toString(), shown.containsAll(listOf("bob@stub.test", "010-1000-0102", "Development Team Lead", "E102")))

        val server = MemberRemoteDataSource(stub.login("alice", "alice-pw1").api<ChatUseCase>())
        val device = GlobalContext.get().get<MemberLocalDataSource>()
        fun favorite() = runBlocking { server.getUserFavorite().toUpdateDB().contains(102) to device.selectFavoriteByUser(102) }
        val star = { profile.createViewModel().profile.value?.favorite }
        binding.menuButton.performClick()
        waitFor("Bob a favorite on the server and the device", profile) { star() == true && favorite() == (true to true) }
        // back on the list (the main screen resumes): Bob heads it under Favorites
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        waitFor("Bob under Favorites", main) { list.adapter.value.currentList.take(2).map { it.name } == listOf("Favorites", "Bob Lee") }
        binding.menuButton.performClick()
        waitFor("Bob no favorite any more", profile) { star() == false && favorite() == (false to false) }

        // share: his card as text, or a new contact filled with it
        fun share(row: Int): Intent {
            binding.shareButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            tapRow((profile.supportFragmentManager.findFragmentByTag("ShareSelectionDialog") as SelectorDialogFragment).mDataBinding.listView, row)
            return StartDriver.settle(profile)!!
        }
        val text = share(0)
        assertEquals(Intent.ACTION_SEND to "text/plain", text.action to text.type)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.lines().containsAll(listOf("Bob Lee Engineer", "010-1000-0102", "bob@stub.test")))
        val contact = share(1)
        assertEquals(listOf(Intent.ACTION_INSERT, "Bob Lee", "010-1000-0102", "bob@stub.test"),
            listOf(contact.action) + listOf("name", "phone", "email").map { contact.getStringExtra(it) })

        // gift: a notice while the server's gift service is off, then the gift web app for him
        val header = binding.profileView
        waitFor("the gift menu", profile) { header.giftButton.visibility == View.VISIBLE }
        header.giftButton.performClick()
        waitFor("the service-off notice", profile) { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message.toString() } == "The e-coupon service is not available." }
        gift.addProperty("companyConfirm", true)
        header.giftButton.performClick()
        val giftApp = StartDriver.settle(profile)!!
        val page = Robolectric.buildActivity(AddConWebappActivity::class.java, giftApp).setup().get()
        val web = StartDriver.views(page.window.decorView).filterIsInstance<WebView>().single()
        waitFor("the gift page for Bob", page) { shadowOf(web).lastLoadedUrl == "http://gw.stub.test/do/mobile/redirect?type=user&id=102" }

        // call offers his numbers and dials the one chosen; mail shows his address; chat opens his room
        shadowOf(profile.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        header.phoneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val numbers = profile.supportFragmentManager.findFragmentByTag("CallSelectionDialog") as SelectorDialogFragment
        assertEquals(listOf("010-1000-0102", "02-100-0102"), numbers.selectorItems)
        tapRow(numbers.mDataBinding.listView, 1)
        val dial = StartDriver.settle(profile)!!
        assertEquals(Intent.ACTION_DIAL to "tel:02-100-0102", dial.action to dial.data.toString())
        header.emailButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("bob@stub.test", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        header.chatButton.performClick()
        val chat = StartDriver.settle(profile)!!
        assertEquals(ChatRoomActivity::class.java.name, chat.component!!.className)
        assertEquals(102L to true, chat.getLongExtra("room_seq", -1) to chat.getBooleanExtra("is_in_user", false))
        // SMS writes to his mobile; the e-mail row offers to copy the address
        header.mobileButton.performClick()
        val sms = StartDriver.settle(profile)!!
        assertEquals(Intent.ACTION_SENDTO to "sms:010-1000-0102", sms.action to sms.data.toString())
        header.emailRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow((profile.supportFragmentManager.findFragmentByTag("CopySelectDialog") as SelectorDialogFragment).mDataBinding.listView, 0)
        assertEquals("bob@stub.test", profile.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theListsNextPage_underAFavorite_bringsEveryMemberAfterTheFirstPage() {
        // 50 more members on the device than the first page holds, and Bob a favorite (the list heads with him)
        val more = (1..50).map { "Member %02d".format(it) }
        val main = organizationTab {
            waitForSync(it)
            runBlocking {
                val device = GlobalContext.get().get<MemberLocalDataSource>()
                val bob = device.selectMemberAll().first { m -> m.memId == 102 }
                device.insertMember(more.mapIndexed { i, name -> bob.copy(memId = 1001 + i, name = name, favorite = 0) })
                device.updateFavoriteByUser(102, true)
            }
        }
        main.page<MemberFragment>().binding!!.headerView.iconView2.performClick()
        val list = main.page<MemberListFragment>()
        waitFor("Favorites, Bob and the first page of 50", main) { list.viewModel.memberList.value?.second?.size == 52 }
        // the end of the list shows: the next page is asked for as the list's scroll listener asks (under
        // Robolectric the list reports a scroll offset of 0 at its end, so the listener's own check never passes)
        val model = list.viewModel
        model.loading2 = true
        model.launch(EmptyCoroutineContext) { GetMoreMemberListJob(model, model.memberList.value!!.second)() }
        waitFor("every member once after the favorite (shows ${list.names().size})", main) { !model.loading2 }
        assertEquals((everyone + more).sorted(), list.names().drop(1).sorted())
    }

    @Test
    fun aFileSharedFromAnotherApp_offersMailAndChat_andGoesOnToTheChosenOne() {
        StartDriver.grantPermissions()
        val file = Uri.parse("content://media/external/images/media/7")
        val share = Robolectric.buildActivity(ShareableCheckActivity::class.java, Intent(Intent.ACTION_SEND)
            .setClass(StartDriver.app, ShareableCheckActivity::class.java).putExtra(Intent.EXTRA_STREAM, file)).setup().get()
        StartDriver.follow(share, stopAt = "ShareSelectorAppActivity")
        val selector = Robolectric.buildActivity(ShareSelectorAppActivity::class.java, StartDriver.lastIntent).setup().get()
        val rows = (selector.binding as ChatRoomListBinding).recyclerView
        waitFor("Mail and Chat offered", selector) { (rows.adapter as SelectorAppAdapter).currentList.map { it.name } == listOf("Mail", "Chat") }
        tapRow(rows, 1)
        tapText(selector.window.decorView, "Send")
        val main = StartDriver.settle(selector)
        assertEquals(MainActivity::class.java.name to ActionToMain.SHARE_CHAT, main!!.component!!.className to main.getSerializableExtra("actionName"))
        assertEquals(file, main.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun elevenFilesSharedFromAnotherApp_areRefusedWithTheLimit() {
        StartDriver.grantPermissions()
        val files = ArrayList((1..11).map { Uri.parse("content://media/external/images/media/$it") })
        val share = Robolectric.buildActivity(ShareableCheckActivity::class.java, Intent(Intent.ACTION_SEND_MULTIPLE)
            .setClass(StartDriver.app, ShareableCheckActivity::class.java).putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Up to 10 files can be shared at once.", ShadowToast.getTextOfLatestToast())
        // the share stops there: closed, nothing started
        assertEquals(true to null, share.isFinishing to shadowOf(share).nextStartedActivity)
    }

    @Test
    fun backOnTheTab_syncsAgainAfterSixHours_andWhenTheServersOrganizationChanged() {
        val main = organizationTab()
        val tree = main.page<MemberOrgFragment>()
        val prefs = GlobalContext.get().get<MemberPreference>()
        val device = GlobalContext.get().get<MemberLocalDataSource>()
        fun run() = MemberSyncWorker.workerId!!.let { it to WorkManager.getInstance(main).getWorkInfoById(it).get()?.state }
        waitFor("the first sync done", main) { run().second == WorkInfo.State.SUCCEEDED && tree.nodeNames().isNotEmpty() }
        val first = run().first
        val tab = main.page<MemberFragment>()
        fun backOnTheTab() {
            tapText(main.window.decorView, "Today")
            waitFor("the tab left", main) { !tab.isResumed }
            tapText(main.window.decorView, "Organization")
            waitFor("the tab resumed (its sync check runs there)", main) { tab.isResumed }
        }
        backOnTheTab()
        assertEquals("no sync within six hours", first, run().first)

        prefs.mostRecentSyncRdate = (System.currentTimeMillis() - 6 * 3600_000L).toString()
        backOnTheTab()
        waitFor("a new sync after six hours", main) {
            run().let { it.first != first && it.second == WorkInfo.State.SUCCEEDED } &&
                System.currentTimeMillis() - prefs.mostRecentSyncRdate.toLong() < 60_000
        }
        val second = run().first

        // Bob moves to Mobile on the server: the check after the last run finds the company changed
        MemberEndpoints.org(stub.server).moveUser(102, 21)
        backOnTheTab()
        waitFor("a sync after the change", main) {
            run().let { it.first != second && it.second == WorkInfo.State.SUCCEEDED } &&
                runBlocking { device.getDeptNameInMember(102) } == listOf("Mobile")
        }
    }

    @Test
    fun newChatAndForwardPickers_listTheSyncedMembers_searchFindsByInitialConsonants_handTheChoiceBack() {
        // from the main screen, the picker as the Messenger tab's "new chat" (ChatListProvider) starts it
        // (the chat list itself needs its bound chat service, which the chat part's tests provide)
        StartDriver.grantPermissions()
        assertEquals("MainActivity", StartDriver.launch().javaClass.simpleName)
        val picker = Robolectric.buildActivity(
            SelectionMemberActivity::class.java,
            Intent(StartDriver.app, SelectionMemberActivity::class.java)
                .putExtra("fixed_member_list", ArrayList<Long>()).putExtra("title_type", "chat")
                .putExtra("EXTRA_SELECT_MODE", true).putExtra("is_import_department_member", false)
        ).setup().get()
        val tree = picker.page<MemberOrgFragment>()
        waitFor("the tree's root", picker) { tree.nodeNames().isNotEmpty() }
        waitForSync(picker) // the list page lists what the sync stored
        // a swipe to the list page
        (picker.binding as SearchPagerBinding).pager.setCurrentItem(1, false)
        val list = picker.page<MemberListFragment>()
        waitFor("every member listed after the sync", picker) { list.names().containsAll(everyone) }
        (picker.binding as SearchPagerBinding).searchInput.setText("ㅊㅅ")
        waitFor("search 'ㅊㅅ' shown", picker, 10000) {
            list.viewModel.keyword == "ㅊㅅ" && list.adapter.value.currentList.filter { it.type == "MEMBER" }.map { it.name } == listOf("최수아")
        }
        // she is chosen and confirmed: the picker hands her back to the chat screen
        tapRow(list.binding!!.listView, list.adapter.value.currentList.indexOfFirst { it.name == "최수아" })
        waitFor("최수아 chosen", picker) { picker.memberViewModel.selectedMembers.value?.map { it.name } == listOf("최수아") }
        (picker.binding as SearchPagerBinding).customHeader.iconView2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isFinishing)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val chosen = shadowOf(picker).resultIntent.getSerializableExtra("selected_member_list") as List<MemberInSelectedView>
        assertEquals(listOf("최수아"), chosen.map { it.name })

        // the same job in the picker a message's "Forward" opens (ConveyTargetListActivity.Launcher), on its people tab
        val forward = Robolectric.buildActivity(ConveyTargetListActivity::class.java, Intent(StartDriver.app, ConveyTargetListActivity::class.java)
            .putExtra("EXTRA_SELECT_MODE", true).putExtra("is_import_department_member", false)).setup().get()
        val people = forward.page<PersonListFragment>().binding as MemberSelectBinding
        people.pager.setCurrentItem(1, false)
        waitFor("the list page", forward) { runCatching { forward.page<MemberListFragment>().view != null }.getOrDefault(false) }
        val rows = forward.page<MemberListFragment>()
        waitFor("members listed", forward) { rows.adapter.value.currentList.any { it.name == "이서연" } }
        for (name in listOf("Bob Lee", "이서연")) tapRow(rows.binding!!.listView, rows.adapter.value.currentList.indexOfFirst { it.name == name })
        waitFor("both chosen", forward) { forward.page<PersonListFragment>().viewModel.selectedMembersView.value?.size == 2 }
        // confirming two asks one by one or as a group: the group goes back
        people.container.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow((forward.page<PersonListFragment>().childFragmentManager.findFragmentByTag("SingleOrGroupChoicerDialog") as SelectorDialogFragment).mDataBinding.listView, 1)
        waitFor("the picker closed", forward) { forward.isFinishing }
        val result = shadowOf(forward).resultIntent
        @Suppress("DEPRECATION")
        val group = result.getParcelableArrayListExtra<MemberInSelectedView>("selected_member_list")!!.map { it.name }
        assertEquals(listOf("이서연", "Bob Lee") to false, group to result.getBooleanExtra("forward_individually", true)) // newest first
    }

    @Test
    fun mailPicker_fromTheWebMail_handsEachRecipientTypeBackToThePage() {
        StartDriver.grantPermissions()
        val main = StartDriver.launch() as FragmentActivity
        waitForSync(main) // the picker's list page lists what the sync stored
        // the Today tab's mail card opens the mail on the web tab; its page asks the app for recipients
        val cards = (main.page<TodayFragment>().binding as RefreshListBinding2).recyclerView
        waitFor("the mail card", main) {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.AT_MOST))
            cards.layout(0, 0, 1080, 30000)
            StartDriver.screenTexts(cards).contains("More Mail")
        }
        tapText(cards, "More Mail")
        waitFor("the web tab", main) { main.supportFragmentManager.fragments.any { it is WebappsFragment && it.view != null } }
        val web = main.page<WebappsFragment>()
        waitFor("the mail page", main) { StartDriver.views(web.requireView()).any { it is WebView } }
        val page = StartDriver.views(web.requireView()).filterIsInstance<WebView>().first()
        (shadowOf(page).getJavascriptInterface("GOMobile") as WebBridge).callOrgDept("onOrg", "onOrgFail")
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SelectionDeptMemberActivity::class.java.name, asked.component!!.className)

        val picker = Robolectric.buildActivity(SelectionDeptMemberActivity::class.java, asked).setup().get()
        val binding = picker.binding as MainTabsBinding
        waitFor("the picker's pages", picker) { binding.viewPager.adapter?.itemCount == 2 }
        binding.viewPager.setCurrentItem(1, false)
        waitFor("the list page", picker) { runCatching { picker.page<MemberListFragment>().view != null }.getOrDefault(false) }
        val list = picker.page<MemberListFragment>()
        waitFor("members listed", picker) { list.adapter.value.currentList.any { it.name == "이서연" } }
        fun choose(name: String) = tapRow(list.binding!!.listView, list.adapter.value.currentList.indexOfFirst { it.name == name })
        choose("Bob Lee")
        binding.tabLayout.getTabAt(1)!!.select()
        choose("이서연")
        waitFor("one chosen per type", picker) { picker.createViewModel().referenceMembers.value?.map { it.name } == listOf("이서연") }
        binding.contentLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isFinishing)

        shadowOf(main).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor("the page's success function called", main) { web.viewModel.loadUrlEvent.value?.startsWith("javascript:onOrg(") == true }
        val sent = web.viewModel.loadUrlEvent.value!!
        val json = com.google.gson.JsonParser.parseString(sent.substringAfter("('").substringBeforeLast("')")).asJsonObject
        assertEquals("Bob Lee", json["receiver"].asJsonArray.single().asJsonObject["name"].asString)
        assertEquals("이서연", json["reference"].asJsonArray.single().asJsonObject["name"].asString)
        assertTrue(json.toString(), json["hiddenReference"]?.takeUnless { it.isJsonNull }?.asJsonArray?.size() ?: 0 == 0)
    }

    @Test
    fun mailPickersCompanySheet_aRotationWhileItIsShownRebuildsThePicker() {
        val picker = Robolectric.buildActivity(SelectionDeptMemberActivity::class.java).setup()
        // what a tap on the picker's company name posts
        picker.get().createViewModel().selectionDialogEventData.value = SelectionDialogEventData("Company",
            listOf(NormalBottomSheetSelectionItemModel("Stub Branch", "Stub Branch")), -1)
        waitFor("the sheet", picker.get()) { picker.get().supportFragmentManager.findFragmentByTag("NormalBottomSheetDialog") != null }
        picker.recreate()
        waitFor("the sheet closed", picker.get()) { picker.get().supportFragmentManager.findFragmentByTag("NormalBottomSheetDialog") == null }
    }
}
