package alnomex.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.StatusException
import app.common.createLiveData
import app.alnomex.repository.AlnoMexRepository
import app.alnomex.usecase.AlnoMexRoomListUseCase
import app.permission.SingleLiveEvent
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData
import com.evladex.daouoffice.alnomex.presentation.model.RoomInviteData
import daou.common.repository.CommonRepository

/**
 * AlnoMex 룸 리스트 ViewModel
 */
class AlnoMexRoomViewModel(
        val alnoMexRoomListUseCase: AlnoMexRoomListUseCase,
        val alnoMexRepository: AlnoMexRepository,
        val commonRepository: CommonRepository
) : BaseViewModel() {

    /**
     * Starts empty so observers never see null before the first load.
     */
    val roomList = MutableLiveData<List<AlnoMexRoomViewData>>(listOf())
    val roomListLiveData = roomList

    val isProcessing = MutableLiveData(false)
    val isProcessingLiveData = isProcessing

    val noticeEvent = SingleLiveEvent<Any>()
    val noticeLiveData = noticeEvent

    val mutableMessageEvent = SingleLiveEvent<String>()
    val messageEvent = mutableMessageEvent.createLiveData(viewModelScope)

    /** The search bar's clear button signals here and leaves search mode. */
    val searchClearEvent = SingleLiveEvent<Any?>()
    val searchMode = MutableLiveData(false)

    val refreshEvent = SingleLiveEvent<Any>()
    val refreshLiveData = refreshEvent

    val roomInvite = SingleLiveEvent<RoomInviteData>()
    val roomInviteLiveData = roomInvite

    val inactiveRoomDialog = SingleLiveEvent<Boolean>()
    val inactiveRoomDialogLiveData = inactiveRoomDialog

    val emptyRoomEvent = SingleLiveEvent<AlnoMexRoomViewData>()
    val emptyRoomLiveData = emptyRoomEvent

    val joinableRoomEvent = SingleLiveEvent<AlnoMexRoomViewData>()
    val joinableRoomLiveData = joinableRoomEvent
    val agreementDialogEvent = SingleLiveEvent<AlnoMexRoomViewData>()
    val agreementDialogLiveData = agreementDialogEvent

    val inviteUrl = SingleLiveEvent<String>()
    val inviteUrlLiveData = inviteUrl

    val transformedRoomList: LiveData<List<AlnoMexRoomViewData>> =
            roomListLiveData.map {
                it
            }

    var currentRooms: List<AlnoMexRoomViewData> = mutableListOf()

    init {
        // Loading starts when the view model is created.
        getRoomList()
    }

    fun getRoomList(){
        launch {
            try {
                // currentRooms is set before the LiveData so both hold the same list; on a
                // StatusException both keep their previous rooms.
                currentRooms = alnoMexRoomListUseCase.getRoomList()
                roomList.value = currentRooms
            } catch (e: StatusException) {
                handleResponse(e.response)
            }
        }
    }

    suspend fun agreeToPersonalAgreement(): Boolean {
        return try {
            // Records agreement as given; the service counts as available only when that call
            // succeeds, otherwise false.
            val response = alnoMexRepository.setPersonalInfoAgreed(true)
            if (response.isSuccess) {
                true
            } else {
                postEmptyMessage()
                false
            }
        } catch (e: StatusException) {
            handleResponse(e.response)
            false
        }
    }

    suspend fun joinRoom(roomSeqName: String) {
        try {
            val url = alnoMexRepository.getMeetingUrl(1, commonRepository.sessionPreference.currentUserName, roomSeqName)
            // A null URL is posted as an empty string.
            inviteUrl.value = url ?: ""
        } catch (e: StatusException) {
            handleResponse(e.response)
        }
    }

    fun dispatchRoomEntry(data: AlnoMexRoomViewData) {
        // Order matters: inactivity is checked before user count, so an inactive room with no
        // users opens the inactive dialog, not the empty-room event. The flag is true for free
        // rooms.
        when {
            !data.isActive && data.isFreeRoom -> inactiveRoomDialog.value = true
            !data.isActive && !data.isFreeRoom -> inactiveRoomDialog.value = false
            data.userCount == 0 -> emptyRoomEvent.value = data
            else -> joinableRoomEvent.value = data
        }
    }

}
