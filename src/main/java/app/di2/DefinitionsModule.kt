/*
 * Registers one Koin module that tells the container how to build the app's local data sources,
 * its Room database, its Retrofit API proxies and its use cases. Each constructor argument is
 * resolved by type from the same container at the moment an instance is requested. `single`
 * entries are built once and shared, while `factory` entries are rebuilt on every request. The
 * database, the Retrofit instance and the repositories feed the API interfaces and use cases
 * declared further down.
 */
package app.di2

import androidx.room.Room

import com.evladex.daouoffice.auth.data.datasource.local.AuthLocalDataSource
import com.evladex.daouoffice.chat.data.datasource.local.ChatLocalDataSource
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.common.data.datasource.local.AppDataBase
import com.evladex.daouoffice.common.data.datasource.local.CompanyDataSource
import com.evladex.daouoffice.common.data.datasource.local.MenuDataSource
import com.evladex.daouoffice.common.data.datasource.local.UnreadNotificationDataSource
import com.evladex.daouoffice.common.data.datasource.local.migration_1_2
import com.evladex.daouoffice.common.data.datasource.local.migration_2_3
import com.evladex.daouoffice.common.data.datasource.local.migration_3_4
import com.evladex.daouoffice.common.data.datasource.local.migration_4_5
import com.evladex.daouoffice.common.data.datasource.local.migration_5_6
import com.evladex.daouoffice.common.data.datasource.local.migration_6_7
import com.evladex.daouoffice.common.data.datasource.local.migration_7_8
import com.evladex.daouoffice.common.data.datasource.local.migration_8_10
import com.evladex.daouoffice.common.data.datasource.local.migration_9_10
import com.evladex.daouoffice.member.data.datasource.local.MemberPreference
import com.evladex.daouoffice.notice.data.datasource.local.NoticeLocalDataSource
import com.evladex.daouoffice.timeline.data.datasource.local.TimelineLocalDataSource

import repository.ChatRepository
import app.member.remote.ChatUseCase
import app.chat.attachfile.GetAttachFileListInRoomUseCase
import app.alnomex.usecase.AlnoMexRoomListUseCase
import app.main.remote.ApiService
import app.main.remote.EssRetrofitFactory
import auth.domain.SaveSyncAccountUseCase
import chat.remote.ChatApi
import chat.usecase.SendFileRepositories
import chat.usecase.attachfile.DeleteEvmeTixFileUseCase
import chat.usecase.attachfile.ForwardAttachFileToRoomUseCase
import u2.ChannelUseCase
import u2.MarkNoticeDeletedUseCase
import u2.ScaleInOutNoticeMessageUseCase
import chat.usecase2.GetAlbumListUseCase
import daou.common.repository.CommonRepository
import daou.setting.remote.CompanyRepository
import daou.setting.remote.SettingApi
import notice.NoticeApi
import app.timeline.remote.TimelineApi
import app.timeline.remote.TimelineUseCase
import today.remote.TodayApi

import org.koin.dsl.module

import retrofit2.Retrofit

/*
  각 하단 정의문들은 별개의 독립된 람다입니다.
 */
internal val definitionsModule = module {
    // Declared as `single`, so every consumer shares the one instance, and any state it holds is
    // shared too.
    single<AuthLocalDataSource> { AuthLocalDataSource(get()) }

    // A `factory`, so each injection calls `Retrofit.create` again and gets a new proxy for the
    // interface, using whatever Retrofit instance the container supplies.
    factory { get<Retrofit>().create(ApiService::class.java) }
    factory { EssRetrofitFactory(get<CommonRepository>()) }

    single<MemberPreference> { MemberPreference(get()) }

    // Room picks the shortest migration path it can build from this list. A version 8 database
    // jumps straight to 10 through migration_8_10, while version 9 uses migration_9_10. No
    // destructive fallback is set, so opening a database whose version has no path fails instead
    // of wiping data.
    single {
        Room.databaseBuilder(
            get(),
            AppDataBase::class.java,
            "daouoffice.db"
        )
            .addMigrations(
                migration_1_2, migration_2_3, migration_3_4, migration_4_5,
                migration_5_6, migration_6_7, migration_7_8, migration_8_10, migration_9_10
            )
            .build()
    }
    // The three DAOs are resolved by type from the container, so each needs its own registered
    // definition.
    single<MenuDataSource> {
        MenuDataSource(
            menuDao = get(),
            channelMenuDao = get(),
            essMenuDao = get()
        )
    }

    single<NoticeLocalDataSource> { NoticeLocalDataSource(get(), get()) } //공지사항 팝업

    single<UnreadNotificationDataSource> { UnreadNotificationDataSource(get()) }

    factory { get<Retrofit>().create(TimelineApi::class.java) }
    factory<TimelineUseCase> { TimelineUseCase(get()) }
    single<TimelineLocalDataSource> { TimelineLocalDataSource(get()) }//타임라인

    single<CompanyDataSource> { CompanyDataSource(get(), get()) }


    // ---------- 서비스 API ----------
    factory {
        // Asking Retrofit for the StatusResponse converter here throws as soon as this factory
        // runs if no registered converter factory can handle that type. Otherwise the failure
        // would surface only on the first chat call. The returned converter itself is discarded.
        val retrofit = get<Retrofit>()
        // StatusResponse 응답 변환기를 미리 생성
        retrofit.responseBodyConverter<StatusResponse>(StatusResponse::class.java, emptyArray<Annotation>())
        retrofit.create(ChatApi::class.java)
    }
    factory { ForwardAttachFileToRoomUseCase(get()) }
    factory {
        // The repository is resolved into a local value and passed as the second argument. The
        // first argument is resolved by its declared parameter type.
        val chatRepository = get<ChatRepository>()
        GetAttachFileListInRoomUseCase(get(), chatRepository)
    }
    factory {
        val chatRepository = get<ChatRepository>()
        GetAlbumListUseCase(get(), chatRepository)
    }
    factory {
        val chatRepository = get<ChatRepository>()
        DeleteEvmeTixFileUseCase(get(), chatRepository)
    }

    factory { ScaleInOutNoticeMessageUseCase(get()) }
    factory { ChannelUseCase(get()) }
    factory { MarkNoticeDeletedUseCase(get()) }

    factory<SaveSyncAccountUseCase> { SaveSyncAccountUseCase(get(), get(), get()) }

    factory { this@factory.get<Retrofit>().create(ChatUseCase::class.java) }

    // Built once with four container-resolved arguments, so all chat screens share the same local
    // store.
    single<ChatLocalDataSource> { ChatLocalDataSource(get(), get(), get(), get()) }

    factory<SendFileRepositories> { SendFileRepositories(get(), get()) }
    factory { AlnoMexRoomListUseCase(get(), get()) }
    // chatrest: the attachment-list controller gets its view model as the Koin parameter.
    factory { (viewModel: androidx.lifecycle.ViewModel) -> attachlist.AttachListController(viewModel) }

    // Like the other API entries, this builds a new Retrofit proxy on each request instead of
    // caching one.
    factory { get<Retrofit>().create(NoticeApi::class.java) }
    factory { get<Retrofit>().create(TodayApi::class.java) }

    // A `factory`, so every consumer gets its own CompanyRepository rather than a shared one.
    factory<CompanyRepository> { CompanyRepository(get()) }

    factory { get<Retrofit>().create(SettingApi::class.java) }
}
