package memberselection

import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The parameters of the mail picker's own view model: kind 2 takes the activity's intent, as its
 * Koin definition reads it first.
 */
class SelectionDeptMemberParameters(
    private val activity: SelectionDeptMemberActivity,
    private val kind: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(activity.intent)
}
