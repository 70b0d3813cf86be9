/*
 * Runs one of four actions chosen by caseIndex for the given WebappsFragment: index 0 returns a
 * MainViewModel, 1 and 2 run PressBackKeyCoroutine and MoveTabReturnCoroutine, and any other index
 * runs WebappsConnectedReset.
 */
package app.webapps

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.main.MainViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

class FactoryFunction(val caseIndex: Int, val owner: WebappsFragment) : () -> Any {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        val wfMain = owner
        when (caseIndex) {
            0 -> {
                // Resolving from the activity's store rather than the fragment's means every
                // fragment in that activity gets the same MainViewModel instance.
                val viewModelStore = (wfMain.requireActivity() as ViewModelStoreOwner).viewModelStore
                val defaultViewModelCreationExtras = wfMain.defaultViewModelCreationExtras
                val koinScope = wfMain.getKoinScope()
                return resolveViewModel(MainViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, koinScope, null)
            }
            1 -> PressBackKeyCoroutine(wfMain)()
            2 -> MoveTabReturnCoroutine(wfMain)()
            else -> WebappsConnectedReset(wfMain).run()
        }
        // Only index 0 produces a value; the other branches run for their side effects, and the
        // call returns Unit.
        return Unit
    }
}
