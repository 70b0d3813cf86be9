/*
 * Shows the OTP authentication screen. The Koin view model is bound as the layout's progress
 * variable, and the header back icon finishes the screen with a slide transition. Each resume
 * launches CreateOtpCoroutine on the view model, and each stop cancels the view model's countdown
 * timer, so this start and stop pairing repeats whenever the screen is hidden and shown again.
 */
package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.ItemProgressBinding
import kotlin.coroutines.EmptyCoroutineContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.CreateOtpCoroutine
import app.setting.viewmodel.OTPAuthViewModel

class OTPAuthActivity : MVVMActivity<ItemProgressBinding, OTPAuthViewModel>(R.layout.activity_otp_auth) {
    override val viewModel: OTPAuthViewModel by viewModel()

    override fun createViewModel(): OTPAuthViewModel {
        return viewModel
    }

    override fun checkBinding(binding: ItemProgressBinding) {
    }

    override fun initBinding(binding: ItemProgressBinding) {
        binding.run {
            setProgress(viewModel)
            header.run {
                showIconMessage(R.string.otp_auth, R.drawable.ic_nav_back) {
                    finish()
                }
            }
        }
    }

    override fun observeViewModel(viewModel: OTPAuthViewModel) {
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    override fun onResume() {
        super.onResume()
        // Launched on every resume, not only the first, so coming back from the background starts
        // it again.
        viewModel.launch(EmptyCoroutineContext, CreateOtpCoroutine(viewModel, null))
    }

    override fun onStop() {
        super.onStop()
        viewModel.run {
            // Safe call: when no timer has been created yet, stopping does nothing.
            countDownTimer?.cancel()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
