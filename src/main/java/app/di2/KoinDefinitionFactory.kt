/*
 * Builds the objects behind Koin definitions from one function class. Each instance carries a
 * fixed index, and every call to invoke switches on it to construct a data source, a mapper, a
 * view model, or a DAO taken from AppDataBase. Each branch pulls its dependencies from the Koin
 * Scope it is given, using scope.get with the class, no qualifier and no parameters, so every one
 * of them must be resolvable in that scope. Some branches also read a Boolean or an Intent from
 * the ParametersHolder supplied at the injection site. Two view models take a member of
 * KoinModules directly, and an index outside 0 to 28 falls through to the unread-notification DAO.
 */
package app.di2

import app.auth.viewmodel.AccessBlockViewModel
import chat.usecase2.DownloadAlbumImageUseCase
import chat.usecase2.GetAlbumListUseCase
import chat.albumlist.AlbumListViewModel
import android.app.Application
import android.content.Context
import android.content.Intent
import app.attachfile.AttachFileListViewModel
import app.auth.api.AuthRepository
import auth.domain.ChangeCompanyUseCase
import auth.domain.CheckDomainUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.domain.LogoutUseCase
import auth.domain.ReLoginUseCase
import auth.domain.SaveSyncAccountUseCase
import auth.domain.SkipUpdateLoginUseCase
import auth.domain.SyncBaseConfigService
import app.viewmodel2.BaseViewModel
import chat.usecase.ChatRepositories
import chat.usecase.GetChatRoomListUseCase
import chat.usecase.GetFilePreviewUrlUseCase
import roomusecase.GetRoomMemberListUseCase
import chat.usecase.SendFileUseCase
import roomusecase.UploadFileUseCase
import chat.presentation.component.ChatRoomDrawerLayout
import chat.presentation.component.NoticeMessageContainer
import repository.ChatRepository
import app.chat.attachfile.GetAttachFileListInRoomUseCase
import chat.usecase.message.ChatRepositoryHolder
import chat.usecase.message.DeleteMessageUseCase
import chat.usecase.message.FetchRoomMessagesUseCase
import chat.usecase.message.GetRoomMessageUseCase
import chat.usecase.message.ReadMessageUseCase
import chat.usecase.message.SendMessageUseCase
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.common.data.datasource.local.AppDataBase
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.today.data.datasource.local.TodayLocalDataSource
import com.evladex.daouoffice.today.data.datasource.local.dao.TodayMenuDao
import daou.common.repository.CommonRepository
import common.domain.ClearDataUseCase
import common.domain.DownloadFileUseCase
import chat.convey.list.ChatListInConveyViewModel
import chat.convey.list.ConveyTargetListViewModel
import app.emoticon.EmoticonAndThemeViewModel
import app.auth.remote.FcmApi
import app.auth.remote.FcmRemoteDataSource
import app.imageviewer.ImageViewerViewModel2
import app.main.MainViewModel
import app.main.repository.MainRepository
import app.mapper.AlnoMexRoomMapper
import app.mapper.MenuNotificationCountMapper
import app.mapper.MenuNotificationListMapper
import app.mapper.UserProfileMapper
import member.repository.MemberRepository
import app.memberlist.MemberListViewModel
import app.member.remote.ChatUseCase
import app.member.remote.MemberRemoteDataSource
import member.viewmodel.MemberSelectViewModel
import app.member.selection.SelectedMembersViewModel
import menu.usecase.GetECouponServiceConfigUseCase
import menu.usecase.GetLocalESSMenuListUseCase
import menu.usecase.GetPickedMenuListUseCase
import menu.usecase.GetSlideMenuListUseCase
import menu.usecase.MenuBadgeRepos
import app.notice.NoticeViewModel
import notice.data.repository.NoticeRepository
import notice.domain.GetNoticeListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import chat.room.usecase.CreateRoomUseCase
import chat.room.usecase.DownloadChatAttachFileUseCase
import chat.room.usecase.LeaveChatRoomUseCase
import chat.room.usecase.SearchChatRoomUseCase
import setting.SettingRepository
import setting.SimplePasswordRepository
import app.setting.viewmodel.LogoutViewModel
import app.setting.viewmodel.OTPAuthViewModel
import app.setting.viewmodel.PushMenuViewModel
import app.setting.viewmodel.SettingSimplePasswordViewModel
import app.setting.viewmodel.SyncDetailSettingViewModel
import app.setting.MenuNameLocalizer
import app.setting.MenuUsageOptionBuilder
import app.setting.TotpPasscodeProvider
import app.timeline.repository.TimelineRepository
import app.webapps.WebAppsViewModel
import app.webapps.WebappStateViewModel

/**
 * 인덱스에 따라 Koin definition(single, factory, viewModel)의 인스턴스를 생성한다
 */
class KoinDefinitionFactory(val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Koin calls this with the scope doing the resolution and the parameters from the injection
     * site. The index is checked on every call, so a given instance always takes the same branch.
     * For example, an instance built with index 13 returns a newly constructed
     * EmoticonAndThemeViewModel wired to the ChatRepository found in scope. The return type is
     * Any, so nothing here checks that the object matches the type this definition is registered
     * under.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Branches 0 to 5 build data sources and mappers and 6 a BaseViewModel. Branches 7, 18 and
        // else return DAOs from AppDataBase, and all other indexes build view models. Within a
        // branch the gets run top to bottom, so the first dependency that cannot be resolved stops
        // construction before any constructor runs.
        return when (index) {
            0 -> {
                // The null qualifier asks for the default definition of FcmApi, and the null
                // parameters mean nothing from holder is forwarded to it. Every lookup in this
                // class uses the same pair.
                val fcmApi = scope.get<FcmApi>(FcmApi::class, null, null)
                FcmRemoteDataSource(fcmApi)
            }
            1 -> {
                // TodayMenuDao is resolved as its own definition here, unlike branches 7, 18 and
                // else, which call a DAO accessor on AppDataBase directly.
                val dao = scope.get<TodayMenuDao>(TodayMenuDao::class, null, null)
                TodayLocalDataSource(dao)
            }
            2 -> {
                // MemberRemoteDataSource is built from the ChatUseCase in the app.member.remote
                // package, not from the chat.usecase packages the chat view models draw on.
                val chatUseCase = scope.get<ChatUseCase>(ChatUseCase::class, null, null)
                MemberRemoteDataSource(chatUseCase)
            }
            3 -> {
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                // Context is looked up second but passed first to UserProfileMapper, so lookup
                // order inside a branch need not follow constructor order.
                val context = scope.get<Context>(Context::class, null, null)
                UserProfileMapper(context, commonRepository)
            }
            // Takes no dependencies, so this branch touches neither scope nor holder.
            4 -> MenuNotificationCountMapper()
            5 -> {
                val context = scope.get<Context>(Context::class, null, null)
                AlnoMexRoomMapper(context)
            }
            // Built with no arguments, so whether callers share one BaseViewModel or get a fresh
            // one depends on how this index is registered, not on this code.
            6 -> BaseViewModel()
            // Returns the object that AppDataBase hands out from noticeMessageDao() rather than
            // building one here. AppDataBase itself must be resolvable first.
            7 -> scope.get<AppDataBase>(AppDataBase::class, null, null).noticeMessageDao()
            8 -> {
                val clearDataUseCase = scope.get<ClearDataUseCase>(ClearDataUseCase::class, null, null)
                val context = scope.get<Context>(Context::class, null, null)
                // Only ClearDataUseCase and Context are injected; nothing is read from holder.
                AccessBlockViewModel(clearDataUseCase, context)
            }
            9 -> {
                val context = scope.get<Context>(Context::class, null, null)
                val mainRepository = scope.get<MainRepository>(MainRepository::class, null, null)
                val reLoginUseCase = scope.get<ReLoginUseCase>(ReLoginUseCase::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                // ChangeCompanyUseCase and SaveSyncAccountUseCase are also resolved in branch 21
                // for NoticeViewModel.
                val changeCompanyUseCase = scope.get<ChangeCompanyUseCase>(ChangeCompanyUseCase::class, null, null)
                val saveSyncAccountUseCase =
                    scope.get<SaveSyncAccountUseCase>(SaveSyncAccountUseCase::class, null, null)
                // This is read from KoinModules directly rather than resolved through Koin.
                // Branch 12 reads the same member, so both view models receive whatever object it
                // holds at creation time.
                val throttleExecutor = KoinModules.sizeLimit
                WebAppsViewModel(
                    context,
                    mainRepository,
                    reLoginUseCase,
                    commonRepository,
                    authRepository,
                    changeCompanyUseCase,
                    saveSyncAccountUseCase,
                    throttleExecutor,
                )
            }
            10 -> {
                // CommonRepository is looked up in sixteen branches, so a missing definition for
                // it would stop all of them at their get.
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                WebappStateViewModel(commonRepository)
            }
            11 -> {
                // Destructuring takes the first value passed at the injection site as the Boolean
                // flag. A caller for this index must supply it first, otherwise this line throws
                // before any repository is resolved.
                val (drmEnabled: Boolean) = holder
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val syncRepository = scope.get<SyncRepository>(SyncRepository::class, null, null)
                val logoutUseCase = scope.get<LogoutUseCase>(LogoutUseCase::class, null, null)
                // drmEnabled is the only runtime value; the two repositories and the logout use
                // case all come from scope.
                LogoutViewModel(drmEnabled, authRepository, syncRepository, logoutUseCase)
            }
            12 -> {
                // Same first-parameter rule as branch 11, but the value must be an Intent.
                // Branches 23 to 27 read their Intent the same way.
                val (intent: Intent) = holder
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val noticeRepository = scope.get<NoticeRepository>(NoticeRepository::class, null, null)
                val mainRepository = scope.get<MainRepository>(MainRepository::class, null, null)
                val getSlideMenuListUseCase =
                    scope.get<GetSlideMenuListUseCase>(GetSlideMenuListUseCase::class, null, null)
                val getPickedMenuListUseCase =
                    scope.get<GetPickedMenuListUseCase>(GetPickedMenuListUseCase::class, null, null)
                // The variable named getMenuBadgeCountUseCase holds a MenuBadgeRepos instance, and
                // MainViewModel receives it in the eighth position.
                val getMenuBadgeCountUseCase = scope.get<MenuBadgeRepos>(MenuBadgeRepos::class, null, null)
                // Taken from scope rather than constructed inline, so this instance's lifetime
                // follows its own Koin registration rather than this branch.
                val menuNotificationCountMapper =
                    scope.get<MenuNotificationCountMapper>(MenuNotificationCountMapper::class, null, null)
                val menuNotificationListMapper =
                    scope.get<MenuNotificationListMapper>(MenuNotificationListMapper::class, null, null)
                val syncBaseConfigService =
                    scope.get<SyncBaseConfigService>(SyncBaseConfigService::class, null, null)
                val skipUpdateLoginUseCase =
                    scope.get<SkipUpdateLoginUseCase>(SkipUpdateLoginUseCase::class, null, null)
                val checkSessionAliveUseCase =
                    scope.get<CheckSessionAliveUseCase>(CheckSessionAliveUseCase::class, null, null)
                val getLocalESSMenuListUseCase =
                    scope.get<GetLocalESSMenuListUseCase>(GetLocalESSMenuListUseCase::class, null, null)
                val eCouponUseCase =
                    scope.get<GetECouponServiceConfigUseCase>(GetECouponServiceConfigUseCase::class, null, null)
                val checkDomainUseCase = scope.get<CheckDomainUseCase>(CheckDomainUseCase::class, null, null)
                // ReLoginUseCase is also resolved in branch 9, so MainViewModel and
                // WebAppsViewModel each get whatever instance that registration provides.
                val reLoginUseCase = scope.get<ReLoginUseCase>(ReLoginUseCase::class, null, null)
                val throttleExecutor = KoinModules.sizeLimit
                // Eighteen positional arguments in constructor order: the Intent from holder
                // first, the KoinModules member last, and the repositories, use cases and mappers
                // in between.
                MainViewModel(
                    intent,
                    commonRepository,
                    authRepository,
                    noticeRepository,
                    mainRepository,
                    getSlideMenuListUseCase,
                    getPickedMenuListUseCase,
                    getMenuBadgeCountUseCase,
                    menuNotificationCountMapper,
                    menuNotificationListMapper,
                    syncBaseConfigService,
                    skipUpdateLoginUseCase,
                    checkSessionAliveUseCase,
                    getLocalESSMenuListUseCase,
                    eCouponUseCase,
                    checkDomainUseCase,
                    reLoginUseCase,
                    throttleExecutor,
                )
            }
            // This is the only branch that resolves repository.ChatRepository.
            13 -> {
                val chatRepository = scope.get<ChatRepository>(ChatRepository::class, null, null)
                EmoticonAndThemeViewModel(chatRepository)
            }
            14 -> {
                // Application is resolved as its own definition, separate from Context. This view
                // model needs only Application, while branch 19 asks for both.
                val application = scope.get<Application>(Application::class, null, null)
                val simplePasswordRepository =
                    scope.get<SimplePasswordRepository>(SimplePasswordRepository::class, null, null)
                SettingSimplePasswordViewModel(application, simplePasswordRepository)
            }
            15 -> {
                val settingRepository = scope.get<SettingRepository>(SettingRepository::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                // MenuUsageOptionBuilder and MenuNameLocalizer are plain scope lookups.
                // PushMenuViewModel gets them third and fourth, after the two repositories.
                val menuUsageOptionBuilder =
                    scope.get<MenuUsageOptionBuilder>(MenuUsageOptionBuilder::class, null, null)
                val menuNameLocalizer = scope.get<MenuNameLocalizer>(MenuNameLocalizer::class, null, null)
                PushMenuViewModel(settingRepository, commonRepository, menuUsageOptionBuilder, menuNameLocalizer)
            }
            16 -> {
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val settingRepository = scope.get<SettingRepository>(SettingRepository::class, null, null)
                // TotpPasscodeProvider is passed last, after the common and setting repositories,
                // in the order OTPAuthViewModel's constructor takes them.
                val totpPasscodeProvider =
                    scope.get<TotpPasscodeProvider>(TotpPasscodeProvider::class, null, null)
                OTPAuthViewModel(commonRepository, settingRepository, totpPasscodeProvider)
            }
            17 -> {
                val saveSyncAccountUseCase =
                    scope.get<SaveSyncAccountUseCase>(SaveSyncAccountUseCase::class, null, null)
                // Context is resolved between the use case and the sync repository and passed in
                // the same position to SyncDetailSettingViewModel.
                val context = scope.get<Context>(Context::class, null, null)
                val syncRepository = scope.get<SyncRepository>(SyncRepository::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                SyncDetailSettingViewModel(saveSyncAccountUseCase, context, syncRepository, commonRepository)
            }
            // Like branch 7, this returns a DAO from an AppDataBase accessor, here
            // popupAttachFileDao(), instead of constructing anything.
            18 -> scope.get<AppDataBase>(AppDataBase::class, null, null).popupAttachFileDao()
            19 -> {
                val context = scope.get<Context>(Context::class, null, null)
                val application = scope.get<Application>(Application::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val mainRepository = scope.get<MainRepository>(MainRepository::class, null, null)
                // ImageViewerViewModel2 receives both Context and Application as separate
                // arguments, along with the common and main repositories.
                ImageViewerViewModel2(context, application, commonRepository, mainRepository)
            }
            20 -> {
                val getChatRoomListUseCase =
                    scope.get<GetChatRoomListUseCase>(GetChatRoomListUseCase::class, null, null)
                val searchChatRoomUseCase =
                    scope.get<SearchChatRoomUseCase>(SearchChatRoomUseCase::class, null, null)
                // Only the chat room list and search use cases are injected, with nothing read
                // from holder.
                ChatListInConveyViewModel(getChatRoomListUseCase, searchChatRoomUseCase)
            }
            21 -> {
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val noticeRepository = scope.get<NoticeRepository>(NoticeRepository::class, null, null)
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                // GetNoticeListUseCase sits alongside NoticeRepository. Both are resolved
                // independently, and neither depends on the order of the other gets here.
                val getNoticeListUseCase = scope.get<GetNoticeListUseCase>(GetNoticeListUseCase::class, null, null)
                val changeCompanyUseCase = scope.get<ChangeCompanyUseCase>(ChangeCompanyUseCase::class, null, null)
                val saveSyncAccountUseCase =
                    scope.get<SaveSyncAccountUseCase>(SaveSyncAccountUseCase::class, null, null)
                NoticeViewModel(
                    commonRepository,
                    noticeRepository,
                    authRepository,
                    getNoticeListUseCase,
                    changeCompanyUseCase,
                    saveSyncAccountUseCase,
                )
            }
            22 -> {
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                // Like branch 10, the only dependency is CommonRepository.
                ConveyTargetListViewModel(commonRepository)
            }
            23 -> {
                // The Intent must be the first parameter at the injection site, as in branch 12.
                val (intent: Intent) = holder
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val application = scope.get<Application>(Application::class, null, null)
                val getAlbumListUseCase = scope.get<GetAlbumListUseCase>(GetAlbumListUseCase::class, null, null)
                val downloadAlbumImageUseCase =
                    scope.get<DownloadAlbumImageUseCase>(DownloadAlbumImageUseCase::class, null, null)
                // Application is passed third here, between commonRepository and the use cases. In
                // branch 25 it comes right after the Intent.
                AlbumListViewModel(intent, commonRepository, application, getAlbumListUseCase, downloadAlbumImageUseCase)
            }
            24 -> {
                // Reads the Intent as the first parameter. A call without one throws here before
                // the file use cases are resolved.
                val (intent: Intent) = holder
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val getAttachFileListInRoomUseCase =
                    scope.get<GetAttachFileListInRoomUseCase>(GetAttachFileListInRoomUseCase::class, null, null)
                val downloadFileUseCase = scope.get<DownloadFileUseCase>(DownloadFileUseCase::class, null, null)
                // GetFilePreviewUrlUseCase is also resolved in branch 25, so both view models get
                // whatever instance its registration provides.
                val getFilePreviewUrlUseCase =
                    scope.get<GetFilePreviewUrlUseCase>(GetFilePreviewUrlUseCase::class, null, null)
                AttachFileListViewModel(
                    intent,
                    commonRepository,
                    getAttachFileListInRoomUseCase,
                    downloadFileUseCase,
                    getFilePreviewUrlUseCase,
                )
            }
            25 -> {
                // ChatRoomViewModel is the largest construction in this class. Its Intent is read
                // first, then twenty-one dependencies are resolved one after another before the
                // constructor runs.
                val (intent: Intent) = holder
                val application = scope.get<Application>(Application::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val simplePasswordRepository =
                    scope.get<SimplePasswordRepository>(SimplePasswordRepository::class, null, null)
                val readMessageUseCase = scope.get<ReadMessageUseCase>(ReadMessageUseCase::class, null, null)
                val sendMessageUseCase = scope.get<SendMessageUseCase>(SendMessageUseCase::class, null, null)
                val deleteMessageUseCase = scope.get<DeleteMessageUseCase>(DeleteMessageUseCase::class, null, null)
                val getRoomMessageUseCase =
                    scope.get<GetRoomMessageUseCase>(GetRoomMessageUseCase::class, null, null)
                // The variable named getRoomInfoUseCase holds a GetRoomMemberListUseCase and is
                // passed as the ninth argument.
                val getRoomInfoUseCase = scope.get<GetRoomMemberListUseCase>(GetRoomMemberListUseCase::class, null, null)
                val leaveChatRoomUseCase = scope.get<LeaveChatRoomUseCase>(LeaveChatRoomUseCase::class, null, null)
                // The variable named setRoomAlarmUseCase holds the UploadFileUseCase resolved from
                // scope and is passed as the eleventh argument.
                val setRoomAlarmUseCase = scope.get<UploadFileUseCase>(UploadFileUseCase::class, null, null)
                val sendFileUseCase = scope.get<SendFileUseCase>(SendFileUseCase::class, null, null)
                val fetchRoomMessagesUseCase =
                    scope.get<FetchRoomMessagesUseCase>(FetchRoomMessagesUseCase::class, null, null)
                val createRoomUseCase = scope.get<CreateRoomUseCase>(CreateRoomUseCase::class, null, null)
                // ChatRepositoryHolder and ChatRepositories are two separate lookups, passed
                // fifteenth and sixteenth.
                val chatRepositoryHolder = scope.get<ChatRepositoryHolder>(ChatRepositoryHolder::class, null, null)
                val chatRepositories = scope.get<ChatRepositories>(ChatRepositories::class, null, null)
                val downloadChatAttachFileUseCase =
                    scope.get<DownloadChatAttachFileUseCase>(DownloadChatAttachFileUseCase::class, null, null)
                val getFilePreviewUrlUseCase =
                    scope.get<GetFilePreviewUrlUseCase>(GetFilePreviewUrlUseCase::class, null, null)
                val noticeMessageContainer =
                    scope.get<NoticeMessageContainer>(NoticeMessageContainer::class, null, null)
                // The variable named deptRepositoryImpl holds the ChatRoomDrawerLayout resolved
                // from scope and is passed as the twentieth argument.
                val deptRepositoryImpl = scope.get<ChatRoomDrawerLayout>(ChatRoomDrawerLayout::class, null, null)
                val timelineRepository = scope.get<TimelineRepository>(TimelineRepository::class, null, null)
                val eCouponUseCase =
                    scope.get<GetECouponServiceConfigUseCase>(GetECouponServiceConfigUseCase::class, null, null)
                // Twenty-two positional arguments: the Intent first, then Application, and
                // GetECouponServiceConfigUseCase last. The same e-coupon use case is also resolved
                // for MainViewModel in branch 12.
                ChatRoomViewModel(
                    intent,
                    application,
                    commonRepository,
                    simplePasswordRepository,
                    readMessageUseCase,
                    sendMessageUseCase,
                    deleteMessageUseCase,
                    getRoomMessageUseCase,
                    getRoomInfoUseCase,
                    leaveChatRoomUseCase,
                    setRoomAlarmUseCase,
                    sendFileUseCase,
                    fetchRoomMessagesUseCase,
                    createRoomUseCase,
                    chatRepositoryHolder,
                    chatRepositories,
                    downloadChatAttachFileUseCase,
                    getFilePreviewUrlUseCase,
                    noticeMessageContainer,
                    deptRepositoryImpl,
                    timelineRepository,
                    eCouponUseCase,
                )
            }
            26 -> {
                // Intent again comes from the first parameter. Context, MemberRepository,
                // CommonRepository and TimelineRepository follow from scope.
                val (intent: Intent) = holder
                val context = scope.get<Context>(Context::class, null, null)
                val memberRepository = scope.get<MemberRepository>(MemberRepository::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val timelineRepository = scope.get<TimelineRepository>(TimelineRepository::class, null, null)
                // TimelineRepository is also resolved in branch 25, so MemberListViewModel and
                // ChatRoomViewModel take it from the same registration.
                MemberListViewModel(intent, context, memberRepository, commonRepository, timelineRepository)
            }
            27 -> {
                // Reads the Intent first, so a caller for index 27 must pass it like those for 23
                // to 26.
                val (intent: Intent) = holder
                val memberRepository = scope.get<MemberRepository>(MemberRepository::class, null, null)
                val context = scope.get<Context>(Context::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                // Argument order differs from branch 26: MemberRepository comes before Context
                // here.
                MemberSelectViewModel(intent, memberRepository, context, commonRepository)
            }
            // This is the last numbered index. Any other value, such as 29 or -1, reaches the else
            // branch below, which returns unreadNotificationDao() from AppDataBase instead of
            // throwing.
            28 -> {
                val context = scope.get<Context>(Context::class, null, null)
                val commonRepository = scope.get<CommonRepository>(CommonRepository::class, null, null)
                val memberRepository = scope.get<MemberRepository>(MemberRepository::class, null, null)
                // Unlike branches 26 and 27, nothing is read from holder, so this view model can
                // be requested without parameters.
                SelectedMembersViewModel(context, commonRepository, memberRepository)
            }
            else -> scope.get<AppDataBase>(AppDataBase::class, null, null).unreadNotificationDao()
        }
    }
}
