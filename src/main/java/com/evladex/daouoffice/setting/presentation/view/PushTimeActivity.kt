/*
 * Shows the push time screen and saves its choice when the user leaves. Both the header arrow and
 * the system back key go through onBackPressed. It writes the toggle and time range to the push
 * preferences, posts a success message, and only then closes the screen. Message events from the
 * view model are routed through PushTimeObserver to DispatchFunction1.
 */
package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.ConstraintBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.PushTimeViewModel
import app.attachfile.DispatchFunction1

class PushTimeActivity : MVVMActivity<ConstraintBinding, PushTimeViewModel>(R.layout.activity_push_time) {
    override val viewModel: PushTimeViewModel by viewModel()

    override fun createViewModel(): PushTimeViewModel {
        return viewModel
    }

    override fun checkBinding(binding: ConstraintBinding) {
    }

    override fun initBinding(binding: ConstraintBinding) {
        binding.run {
            setModel(viewModel)
            headerBinding.run {
                showIconMessage(R.string.push_time, R.drawable.ic_nav_back) {
                    // Routed to onBackPressed instead of finish, so the arrow also saves the
                    // settings.
                    onBackPressed()
                }
            }
        }
    }

    override fun onBackPressed() {
        viewModel.run {
            // The == true test maps a null value to false, so an unset toggle takes the disabled
            // branch.
            val pushTime = usePushTimeData.value == true
            commonRepository.run {
                if(pushTime){
                    pushPreference.setUsePushTime(true)
                    val startPushTime = pushStartTime
                    pushPreference.setPushStartTime(startPushTime)
                    val endPushTime = pushEndTime
                    pushPreference.setPushEndTime(endPushTime)
                }else{
                    // Disabling stores false and overwrites both times with empty strings.
                    pushPreference.setUsePushTime(false)
                    pushPreference.run {
                        setPushStartTime("")
                        setPushEndTime("")
                    }
                }
            }
            postResourceMessage(R.string.message_apply_success)
        }
        // Called last so the preferences are written before the screen closes.
        super.onBackPressed()
    }

    override fun observeViewModel(viewModel: PushTimeViewModel) {
        // The start (0) and end (1) time rows open the time picker.
        viewModel.messageEvent.observe(this, PushTimeObserver(DispatchFunction1(this, 15)))
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
