package action

import androidx.lifecycle.lifecycleScope
import app.setting.ui.checkAlarmPermission
import app.setting.viewmodel.SettingViewModel
import com.evladex.daouoffice.setting.presentation.view.SettingActivity
import kotlinx.coroutines.launch

/**
 * Kind 8: the push switch where notifications need a runtime permission. Turning it on asks for
 * POST_NOTIFICATIONS first (the grant saves the setting); turning it off saves at once.
 */
class SettingActionHandler(
    private val activity: SettingActivity,
    private val viewModel: SettingViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (p1 == true) activity.lifecycleScope.launch { checkAlarmPermission(activity) } else viewModel.setPushReceive()
        return Unit
    }
}
