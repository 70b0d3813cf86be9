package app.member.selection2

import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The parameters of the mail picker's view models: kind 1, the shared selection, takes the
 * activity's intent.
 */
class SelectionDeptMemberSupplier(
    private val activity: SelectionDeptMemberActivity,
    private val kind: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(activity.intent)
}
