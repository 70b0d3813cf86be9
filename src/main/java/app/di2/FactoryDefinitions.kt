/*
 * Builds one dependency object per call, picking the type from a fixed integer index and resolving
 * each constructor argument from a Koin Scope. An instance implements Function2<Scope,
 * ParametersHolder, Any>, so it can stand in for a Koin definition lambda, and because the index
 * is set once at construction, a given instance always yields the same type. The ParametersHolder
 * is never read, so every argument comes from scope.get. Any index without its own branch,
 * including 24, negatives and values above 28, falls through to ChatRepositories.
 */
package app.di2

import android.content.Context
import app.auth.api.AuthRepository
import app.auth.api.PreAuthRepository
import app.setting.MenuUsageOptionBuilder
import app.setting.TotpPasscodeProvider
import auth.domain.AccountLoginUseCase
import auth.domain.ApkDownloader
import auth.domain.AutoLoginUseCase
import auth.domain.ChangeCompanyUseCase
import auth.domain.CheckDomainUseCase
import auth.domain.CheckHostUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.domain.FamilySharingComponent
import auth.domain.LogoutUseCase
import auth.domain.SkipPwdChangeLoginUseCase
import auth.domain.SyncBaseConfigService
import chat.room.usecase.CreateRoomUseCase
import chat.room.usecase.DetachRoomPinUseCase
import chat.usecase.ChatRepositories
import chat.usecase.GetChatRoomListUseCase
import chat.usecase.SendFileUseCase
import chat.usecase.message.DeleteMessageUseCase
import chat.usecase.message.SendMessageUseCase
import common.domain.ClearDataUseCase
import common.domain.FcmService
import daou.common.repository.CommonRepository
import valnebex.source.ValneBexAuthSource
import menu.usecase.GetECouponServiceConfigUseCase
import menu.usecase.GetLocalESSMenuListUseCase
import menu.usecase.GetRemoteChannelMenuListUseCase
import menu.usecase.GetSlideMenuListUseCase
import menu.usecase.GetSyncMenuListUseCase
import notice.domain.GetNoticeListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import today.domain.GetTodayApprovalInfoUseCase
import today.domain.GetTodayHeaderUseCase
import today.domain.GetTodayOrderListUseCase
import today.domain.GetTodaySurveyInfoUseCase

/**
 * Koin factory definitions; [factoryIndex] selects which object is built from the scope.
 */
class FactoryDefinitions(
    val factoryIndex: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call runs a constructor, so a new object is returned every time. The declared return
     * type is Any, so the caller must cast it to the expected type. If the scope has no definition
     * for a requested type, scope.get throws and no object is built.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        // For example, FactoryDefinitions(20) always produces an AccountLoginUseCase, while
        // FactoryDefinitions(24) produces a ChatRepositories through the else branch.
        return when (factoryIndex) {
            // This branch names each resolved type explicitly. Most other branches call
            // scope.get() bare and let Kotlin infer the type from the constructor parameter, so
            // changing a parameter's type there silently changes which definition is looked up.
            0 ->
                SkipPwdChangeLoginUseCase(
                    commonRepository = scope.get<CommonRepository>(),
                    preAuthRepository = scope.get<PreAuthRepository>(),
                    authRepository = scope.get<AuthRepository>(),
                    context = scope.get<Context>(),
                    syncBaseConfigService = scope.get<SyncBaseConfigService>(),
                )

            // The argument named valneBexSharingRepository is resolved as ValneBexAuthSource,
            // because the explicit type argument decides the lookup, not the parameter name.
            1 ->
                LogoutUseCase(
                    commonRepository = scope.get<CommonRepository>(),
                    authRepository = scope.get<AuthRepository>(),
                    fcmService = scope.get<FcmService>(),
                    clearDataUseCase = scope.get<ClearDataUseCase>(),
                    valneBexSharingRepository = scope.get<ValneBexAuthSource>(),
                )

            // These argument names are only Kotlin named arguments, and each one is resolved
            // purely by its inferred type.
            2 ->
                MenuUsageOptionBuilder(
                    commonRepository = scope.get(),
                )

            3 ->
                TotpPasscodeProvider(
                    commonRepository = scope.get(),
                    authRepository = scope.get(),
                )

            4 ->
                CheckHostUseCase(
                    preAuthRepository = scope.get(),
                    commonRepository = scope.get(),
                )

            5 ->
                GetNoticeListUseCase(
                    noticeRepository = scope.get(),
                    commonRepository = scope.get(),
                )

            6 ->
                GetSlideMenuListUseCase(
                    commonRepository = scope.get(),
                )

            // The application argument is resolved by its declared type, so the scope must hold a
            // definition of that exact type.
            7 ->
                ApkDownloader(
                    mainRepository = scope.get(),
                    application = scope.get(),
                )

            // This branch takes the same five dependencies as the branches for 0, 20 and 26. A new
            // dependency on one of these login-related classes has to be added to its own branch
            // separately.
            8 ->
                ChangeCompanyUseCase(
                    commonRepository = scope.get(),
                    preAuthRepository = scope.get(),
                    authRepository = scope.get(),
                    context = scope.get(),
                    syncBaseConfigService = scope.get(),
                )

            9 ->
                CheckDomainUseCase(
                    commonRepository = scope.get(),
                )

            10 ->
                GetSyncMenuListUseCase(
                    mainRepository = scope.get(),
                )

            11 ->
                GetRemoteChannelMenuListUseCase(
                    mainRepository = scope.get(),
                )

            12 ->
                GetLocalESSMenuListUseCase(
                    commonRepository = scope.get(),
                )

            // The two repositories are told apart only by their parameter types, so each type
            // needs its own definition in the scope.
            13 ->
                GetECouponServiceConfigUseCase(
                    authRepository = scope.get(),
                    addConBizAuthRepository = scope.get(),
                )

            // This branch receives the same kind of dependency that the logout branch passes as
            // ValneBexAuthSource, here under the parameter name valneBexSharingRepository.
            14 ->
                FamilySharingComponent(
                    valneBexSharingRepository = scope.get(),
                    commonRepository = scope.get(),
                )

            15 ->
                CheckSessionAliveUseCase(
                    authRepository = scope.get(),
                    commonRepository = scope.get(),
                )

            16 ->
                GetTodayHeaderUseCase(
                    commonRepository = scope.get(),
                )

            17 ->
                GetTodayApprovalInfoUseCase(
                    todayRepository = scope.get(),
                )

            18 ->
                GetTodaySurveyInfoUseCase(
                    todayRepository = scope.get(),
                )

            19 ->
                GetTodayOrderListUseCase(
                    todayRepository = scope.get(),
                    commonRepository = scope.get(),
                )

            // The braces form a block whose last expression is the constructed object, so this
            // branch behaves the same as the unbraced ones.
            20 -> {
                AccountLoginUseCase(
                    commonRepository = scope.get(),
                    preAuthRepository = scope.get(),
                    authRepository = scope.get(),
                    context = scope.get(),
                    syncBaseConfigService = scope.get(),
                )
            }

            21 -> DeleteMessageUseCase(
                chatRepository = scope.get(),
            )

            22 -> SendMessageUseCase(
                chatRepository = scope.get(),
                commonRepository = scope.get(),
            )

            // This use case resolves three repositories. The else branch also takes chatRepository
            // and timelineRepository, in the form of ChatRepositories.
            23 -> GetChatRoomListUseCase(
                chatRepository = scope.get(),
                commonRepository = scope.get(),
                timelineRepository = scope.get()
            )

            // 24 built a room-timeline use case that no class defines and nothing injects.
            25 -> DetachRoomPinUseCase(
                chatRepository = scope.get()
            )

            // This branch shares its dependency list with indices 0, 8 and 20.
            26 ->
                AutoLoginUseCase(
                    commonRepository = scope.get(),
                    preAuthRepository = scope.get(),
                    authRepository = scope.get(),
                    context = scope.get(),
                    syncBaseConfigService = scope.get(),
                )

            27 -> SendFileUseCase(
                chatRepository = scope.get()
            )

            // Index 28 is the highest explicit case. Every index above it reaches the else branch,
            // as do 24 and negatives.
            28 -> CreateRoomUseCase(
                chatRepository = scope.get(),
            )

            else ->
                ChatRepositories(
                    chatRepository = scope.get(),
                    timelineRepository = scope.get()
                )
        }
    }
}
