package app.setting.viewmodel

import androidx.lifecycle.asLiveData
import com.evladex.daouoffice.setting.data.datasource.local.entity.SimplePasswordWIFIEntity
import app.common.isWifiConnected
import org.jetbrains.anko.wifiManager

/**
 * kind 0: live data of the saved Wi-Fi SSIDs.
 * Other kinds: the connected Wi-Fi SSID (without quotes) if it is not in the given list, else null.
 */
internal class WifiSsidMapper(private val viewModel: SettingSimplePasswordViewModel, private val kind: Int) : (Any?) -> Any? {
  override fun invoke(p: Any?): Any? {
    when (kind) {
      0 -> {
        return viewModel.simplePasswordRepository.localDataSource.getAllWifiSSID().asLiveData()
      }
      else -> {
        // An unchecked cast, so a non-list argument throws ClassCastException.
        val list = p as List<SimplePasswordWIFIEntity>
        // With no Wi-Fi connection the result is always null.
        if (viewModel.application.isWifiConnected()) {
          val ssidList = list.map { it.ssid }
          val application = viewModel.application
          val ssid: String = application.wifiManager.connectionInfo.ssid
          // The platform reports the SSID in double quotes, so they are stripped before it is
          // compared with the saved SSIDs.
          if (!ssidList.contains(ssid.replace("\"", ""))) {
            val currentSsid: String = application.wifiManager.connectionInfo.ssid
            return currentSsid.replace("\"", "")
          }
        }
        return null
      }
    }
  }

}
