/*
 * Runs an Android service that holds one XMPP chat session and routes incoming chat messages,
 * notifications and timeline push models to their handlers. Start and stop requests arrive in
 * onStartCommand as intent actions. A start launches a login coroutine in the service scope, which
 * then checks the connection each minute. Bound screens use LocalBinder to register a view
 * callback, report foreground state and clear the current room, and onUnbind resets that shared
 * state. The XMPP callbacks read bindingInfo, activeRoom and activeRoomType when each message
 * arrives, so whatever the binder last set decides how that message is handled.
 */
package com.evladex.daouoffice.chat.domain.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import repository.ChatRepository
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.domain.model.BindingInfo
import daou.common.repository.CommonRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.LogWriter
import u2.MarkNoticeDeletedUseCase
import chat.usecase.message.RecvNotiMessageUseCase
import org.koin.android.ext.android.get
import app.timeline.repository.TimelineRepository
import chat.usecase.RecvChatMessageUseCase
import chat.xmpp.ChatMessageCallback
import chat.xmpp.ChatViewCallback
import chat.xmpp.XmppConnectionManager
import chat.xmpp.loginXmpp

class DirectMessageService : Service(), CoroutineScope {

    private val binder = LocalBinder()

    // Dispatchers.IO 위에서, 하나의 SupervisorJob 을 붙인 서비스 스코프
    override val coroutineContext: CoroutineContext
        = Dispatchers.IO + SupervisorJob()

    /**
     * Resolved only when the first chat message reaches the callback below, because only that
     * lambda reads it.
     */
    private val chatMessageHandler by lazy { RecvChatMessageUseCase(this, roomRepository, userRepository, notificationRepository) }
    /**
     * Passed directly to XmppConnectionManager, so Koin resolves it while the service instance is
     * built, not on first use like the other lazy members.
     */
    private val roomRepository: CommonRepository by lazy { get<CommonRepository>() }
    private val userRepository: ChatRepository by lazy { get<ChatRepository>() }
    private val timelineRepository: TimelineRepository by lazy { get<TimelineRepository>() }
    private val notificationHandler: RecvNotiMessageUseCase by lazy { RecvNotiMessageUseCase(this, roomRepository) }
    private val notificationRepository: MarkNoticeDeletedUseCase by lazy { get<MarkNoticeDeletedUseCase>() }
    private var loginJob: Job? = null
    // Set while a login runs: a start request meanwhile finds it not yet connected.
    private var loggingIn = false

    /**
     * Each callback is a plain lambda, so chat messages see the current values of bindingInfo,
     * activeRoom and activeRoomType, not the values from construction time.
     */
    private val xmppClient = XmppConnectionManager(
        roomRepository,
        { message ->
            chatMessageHandler(
                message = message,
                bindingInfo = bindingInfo,
                listener = activeRoom,
                viewListener = activeRoomType
            )
        },
        { notification ->
            notificationHandler(notification)
        },
        { simplePushTypeModel ->

            launch {
                // The save runs in its own child coroutine on the IO dispatcher. A failure is
                // caught here and only logged, so one bad push model does not cancel the service
                // scope.
                try {
                    timelineRepository.saveTimelineSimplePushModel(simplePushTypeModel.timelineSimpleModels)
                } catch (e: Exception) {
                    LogWriter.error("DirectMessageService", "saveTimeLineSimpleType fail $e")
                }
            }

        }
    )


    val bindingInfo = BindingInfo()
    /**
     * This class only ever sets activeRoom to null. A non-null value has to come from outside,
     * through LocalBinder.service.
     */
    var activeRoom: ChatMessageCallback? = null
    var activeRoomType: ChatViewCallback? = null

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        LogWriter.debug("DirectMessageService", "onDestroy")
        // The safe call skips the disconnect when no connection was ever made. The final cancel()
        // also stops any pending timeline saves.
        xmppClient.connection?.disconnect()
        loginJob?.cancel()
        cancel()
    }

    /**
     * 1분 주기로 채팅 서버 접속 여부를 확인하고, 끊긴 상태이면 로그를 남긴다.
     * onStartCommand 에서 사용중
     */
    private suspend fun monitorConnection() {

        // The loop only ends when its coroutine is cancelled, which happens at the delay call.
        while (true) {
            if (!xmppClient.isConnected()) {
                LogWriter.debug("DirectMessageService", "[xmpp] DirectMessageService -> 접속 끊긴 상태 ${xmppClient.isConnected()}")
            }
            // 60 * 1000 = 60,000 ms, one minute between checks.
            delay(60 * 1000L)
        }
    }

    class Starter {
        companion object {
            /**
             * Sends a START_ACTION intent. Outside callers cannot build one themselves because the
             * action constants are private.
             */
            fun start(context: Context) {
                LogWriter.debug("DirectMessageService", message = "startService")

                val intent = Intent(context, DirectMessageService::class.java).apply {
                    action = START_ACTION
                }

                context.startService(intent)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogWriter.w("DirectMessageService", message = "onStartCommand action=${intent?.action}")

        when (intent?.action) {
            START_ACTION -> {
                // Login starts only when not connected, so a repeated start request does not open
                // a second session. The job then runs monitorConnection, which never returns, so
                // it ends only when cancelled by STOP_ACTION, onDestroy or the next such login.
                if (!xmppClient.isConnected() && !loggingIn) {
                    // Set before launch returns, since the login itself starts later. Without
                    // this, a second start request arriving during login would also pass the
                    // isConnected check.
                    loggingIn = true
                    loginJob?.cancel()
                    loginJob = launch {
                        // The finally block clears the flag even if loginXmpp throws or is
                        // cancelled, so a later start request can retry.
                        val result = try { xmppClient.loginXmpp() } finally { loggingIn = false }
                        LogWriter.i("DirectMessageService", "[xmpp]DirectMessageService -> onStartCommand() [loginXmpp result=$result, thread=${Thread.currentThread()}]")
                        monitorConnection()
                    }
                }

                return super.onStartCommand(intent, flags, startId)
            }
            // Cancelling the job first stops the monitor loop before the connection drops.
            // stopSelf(startId) stops the service only if no newer start request has arrived.
            STOP_ACTION -> {
                LogWriter.i("DirectMessageService", "stop action, logout xmppConnection")
                loginJob?.cancel()
                xmppClient.connection?.disconnect()
                stopSelf(startId)
                return super.onStartCommand(intent, flags, startId)
            }

            else -> {
                LogWriter.w("DirectMessageService", "onStartCommand unknown action ${intent?.action}")
            }
        }
        // Only an unknown or missing action reaches this line, because both known actions return
        // earlier.
        LogWriter.w("DirectMessageService", "unknown intent action : xmpp connected: ${xmppClient.isConnected()}")

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Resets every callback and room field so that messages arriving after unbind are not sent
        // to a screen that has gone.
        bindingInfo.activityForeground = false
        activeRoom = null
        activeRoomType = null
        bindingInfo.activityForeground = false
        bindingInfo.roomType = null
        bindingInfo.roomSeq = null
        return super.onUnbind(intent)
    }

    inner class LocalBinder : Binder() {
        val service: DirectMessageService get() = this@DirectMessageService

        fun isXmppConnected() = xmppClient.isConnected()

        fun setChatMessageHandler(handler: ChatViewCallback?) {
            activeRoomType = handler
        }

        fun setActivityState(foreground: Boolean) {
            bindingInfo.activityForeground = foreground
        }

        /**
         * Clears the room only when both the id and the type match. For example, if roomSeq 12 is
         * stored, a call with 7 leaves everything as it is.
         */
        fun clearRoomIfCurrent(roomId: Long, roomType: RoomTypeConstant) {
            if (roomId == bindingInfo.roomSeq && roomType == bindingInfo.roomType) {
                bindingInfo.clear()
                activeRoom = null
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        private const val START_ACTION = "start_action"
        private const val STOP_ACTION = "stop_action"

        fun start(context: Context) = Starter.start(context)
    }
}
