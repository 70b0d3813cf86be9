// PENDING (not compiled): one more test for OrganizationJobsTest (same setup and helpers; fold it in with these imports).
// Reaches the mail picker from the web mail page's bridge call (GOMobile.callOrgDept) and starts it; fails at
// "the list page": the picker's organization pager (MemberOrgFragment, MemberListFragment) never creates its pages,
// while its recipient-tab pager shows To/Cc/Bcc (both pagers are FragmentStateAdapters on the activity's fragment manager).
// import android.webkit.WebView
// import app.binding2.MainTabsBinding
// import app.binding2.RefreshListBinding2
// import app.dialog3.TodayFragment
// import app.webapps.WebBridge
// import app.webapps.WebappsFragment
// import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity

    @Test
    fun mailPicker_fromTheWebMail_handsEachRecipientTypeBackToThePage() {
        StartDriver.grantPermissions()
        val main = StartDriver.launch() as FragmentActivity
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
