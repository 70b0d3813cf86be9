/*
 * Maps an integer index to a Koin definition body. Each KoinDefinitionDispatcher instance fixes
 * one index. When Koin invokes it with the resolving Scope and the caller's ParametersHolder, the
 * matching branch looks up its constructor dependencies in that scope and builds the object. Most
 * branches build view models, repositories, use cases or helpers, while several fetch a DAO from
 * the AppDataBase definition instead. Only indices 1 and 2 read the parameters, and they expect an
 * Intent first. The result is typed Any, so the type a definition is registered under must match
 * what its branch returns.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.Intent
import app.auth.api.AuthRepository
import app.auth.api.PreAuthRepository
import app.auth.remote.AuthApiHolder
import app.auth.remote.FcmRemoteDataSource
import app.auth.viewmodel.CommonViewModel
import app.auth.viewmodel.GoogleOtpLoginViewModel
import app.auth.viewmodel.LoginAccountViewModel
import app.auth.viewmodel.LoginViewModel
import app.auth.viewmodel.OTPLoginViewModel
import app.auth.viewmodel.UpdateAppViewModel
import app.alnomex.repository.AlnoMexRepository
import app.alnomex.usecase.AlnoMexRoomListUseCase
import app.setting.viewmodel.MailSettingViewModel
import app.main.MenuSettingViewModel
import app.main.remote.EssRetrofitFactory
import app.main.remote.GnbRemoteDataSource
import app.main.remote.MainRemoteDataSource
import app.main.repository.MainRepository
import app.main.repository.SyncData2
import app.member.selection2.SelectionDeptMemberViewModel
import app.permission.ToastHelper
import app.today.repository.TodayRepository
import app.webapps.AddConWebappViewModel
import auth.domain.AccountLoginUseCase
import auth.domain.ApkDownloader
import auth.domain.CheckDomainUseCase
import auth.domain.OtpLoginUseCase
import auth.domain.OtpRegisterLoginUseCase
import auth.domain.PwdInitLoginUseCase
import auth.domain.ReLoginUseCase
import auth.domain.SaveSyncAccountUseCase
import auth.domain.SkipUpdateLoginUseCase
import auth.domain.SyncBaseConfigService
import auth.domain.VerifyGoogleOtpUseCase
import notice.NoticeApi
import repository.ChatRepository
import u2.ChannelUseCase
import u2.ScaleInOutNoticeMessageUseCase
import common.domain.ClearDataUseCase
import com.evladex.daouoffice.AppLifeCycleObserver
import com.evladex.daouoffice.auth.data.datasource.local.AuthLocalDataSource
import com.evladex.daouoffice.common.data.datasource.local.AppDataBase
import com.evladex.daouoffice.family_app.sharing.module.ContentCaller
import com.evladex.daouoffice.setting.data.datasource.local.SimplePasswordLocalDataSource
import com.evladex.daouoffice.sync.data.datasource.remote.SyncRemoteDataSource
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.today.data.datasource.local.TodayLocalDataSource
import valnebex.sharing.ValneBexAuthRepository
import alnomex.room.AlnoMexRoomViewModel
import daou.common.repository.CommonRepository
import member.repository.MemberRepository
import menu.usecase.GetDefaultMenuListUseCase
import menu.usecase.GetPickedMenuListUseCase
import menu.usecase.GetSlideMenuListUseCase
import menu.usecase.UpdateMenuSyncDataUseCase
import menu.usecase.UpdateMenuListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import setting.SimplePasswordRepository
import today.remote.TodayRemoteDataSource

// Builds the Koin definition selected by moduleIndex.
class KoinDefinitionDispatcher(val moduleIndex: Int): Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin calls this each time the definition is resolved. Every scope.get asks for a class with
     * no qualifier and no extra parameters (the two nulls). If any lookup has no definition, Koin
     * throws and the whole construction is abandoned. Kotlin evaluates arguments left to right, so
     * dependencies are resolved in the order they are listed.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any {
        // The index is read on every call. Values 0 to 28 select named branches, and any other
        // value, negatives included, falls through to else. For example, moduleIndex 4 returns
        // timelineSimpleDao(), while 29 or -1 returns a PwdInitLoginUseCase.
        return when (moduleIndex) {
            // Arguments are positional, so the order of the lookups must follow the LoginViewModel
            // constructor, which takes the Application rather than a plain Context.
            0 -> LoginViewModel(
                scope.get(Application::class, null, null),
                scope.get(CommonRepository::class, null, null),
                scope.get(SaveSyncAccountUseCase::class, null, null),
                scope.get(CheckDomainUseCase::class, null, null)
            )

            1 -> {
                // The first injected parameter must be an Intent, so this definition only resolves
                // when the caller passes one through Koin parameters. The Intent is handed to the
                // view model unchanged.
                val intent = params.elementAt<Intent>(0, Intent::class)
                // Besides the resolved dependencies, this view model receives
                // KoinModules.sizeLimit, which is read when the branch runs rather than looked up
                // in the scope.
                AddConWebappViewModel(
                    intent,
                    scope.get(Context::class, null, null),
                    scope.get(MainRepository::class, null, null),
                    scope.get(ReLoginUseCase::class, null, null),
                    scope.get(CommonRepository::class, null, null),
                    scope.get(AuthRepository::class, null, null),
                    scope.get(SyncData2::class, null, null),
                    KoinModules.sizeLimit
                )
            }

            2 -> {
                // This branch has the same contract as case 1: the first injected parameter must
                // be an Intent.
                val intent = params.elementAt<Intent>(0, Intent::class)
                SelectionDeptMemberViewModel(
                    intent,
                    scope.get(MemberRepository::class, null, null),
                    scope.get(Context::class, null, null),
                    scope.get(CommonRepository::class, null, null)
                )
            }

            // The MainRepository lookup gets whatever is registered for that type, and case 19 of
            // this dispatcher is one constructor for it.
            3 -> MenuSettingViewModel(
                scope.get(GetSlideMenuListUseCase::class, null, null),
                scope.get(UpdateMenuListUseCase::class, null, null),
                scope.get(GetDefaultMenuListUseCase::class, null, null),
                scope.get(UpdateMenuSyncDataUseCase::class, null, null),
                scope.get(CommonRepository::class, null, null),
                scope.get(MainRepository::class, null, null),
                scope.get(GetPickedMenuListUseCase::class, null, null)
            )

            // DAO branches never construct a database. They resolve AppDataBase from the scope and
            // return one of its accessors, so every DAO case depends on that definition being
            // registered.
            4 -> scope.get<AppDataBase>(AppDataBase::class, null, null).timelineSimpleDao()

            5 -> AlnoMexRoomViewModel(
                scope.get(AlnoMexRoomListUseCase::class, null, null),
                scope.get(AlnoMexRepository::class, null, null),
                scope.get(CommonRepository::class, null, null)
            )

            // This branch takes a Context rather than an Application, unlike LoginViewModel.
            6 -> MailSettingViewModel(
                scope.get(Context::class, null, null),
                scope.get(CommonRepository::class, null, null)
            )

            // ApkDownloader is the only dependency of UpdateAppViewModel.
            7 -> UpdateAppViewModel(
                scope.get(ApkDownloader::class, null, null)
            )

            8 -> CommonViewModel(scope.get(CommonRepository::class, null, null))

            // OTPLoginViewModel pairs the OTP login use case with CommonRepository. The
            // register-flow variant in case 28 is a use case, not a view model.
            9 -> OTPLoginViewModel(
                scope.get(OtpLoginUseCase::class, null, null),
                scope.get(CommonRepository::class, null, null)
            )

            // The observer depends on SimplePasswordRepository, which case 13 builds from a local
            // data source and CommonRepository.
            10 -> AppLifeCycleObserver(
                scope.get(Context::class, null, null),
                scope.get(SimplePasswordRepository::class, null, null)
            )

            // LoginAccountViewModel takes five dependencies in constructor order, including two
            // login use cases.
            11 -> LoginAccountViewModel(
                scope.get(AuthRepository::class, null, null),
                scope.get(CommonRepository::class, null, null),
                scope.get(Application::class, null, null),
                scope.get(AccountLoginUseCase::class, null, null),
                scope.get(SkipUpdateLoginUseCase::class, null, null)
            )

            // This is the only view model branch here that takes ClearDataUseCase.
            12 -> GoogleOtpLoginViewModel(
                scope.get(VerifyGoogleOtpUseCase::class, null, null),
                scope.get(ClearDataUseCase::class, null, null)
            )

            13 -> SimplePasswordRepository(
                scope.get(SimplePasswordLocalDataSource::class, null, null),
                scope.get(CommonRepository::class, null, null)
            )

            // ValneBexAuthRepository combines CommonRepository with a ContentCaller resolved from
            // the scope.
            14 -> ValneBexAuthRepository(
                scope.get(CommonRepository::class, null, null),
                scope.get(ContentCaller::class, null, null)
            )

            // This is the same pattern as case 4, returning the essMenuDao accessor.
            15 -> scope.get<AppDataBase>(AppDataBase::class, null, null).essMenuDao()

            // PreAuthRepository takes no arguments, so this branch touches neither scope nor
            // params.
            16 -> PreAuthRepository()

            // AuthRepository and MainRepository (case 19) both take an EssRetrofitFactory resolved
            // from the scope.
            17 -> AuthRepository(
                scope.get(AuthApiHolder::class, null, null),
                scope.get(AuthLocalDataSource::class, null, null),
                scope.get(FcmRemoteDataSource::class, null, null),
                scope.get(EssRetrofitFactory::class, null, null)
            )

            // TodayRepository combines a remote and a local data source.
            18 -> TodayRepository(
                scope.get(TodayRemoteDataSource::class, null, null),
                scope.get(TodayLocalDataSource::class, null, null)
            )

            19 -> MainRepository(
                scope.get(Application::class, null, null),
                scope.get(MainRemoteDataSource::class, null, null),
                scope.get(GnbRemoteDataSource::class, null, null),
                scope.get(EssRetrofitFactory::class, null, null)
            )

            // SyncRepository takes a Context plus its remote data source.
            20 -> SyncRepository(
                scope.get(Context::class, null, null),
                scope.get(SyncRemoteDataSource::class, null, null)
            )

            // Cases 21 and 22 each take only a ChatRepository.
            21 -> ScaleInOutNoticeMessageUseCase(scope.get(ChatRepository::class, null, null))

            22 -> ChannelUseCase(scope.get(ChatRepository::class, null, null))

            // ToastHelper receives the Application instance.
            23 -> ToastHelper(
                scope.get(Application::class, null, null)
            )

            // Cases 24 to 27 follow the same pattern as 4 and 15, each returning a different DAO
            // accessor from AppDataBase.
            24 -> scope.get<AppDataBase>(AppDataBase::class, null, null).deptMemberDao()

            25 -> scope.get<AppDataBase>(AppDataBase::class, null, null).relationRootSortFlagDao()

            26 -> scope.get<AppDataBase>(AppDataBase::class, null, null).companyConfigDao()

            27 -> scope.get<AppDataBase>(AppDataBase::class, null, null).chatMessageDao()

            // OtpRegisterLoginUseCase and the else branch's PwdInitLoginUseCase take the same five
            // dependencies in the same order. Their PreAuthRepository and AuthRepository lookups
            // match the types that cases 16 and 17 construct.
            28 -> OtpRegisterLoginUseCase(
                scope.get(CommonRepository::class, null, null),
                scope.get(PreAuthRepository::class, null, null),
                scope.get(AuthRepository::class, null, null),
                scope.get(Context::class, null, null),
                scope.get(SyncBaseConfigService::class, null, null)
            )

            else -> PwdInitLoginUseCase(
                scope.get(CommonRepository::class, null, null),
                scope.get(PreAuthRepository::class, null, null),
                scope.get(AuthRepository::class, null, null),
                scope.get(Context::class, null, null),
                scope.get(SyncBaseConfigService::class, null, null)
            )
        }
    }
}
