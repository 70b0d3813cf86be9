package app.member.selection2

import app.util.postDelayedScroll
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedDeptView
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectedDeptMemberFragment

/**
 * Shows a tab's chosen entries when the tab is the one they belong to: kind 0 the receivers, any
 * other kind the hidden references.
 */
class SelectedMemberListHandler(
    private val fragment: SelectedDeptMemberFragment,
    private val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(members: Any?) {
        val type = if (kind == 0) DeptMemberMailTypeConstant.Receiver else DeptMemberMailTypeConstant.HiddenReference
        if (fragment.mailType == type) {
            fragment.selectedMemberAdapter.submitList(members as List<MemberInSelectedDeptView>?)
            fragment.binding!!.recyclerView.postDelayedScroll(1, 200L, true)
        }
    }
}
