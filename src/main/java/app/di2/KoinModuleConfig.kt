/*
 * Wires the app's dependency graph for Koin as three modules (data sources and repositories, use
 * cases, and feature types), plus a few standalone function values for callbacks, cookie matching
 * and list filtering. Each definition builds its object by calling get() for every constructor
 * argument, so Koin picks each argument by the parameter's type from all modules loaded into the
 * same container. Cross-module arguments therefore resolve only when the modules are started
 * together. A single definition is created once per container and then shared, while a factory
 * produces a fresh object on every request. Because factories here often depend on singles, many
 * short-lived objects end up holding the same long-lived instances.
 */
package app.di2

import notice.domain.GetNoticeListUseCase
import notice.domain.GetPopupAttachFileListUseCase
import auth.domain.AutoLoginUseCase
import auth.CheckAppInfoUseCase
import auth.domain.CheckDomainUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.DeleteFcmTokenUseCase
import auth.GetAuthSyncConfigListUseCase
import auth.GetCompanyListUseCase
import auth.GetMainSyncConfigListUseCase
import auth.GetUserDataUseCase
import auth.domain.LoginUseCase
import auth.domain.LogoutUseCase
import auth.domain.OtpLoginUseCase
import auth.domain.PwdChangeLoginUseCase
import auth.domain.PwdInitLoginUseCase
import auth.domain.ReAutoLoginUseCase
import auth.domain.ReLoginUseCase
import auth.RegisterFcmTokenUseCase
import auth.SetUserDataUseCase
import auth.domain.SkipUpdateLoginUseCase
import auth.domain.SyncBaseConfigService
import auth.UpdateAppVersionUseCase
import board.GetBoardListUseCase
import board.GetBoardMemberUseCase
import board.GetBoardPostListUseCase
import board.GetNoticeBannerUseCase
import board.GetPostReaderListUseCase
import board.LikePostUseCase
import chat.remote.ChatRemoteDataSource
import com.evladex.daouoffice.auth.data.datasource.local.AuthLocalDataSource
import com.evladex.daouoffice.auth.data.datasource.local.AuthPreference
import com.evladex.daouoffice.chat.data.datasource.local.ChatLocalDataSource
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.evladex.daouoffice.chat.presentation.model.PictureModelInView
import com.evladex.daouoffice.common.data.datasource.local.CompanyDataSource
import com.evladex.daouoffice.common.data.datasource.local.MenuDataSource
import com.evladex.daouoffice.common.data.datasource.local.UnreadNotificationDataSource
import com.evladex.daouoffice.common.domain.model.DownloadFileByFileUseCase
import app.main.remote.EssRetrofitFactory
import com.evladex.daouoffice.alnomex.data.datasource.local.AlnoMexPreference
import com.evladex.daouoffice.member.data.datasource.local.MemberLocalDataSource
import com.evladex.daouoffice.member.data.datasource.local.MemberPreference
import com.evladex.daouoffice.notice.data.datasource.local.NoticeLocalDataSource
import com.evladex.daouoffice.setting.data.datasource.local.SimplePasswordLocalDataSource
import com.evladex.daouoffice.sync.data.datasource.remote.SyncRemoteDataSource
import com.evladex.daouoffice.timeline.data.datasource.local.TimelineLocalDataSource
import com.evladex.daouoffice.today.data.datasource.local.TodayLocalDataSource
import comment.GetCommentListUseCase
import com.evladex.daouoffice.family_app.sharing.module.ContentCaller
import dashboard.GetMenuBadgeUseCase
import dashboard.GetMenuListUseCase
import dashboard.GetScheduleListUseCase
import dashboard.GetServiceConfigUseCase
import today.domain.GetTodayApprovalInfoUseCase
import today.domain.GetTodayBoardInfoUseCase
import today.domain.GetTodayEhrInfoUseCase
import today.domain.GetTodayHeaderUseCase
import dashboard.GetTodoCountsUseCase
import menu.usecase.MergeCustomMenuSortUseCase
import dashboard.RefreshTodayUseCase
import menu.usecase.UpdateMenuListUseCase
import event.UiEvent
import app.auth.remote.FcmRemoteDataSource
import feature.FeatureProvider
import feature.FeatureRepository
import feature.FeatureService
import featuredata.FeatureMapper
import featurestate.FeatureStateHolder
import common.domain.DownloadFileUseCase
import file.OpenFileUseCase
import group.GroupRepository
import log.Logger
import app.main.remote.MainRemoteDataSource
import main.MainRepositoryImpl
import main.TodayRepositoryImpl
import app.member.remote.MemberRemoteDataSource
import menu.usecase.GetPickedMenuListUseCase
import app.setting.MenuNameLocalizer
import app.setting.MenuUsageOptionBuilder
import messenger.RemoteChatDataSource
import notice.NoticeSource
import org.koin.dsl.module
import post.DeletePostUseCase
import post.GetPostUseCase
import post.GetRemindListUseCase
import post.SavePostDraftUseCase
import post.SetRemindUseCase
import post.SharePostUseCase
import post.UpdatePostUseCase
import post.WritePostUseCase
import pushsetting.GetPushSettingUseCase
import app.auth.remote.AuthApiHolder
import today.remote.TodayRemoteDataSource
import report.ReportPostUseCase
import timeline.AddBookmarkUseCase
import timeline.DeleteTimelineUseCase
import timeline.GetBookmarkListUseCase
import timeline.GetTemplateListUseCase
import timeline.GetTimelineCommentListUseCase
import timeline.GetTimelineListUseCase
import timeline.RefreshTimelineUseCase
import today.domain.GetTodayCommunityListUseCase
import today.GetTodayMailInfoUseCase
import today.domain.GetTodayOrderListUseCase
import today.domain.GetTodayReportInfoUseCase
import today.domain.GetTodaySurveyInfoUseCase
import today.domain.GetTodayTaskInfoUseCase
import today.GetTodoBoxList
import today.SaveApprovalToDateCountUseCase
import today.UpdateUserStatusUseCase
import todo.AddTodoUseCase
import todo.CompleteTodoUseCase
import todo.DeleteTodoUseCase
import todo.GetTodoDetailUseCase
import todo.GetTodoListUseCase
import todo.GetTodoSummaryUseCase
import todo.MoveTodoUseCase
import todo.UpdateTodoUseCase
import upload.UploadPostFileUseCase
import upload.UploadPostUseCase
import waitingjob.ClearWaitingJobUseCase
import waitingjob.DeleteWaitingJobUseCase
import waitingjob.GetWaitingJobListUseCase
import waitingjob.RetryWaitingJobUseCase

/**
 * Preferences and local data sources are declared single, so every consumer sees one shared
 * instance. Remote sources, repositories, the API holder and the Retrofit factory are factories
 * and are rebuilt on each injection.
 */
val dataSourceModule = module {
    // Preferences
    single { AlnoMexPreference(get()) }
    single { AuthPreference(get()) }
    single {
        MemberPreference(context = get())
    }
    // AuthApiHolder is a factory, so each remote data source that asks for authApiHolder is built
    // with its own new holder rather than a shared one.
    factory {
        AuthApiHolder(
            get()
        )
    }

    // Data sources
    single {
        // This is a single, so it is built on first request, and its pref and memberPref arguments
        // are resolved at that moment. Afterwards the same object is returned to every later
        // request, including requests made from inside factories.
        AuthLocalDataSource(pref = get(), memberPref = get())
    }
    // Only the data source itself is new per request. Any single it resolves, such as a shared
    // local source, stays the same object across all of these instances.
    factory {
        MemberRemoteDataSource(
            authApiHolder = get(),
            authLocalDS = get()
        )
    }
    factory { ChatRemoteDataSource(get()) }
    single {
        TodayLocalDataSource(memberPref = get())
    }
    factory {
        TodayRemoteDataSource(
            authApiHolder = get(),
            authLocalDS = get()
        )
    }
    factory {
        FcmRemoteDataSource(
            authApiHolder = get(),
            authLocalDS = get()
        )
    }
    // Being single with a context argument, this object lives as long as the container, so the
    // context it is handed is held for that long too.
    single {
        ChatLocalDataSource(
            context = get(),
            authLocalDS = get()
        )
    }
    single {
        MemberLocalDataSource(
            authLocalDS = get()
        )
    }
    factory { GroupRepository(get()) }
    factory {
        SyncRemoteDataSource(
            authApiHolder = get(),
            authLocalDS = get()
        )
    }
    factory {
        NoticeSource(
            context = get(),
            api = get()
        )
    }
    single {
        CompanyDataSource(
            context = get(),
            orm = get()
        )
    }
    // Unlike the other remote sources, this one takes pref instead of authLocalDS. Koin still
    // resolves the argument purely by the constructor parameter's type; the name only selects
    // which argument is being filled.
    factory {
        MainRemoteDataSource(
            authApiHolder = get(),
            pref = get()
        )
    }
    single {
        MenuDataSource(orm = get())
    }
    single {
        SimplePasswordLocalDataSource(dao = get())
    }
    single {
        NoticeLocalDataSource(noticePref = get())
    }
    single {
        UnreadNotificationDataSource(
            context = get(),
            orm = get()
        )
    }
    factory {
        RemoteChatDataSource(
            authApiHolder = get(),
            authLocalDS = get()
        )
    }
    factory { ContentCaller(get()) }
    single {
        TimelineLocalDataSource(memberPref = get())
    }
    // A new repository is made per injection from a remote and a local source. If the matching
    // local source is declared single, every repository instance shares it.
    factory {
        TodayRepositoryImpl(
            remoteDS = get(),
            localDS = get()
        )
    }
    factory {
        MainRepositoryImpl(
            remoteDS = get(),
            memberPref = get()
        )
    }
    // Built fresh on each request, so any state kept inside one instance is not seen by the next
    // consumer that injects this type.
    factory {
        EssRetrofitFactory(
            authLocalDS = get()
        )
    }
}

/**
 * Every use case is a factory, so each injection point gets its own instance. All of them take one
 * constructor dependency except GetTodayBoardInfoUseCase, which takes two.
 */
val useCaseModule = module {
    factory { AutoLoginUseCase(get()) }
    factory { CheckDomainUseCase(get()) }
    factory { CheckSessionAliveUseCase(get()) }
    factory { LoginUseCase(get()) }
    factory { LogoutUseCase(get()) }
    factory { OtpLoginUseCase(get()) }
    factory { PwdChangeLoginUseCase(get()) }
    factory { PwdInitLoginUseCase(get()) }
    factory { ReAutoLoginUseCase(get()) }
    factory { ReLoginUseCase(get()) }
    factory { SkipUpdateLoginUseCase(get()) }
    factory { SyncBaseConfigService(get()) }
    factory { DeleteFcmTokenUseCase(get()) }
    factory { RegisterFcmTokenUseCase(get()) }
    factory { DownloadFileUseCase(get()) }
    factory { CheckAppInfoUseCase(get()) }
    factory { GetPickedMenuListUseCase(get()) }
    factory { MenuUsageOptionBuilder(get()) }
    factory { MenuNameLocalizer(get()) }
    factory { OpenFileUseCase(get()) }
    // The argument is passed by name but found by type. Renaming the parameter only needs this
    // call site updated, while changing its type changes which definition Koin picks.
    factory {
        DownloadFileByFileUseCase(
            downloadFileUseCase = get()
        )
    }
    factory {
        GetNoticeListUseCase(
            repository = get()
        )
    }
    factory {
        GetPopupAttachFileListUseCase(
            authLS = get()
        )
    }
    factory { GetTodayHeaderUseCase(get()) }
    // The two dependencies are resolved independently by their types. If both parameters shared a
    // type, Koin would hand the same resolution to each.
    factory {
        GetTodayBoardInfoUseCase(
            memberLocalDataSource = get(),
            repository = get()
        )
    }
    factory { GetTodayApprovalInfoUseCase(get()) }
    factory { UpdateAppVersionUseCase(get()) }
    factory { GetMainSyncConfigListUseCase(get()) }
    factory { GetAuthSyncConfigListUseCase(get()) }
    factory { GetTodayEhrInfoUseCase(get()) }
    factory { RefreshTodayUseCase(get()) }
    factory { GetTodoCountsUseCase(get()) }
    factory { GetMenuBadgeUseCase(get()) }
    factory { MergeCustomMenuSortUseCase(get()) }
    factory { GetMenuListUseCase(get()) }
    factory { UpdateMenuListUseCase(get()) }
    factory { GetServiceConfigUseCase(get()) }
    factory { GetScheduleListUseCase(get()) }
    factory { GetCompanyListUseCase(get()) }
    factory { GetUserDataUseCase(get()) }
    factory { SetUserDataUseCase(get()) }
    factory {
        SaveApprovalToDateCountUseCase(
            prefs = get()
        )
    }
    factory {
        GetTodayReportInfoUseCase(
            repository = get()
        )
    }
    factory {
        GetTodaySurveyInfoUseCase(
            repository = get()
        )
    }
    factory {
        GetTodayTaskInfoUseCase(
            repository = get()
        )
    }
    factory {
        GetTodayOrderListUseCase(
            repository = get()
        )
    }
    factory {
        GetTodayCommunityListUseCase(
            repository = get()
        )
    }
    factory {
        UpdateUserStatusUseCase(
            repository = get()
        )
    }
    factory {
        GetTodoBoxList(
            repository = get()
        )
    }
    factory { GetTodayMailInfoUseCase(get()) }
    factory { GetTimelineCommentListUseCase(get()) }
    factory { AddBookmarkUseCase(get()) }
    factory { GetTemplateListUseCase(get()) }
    factory { GetTimelineListUseCase(get()) }
    factory { GetPostUseCase(get()) }
    factory { GetTodoListUseCase(get()) }
    factory { GetRemindListUseCase(get()) }
    factory { AddTodoUseCase(get()) }
    factory { CompleteTodoUseCase(get()) }
    factory { WritePostUseCase(get()) }
    factory { DeleteTodoUseCase(get()) }
    factory { GetCommentListUseCase(get()) }
    factory { SharePostUseCase(get()) }
    factory { DeleteTimelineUseCase(get()) }
    factory { UpdateTodoUseCase(get()) }
    factory { GetBookmarkListUseCase(get()) }
    factory { SetRemindUseCase(get()) }
    factory { GetTodoDetailUseCase(get()) }
    factory { MoveTodoUseCase(get()) }
    factory { DeletePostUseCase(get()) }
    factory { RefreshTimelineUseCase(get()) }
    factory { UpdatePostUseCase(get()) }
    factory { GetBoardListUseCase(get()) }
    factory { GetNoticeBannerUseCase(get()) }
    factory { GetBoardPostListUseCase(get()) }
    factory { LikePostUseCase(get()) }
    factory { GetPostReaderListUseCase(get()) }
    factory { GetBoardMemberUseCase(get()) }
    factory { SavePostDraftUseCase(get()) }
    factory { UploadPostFileUseCase(get()) }
    factory { UploadPostUseCase(get()) }
    factory { ReportPostUseCase(get()) }
    factory { RetryWaitingJobUseCase(get()) }
    factory { GetWaitingJobListUseCase(get()) }
    factory { DeleteWaitingJobUseCase(get()) }
    factory { ClearWaitingJobUseCase(get()) }
    factory { GetTodoSummaryUseCase(get()) }
    factory { GetPushSettingUseCase(get()) }
}

/**
 * Repository, service, provider and mapper are factories. Only the state holder is single, so it
 * is the one object here whose state survives between injections.
 */
val featureModule = module {
    factory { FeatureRepository(get()) }
    factory { FeatureService(get()) }
    factory { FeatureProvider(get()) }
    factory { FeatureMapper(get()) }
    // As a single, it keeps whatever dependency it resolved on first creation for the container's
    // lifetime. If that dependency comes from a factory, other consumers of that type get
    // different instances from the one held here.
    single { FeatureStateHolder(get()) }
}

/**
 * A no-op handler for places that require a UiEvent callback but must not react. Calling it with
 * any event has no effect and returns Unit.
 */
val ignoreUiEvent: (UiEvent) -> Unit = { }

/**
 * Same no-op pattern for coordinate callbacks; the array is ignored regardless of its length,
 * including when it is empty.
 */
val ignoreCoordinates: (Array<Double>) -> Unit = { }

// Cookie lookups by name prefix
val isEmailCookie: (String) -> Boolean = { it.startsWith("email=") }

/**
 * Matches only when the string starts exactly with the prefix, and the test is case-sensitive.
 * "goSessionId=abc" gives true, while " goSessionId=abc" (leading space) or "gosessionid=abc"
 * gives false. Entries split from a cookie header on ";" therefore match only after the space is
 * dropped.
 */
val isSessionIdCookie: (String) -> Boolean = { it.startsWith("goSessionId=") }

/**
 * Same prefix test. "browserIdX=1" fails because the "=" is part of the prefix, which keeps longer
 * cookie names that begin the same way from matching.
 */
val isBrowserIdCookie: (String) -> Boolean = { it.startsWith("browserId=") }

/**
 * Logs the throwable's string form at error level under a fixed tag and then returns. Nothing is
 * rethrown, so any caller using this as its error callback ends the failure here.
 */
val imagePickerErrorListener: (Throwable) -> Unit = {
    Logger.e("TedImagePicker", "errorListener $it")
}

/**
 * Returns a new list of the pictures whose isClicked is true, in their original order. An empty
 * input or one with no clicked items yields an empty list. For example, three pictures with only
 * the second clicked give a one-element list holding that picture.
 */
val selectClickedPictures: (List<PictureModelInView>) -> List<PictureModelInView> = { list ->
    list.filter { it.isClicked }
}

/**
 * Delegates to the model's isImageFile, so the result is exactly what that property computes for
 * the given file.
 */
val isImageAttachFile: (FileInEvmeTixFileModel) -> Boolean = { it.isImageFile }

// Wraps a count in parentheses, or yields null when there is no count
val formatCount: (Int?) -> String? = { count -> if (count == null) null else "($count)" }
