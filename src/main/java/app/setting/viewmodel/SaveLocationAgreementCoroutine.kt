/*
 * Only agreement reaches setGpsCollectAgree. Declining sets completeEvent to null and returns
 * without any request.
 */
package app.setting.viewmodel

suspend fun LocationAgreementSettingViewModel.saveLocationAgreement(agree: Boolean) {
	if (!agree) {
		completeEvent.value = null
		return
	}

	setGpsCollectAgree(agree)
}

/**
 * Wraps the call as a scope lambda; continuation is not read.
 */
@Suppress("FunctionName")
fun SaveLocationAgreementCoroutine(agree: Boolean, viewModel: LocationAgreementSettingViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.saveLocationAgreement(agree) }
