/*
 * Sends the opposite of the shown agreement. For example, a shown false sends true, and a shown
 * true sends false. On success it updates the timestamp only when the server reports agreement,
 * then sets the flag to the value sent.
 */
package app.setting.viewmodel

import app.common.StatusException
import app.common.parseDateTime
import java.text.SimpleDateFormat
import java.util.Date

suspend fun AlnoMexAgreementSettingViewModel.setPersonalAgreement() {
	try {
		// A null agreedLive counts as agreed here, so false is sent.
		val isAgreed = (agreedLive.value == false)
		val res = alnoMexRepository.setPersonalInfoAgreed(isAgreed)
		if (res.isSuccess) {
			// On withdrawal the previous agreedAt text is kept.
			if (res.data!!.agreement == true) {
				val agreedAt = res.data!!.agreedAt
				agreedAtLive.value = if (agreedAt != null) {
					val date: Date = agreedAt.parseDateTime()
					val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
					dateFormat.format(date)
				} else {
					""
				}
			}
			agreedLive.value = isAgreed
			savingLive.value = false
		} else {
			// savingLive and agreedLive are left unchanged here.
			postEmptyMessage()
		}
	} catch (e: StatusException) {
		handleResponse(e.response)
	}
}

@Suppress("FunctionName")
fun SetPersonalAgreementCoroutine(viewModel: AlnoMexAgreementSettingViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.setPersonalAgreement() }
