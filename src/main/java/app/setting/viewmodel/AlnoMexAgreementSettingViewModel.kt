/*
 * Loads the user's personal-info agreement from the repository once, at construction, and shows it
 * as a flag plus a "yyyy-MM-dd HH:mm" timestamp. The toggle request, setPersonalAgreement, reads
 * agreedLive to decide what to send, so that flag must reflect the server state.
 */
package app.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.StatusException
import app.common.parseDateTime
import app.alnomex.repository.AlnoMexRepository
import app.viewmodel2.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext

class AlnoMexAgreementSettingViewModel(val alnoMexRepository: AlnoMexRepository) : BaseViewModel() {
	// view
	val agreedLive = MutableLiveData(false)
	val agreedView: MutableLiveData<Boolean> = agreedLive

	val agreedAtLive = MutableLiveData("")
	val agreedAtView: MutableLiveData<String> = agreedAtLive

	val savingLive = MutableLiveData(false)

	init {
		//개인정보 사용동의 정보를 받아오는 코루틴
		launch(EmptyCoroutineContext) {
			this@AlnoMexAgreementSettingViewModel.launch(EmptyCoroutineContext) {
				try {
					val res = alnoMexRepository.getPersonalInfoAgreement()
					// A null data throws NullPointerException, which the StatusException catch
					// does not handle.
					res.data!!.let {
						if (it.agreement == true) {
							val agreedAt = it.agreedAt
							// SimpleDateFormat formats using the device's default locale and time
							// zone.
							agreedAtLive.value = if (agreedAt != null) {
								val date: Date = agreedAt.parseDateTime()
								val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
								dateFormat.format(date)
							} else {
								""
							}
							agreedLive.value = true
						} else {
							// An agreement of false or null clears the timestamp and shows not
							// agreed.
							agreedAtLive.value = ""
							agreedLive.value = false
						}
					}
				} catch (e: StatusException) {
					// On a status failure, agreedLive and agreedAtLive keep their initial false
					// and "".
					handleResponse(e.response)
				}
			}
		}
	}

	// Confirmed withdrawal: the same request as a click, which asks for the opposite of the shown state.
	fun clickDisAgree() = launch { setPersonalAgreement() }
}
