package app.member.selection2

import androidx.lifecycle.Observer
import app.ui.dialog.CallbackDispatcher
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity

/**
 * The mail picker's list observers; kind picks the value: 5, 0 and 1 the receivers, references and
 * hidden references (their tab shows the count), 2 the start of the company list, 4 the chosen
 * company name.
 */
class SelectionDeptMemberCallbacks(
    private val activity: SelectionDeptMemberActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val viewModel = activity.createViewModel()
        when (kind) {
            0, 1, 5 -> {
                val position = when (kind) { 5 -> 0; 0 -> 1; else -> 2 }
                val tab = activity.binding!!.tabLayout.getTabAt(position) ?: return
                CallbackDispatcher(activity, 0).onConfigureTab(tab, position)
                val size = (value as List<*>?)?.size ?: 0
                if (size > 0) tab.text = "${tab.text} $size"
            }
            2 -> viewModel.initCompanySelector(viewModel.companyName.ifEmpty { null })
            else -> {
                val companyName = value as String? ?: return
                viewModel.companyNameTitle.value = companyName
                activity.deptViewModel.mutableText.value = companyName
            }
        }
    }
}
