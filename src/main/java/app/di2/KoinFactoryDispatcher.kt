/*
 * Builds dependency objects for a Koin module through one callable class. Each instance holds an
 * index, and invoking it with a Koin scope and a parameter holder returns the object that index
 * selects. Most branches resolve every constructor argument from the scope with get, so each of
 * those types needs its own definition reachable from that scope when the branch runs. A few
 * branches also read caller-supplied values from the parameter holder by position. Three branches
 * construct nothing new and instead return a DAO taken from the AppDataBase resolved from the
 * scope.
 */
package app.di2

import evmetix.EvmeTixListViewModel
import android.app.Application
import android.content.Context
import android.content.Intent
import chat.usecase.attachfile.DeleteEvmeTixFileUseCase
import chat.usecase.attachfile.GetEvmeTixFileUseCase
import app.auth.api.AuthRepository
import auth.domain.ChangeCompanyUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.domain.OtpRegisterLoginUseCase
import auth.domain.SaveSyncAccountUseCase
import app.auth.viewmodel.GoogleOtpIntroViewModel
import app.auth.viewmodel.OTPRegisterViewModel
import chat.usecase.message.SendMessageToRoomsUseCase
import chat.remote.ChatApi
import chat.remote.ChatRemoteDataSource
import chat.room.usecase.AttachRoomPinUseCase
import chat.room.usecase.DetachRoomPinUseCase
import chat.room.usecase.LeaveChatRoomUseCase
import chat.room.usecase.RenameChatRoomUseCase
import chat.room.usecase.SearchChatRoomUseCase
import chat.search.SearchMessageUseCase
import app.chat.share.ChatListViewModel
import chat.usecase.GetChatRoomListUseCase
import chat.usecase.GetFilePreviewUrlUseCase
import roomusecase.GetRoomMemberListUseCase
import chat.usecase.SendFileRepositories
import chat.usecase.SendFileUseCase
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.common.data.datasource.local.AppDataBase
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.timeline.data.datasource.local.entity.TimelineSimplePushModelMapper
import daou.common.repository.CommonRepository
import common.domain.DownloadFileUseCase
import app.alnomex.repository.AlnoMexRepository
import app.imageviewer.ImageViewerViewModel
import app.mapper.MenuNotificationListMapper
import app.mapper.TodayCommunityMapper
import app.mapper.UserProfileMapper
import member.repository.MemberRepository
import member.presentation.SharedMemberEventViewModel
import menu.usecase.GetECouponServiceConfigUseCase
import app.handlers.SearchChatMessageViewModel
import notice.data.repository.NoticeRepository
import notice.domain.GetPopupAttachFileListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.member.organization.OrganizationTreeViewModel
import app.notice.PopupNoticeViewModel
import app.dialog.ProfileViewModel
import app.chat.renameroom.RenameChatRoomViewModel
import app.selector2.SelectorViewModel
import setting.SettingRepository
import app.setting.viewmodel.DevelopOptionViewModel
import app.setting.viewmodel.FontScaleViewModel
import app.setting.viewmodel.PermissionViewModel
import app.setting.viewmodel.PushTimeViewModel
import app.setting.viewmodel.SettingEnterKeySettingViewModel
import app.setting.viewmodel.SettingViewModel
import app.setting.viewmodel.SyncTargetViewModel
import app.timeline.repository.TimelineRepository
import app.dialog3.TodaySettingViewModel
import app.dialog3.TodayViewModel
import today.domain.GetTodayApprovalInfoUseCase
import today.domain.GetTodayBoardInfoUseCase
import today.domain.GetTodayCommunityListUseCase
import today.domain.GetTodayEhrInfoUseCase
import today.domain.GetTodayHeaderUseCase
import today.domain.GetTodayOrderListUseCase
import today.domain.GetTodayReportInfoUseCase
import today.domain.GetTodaySurveyInfoUseCase
import today.domain.GetTodayTaskInfoUseCase
import today.remote.TodayApi
import today.remote.TodayRemoteDataSource
import app.today.repository.TodayRepository
import app.webapps.WebappDialogFragment
import app.webapps.WebappDialogViewModel

/**
 * Koin definition body (scope, parameters) -> instance; [factoryIndex] selects which definition is built.
 */
class KoinFactoryDispatcher(
    val factoryIndex: Int,
) : Function2<Any, Any, Any> {
    /**
     * Both arguments arrive typed as Any because the class implements Function2<Any, Any, Any>.
     * The body narrows them, builds one object and returns it as Any, so this signature does not
     * show the type of the object produced.
     */
    override fun invoke(
        scope: Any,
        params: Any,
    ): Any {
        // This is a hard cast: if the first argument is not a Koin Scope, it throws
        // ClassCastException before any branch runs.
        val koinScope = scope as Scope
        // The cast runs even for branches that never read parameters, so a second argument that is
        // not a ParametersHolder fails every index, not only the ones that use caller values.
        val holder = params as ParametersHolder
        // factoryIndex is fixed at construction, so a given instance always runs the same branch.
        // Each call runs that branch again and resolves its dependencies at that moment.
        return when (factoryIndex) {
            // Each get resolves by type from the scope at call time. If the scope has no
            // definition for the requested type, Koin throws an exception rather than returning
            // null.
            0 -> TodayRemoteDataSource(koinScope.get<TodayApi>())
            // Indices 1, 12 and 23 construct nothing themselves: they resolve AppDataBase and
            // return whatever its DAO accessor gives back.
            1 -> (koinScope.get<AppDataBase>()).todayMenuDao()
            2 -> ChatRemoteDataSource(koinScope.get<ChatApi>())
            3 -> TodayCommunityMapper(koinScope.get<CommonRepository>())
            // Indices 4, 5 and 19 take no constructor arguments, so apart from the two casts above
            // they use neither the scope nor the parameters.
            4 -> MenuNotificationListMapper()
            5 -> TimelineSimplePushModelMapper()
            6 -> OTPRegisterViewModel(koinScope.get<OtpRegisterLoginUseCase>())
            // All twelve arguments come from the scope and none from the caller, so parameters
            // passed in the holder have no effect on this object.
            7 -> ChatListViewModel(
                koinScope.get<Application>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<GetChatRoomListUseCase>(),
                koinScope.get<LeaveChatRoomUseCase>(),
                koinScope.get<AttachRoomPinUseCase>(),
                koinScope.get<DetachRoomPinUseCase>(),
                koinScope.get<SendMessageToRoomsUseCase>(),
                koinScope.get<SendFileUseCase>(),
                koinScope.get<SendFileRepositories>(),
                koinScope.get<SearchChatRoomUseCase>(),
                koinScope.get<AlnoMexRepository>(),
                koinScope.get<TimelineRepository>(),
            )
            // The locals are resolved in the order CommonRepository, AuthRepository, Context, but
            // they are passed as CommonRepository, Context, AuthRepository. The constructor's
            // positions decide the argument order, not the fetch order, so keep the two in step if
            // the constructor changes.
            8 -> {
                val commonRepository = koinScope.get<CommonRepository>()
                val authRepository = koinScope.get<AuthRepository>()
                val context = koinScope.get<Context>()
                GoogleOtpIntroViewModel(
                    commonRepository,
                    context,
                    authRepository,
                )
            }
            // Caller parameters are read by position and checked by class. Pass them in exactly
            // this order: a String, a Boolean, then three WebappDialogFragment.DismissListener values.
            // Reordering the callbacks still type-checks but wires them to the wrong slots.
            9 -> WebappDialogViewModel(
                holder.elementAt<String>(0, String::class),
                holder.elementAt<Boolean>(1, Boolean::class),
                holder.elementAt<WebappDialogFragment.DismissListener>(2, WebappDialogFragment.DismissListener::class),
                holder.elementAt<WebappDialogFragment.DismissListener>(3, WebappDialogFragment.DismissListener::class),
                holder.elementAt<WebappDialogFragment.DismissListener>(4, WebappDialogFragment.DismissListener::class),
            )
            // SaveSyncAccountUseCase is also resolved by indices 16 and 18, so its definition must
            // be resolvable for all three branches.
            10 -> SettingViewModel(
                koinScope.get<Context>(),
                koinScope.get<AuthRepository>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<SettingRepository>(),
                koinScope.get<SyncRepository>(),
                koinScope.get<SaveSyncAccountUseCase>(),
                koinScope.get<AlnoMexRepository>(),
            )
            11 -> PermissionViewModel(koinScope.get<Context>())
            12 -> (koinScope.get<AppDataBase>()).popupNoticeDao()
            // As with index 8, the resolution order (SettingRepository first) differs from the
            // argument order (CommonRepository first).
            13 -> {
                val settingRepository = koinScope.get<SettingRepository>()
                val commonRepository = koinScope.get<CommonRepository>()
                FontScaleViewModel(
                    commonRepository,
                    settingRepository,
                )
            }
            14 -> SettingEnterKeySettingViewModel(koinScope.get<CommonRepository>())
            15 -> PushTimeViewModel(
                koinScope.get<Context>(),
                koinScope.get<CommonRepository>(),
            )
            16 -> SyncTargetViewModel(
                koinScope.get<SyncRepository>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<SaveSyncAccountUseCase>(),
            )
            17 -> DevelopOptionViewModel(
                koinScope.get<CommonRepository>(),
                koinScope.get<AuthRepository>(),
            )
            // This branch makes sixteen scope lookups. A missing definition for any one of them
            // fails construction of the whole object, and the error only appears when this index
            // is invoked, not when the dispatcher is created.
            18 -> TodayViewModel(
                koinScope.get<Context>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<TodayRepository>(),
                koinScope.get<SettingRepository>(),
                koinScope.get<AuthRepository>(),
                koinScope.get<GetTodayHeaderUseCase>(),
                koinScope.get<GetTodayEhrInfoUseCase>(),
                koinScope.get<GetTodayBoardInfoUseCase>(),
                koinScope.get<GetTodayApprovalInfoUseCase>(),
                koinScope.get<GetTodayReportInfoUseCase>(),
                koinScope.get<GetTodaySurveyInfoUseCase>(),
                koinScope.get<GetTodayTaskInfoUseCase>(),
                koinScope.get<GetTodayCommunityListUseCase>(),
                koinScope.get<CheckSessionAliveUseCase>(),
                koinScope.get<ChangeCompanyUseCase>(),
                koinScope.get<SaveSyncAccountUseCase>(),
            )
            // The constructor takes no arguments, so each call yields a fresh instance with
            // nothing taken from the scope.
            19 -> ImageViewerViewModel()
            20 -> EvmeTixListViewModel(
                koinScope.get<CommonRepository>(),
                koinScope.get<GetEvmeTixFileUseCase>(),
                koinScope.get<DeleteEvmeTixFileUseCase>(),
                koinScope.get<DownloadFileUseCase>(),
                koinScope.get<GetFilePreviewUrlUseCase>(),
            )
            21 -> PopupNoticeViewModel(
                koinScope.get<Context>(),
                koinScope.get<NoticeRepository>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<GetPopupAttachFileListUseCase>(),
                koinScope.get<DownloadFileUseCase>(),
            )
            // This branch mixes caller values with scope lookups: positions 0 to 3 must be a Long,
            // a RoomTypeConstant, a Long and a String. The two Long slots share a type, so
            // swapping them passes the class check and silently exchanges the values.
            22 -> SearchChatMessageViewModel(
                holder.elementAt<Long>(0, Long::class),
                holder.elementAt<RoomTypeConstant>(1, RoomTypeConstant::class),
                holder.elementAt<Long>(2, Long::class),
                holder.elementAt<String>(3, String::class),
                koinScope.get<GetRoomMemberListUseCase>(),
                koinScope.get<SearchMessageUseCase>(),
            )
            23 -> (koinScope.get<AppDataBase>()).simplePasswordWIFIDao()
            24 -> TodaySettingViewModel(
                koinScope.get<GetTodayOrderListUseCase>(),
                koinScope.get<TodayRepository>(),
            )
            // Indices 25, 27 and 28 expect an Intent at position 0 of the parameters. Invoking
            // them without parameters fails at elementAt rather than falling back to a default.
            25 -> OrganizationTreeViewModel(
                holder.elementAt<Intent>(0, Intent::class),
                koinScope.get<MemberRepository>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<TimelineRepository>(),
            )
            // Position 0 must be a Long. Only that first parameter is read, so any extra
            // parameters passed after it are ignored.
            26 -> ProfileViewModel(
                holder.elementAt<Long>(0, Long::class),
                koinScope.get<MemberRepository>(),
                koinScope.get<TimelineRepository>(),
                koinScope.get<UserProfileMapper>(),
                koinScope.get<CommonRepository>(),
                koinScope.get<GetECouponServiceConfigUseCase>(),
            )
            27 -> SharedMemberEventViewModel(
                holder.elementAt<Intent>(0, Intent::class),
                koinScope.get<MemberRepository>(),
            )
            // Index 28 is the last explicit branch. Every other index, including negative values
            // and anything from 29 up, falls through to the SelectorViewModel branch below, so a
            // mistyped index builds that object instead of failing.
            28 -> RenameChatRoomViewModel(
                holder.elementAt<Intent>(0, Intent::class),
                koinScope.get<RenameChatRoomUseCase>(),
            )
            else -> SelectorViewModel(
                koinScope.get<Context>(),
                koinScope.get<CommonRepository>(),
            )
        }
    }
}
