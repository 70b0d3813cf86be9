package com.evladex.daouoffice.member

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.binding2.SearchPagerBinding
import app.member.organization.MemberOrgFragment
import app.member.organization2.OrganizationTreeAdapter
import app.memberlist.MemberListFragment
import auth.StubLogin
import auth.domain.AccountLoginUseCase
import com.evladex.daouoffice.AppTestRunner
import com.evladex.daouoffice.StartDriver
import com.evladex.daouoffice.member.presentation.model.CompanyInOrganizationView
import com.evladex.daouoffice.member.presentation.model.DepartmentInOrganizationView
import com.evladex.daouoffice.member.presentation.model.MemberInOrganizationView
import com.evladex.daouoffice.member.presentation.selection_member.SelectionMemberActivity
import daou.common.repository.CommonRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's own ID/password login (LoginJobsTest's loginApp), leaving a stored session. */
private fun StubLogin.loginApp(user: String, password: String): Int {
    val koin = GlobalContext.get()
    koin.get<CommonRepository>().commonAuthPreference.setHostUrl("http://${StubLogin.HOST}/")
    return runBlocking { koin.get<AccountLoginUseCase>()(user, password) }
}

/**
 * The organization jobs after a login against the stand-in: the member picker as chat's "new chat"
 * opens it (its tree and list pages, filled by the member sync through WorkManager) and its search. (The main screen does not open from the start
 * yet, so the screens are started with the intents the app sends.)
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
            shadowOf(Looper.getMainLooper()).idle()
            if (ok()) return
            if (System.currentTimeMillis() > end) throw AssertionError("$what; screen: ${StartDriver.screenTexts(a)} ${StartDriver.fragments(a)}")
            Thread.sleep(100)
        }
    }

    /** The picker as ChatListProvider starts it for a new chat. */
    private fun newChatPicker(): SelectionMemberActivity = Robolectric.buildActivity(
        SelectionMemberActivity::class.java,
        Intent(StartDriver.app, SelectionMemberActivity::class.java)
            .putExtra("fixed_member_list", ArrayList<Long>()).putExtra("title_type", "chat")
            .putExtra("EXTRA_SELECT_MODE", true).putExtra("is_import_department_member", false)
    ).setup().get()

    private inline fun <reified F> FragmentActivity.page(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun MemberListFragment.names() = viewModel.memberList.value?.second.orEmpty().map { it.name }

    private fun MemberOrgFragment.nodeNames() = viewModel.selectedItems.map {
        when (val d = it.data) {
            is CompanyInOrganizationView -> d.name
            is DepartmentInOrganizationView -> d.name
            is MemberInOrganizationView -> d.name
            else -> "?"
        }
    }

    @Test
    fun newChatPickerShowsTheSyncedTreeAndListAndOpensADepartment() {
        val picker = newChatPicker()
        val list = picker.page<MemberListFragment>()
        val tree = picker.page<MemberOrgFragment>()
        waitFor("every member listed after the sync", picker) {
            list.names().containsAll(listOf("Alice Kim", "Bob Lee", "김민준", "이서연", "박지훈", "최수아"))
        }
        waitFor("the tree's root", picker) { tree.nodeNames().isNotEmpty() }
        println("TREE " + tree.nodeNames())
        val dev = tree.viewModel.selectedItems.indexOfFirst { (it.data as? DepartmentInOrganizationView)?.name == "Development" }
        assertTrue(tree.nodeNames().toString(), dev >= 0)
        // the department row as the tree binds it, tapped
        val recycler = tree.binding!!.recyclerView
        val holder = tree.adapter.onCreateViewHolder(recycler, 2)
        tree.adapter.onBindViewHolder(holder, dev)
        (holder as OrganizationTreeAdapter.DepartmentViewHolder).binding.executePendingBindings()
        holder.itemView.performClick()
        waitFor("Development's members under it", picker) { tree.nodeNames().containsAll(listOf("Bob Lee", "김민준", "Mobile")) }
        println("TREE " + tree.nodeNames())
    }

    @Test
    fun searchFindsByNameAndInitialConsonants_noMatchLeavesTheListEmpty() {
        val picker = newChatPicker()
        val list = picker.page<MemberListFragment>()
        waitFor("members listed", picker) { list.names().contains("이서연") }
        val input = (picker.binding as SearchPagerBinding).searchInput
        for ((typed, expected) in listOf("이서" to listOf("이서연"), "ㅂㅈ" to listOf("박지훈"), "zzz" to emptyList())) {
            input.setText(typed)
            waitFor("search '$typed' gives $expected (shows ${list.names()})", picker, 10000) {
                list.viewModel.keyword == typed && list.names() == expected
            }
        }
        println("EMPTY " + StartDriver.screenTexts(picker))
    }
}
