/*
 * Unregisters the stored FCM token with the auth service, and clears it locally only after that
 * call succeeds. A missing token makes no request.
 */
package app.setting.viewmodel

import app.common.StatusException

suspend fun DevelopOptionViewModel.removeFcmToken() {
	try {
		val fcmToken = commonRepository.pushPreference.fcmToken ?: return
		authRepository.unregisterDevice(fcmToken)
		commonRepository.pushPreference.fcmToken = null
	} catch (e: StatusException) {
		// On failure the token stays stored, so a retry sends it again.
		handleResponse(e.response)
	}
}

@Suppress("FunctionName")
fun RemoveFcmTokenCoroutine(viewModel: DevelopOptionViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.removeFcmToken() }
