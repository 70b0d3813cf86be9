package daou.setting.remote

import com.evladex.daouoffice.auth.data.model.AgreementGPSData
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.common.data.model.DoResponse
import com.evladex.daouoffice.setting.data.model.PushSetting

/**
 * The settings' remote source: each call goes through its request class, which turns an error body into a
 * StatusException.
 */
class CompanyRepository(val api: SettingApi) {

    suspend fun getServerUnixTime(): DoResponse<String> = ServerUnixTimeRequest(this)()

    suspend fun getUserNotiSetting(): DoResponse<PushSetting> = UserNotiSettingRequest(this)()

    suspend fun setAgreementGPS(agreed: Boolean): DoResponse<AgreementGPSData> = AgreementGpsRequest(agreed, this)()

    suspend fun setUserNotiSetting(setting: PushSetting): DoResponse<PushSetting> =
        SetUserNotiSettingRequest(this, setting)()

    suspend fun updateFontSize(fontSize: String): StatusResponse = api.updateMobileFontSize(fontSize)
}
