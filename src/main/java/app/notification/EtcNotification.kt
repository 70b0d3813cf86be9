package app.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.evladex.daouoffice.R

/**
 * 기타 알림(notification_etc 채널, 로그인 시 생성)으로 한 건을 띄운다. 근태 기록 결과처럼 같은 종류의 알림은 하나로 갱신된다.
 */
fun showEtcNotification(notificationManager: NotificationManager, context: Context, title: String, text: String) {
    val notification = NotificationCompat.Builder(context, "notification_etc")
        .setSmallIcon(R.drawable.dodo_android_notification_etc_icon_b)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setAutoCancel(true)
        .build()
    notificationManager.notify(title.hashCode(), notification)
}
