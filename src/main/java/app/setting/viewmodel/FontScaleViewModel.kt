package app.setting.viewmodel

import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData
import app.common.StatusException
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.setting.presentation.FontScale
import daou.common.repository.CommonRepository
import kotlin.coroutines.EmptyCoroutineContext
import setting.SettingRepository

class FontScaleViewModel(
	val commonRepository: CommonRepository,
	val settingRepository: SettingRepository
) : BaseViewModel() {
	// view
	private val fontScaleLive = MutableLiveData(16f)
	/**
	 * The 16f start value is replaced in init by the size for the stored scale.
	 */
	val fontScaleView: MutableLiveData<Float> = fontScaleLive

	val normalSelectedLive = MutableLiveData(false)

	val bigSelectedLive = MutableLiveData(false)

	val biggerSelectedLive = MutableLiveData(false)

	init {
		refreshFontScaleState()
	}

	/**
	 * 폰트 사이즈 라디오 버튼을 선택했을 때 호출한다.
	 * @param id 선택한 라디오 버튼 ID
	 */
	fun onFontScaleSelected(@IdRes id: Int) {
		// Unknown ids are ignored, with no request and no state change.
		when (id) {
			R.id.rbNormal -> updateFontScale(FontScale.NORMAL)
			R.id.rbBig -> updateFontScale(FontScale.BIG)
			R.id.rbBigger -> updateFontScale(FontScale.BIGGER)
		}
	}

	/**
	 * FeaturePreference에 설정된 값을 이용해서 폰트 사이즈 라디오 버튼 선택(normal/big/bigger) 및 폰트 사이즈를 변경한다.
	 */
	fun refreshFontScaleState() {
		val currentFontScale = commonRepository.featurePreference.fontScale
		// Any stored value other than BIG or BIGGER, including an unset one, is shown as NORMAL.
		when {
			currentFontScale == FontScale.BIG.value() -> {
				normalSelectedLive.value = false
				bigSelectedLive.value = true
				biggerSelectedLive.value = false
				fontScaleLive.value = FontScale.BIG.size()
			}
			currentFontScale == FontScale.BIGGER.value() -> {
				normalSelectedLive.value = false
				bigSelectedLive.value = false
				biggerSelectedLive.value = true
				fontScaleLive.value = FontScale.BIGGER.size()
			}
			else -> {
				normalSelectedLive.value = true
				bigSelectedLive.value = false
				biggerSelectedLive.value = false
				fontScaleLive.value = FontScale.NORMAL.size()
			}
		}
	}

	/**
	 * 폰트 사이즈를 변경한다.
	 *
	 * 서버 API 호출 성공 시 최종 폰트 값을 FeaturePreference에 저장, 실패 시 폰트 사이즈 값을 원래 값으로 롤백한다.
	 * @param fontScale 변경한 폰트 사이즈
	 */
	fun updateFontScale(fontScale: FontScale) {
		// Read before the request; the preference itself is only written after the request
		// returns.
		val savedFontScale = commonRepository.featurePreference.fontScale
		launch(EmptyCoroutineContext) {
			try {
				// The server receives the enum name, while the preference keeps value().
				settingRepository.updateFontSize(fontScale.name)
				// api 호출이 성공하면 저장된 폰트 값 변경
				commonRepository.featurePreference.fontScale = fontScale.value()
				refreshFontScaleState()
				postResourceMessage(R.string.setting_font_scale_changed)
			} catch (e: StatusException) {
				// api 호출이 실패하면 기존 저장된 값으로 롤백(UI 다시 변경)
				commonRepository.featurePreference.fontScale = savedFontScale
				// Refreshing here re-syncs the radio buttons, which the user has already moved to
				// the rejected choice.
				refreshFontScaleState()
				postResourceMessage(R.string.error_400)
			}
		}
	}
}
