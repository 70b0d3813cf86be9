/*
 * Links the chat room view model to DirectMessageService. On connection it keeps the local binder,
 * registers the view model's listener as the active room, and fills the service's binding info
 * with the room and a foreground flag. On disconnection it clears the binder and connection and
 * marks the service unbound. isServiceBound becomes true only after the binding info is filled.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.domain.service.DirectMessageService
import com.google.firebase.remoteconfig.d_2
import logging.Logger

class DirectMessageConnection(val viewModel: ChatRoomViewModel) : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        d_2.s("connected service name: ", className.shortClassName, Logger, "ChatRoomViewModel")

        viewModel.directMessageBinder =
            (service as DirectMessageService.LocalBinder).apply {
                this.service.activeRoom = viewModel.directMessageListener
            }
        viewModel.directMessageBinder?.let {
            with(it.service.bindingInfo) {
                roomSeq = viewModel.roomSeq

                // "group" maps to ROOM; any other string must exactly match a RoomTypeConstant
                // name, or valueOf throws IllegalArgumentException.
                roomType = viewModel.roomType.toString().let { roomType ->
                    if (roomType == "group") {
                        RoomTypeConstant.ROOM
                    } else {
                        RoomTypeConstant.valueOf(roomType)
                    }
                }
                activityForeground = true
            }
        }
        viewModel.isServiceBound = true
    }

    override fun onServiceDisconnected(arg0: ComponentName) {
        d_2.s("service disconnected: ", arg0.shortClassName, Logger, "ChatRoomViewModel")
        viewModel.isServiceBound = false
        viewModel.serviceConnection = null
        viewModel.directMessageBinder = null
    }
}
