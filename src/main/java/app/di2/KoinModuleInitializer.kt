/*
 * Builds a single Function1 whose behaviour is fixed by the integer it was created with. Ids 0, 1
 * and 2 fill a Koin Module with definitions, and every other id acts as a small callback: casts
 * that do nothing else, error logging, a list predicate, a null test or a list filter. The three
 * module ids split the graph into network and API types (0), repositories and data sources (1),
 * and view models plus a few other UI types (2). Every definition sits in the root scope with no
 * qualifier and no secondary types, so each is found by its exact class. Koin looks up constructor
 * dependencies only when an instance is created, so registration order inside and across the three
 * modules does not matter. However, all three must be loaded before anything that needs a type
 * from another of them is requested.
 */
package app.di2

import app.attachfile.AttachFileListViewModel
import app.auth.api.AuthRepository
import app.auth.api.PreAuthRepository
import app.auth.remote.AuthApi
import app.auth.remote.FcmApi
import app.auth.remote.PreAuthApi
import app.auth.viewmodel.AccessBlockViewModel
import app.auth.viewmodel.CommonViewModel
import app.auth.viewmodel.GoogleOtpIntroViewModel
import app.auth.viewmodel.GoogleOtpLoginViewModel
import app.auth.viewmodel.GoogleOtpRegisterViewModel
import app.auth.viewmodel.LoginAccountViewModel
import app.auth.viewmodel.LoginServerViewModel
import app.auth.viewmodel.LoginViewModel
import app.auth.viewmodel.OTPLoginViewModel
import app.auth.viewmodel.OTPRegisterViewModel
import app.auth.viewmodel.PasswordLoginViewModel
import app.auth.viewmodel.UpdateAppViewModel
import app.chat.renameroom.RenameChatRoomViewModel
import repository.ChatRepository
import app.chat.share.ChatListViewModel
import password.ChatTimeModel
import chat.convey.list.ConveyTargetListViewModel
import app.dialog.ProfileViewModel
import app.dialog2.NormalBottomSheetSelectionItemModel
import app.dialog3.TodayViewModel
import app.dialog3.TodaySettingViewModel
import app.emoticon.EmoticonAndThemeViewModel
import app.emoticon.EmoticonContainerViewModel
import valnebex.source.ValneBexAuthSource
import app.alnomex.repository.AlnoMexRepository
import app.handlers.SearchChatMessageViewModel
import app.imageviewer.ImageViewerViewModel
import app.imageviewer.ImageViewerViewModel2
import app.logging.LogWriter
import app.main.remote.ApiService
import app.main.repository.MainRepository
import app.main.repository.SyncData2
import app.main.MainViewModel
import app.main.MenuSettingViewModel
import app.member.organization.OrganizationTreeViewModel
import app.member.remote.ChatUseCase
import app.member.selection.SelectedMembersViewModel
import app.member.selection2.SelectionDefaultFragment
import app.member.selection2.SelectionDeptMemberViewModel
import app.memberlist.MemberListViewModel
import app.notice.NoticeViewModel
import app.notice.PopupNoticeViewModel
import app.selector.SelectorViewModel
import app.selector2.SelectorViewModel as SelectorViewModel2
import app.setting.viewmodel.SettingViewModel
import app.setting.viewmodel.SettingSimplePasswordViewModel
import app.setting.viewmodel.SyncDetailSettingViewModel
import app.setting.viewmodel.SyncTargetViewModel
import app.setting.viewmodel.PermissionViewModel
import app.setting.viewmodel.ChatPushViewModel
import app.setting.viewmodel.DevelopOptionViewModel
import app.setting.viewmodel.FontScaleViewModel
import app.setting.viewmodel.AlnoMexAgreementSettingViewModel
import app.setting.viewmodel.LocationAgreementSettingViewModel
import app.setting.viewmodel.LogoutViewModel
import app.setting.viewmodel.MailSettingViewModel
import app.setting.viewmodel.OTPAuthViewModel
import app.setting.viewmodel.PushMenuViewModel
import app.setting.viewmodel.PushTimeViewModel
import app.setting.viewmodel.SettingEnterKeySettingViewModel
import app.timeline.TimelineViewModel
import app.timeline.remote.TimelineApi
import app.timeline.repository.TimelineRepository
import app.today.repository.TodayRepository
import app.webapps.AddConWebappViewModel
import app.webapps.PopWebappViewModel
import app.webapps.WebAppsViewModel
import app.webapps.WebappDialogViewModel
import app.webapps.WebappStateViewModel
import chat.albumlist.AlbumListViewModel
import evmetix.EvmeTixListViewModel
import app.viewmodel2.BaseViewModel
import member.viewmodel.MemberSelectViewModel
import member.presentation.MemberViewModel
import member.presentation.SharedMemberEventViewModel
import chat.convey.list.ChatListInConveyViewModel
import alnomex.room.AlnoMexRoomViewModel
import member.repository.MemberRepository
import today.remote.TodayApi
import daou.common.repository.CommonRepository
import daou.setting.remote.SettingApi
import setting.SettingRepository
import setting.SimplePasswordRepository
import notice.NoticeApi
import notice.data.repository.NoticeRepository
import alnomex.remote.AlnoMexApi
import chat.remote.ChatApi
import com.evladex.daouoffice.AppLifeCycleObserver
import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData
import com.evladex.daouoffice.sync.data.datasource.remote.SyncApi
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import retrofit2.Retrofit

/**
 * An instance keeps one moduleId for its whole life and invoke reads it on every call, so the same
 * object always takes the same branch. Any id outside 0 to 10, including a negative one, falls to
 * the last branch, which expects a nullable list of FileInEvmeTixFileModel. Callers get Any? back
 * and must cast it themselves: Unit from the module and no-op branches, Boolean from ids 8 and 10,
 * and a List from the fallback.
 */
class KoinModuleInitializer(val moduleId: Int) : Function1<Any?, Any?> {
    /**
     * The BeanDefinition and KoinDefinition constructors used below are marked as Koin internal
     * API. That is why this opt-in is needed to compile, and these APIs carry no promise of
     * staying the same across Koin releases.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(p1: Any?): Any? {
        // No branch falls through to another. The registration and no-op branches end with an
        // explicit return of Unit, and the predicate branches return from inside their loop or
        // expression.
        when(moduleId) {
            // Network and API definitions: fourteen types, all of them factories. ChatUseCase,
            // taken from the member remote package, is registered here alongside them.
            0 -> {
                // The caller must pass the Module being built. A null or any other object makes
                // this cast throw, and the module is left unchanged.
                val m = p1 as Module
                // Every registration repeats one pattern. A builder object, the root scope
                // qualifier, a kind and an empty secondary-type list go into a BeanDefinition
                // whose primary type is the class literal. That definition is handed, with the
                // module, to indexFactory or indexSingle, and the result is wrapped in a
                // KoinDefinition.
                val d = DefinitionsModule(10)
                // rootScopeQualifier puts the definition in Koin's root scope. It can then be
                // resolved from anywhere in the app, not only inside a named scope that has to be
                // opened first.
                val r = rootScopeQualifier
                // Kind.Factory is Koin's per-request kind: the builder runs on every resolution,
                // and nothing in this file keeps the result between requests.
                val k = Kind.Factory
                // An empty secondary-type list binds the instance only to its primary class.
                // Asking Koin for an interface or supertype it implements will not find this
                // definition.
                val s = emptyList<KClass<*>>()
                // The third BeanDefinition argument is the qualifier, null here, so lookup is by
                // class alone. A second unqualified ChatUseCase definition would override this one
                // or be rejected, depending on Koin's override setting. The KoinDefinition object
                // is built and then dropped, so any effect comes from its constructor and from
                // indexFactory acting on m.
                KoinDefinition(m, indexFactory(BeanDefinition(r, ChatUseCase::class, null, d, k, s), m))
                val d1 = DefinitionFactory(13)
                val r1 = rootScopeQualifier
                val k1 = Kind.Factory
                val s1 = emptyList<KClass<*>>()
                // Builder numbers are not unique by themselves. PreAuthApi uses
                // DefinitionFactory(13), while AuthApi on the next entry uses
                // DefinitionsModule(13). The builder class together with its number is what Koin
                // runs to produce this type, so keep each pair next to its class literal when
                // moving entries.
                KoinDefinition(m, indexFactory(BeanDefinition(r1, PreAuthApi::class, null, d1, k1, s1), m))
                val d2 = DefinitionsModule(13)
                val r2 = rootScopeQualifier
                val k2 = Kind.Factory
                val s2 = emptyList<KClass<*>>()
                // AuthApi and PreAuthApi are separate factory definitions. A consumer that needs
                // both receives two independently built objects.
                KoinDefinition(m, indexFactory(BeanDefinition(r2, AuthApi::class, null, d2, k2, s2), m))
                val d3 = DefinitionFactory(14)
                val r3 = rootScopeQualifier
                val k3 = Kind.Factory
                val s3 = emptyList<KClass<*>>()
                // OkHttpClient is also a factory. Each request for it, whether made directly or
                // while another definition is being built, runs DefinitionFactory(14) again and
                // yields a separate client object.
                KoinDefinition(m, indexFactory(BeanDefinition(r3, OkHttpClient::class, null, d3, k3, s3), m))
                val d4 = DefinitionsModule(14)
                val r4 = rootScopeQualifier
                val k4 = Kind.Factory
                val s4 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r4, TodayApi::class, null, d4, k4, s4), m))
                val d5 = DefinitionsModule(15)
                val r5 = rootScopeQualifier
                val k5 = Kind.Factory
                val s5 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r5, SettingApi::class, null, d5, k5, s5), m))
                val d6 = DefinitionFactory(16)
                val r6 = rootScopeQualifier
                val k6 = Kind.Factory
                val s6 = emptyList<KClass<*>>()
                // SyncApi is a factory, but SyncRepository in branch 1 is a singleton. If that
                // repository takes a SyncApi, the instance it gets on first creation stays with it
                // for as long as the Koin application runs.
                KoinDefinition(m, indexFactory(BeanDefinition(r6, SyncApi::class, null, d6, k6, s6), m))
                val d7 = DefinitionsModule(16)
                val r7 = rootScopeQualifier
                val k7 = Kind.Factory
                val s7 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r7, ApiService::class, null, d7, k7, s7), m))
                val d8 = DefinitionFactory(17)
                val r8 = rootScopeQualifier
                val k8 = Kind.Factory
                val s8 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r8, FcmApi::class, null, d8, k8, s8), m))
                val d9 = DefinitionsModule(17)
                val r9 = rootScopeQualifier
                val k9 = Kind.Factory
                val s9 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r9, ChatApi::class, null, d9, k9, s9), m))
                val d10 = DefinitionFactory(11)
                val r10 = rootScopeQualifier
                val k10 = Kind.Factory
                val s10 = emptyList<KClass<*>>()
                // Retrofit and OkHttpClient are registered between the API types that may depend
                // on them. This is harmless because Koin resolves dependencies when an instance is
                // created, not when its definition is added.
                KoinDefinition(m, indexFactory(BeanDefinition(r10, Retrofit::class, null, d10, k10, s10), m))
                val d11 = DefinitionsModule(11)
                val r11 = rootScopeQualifier
                val k11 = Kind.Factory
                val s11 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r11, NoticeApi::class, null, d11, k11, s11), m))
                val d12 = DefinitionFactory(12)
                val r12 = rootScopeQualifier
                val k12 = Kind.Factory
                val s12 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r12, AlnoMexApi::class, null, d12, k12, s12), m))
                val d13 = DefinitionsModule(12)
                val r13 = rootScopeQualifier
                val k13 = Kind.Factory
                val s13 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r13, TimelineApi::class, null, d13, k13, s13), m))
                // There is nothing to hand back; the work of this branch is the set of definitions
                // added to m.
                return Unit
            }
            // Repository and data-source definitions: fifteen types, twelve factories and three
            // singletons (SyncRepository, TimelineRepository and SyncData2).
            1 -> {
                val m = p1 as Module
                // Builders here alternate between DefinitionDispatcher and
                // KoinDefinitionDispatcher, again with shared numbers. For example, 13 builds
                // MemberRepository through the first class and SimplePasswordRepository through
                // the second, so the class must travel with the number.
                val d = DefinitionDispatcher(13)
                val r = rootScopeQualifier
                val k = Kind.Factory
                val s = emptyList<KClass<*>>()
                // As a factory, MemberRepository is built anew for each consumer, so any state it
                // holds is never shared between two users of it.
                KoinDefinition(m, indexFactory(BeanDefinition(r, MemberRepository::class, null, d, k, s), m))
                val d1 = KoinDefinitionDispatcher(16)
                val r1 = rootScopeQualifier
                val k1 = Kind.Factory
                val s1 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r1, PreAuthRepository::class, null, d1, k1, s1), m))
                val d2 = DefinitionDispatcher(17)
                val r2 = rootScopeQualifier
                val k2 = Kind.Factory
                val s2 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r2, CommonRepository::class, null, d2, k2, s2), m))
                val d3 = KoinDefinitionDispatcher(17)
                val r3 = rootScopeQualifier
                val k3 = Kind.Factory
                val s3 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r3, AuthRepository::class, null, d3, k3, s3), m))
                val d4 = DefinitionDispatcher(18)
                val r4 = rootScopeQualifier
                val k4 = Kind.Factory
                val s4 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r4, SettingRepository::class, null, d4, k4, s4), m))
                val d5 = KoinDefinitionDispatcher(18)
                val r5 = rootScopeQualifier
                val k5 = Kind.Factory
                val s5 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r5, TodayRepository::class, null, d5, k5, s5), m))
                val d6 = DefinitionDispatcher(19)
                val r6 = rootScopeQualifier
                val k6 = Kind.Factory
                val s6 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r6, NoticeRepository::class, null, d6, k6, s6), m))
                val d7 = KoinDefinitionDispatcher(19)
                val r7 = rootScopeQualifier
                val k7 = Kind.Factory
                val s7 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r7, MainRepository::class, null, d7, k7, s7), m))
                val d8 = DefinitionDispatcher(20)
                val r8 = rootScopeQualifier
                val k8 = Kind.Factory
                val s8 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r8, ChatRepository::class, null, d8, k8, s8), m))
                val d9 = KoinDefinitionDispatcher(20)
                val r9 = rootScopeQualifier
                // Kind.Singleton is Koin's single-instance kind, paired here with indexSingle
                // instead of indexFactory. Every consumer of SyncRepository receives the same
                // object, and its state is shared by all of them.
                val k9 = Kind.Singleton
                val s9 = emptyList<KClass<*>>()
                val f9 = indexSingle(BeanDefinition(r9, SyncRepository::class, null, d9, k9, s9), m)
                // The modules are built without createdAtStart, so no singleton is created
                // eagerly.
                KoinDefinition(m, f9)
                // Back to factories after the singleton. In this file each Kind.Factory definition
                // goes through indexFactory and each Kind.Singleton through indexSingle, and that
                // pairing should be kept when adding entries.
                val d10 = KoinDefinitionDispatcher(13)
                val r10 = rootScopeQualifier
                val k10 = Kind.Factory
                val s10 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r10, SimplePasswordRepository::class, null, d10, k10, s10), m))
                val d11 = DefinitionDispatcher(14)
                val r11 = rootScopeQualifier
                val k11 = Kind.Factory
                val s11 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r11, AlnoMexRepository::class, null, d11, k11, s11), m))
                val d12 = KoinDefinitionDispatcher(14)
                val r12 = rootScopeQualifier
                val k12 = Kind.Factory
                val s12 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r12, ValneBexAuthSource::class, null, d12, k12, s12), m))
                val d13 = DefinitionDispatcher(15)
                val r13 = rootScopeQualifier
                // TimelineRepository is the second singleton, so every consumer of it works with
                // one shared instance.
                val k13 = Kind.Singleton
                val s13 = emptyList<KClass<*>>()
                val f13 = indexSingle(BeanDefinition(r13, TimelineRepository::class, null, d13, k13, s13), m)
                KoinDefinition(m, f13)
                val d14 = DefinitionDispatcher(16)
                val r14 = rootScopeQualifier
                // SyncData2 is the third and last singleton of this branch; its one instance is
                // kept until the Koin application is stopped.
                val k14 = Kind.Singleton
                val s14 = emptyList<KClass<*>>()
                val f14 = indexSingle(BeanDefinition(r14, SyncData2::class, null, d14, k14, s14), m)
                KoinDefinition(m, f14)
                return Unit
            }
            // UI-side definitions: sixty-eight types, all of them factories. Besides view models
            // they include SelectionDefaultFragment, ChatTimeModel and AppLifeCycleObserver, which
            // are registered the same way.
            2 -> {
                val m = p1 as Module
                val d = KoinDefinitionFactory(6)
                val r = rootScopeQualifier
                val k = Kind.Factory
                val s = emptyList<KClass<*>>()
                // Koin's own viewModel DSL also produces factory definitions. Keeping a view model
                // across configuration changes comes from the Android ViewModelStore it is stored
                // in when looked up as a view model. A plain get() on one of these definitions
                // always builds a new object.
                KoinDefinition(m, indexFactory(BeanDefinition(r, BaseViewModel::class, null, d, k, s), m))
                val d1 = KoinDefinitionFactory(12)
                val r1 = rootScopeQualifier
                val k1 = Kind.Factory
                val s1 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r1, MainViewModel::class, null, d1, k1, s1), m))
                val d2 = KoinFactoryDispatcher(18)
                val r2 = rootScopeQualifier
                val k2 = Kind.Factory
                val s2 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r2, TodayViewModel::class, null, d2, k2, s2), m))
                val d3 = KoinFactoryDispatcher(24)
                val r3 = rootScopeQualifier
                val k3 = Kind.Factory
                val s3 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r3, TodaySettingViewModel::class, null, d3, k3, s3), m))
                // DefinitionDispatcher and KoinDefinitionDispatcher are shared with branch 1.
                // Branch 1 uses their numbers 13 to 20, while this branch uses numbers below 13.
                // Across the whole file, no builder class appears twice with the same number.
                val d4 = KoinDefinitionDispatcher(0)
                val r4 = rootScopeQualifier
                val k4 = Kind.Factory
                val s4 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r4, LoginViewModel::class, null, d4, k4, s4), m))
                val d5 = KoinDefinitionDispatcher(6)
                val r5 = rootScopeQualifier
                val k5 = Kind.Factory
                val s5 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r5, MailSettingViewModel::class, null, d5, k5, s5), m))
                val d6 = DefinitionDispatcher(11)
                val r6 = rootScopeQualifier
                val k6 = Kind.Factory
                val s6 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r6, LoginServerViewModel::class, null, d6, k6, s6), m))
                val d7 = KoinDefinitionDispatcher(11)
                val r7 = rootScopeQualifier
                val k7 = Kind.Factory
                val s7 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r7, LoginAccountViewModel::class, null, d7, k7, s7), m))
                val d8 = DefinitionDispatcher(12)
                val r8 = rootScopeQualifier
                val k8 = Kind.Factory
                val s8 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r8, PasswordLoginViewModel::class, null, d8, k8, s8), m))
                val d9 = KoinDefinitionDispatcher(9)
                val r9 = rootScopeQualifier
                val k9 = Kind.Factory
                val s9 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r9, OTPLoginViewModel::class, null, d9, k9, s9), m))
                val d10 = KoinFactoryDispatcher(6)
                val r10 = rootScopeQualifier
                val k10 = Kind.Factory
                val s10 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r10, OTPRegisterViewModel::class, null, d10, k10, s10), m))
                val d11 = KoinFactoryDispatcher(7)
                val r11 = rootScopeQualifier
                val k11 = Kind.Factory
                val s11 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r11, ChatListViewModel::class, null, d11, k11, s11), m))
                val d12 = KoinDefinitionFactory(8)
                val r12 = rootScopeQualifier
                val k12 = Kind.Factory
                val s12 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r12, AccessBlockViewModel::class, null, d12, k12, s12), m))
                val d13 = KoinFactoryDispatcher(8)
                val r13 = rootScopeQualifier
                val k13 = Kind.Factory
                val s13 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r13, GoogleOtpIntroViewModel::class, null, d13, k13, s13), m))
                val d14 = KoinDefinitionFactory(9)
                val r14 = rootScopeQualifier
                val k14 = Kind.Factory
                val s14 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r14, WebAppsViewModel::class, null, d14, k14, s14), m))
                val d15 = KoinFactoryDispatcher(9)
                val r15 = rootScopeQualifier
                val k15 = Kind.Factory
                val s15 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r15, WebappDialogViewModel::class, null, d15, k15, s15), m))
                val d16 = KoinDefinitionFactory(10)
                val r16 = rootScopeQualifier
                val k16 = Kind.Factory
                val s16 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r16, WebappStateViewModel::class, null, d16, k16, s16), m))
                val d17 = KoinFactoryDispatcher(10)
                val r17 = rootScopeQualifier
                val k17 = Kind.Factory
                val s17 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r17, SettingViewModel::class, null, d17, k17, s17), m))
                val d18 = KoinDefinitionFactory(11)
                val r18 = rootScopeQualifier
                val k18 = Kind.Factory
                val s18 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r18, LogoutViewModel::class, null, d18, k18, s18), m))
                val d19 = KoinFactoryDispatcher(11)
                val r19 = rootScopeQualifier
                val k19 = Kind.Factory
                val s19 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r19, PermissionViewModel::class, null, d19, k19, s19), m))
                val d20 = KoinDefinitionFactory(13)
                val r20 = rootScopeQualifier
                val k20 = Kind.Factory
                val s20 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r20, EmoticonAndThemeViewModel::class, null, d20, k20, s20), m))
                val d21 = KoinFactoryDispatcher(13)
                val r21 = rootScopeQualifier
                val k21 = Kind.Factory
                val s21 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r21, FontScaleViewModel::class, null, d21, k21, s21), m))
                val d22 = KoinDefinitionFactory(14)
                val r22 = rootScopeQualifier
                val k22 = Kind.Factory
                val s22 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r22, SettingSimplePasswordViewModel::class, null, d22, k22, s22), m))
                val d23 = KoinFactoryDispatcher(14)
                val r23 = rootScopeQualifier
                val k23 = Kind.Factory
                val s23 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r23, SettingEnterKeySettingViewModel::class, null, d23, k23, s23), m))
                val d24 = KoinDefinitionFactory(15)
                val r24 = rootScopeQualifier
                val k24 = Kind.Factory
                val s24 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r24, PushMenuViewModel::class, null, d24, k24, s24), m))
                val d25 = KoinFactoryDispatcher(15)
                val r25 = rootScopeQualifier
                val k25 = Kind.Factory
                val s25 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r25, PushTimeViewModel::class, null, d25, k25, s25), m))
                val d26 = KoinDefinitionFactory(16)
                val r26 = rootScopeQualifier
                val k26 = Kind.Factory
                val s26 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r26, OTPAuthViewModel::class, null, d26, k26, s26), m))
                val d27 = KoinFactoryDispatcher(16)
                val r27 = rootScopeQualifier
                val k27 = Kind.Factory
                val s27 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r27, SyncTargetViewModel::class, null, d27, k27, s27), m))
                val d28 = KoinDefinitionFactory(17)
                val r28 = rootScopeQualifier
                val k28 = Kind.Factory
                val s28 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r28, SyncDetailSettingViewModel::class, null, d28, k28, s28), m))
                val d29 = KoinFactoryDispatcher(17)
                val r29 = rootScopeQualifier
                val k29 = Kind.Factory
                val s29 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r29, DevelopOptionViewModel::class, null, d29, k29, s29), m))
                val d30 = KoinDefinitionFactory(19)
                val r30 = rootScopeQualifier
                val k30 = Kind.Factory
                val s30 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r30, ImageViewerViewModel2::class, null, d30, k30, s30), m))
                val d31 = KoinFactoryDispatcher(19)
                val r31 = rootScopeQualifier
                val k31 = Kind.Factory
                val s31 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r31, ImageViewerViewModel::class, null, d31, k31, s31), m))
                // MemberViewModel is the only definition built from ContextViewModelDefinition,
                // which takes no number. It is also the only one whose KoinDefinition is passed on
                // to onOptions.
                val l = ContextViewModelDefinition()
                val q = rootScopeQualifier
                val k32 = Kind.Factory
                val s32 = emptyList<KClass<*>>()
                // onOptions receives null, so no extra definition options are applied. The
                // returned KoinDefinition is discarded like all the others.
                KoinDefinition(m, indexFactory(BeanDefinition(q, MemberViewModel::class, null, l, k32, s32), m)).onOptions(null)
                // From here on the kind variable's suffix runs one ahead of the builder's (d32
                // goes with k33), because k32 was used for MemberViewModel above. Each block still
                // uses only its own locals.
                val d32 = KoinDefinitionFactory(20)
                val r32 = rootScopeQualifier
                val k33 = Kind.Factory
                val s33 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r32, ChatListInConveyViewModel::class, null, d32, k33, s33), m))
                val d33 = KoinFactoryDispatcher(20)
                val r33 = rootScopeQualifier
                val k34 = Kind.Factory
                val s34 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r33, EvmeTixListViewModel::class, null, d33, k34, s34), m))
                val d34 = KoinDefinitionFactory(21)
                val r34 = rootScopeQualifier
                val k35 = Kind.Factory
                val s35 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r34, NoticeViewModel::class, null, d34, k35, s35), m))
                val d35 = KoinFactoryDispatcher(21)
                val r35 = rootScopeQualifier
                val k36 = Kind.Factory
                val s36 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r35, PopupNoticeViewModel::class, null, d35, k36, s36), m))
                val d36 = KoinDefinitionFactory(22)
                val r36 = rootScopeQualifier
                val k37 = Kind.Factory
                val s37 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r36, ConveyTargetListViewModel::class, null, d36, k37, s37), m))
                val d37 = KoinFactoryDispatcher(22)
                val r37 = rootScopeQualifier
                val k38 = Kind.Factory
                val s38 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r37, SearchChatMessageViewModel::class, null, d37, k38, s38), m))
                val d38 = KoinDefinitionFactory(23)
                val r38 = rootScopeQualifier
                val k39 = Kind.Factory
                val s39 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r38, AlbumListViewModel::class, null, d38, k39, s39), m))
                val d39 = KoinDefinitionFactory(24)
                val r39 = rootScopeQualifier
                val k40 = Kind.Factory
                val s40 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r39, AttachFileListViewModel::class, null, d39, k40, s40), m))
                val d40 = KoinDefinitionFactory(25)
                val r40 = rootScopeQualifier
                val k41 = Kind.Factory
                val s41 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r40, ChatRoomViewModel::class, null, d40, k41, s41), m))
                val d41 = KoinFactoryDispatcher(25)
                val r41 = rootScopeQualifier
                val k42 = Kind.Factory
                val s42 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r41, OrganizationTreeViewModel::class, null, d41, k42, s42), m))
                val d42 = KoinDefinitionFactory(26)
                val r42 = rootScopeQualifier
                val k43 = Kind.Factory
                val s43 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r42, MemberListViewModel::class, null, d42, k43, s43), m))
                val d43 = KoinFactoryDispatcher(26)
                val r43 = rootScopeQualifier
                val k44 = Kind.Factory
                val s44 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r43, ProfileViewModel::class, null, d43, k44, s44), m))
                val d44 = KoinDefinitionFactory(27)
                val r44 = rootScopeQualifier
                val k45 = Kind.Factory
                val s45 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r44, MemberSelectViewModel::class, null, d44, k45, s45), m))
                val d45 = KoinFactoryDispatcher(27)
                val r45 = rootScopeQualifier
                val k46 = Kind.Factory
                val s46 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r45, SharedMemberEventViewModel::class, null, d45, k46, s46), m))
                val d46 = KoinDefinitionFactory(28)
                val r46 = rootScopeQualifier
                val k47 = Kind.Factory
                val s47 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r46, SelectedMembersViewModel::class, null, d46, k47, s47), m))
                val d47 = KoinFactoryDispatcher(28)
                val r47 = rootScopeQualifier
                val k48 = Kind.Factory
                val s48 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r47, RenameChatRoomViewModel::class, null, d47, k48, s48), m))
                val d48 = DefinitionDispatcher(8)
                val r48 = rootScopeQualifier
                val k49 = Kind.Factory
                val s49 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r48, SelectorViewModel::class, null, d48, k49, s49), m))
                val d49 = DefinitionDispatcher(0)
                val r49 = rootScopeQualifier
                val k50 = Kind.Factory
                val s50 = emptyList<KClass<*>>()
                // ChatTimeModel comes from the password package and is not a view model, but Koin
                // treats it the same way: a new object per request.
                KoinDefinition(m, indexFactory(BeanDefinition(r49, ChatTimeModel::class, null, d49, k50, s50), m))
                val d50 = DefinitionDispatcher(1)
                val r50 = rootScopeQualifier
                val k51 = Kind.Factory
                val s51 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r50, PopWebappViewModel::class, null, d50, k51, s51), m))
                val d51 = KoinDefinitionDispatcher(1)
                val r51 = rootScopeQualifier
                val k52 = Kind.Factory
                val s52 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r51, AddConWebappViewModel::class, null, d51, k52, s52), m))
                val d52 = DefinitionDispatcher(2)
                val r52 = rootScopeQualifier
                val k53 = Kind.Factory
                val s53 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r52, EmoticonContainerViewModel::class, null, d52, k53, s53), m))
                val d53 = KoinDefinitionDispatcher(2)
                val r53 = rootScopeQualifier
                val k54 = Kind.Factory
                val s54 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r53, SelectionDeptMemberViewModel::class, null, d53, k54, s54), m))
                val d54 = DefinitionDispatcher(3)
                val r54 = rootScopeQualifier
                val k55 = Kind.Factory
                val s55 = emptyList<KClass<*>>()
                // SelectionDefaultFragment is registered as a plain factory, so each request
                // returns a new fragment object built by DefinitionDispatcher(3).
                KoinDefinition(m, indexFactory(BeanDefinition(r54, SelectionDefaultFragment::class, null, d54, k55, s55), m))
                val d55 = KoinDefinitionDispatcher(3)
                val r55 = rootScopeQualifier
                val k56 = Kind.Factory
                val s56 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r55, MenuSettingViewModel::class, null, d55, k56, s56), m))
                val d56 = DefinitionDispatcher(4)
                val r56 = rootScopeQualifier
                val k57 = Kind.Factory
                val s57 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r56, ChatPushViewModel::class, null, d56, k57, s57), m))
                val d57 = DefinitionDispatcher(5)
                val r57 = rootScopeQualifier
                val k58 = Kind.Factory
                val s58 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r57, AlnoMexAgreementSettingViewModel::class, null, d57, k58, s58), m))
                val d58 = KoinDefinitionDispatcher(5)
                val r58 = rootScopeQualifier
                val k59 = Kind.Factory
                val s59 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r58, AlnoMexRoomViewModel::class, null, d58, k59, s59), m))
                val d59 = DefinitionDispatcher(6)
                val r59 = rootScopeQualifier
                val k60 = Kind.Factory
                val s60 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r59, TimelineViewModel::class, null, d59, k60, s60), m))
                val d60 = DefinitionDispatcher(7)
                val r60 = rootScopeQualifier
                val k61 = Kind.Factory
                val s61 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r60, LocationAgreementSettingViewModel::class, null, d60, k61, s61), m))
                val d61 = KoinDefinitionDispatcher(7)
                val r61 = rootScopeQualifier
                val k62 = Kind.Factory
                val s62 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r61, UpdateAppViewModel::class, null, d61, k62, s62), m))
                val d62 = KoinFactoryDispatcher(29)
                val r62 = rootScopeQualifier
                val k63 = Kind.Factory
                val s63 = emptyList<KClass<*>>()
                // SelectorViewModel2 is the import alias for app.selector2.SelectorViewModel. It
                // is a different class from app.selector.SelectorViewModel, registered earlier
                // with DefinitionDispatcher(8), so both can be unqualified without clashing.
                KoinDefinition(m, indexFactory(BeanDefinition(r62, SelectorViewModel2::class, null, d62, k63, s63), m))
                val d63 = KoinDefinitionDispatcher(8)
                val r63 = rootScopeQualifier
                val k64 = Kind.Factory
                val s64 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r63, CommonViewModel::class, null, d63, k64, s64), m))
                val d64 = DefinitionDispatcher(9)
                val r64 = rootScopeQualifier
                val k65 = Kind.Factory
                val s65 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r64, GoogleOtpRegisterViewModel::class, null, d64, k65, s65), m))
                val d65 = KoinDefinitionDispatcher(12)
                val r65 = rootScopeQualifier
                val k66 = Kind.Factory
                val s66 = emptyList<KClass<*>>()
                KoinDefinition(m, indexFactory(BeanDefinition(r65, GoogleOtpLoginViewModel::class, null, d65, k66, s66), m))
                val d66 = KoinDefinitionDispatcher(10)
                val r66 = rootScopeQualifier
                val k67 = Kind.Factory
                val s67 = emptyList<KClass<*>>()
                // AppLifeCycleObserver is a factory like the rest, so two requests yield two
                // separate observers that share no state through Koin.
                KoinDefinition(m, indexFactory(BeanDefinition(r66, AppLifeCycleObserver::class, null, d66, k67, s67), m))
                return Unit
            }
            // Ids 3, 4 and 9 only cast the argument and return Unit. Their only observable effect
            // is an exception when the argument is null or not of the cast type.
            3 -> {
                val item = p1 as NormalBottomSheetSelectionItemModel
                return Unit
            }
            4 -> {
                val p = p1 as Array<Double>
                return Unit
            }
            5 -> {
                // Ids 5, 6 and 7 handle a Throwable the same way. Each passes the tag
                // "TedImagePicker" and a message to LogWriter.e, then returns Unit, so nothing is
                // rethrown to the caller.
                val p = p1 as Throwable
                // The string template calls toString on the Throwable. An IOException with message
                // "timeout" becomes "errorListener java.io.IOException: timeout", and no stack
                // trace is part of this message.
                LogWriter.e("TedImagePicker", "errorListener $p")
                return Unit
            }
            // Same handling as id 5 under its own id. Editing the message in one of ids 5, 6 or 7
            // does not change the other two.
            6 -> {
                val p = p1 as Throwable
                LogWriter.e("TedImagePicker", "errorListener $p")
                return Unit
            }
            7 -> {
                val p = p1 as Throwable
                LogWriter.e("TedImagePicker", "errorListener $p")
                return Unit
            }
            // Returns true as soon as an element has isFreeRoom set, otherwise false. For [room A
            // not free, room B free], the first pass continues and the second returns true without
            // looking further.
            8 -> {
                // A null argument throws here. The list's element type is not checked at this
                // point; each element is cast only when the loop reaches it.
                val it = (p1 as List<*>).iterator()
                while (true) {
                    if (!it.hasNext()) {
                        // Reached only after every element was checked without finding a free
                        // room, which includes an empty list on the first pass.
                        return false
                    } else {
                        // A null element or one of another type throws here, but only after all
                        // earlier elements have already been examined.
                        val element = it.next() as AlnoMexRoomViewData
                        if ((element as AlnoMexRoomViewData).isFreeRoom) {
                            // Stops at the first free room, so later elements are neither cast nor
                            // checked.
                            return true as Boolean
                        }
                    }
                }
            }
            9 -> {
                val s = p1 as FileLoadingStatus
                return Unit
            }
            // Returns true only for a null argument; any non-null value of any type gives false,
            // and nothing is cast. The fallback branch after it treats p1 as a nullable list and
            // keeps only elements whose isClicked is true, in their original order. For [a
            // clicked, b not, c clicked] it returns [a, c], and a null argument gives an empty
            // list. Element types are checked one by one inside filter, so a foreign element
            // throws while filtering.
            10 -> return (p1 == null) as Boolean
            else -> return (p1 as List<FileInEvmeTixFileModel>?)?.filter { it -> (it as FileInEvmeTixFileModel).isClicked } ?: emptyList<FileInEvmeTixFileModel>()
        }
    }
}
