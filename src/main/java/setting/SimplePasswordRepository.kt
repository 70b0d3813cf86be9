package setting

import com.evladex.daouoffice.setting.data.datasource.local.SimplePasswordLocalDataSource
import daou.common.repository.CommonRepository

/**
 * The simple-password lock's settings: the Wi-Fi networks trusted to skip the lock screen and the
 * switches kept in the feature preferences.
 */
class SimplePasswordRepository(
    val localDataSource: SimplePasswordLocalDataSource,
    val commonRepository: CommonRepository,
) {
    // The names callers reach the same preferences by.
    val storage get() = this
    val preferences get() = commonRepository.featurePreference

    /** A network is trusted when its SSID was registered. */
    suspend fun isTrustedNetwork(ssid: String): Boolean = localDataSource.findBySSID(ssid) != null

    suspend fun isSsidRegistered(ssid: String): Boolean = isTrustedNetwork(ssid)

    fun setShowSimplePasswordFlag(show: Boolean) {
        commonRepository.featurePreference.showSimplePasswordFlag = show
    }
}
