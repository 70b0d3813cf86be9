/*
 * Builds the app's dependencies for Koin, one kind per instance. Each DefinitionDispatcher holds a
 * fixed dispatchId and acts as a (Scope, ParametersHolder) -> Any definition callback. When
 * called, it switches on that id to construct a view model, repository, fragment, drawer layout or
 * use case, or to fetch a DAO from AppDataBase. Runtime values such as an Intent, Bundle or id
 * come from the ParametersHolder by index. Everything else is resolved from the scope, so building
 * one object also triggers the definitions of its dependencies.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthRepository
import app.auth.api.PreAuthRepository
import app.auth.viewmodel.GoogleOtpRegisterViewModel
import app.auth.viewmodel.LoginServerViewModel
import app.auth.viewmodel.PasswordLoginViewModel
import repository.ChatRepository
import app.emoticon.EmoticonContainerViewModel
import app.alnomex.repository.AlnoMexRepository
import app.main.repository.MainRepository
import app.main.repository.SyncData2
import app.member.remote.MemberRemoteDataSource
import app.member.selection2.SelectionDefaultFragment
import app.selector.SelectorDialogFragment
import app.selector.SelectorViewModel
import app.setting.viewmodel.ChatPushViewModel
import app.setting.viewmodel.AlnoMexAgreementSettingViewModel
import app.setting.viewmodel.LocationAgreementSettingViewModel
import app.timeline.TimelineViewModel
import app.timeline.repository.TimelineRepository
import app.viewmodel2.BaseViewModel
import app.webapps.PopWebappViewModel
import auth.domain.CheckDomainUseCase
import auth.domain.CheckHostUseCase
import auth.domain.GetGoogleOtpSecretKeyUseCase
import auth.domain.PwdChangeLoginUseCase
import auth.domain.PwdInitLoginUseCase
import auth.domain.ReLoginUseCase
import auth.domain.SkipPwdChangeLoginUseCase
import auth.domain.SkipUpdateLoginUseCase
import auth.domain.SyncBaseConfigService
import chat.presentation.component.ChatRoomDrawerLayout
import chat.remote.ChatRemoteDataSource
import chat.room.usecase.AttachRoomPinUseCase
import chat.room.usecase.CreateRoomUseCase
import chat.room.usecase.DetachRoomPinUseCase
import chat.room.usecase.KickOutUseCase
import chat.usecase.SetPushUseCase
import chat.usecase.attachfile.ForwardAttachFileToBuddyUseCase
import chat.usecase.attachfile.ForwardAttachFileToRoomUseCase
import com.evladex.daouoffice.auth.data.datasource.local.AuthLocalDataSource
import com.evladex.daouoffice.chat.data.datasource.local.ChatLocalDataSource
import com.evladex.daouoffice.common.data.datasource.local.AppDataBase
import com.evladex.daouoffice.common.data.datasource.local.CompanyDataSource
import com.evladex.daouoffice.common.data.datasource.local.MenuDataSource
import com.evladex.daouoffice.common.data.datasource.local.UnreadNotificationDataSource
import com.evladex.daouoffice.family_app.sharing.module.ContentCaller
import com.evladex.daouoffice.alnomex.data.datasource.local.AlnoMexPreference
import com.evladex.daouoffice.member.data.datasource.local.MemberLocalDataSource
import com.evladex.daouoffice.member.data.datasource.local.MemberPreference
import com.evladex.daouoffice.notice.data.datasource.local.NoticeLocalDataSource
import com.evladex.daouoffice.timeline.data.datasource.local.TimelineLocalDataSource
import com.evladex.daouoffice.timeline.data.datasource.local.entity.TimelineSimplePushModelMapper
import common.domain.ClearDataUseCase
import daou.common.repository.CommonRepository
import daou.setting.remote.CompanyRepository
import alnomex.remote.AlnoMexRemoteDataSource
import member.repository.MemberRepository
import notice.NoticeSource
import notice.data.repository.NoticeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import setting.SettingRepository
import setting.SimplePasswordRepository
import password.ChatTimeModel
import app.timeline.remote.TimelineUseCase

// Koin definition callback; dispatchId selects which dependency is built.
class DefinitionDispatcher(val dispatchId: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns the built object typed as Any, so the caller relies on the registered type to use
     * it. Every scope.get here passes the KClass, a null qualifier and null parameters. The
     * unqualified definition of that type is used, and nothing from this call's ParametersHolder
     * is forwarded to nested definitions. If a type has no definition, Koin throws during
     * resolution and nothing is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The when covers every Int through its else branch. Ids 0–22 and 24–28 have their own
        // branch. Any other id, for example 23, 29 or -1, falls through to else and builds a
        // PwdChangeLoginUseCase. Case 0 reads parameter 0 as a nullable Bundle, so a null extras
        // value is accepted there. Case 1 reads parameter 0 as a non-null Intent.
        return when(dispatchId) {
            // The caller passes its launch intent's extras (a Bundle, maybe null) as parameter 0;
            // the rest are resolved from scope.
            0 ->
                ChatTimeModel(
                    parameters.elementAt<android.os.Bundle?>(0, android.os.Bundle::class),
                        scope.get<Application>(
                            Application::class,
                            null,
                            null
                        ),
                        scope.get<CommonRepository>(
                            CommonRepository::class,
                            null,
                            null
                        ), scope.get<SimplePasswordRepository>(
                        SimplePasswordRepository::class,
                        null,
                        null
                    )
                )
            // The Intent comes from parameter 0. The app-wide throttle is passed directly
            // rather than resolved, so a Koin module cannot replace it.
            1 ->
                PopWebappViewModel(
                    parameters.elementAt(0, Intent::class),
                        scope.get<Context>(
                            Context::class,
                            null,
                            null
                        ),
                        scope.get<MainRepository>(
                            MainRepository::class,
                            null,
                            null
                        ), scope.get<ReLoginUseCase>(
                        ReLoginUseCase::class,
                        null,
                        null
                    ), scope.get<CommonRepository>(
                        CommonRepository::class,
                        null,
                        null
                    ), scope.get<AuthRepository>(
                        AuthRepository::class,
                        null,
                        null
                    ), scope.get<SkipUpdateLoginUseCase>(
                        SkipUpdateLoginUseCase::class,
                        null,
                        null
                    ), KoinModules.sizeLimit
                )
            // Needs only ChatRepository, which is the type case 20 constructs from chat remote and
            // local data sources plus the Application.
            2 ->
                EmoticonContainerViewModel(
                    scope.get<ChatRepository>(
                        ChatRepository::class,
                        null,
                        null
                    )
                )
            // Block branch: its value is the last expression, the apply call, so the fragment is
            // what case 3 returns.
            3 -> {
                scope.get<Context>(
                    Context::class,
                    null,
                    null
                )
                // CommonRepository is resolved up front because its buildBaseUrl is called inside
                // the apply block below.
                val repo_common = scope.get<CommonRepository>(
                    CommonRepository::class,
                    null,
                    null
                )
                // MemberRepository is the fragment's only constructor argument; it is the type
                // case 13 assembles from remote, local and preference sources.
                val repo_member = scope.get<MemberRepository>(
                    MemberRepository::class,
                    null,
                    null
                )
                // apply returns the fragment itself, so case 3 yields the
                // SelectionDefaultFragment; the MutableLiveData built inside does not become the
                // result.
                SelectionDefaultFragment(repo_member).apply {
                    // buildBaseUrl runs every time case 3 is resolved, inside apply where the
                    // receiver is the new fragment; its result feeds only the MutableLiveData
                    // constructor below.
                    val baseUrl = repo_common.buildBaseUrl()
                    // instance is created but not kept
                    MutableLiveData(
                        baseUrl
                    )
                }
            }


            // Single dependency: the shared CommonRepository, the type built by case 17.
            4 ->
                ChatPushViewModel(
                    scope.get<CommonRepository>(
                        CommonRepository::class,
                        null,
                        null
                    )
                )
            // Needs AlnoMexRepository, the type case 14 builds from a remote data source and a
            // preference store.
            5 ->
                AlnoMexAgreementSettingViewModel(
                    scope.get<AlnoMexRepository>(
                        AlnoMexRepository::class,
                        null,
                        null
                    )
                )
            // Needs TimelineRepository, the type case 15 builds from four dependencies, including
            // CommonRepository.
            6 ->
                TimelineViewModel(
                    scope.get<TimelineRepository>(
                        TimelineRepository::class,
                        null,
                        null
                    )
                )
            // Arguments go in order CommonRepository then SettingRepository; SettingRepository is
            // the type case 18 builds by wrapping CompanyRepository.
            7 ->
                LocationAgreementSettingViewModel(
                    scope.get<CommonRepository>(
                        CommonRepository::class,
                        null,
                        null
                    ), scope.get<SettingRepository>(
                    SettingRepository::class,
                    null,
                    null
                )
                )
            // Built only from caller parameters, with no scope lookups, so the caller must supply
            // exactly this order: String at 0, List at 1, Boolean at 2, listener at 3. Because of
            // type erasure, List::class checks only that the value is a List, not what its
            // elements are.
            8 ->
                SelectorViewModel(
                    parameters.elementAt(0,  String::class),
                        parameters.elementAt(1, List::class),
                        parameters.elementAt(2, Boolean::class),
                        parameters.elementAt(3, SelectorDialogFragment.OnSelectorListItemListener::class)
                    )
            // Both arguments are use cases resolved from scope: the OTP secret-key fetcher first,
            // then the data-clearing use case.
            9 ->
                GoogleOtpRegisterViewModel(
                        scope.get<GetGoogleOtpSecretKeyUseCase>(
                            GetGoogleOtpSecretKeyUseCase::class,
                            null,
                            null
                        ),
                        scope.get<ClearDataUseCase>(
                            ClearDataUseCase::class,
                            null,
                            null
                        )
                    )
            // DAO pattern: the AppDataBase definition is resolved and one of its DAO accessors is
            // returned. Cases 10, 21 and 24–27 differ only in the accessor, so all of them depend
            // on whatever AppDataBase the scope provides.
            10 ->
                scope.get<AppDataBase>(
                    AppDataBase::class,
                    null,
                    null
                ).channelMenuDao()
            // Arguments in order: CommonRepository, then the host check use case, then the domain
            // check use case.
            11 ->
                LoginServerViewModel(
                    scope.get<CommonRepository>(
                        CommonRepository::class,
                        null,
                        null
                    ), scope.get<CheckHostUseCase>(
                    CheckHostUseCase::class,
                    null,
                    null
                ), scope.get<CheckDomainUseCase>(
                    CheckDomainUseCase::class,
                    null,
                    null
                )
                )
            // Block form is used only for grouping; the constructor call is the branch value, and
            // the trailing comma after the last argument is valid Kotlin.
            12 -> {
                // Resolving PwdChangeLoginUseCase uses the type the else branch builds, which
                // itself needs SyncBaseConfigService (case 28). That in turn needs
                // MemberRepository and AlnoMexRepository, so this view model pulls in the deepest
                // chain in this dispatcher.
                PasswordLoginViewModel(
                    scope.get<PwdInitLoginUseCase>(
                        PwdInitLoginUseCase::class,
                        null,
                        null
                    ),
                    scope.get<PwdChangeLoginUseCase>(
                        PwdChangeLoginUseCase::class,
                        null,
                        null
                    ),
                    scope.get<SkipPwdChangeLoginUseCase>(
                        SkipPwdChangeLoginUseCase::class,
                        null,
                        null
                    ),
                    scope.get<AuthRepository>(
                        AuthRepository::class,
                        null,
                        null
                    ),
                )
            }
            // Argument order is remote source, local source, preference store; the same three-part
            // shape appears in case 14 without a local source.
            13 ->
                MemberRepository(
                    scope.get<MemberRemoteDataSource>(
                        MemberRemoteDataSource::class,
                        null,
                        null
                    ), scope.get<MemberLocalDataSource>(
                    MemberLocalDataSource::class,
                    null,
                    null
                ), scope.get<MemberPreference>(
                    MemberPreference::class,
                    null,
                    null
                )
                )
            // Unlike MemberRepository, this repository takes only a remote data source and a
            // preference store, with no local database source.
            14 ->
                AlnoMexRepository(
                    scope.get<AlnoMexRemoteDataSource>(
                        AlnoMexRemoteDataSource::class,
                        null,
                        null
                    ), scope.get<AlnoMexPreference>(
                    AlnoMexPreference::class,
                    null,
                    null
                )
                )
            // Four dependencies in order: TimelineUseCase, the local source, the push-model
            // mapper, then CommonRepository, so timeline data also depends on case 17's chain.
            15 ->
                TimelineRepository(
                    scope.get<TimelineUseCase>(
                        TimelineUseCase::class,
                        null,
                        null
                    ), scope.get<TimelineLocalDataSource>(
                    TimelineLocalDataSource::class,
                    null,
                    null
                ), scope.get<TimelineSimplePushModelMapper>(
                    TimelineSimplePushModelMapper::class,
                    null,
                    null
                ), scope.get<CommonRepository>(
                    CommonRepository::class,
                    null,
                    null
                )
                )
            // The only branch that uses neither scope nor parameters; CommonRepository (case 17)
            // resolves SyncData2 as its last argument.
            16 ->
                SyncData2()
            // Seven dependencies, ending with SyncData2. Cases 0, 1, 3, 4, 7, 11, 15, 28 and the
            // else branch all resolve CommonRepository, so a failure in any of these seven stops
            // all of them.
            17 ->
                CommonRepository(
                    scope.get<Context>(
                        Context::class,
                        null,
                        null
                    ), scope.get<ContentCaller>(
                    ContentCaller::class,
                    null,
                    null
                ), scope.get<MenuDataSource>(
                    MenuDataSource::class,
                    null,
                    null
                ), scope.get<CompanyDataSource>(
                    CompanyDataSource::class,
                    null,
                    null
                ), scope.get<UnreadNotificationDataSource>(
                    UnreadNotificationDataSource::class,
                    null,
                    null
                ), scope.get<AuthLocalDataSource>(
                    AuthLocalDataSource::class,
                    null,
                    null
                ), scope.get<SyncData2>(
                    SyncData2::class,
                    null,
                    null
                )
                )
            // SettingRepository wraps only CompanyRepository; case 7 is the consumer of it shown
            // here.
            18 ->
                SettingRepository(
                    scope.get<CompanyRepository>(
                        CompanyRepository::class,
                        null,
                        null
                    )
                )
            // Built from the remote NoticeSource and the local NoticeLocalDataSource, in that
            // order.
            19 ->
                NoticeRepository(
                    scope.get<NoticeSource>(
                        NoticeSource::class,
                        null,
                        null
                    ), scope.get<NoticeLocalDataSource>(
                    NoticeLocalDataSource::class,
                    null,
                    null
                )
                )
            // Takes the Application itself rather than a plain Context, resolved as the last
            // argument after the remote and local chat sources.
            20 ->
                ChatRepository(
                    scope.get<ChatRemoteDataSource>(
                        ChatRemoteDataSource::class,
                        null,
                        null
                    ), scope.get<ChatLocalDataSource>(
                    ChatLocalDataSource::class,
                    null,
                    null
                ), scope.get<Application>(
                    Application::class,
                    null,
                    null
                )
                )
            // Same DAO pattern as case 10, returning departmentDao from the resolved AppDataBase.
            21 ->
                scope.get<AppDataBase>(
                    AppDataBase::class,
                    null,
                    null
                ).departmentDao()
            // Block branch, because two caller parameters are read into locals before the
            // constructor call.
            22 -> {
                // Parameter 0 must be a non-null Intent; a missing or mistyped value stops
                // resolution before anything is constructed.
                val intent: Intent = parameters.elementAt(0,  Intent::class)
                // Parameter 1 is read as Long, so the caller must pass a Long value rather than an
                // Int.
                val longArg: Long = parameters.elementAt(1,  Long::class)
                // Parameter order differs from constructor order: the Intent goes first, the four
                // room use cases sit in the middle, and the Long from parameter 1 is passed last.
                ChatRoomDrawerLayout(
                    intent,
                        scope.get<Context>(
                            Context::class,
                            null,
                            null
                        ),
                        scope.get<AttachRoomPinUseCase>(
                            AttachRoomPinUseCase::class,
                            null,
                            null
                        ),
                        scope.get<DetachRoomPinUseCase>(
                            DetachRoomPinUseCase::class,
                            null,
                            null
                        ),
                        scope.get<SetPushUseCase>(
                            SetPushUseCase::class,
                            null,
                            null
                        ),
                        scope.get<KickOutUseCase>(
                            KickOutUseCase::class,
                            null,
                            null
                        ),
                        longArg
                    )
            }
            // Case 23 built a forward view model that no module registers and no screen asks for.
            // Same pattern as case 10: the DAO depends on the AppDataBase definition.
            24 ->
                scope.get<AppDataBase>(
                    AppDataBase::class,
                    null,
                    null
                ).memberDao()
            // Same DAO pattern, returning domainCodeDao.
            25 ->
                scope.get<AppDataBase>(
                    AppDataBase::class,
                    null,
                    null
                ).domainCodeDao()
            // Same DAO pattern, returning organizationDao.
            26 ->
                scope.get<AppDataBase>(
                    AppDataBase::class,
                    null,
                    null
                ).organizationDao()
            // Same DAO pattern, returning messageMetaDataDao; it is the last numbered case before
            // case 28 and the else fallback.
            27 ->
                scope.get<AppDataBase>(
                    AppDataBase::class,
                    null,
                    null
                ).messageMetaDataDao()
            // Needs MemberRepository (case 13) and AlnoMexRepository (case 14) as well as
            // CommonRepository and AuthRepository; resolving it builds that whole chain.
            28 ->
                SyncBaseConfigService(
                    scope.get<CommonRepository>(
                        CommonRepository::class,
                        null,
                        null
                    ), scope.get<AuthRepository>(
                    AuthRepository::class,
                    null,
                    null
                ), scope.get<MemberRepository>(
                    MemberRepository::class,
                    null,
                    null
                ), scope.get<AlnoMexRepository>(
                    AlnoMexRepository::class,
                    null,
                    null
                )
                )
            else ->
                PwdChangeLoginUseCase(
                    scope.get<CommonRepository>(
                        CommonRepository::class,
                        null,
                        null
                    ), scope.get<PreAuthRepository>(
                    PreAuthRepository::class,
                    null,
                    null
                ), scope.get<AuthRepository>(
                    AuthRepository::class,
                    null,
                    null
                ), scope.get<Context>(
                    Context::class,
                    null,
                    null
                ), scope.get<SyncBaseConfigService>(
                    SyncBaseConfigService::class,
                    null,
                    null
                )
                )
        }
    }
}
