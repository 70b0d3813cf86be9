package app.member.selection2

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.common.hideKeyboard
import app.dialog2.NormalBottomSheetSelectionDialog
import app.main.MenuPagerAdapter
import app.member.organization.MemberOrgFragment
import app.memberlist.MemberListFragment
import app.ui.dialog.CallbackDispatcher
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedDeptView
import com.evladex.daouoffice.member.presentation.model.SelectionDialogEventData
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectedDeptMemberFragment
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The mail picker's callbacks; kind picks the value: 0 the organization access (Boolean), 1 the
 * current tab's selection, 2 the grouped selection to return, 3 the display mode, 4 a scroll state
 * of the tree or list, 5 the company selection dialog.
 */
class SelectionDeptMemberBinder(
    private val activity: SelectionDeptMemberActivity,
    private val kind: Int
) : (Any?) -> Unit, Observer<Any?> {

    override fun onChanged(value: Any?) = invoke(value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = activity.binding!!
        val viewModel = activity.createViewModel()
        when (kind) {
            0 -> {// pages: the tree only when the organization is accessible, then the list; the three recipient tabs
                val accessible = value as Boolean
                val pages: List<Fragment> =
                    if (accessible) listOf(MemberOrgFragment(), MemberListFragment()) else listOf(MemberListFragment())
                binding.viewPager.adapter = MenuPagerAdapter(activity, pages)
                binding.viewPager.offscreenPageLimit = 3
                activity.pageChangeCallback = SelectionDeptMemberPageListener(accessible, binding, activity)
                binding.viewPager.registerOnPageChangeCallback(activity.pageChangeCallback)

                binding.tabPager.adapter = MenuPagerAdapter(activity, DeptMemberMailTypeConstant.values().map {
                    SelectedDeptMemberFragment.newInstance(it)
                })
                activity.tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.tabPager, CallbackDispatcher(activity, 0))
                    .also { it.attach() }
                binding.tabLayout.addOnTabSelectedListener(DeptMemberTabListener(activity))
            }
            // The tree and list rows read their check marks from the shared selection.
            1 -> activity.deptViewModel.mutableMemberUnion.value = value as List<MemberInSelectedDeptView>?
            2 -> {// the chosen people under their recipient type's name, back to the web app that asked
                val intent = Intent()
                (value as List<Pair<DeptMemberMailTypeConstant, List<MemberInSelectedDeptView>>>).forEach { (type, members) ->
                    intent.putParcelableArrayListExtra(type.toString(), ArrayList(members))
                }
                intent.putExtra("success_url", activity.intent.getStringExtra("success_url"))
                intent.putExtra("fail_url", activity.intent.getStringExtra("fail_url"))
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            3 -> binding.viewPager.setCurrentItem(value as Int, false)
            4 -> binding.root.hideKeyboard()
            else -> {// company selection; the choice goes to the company name input
                val event = value as SelectionDialogEventData
                NormalBottomSheetSelectionDialog {
                    title = event.title
                    items = event.optionItems
                    selectedIndex = event.selectedIndex
                    onSelected = { viewModel.companyNameInput.value = it.data.toString() }
                }.show(activity.supportFragmentManager, "NormalBottomSheetDialog")
            }
        }
    }
}
