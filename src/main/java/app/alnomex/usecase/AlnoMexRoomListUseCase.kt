package app.alnomex.usecase

import app.alnomex.repository.AlnoMexRepository
import app.mapper.AlnoMexRoomMapper
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData

/** The meeting rooms as the room sheet lists them; a failed request throws the repository's StatusException. */
class AlnoMexRoomListUseCase(
    private val alnoMexRepository: AlnoMexRepository,
    private val mapper: AlnoMexRoomMapper,
) {
    suspend fun getRoomList(): List<AlnoMexRoomViewData> =
        alnoMexRepository.getMeetingRoomList().data.orEmpty().map { mapper.mapFrom(it) }
}
