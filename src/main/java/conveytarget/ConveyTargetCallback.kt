package conveytarget

import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import org.koin.core.parameter.parametersOf

/**
 * The forward picker's callbacks without an argument: kind 0 gives the (empty) parameters of its
 * view model, kind 1 closes the picker without a result.
 */
class ConveyTargetCallback(
    private val activity: ConveyTargetListActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> parametersOf()
        else -> activity.finish()
    }
}
