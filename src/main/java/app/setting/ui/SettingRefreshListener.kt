package app.setting.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.setting.viewmodel.SettingViewModel
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker

/**
 * After a member sync is queued: watches the worker and stops the sync animation when it ends.
 */
class SettingRefreshListener(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val viewModel: SettingViewModel
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        MemberSyncWorker.bindMonitor(context, owner) { info ->
            if (info.state.isFinished) viewModel.masterSyncEvent.value = false
        }
    }
}
