package app.setting.viewmodel

import app.common.StatusException

internal class SetGpsCollectAgreeAction(private val viewModel: SettingViewModel, private val agree: Boolean ) {
        suspend operator fun invoke() {
            try {
                viewModel.settingRepository.setAgreementGPS(agree)
                viewModel.commonRepository.run {
                    featurePreference.agreeGpsCollect = true
                }
                viewModel.gpsAgreed.value = true
            } catch (e: StatusException) {
                viewModel.gpsAgreed.value = false
                viewModel.handleResponse(e.response)
            }
        }
}
