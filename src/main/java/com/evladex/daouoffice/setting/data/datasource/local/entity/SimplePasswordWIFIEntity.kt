package com.evladex.daouoffice.setting.data.datasource.local.entity

import android.content.Context
import app.common.isWifiConnected
import org.jetbrains.anko.wifiManager

/**
 * 단순 암호를 제거 할 WIFI SSID 항목
 */
data class SimplePasswordWIFIEntity(
    /**
     * WIFI SSID
     */
    val ssid: String
){
    /**
     * wi-fi 가 연결되어 있는지 여부
     */
    fun isConnected(context: Context): Boolean {
        // Android wraps a UTF-8 SSID in double quotes, so they are stripped before comparing with
        // the stored ssid.
        val connSSID = context.wifiManager.connectionInfo.ssid.replace("\"", "")
        // 연결된 SSID 가 설정의 SSID와 같고, wi-fi가 연결되어 있는 경우
        return connSSID == ssid && context.isWifiConnected
    }
}
