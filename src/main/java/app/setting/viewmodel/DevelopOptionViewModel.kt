/*
 * Backs a developer settings screen. It shows the stored push token and register id, and lets
 * radio groups pick a log level and an ESS server URL. Both choices are kept in featurePreference.
 * Each selection writes the preference, logs the value read back from it, then refreshes every
 * radio flag from the stored value, so the preference stays the only source of truth. The token
 * unregistration lives in the removeFcmToken extension.
 */
package app.setting.viewmodel

import androidx.annotation.IdRes
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthRepository
import app.logging.LogWriter
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import daou.common.repository.CommonRepository

class DevelopOptionViewModel(
	val commonRepository: CommonRepository,
	val authRepository: AuthRepository
) : BaseViewModel() {
	/**
	 * Read once at construction; later preference changes do not update this value.
	 */
	val fcmTokenLive = MutableLiveData<String?>(commonRepository.pushPreference.fcmToken)
	val fcmTokenView: MutableLiveData<String?> = fcmTokenLive

	val registerIdLive = MutableLiveData<String?>(commonRepository.pushPreference.registerId)
	val registerIdView: MutableLiveData<String?> = registerIdLive

	private val useLogSettingLive = MutableLiveData(commonRepository.featurePreference.useLogSetting)
	val useLogSettingView: MutableLiveData<Boolean> = useLogSettingLive

	private val logLevelErrorLive = MutableLiveData(false)
	val logLevelErrorView: MutableLiveData<Boolean> = logLevelErrorLive

	private val logLevelWarnLive = MutableLiveData(false)
	val logLevelWarnView: MutableLiveData<Boolean> = logLevelWarnLive

	private val logLevelInfoLive = MutableLiveData(false)
	val logLevelInfoView: MutableLiveData<Boolean> = logLevelInfoLive

	private val logLevelDebugLive = MutableLiveData(false)
	val logLevelDebugView: MutableLiveData<Boolean> = logLevelDebugLive

	private val devServerLive = MutableLiveData(false)
	val devServerView: MutableLiveData<Boolean> = devServerLive

	private val stgServerLive = MutableLiveData(false)
	val stgServerView: MutableLiveData<Boolean> = stgServerLive

	private val prodServerLive = MutableLiveData(false)
	val prodServerView: MutableLiveData<Boolean> = prodServerLive

	/**
	 * Sets the radio flags from stored values before the view first observes them.
	 */
	init {
		refreshLogLevelState()
		refreshServerState()
	}

	fun onLogLevelSelected(@IdRes id: Int) {
		// Any id not listed falls back to "E"; for example, rbLogLevelInfo stores "I".
		commonRepository.featurePreference.logLevel = when (id) {
			R.id.rbLogLevelWarn -> "W"
			R.id.rbLogLevelInfo -> "I"
			R.id.rbLogLevelDebug -> "D"
			else -> "E"
		}
		LogWriter.error("Change Log Level", commonRepository.featurePreference.logLevel)
		refreshLogLevelState()
	}

	fun onServerTypeSelected(@IdRes id: Int) {
		// Any id other than the dev and stg buttons selects the production URL.
		commonRepository.featurePreference.essUrl = when (id) {
			R.id.rbServerDev -> "https://dev-ess.corp.example"
			R.id.rbServerStg -> "https://stg-ess.corp.example"
			else -> "https://ess.corp.example"
		}
		LogWriter.error("Change Server Type", commonRepository.featurePreference.essUrl)
		refreshServerState()
	}

	fun refreshLogLevelState() {
		val logLevel = commonRepository.featurePreference.logLevel
		logLevelErrorLive.value = logLevel == "E"
		logLevelWarnLive.value = logLevel == "W"
		logLevelInfoLive.value = logLevel == "I"
		logLevelDebugLive.value = logLevel == "D"
	}

	/**
	 * Uses exact string equality, so a stored URL differing by even a trailing slash checks no
	 * radio.
	 */
	fun refreshServerState() {
		val essUrl = commonRepository.featurePreference.essUrl
		devServerLive.value = essUrl == "https://dev-ess.corp.example"
		stgServerLive.value = essUrl == "https://stg-ess.corp.example"
		prodServerLive.value = essUrl == "https://ess.corp.example"
	}
}
