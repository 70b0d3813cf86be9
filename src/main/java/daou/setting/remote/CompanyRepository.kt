package daou.setting.remote

import com.evladex.daouoffice.setting.data.model.PushSetting

/**
 * The setting calls of SettingApi, each run by its request class, under the names SettingRepository
 * calls them by.
 */
class CompanyRepository(val api: SettingApi) {
    suspend fun getServerUnixTime() = ServerUnixTimeRequest(this)()

    suspend fun getUserNotiSetting() = UserNotiSettingRequest(this)()

    suspend fun setAgreementGPS(agreeGPS: Boolean) = AgreementGpsRequest(agreeGPS, this)()

    suspend fun setUserNotiSetting(setting: PushSetting) = SetUserNotiSettingRequest(this, setting)()

    suspend fun updateFontSize(fontSize: String) = api.updateMobileFontSize(fontSize)
}
