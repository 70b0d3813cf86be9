package app.chatroom.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evladex.daouoffice.chat.presentation.all_attach_file.EvmeTixListActivity
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedDeptView
import com.evladex.daouoffice.webapps.domain.model.MailOrgDeptMember
import com.evladex.daouoffice.webapps.presentation.PopWebappActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.IdTokenListener
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.internal.InternalTokenResult
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.Gson
import gun0912.tedimagepicker.base.FastScroller
import app.webapps.WebappsFragment
import app.logging.LogWriter
import app.util.ImageUtils
import app.main.FetchAppMenusAction
import app.notice.NoticeFragment
import app.notice.RefreshListCoroutine
import app.dialog3.TodayFragment
import app.dialog3.getTodayMenuInfo
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

// Shared callback for several registrations; [kind] selects which implementation runs.
class DispatchingCallback(
    val target: Any,
    val kind: Int
): ActivityResultCallback<Any?>, EventListener.Factory, SwipeRefreshLayout.OnRefreshListener, SynchronizationGuard.CriticalSection<Any?>, AnalyticsEventLogger, Continuation<Any?, Any?>, Deferred.DeferredHandler<Any?>, IdTokenListener, OnFailureListener, SuccessContinuation<Any?, Any?>, J5.a_2 {
    override fun onActivityResult(p0: Any?) {
        val result = p0 as ActivityResult
        when (kind) {
            0 -> {
                val chatRoomActivity = target as ChatRoomActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        val file = ImageUtils.copyUriToCache(chatRoomActivity, uri)
                        val currentFiles = listOf(file)
                        chatRoomActivity.createViewModel().addAttachments(currentFiles)
                    }
                }
            }

            17 -> {
                val activity = target as PopWebappActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val bundle = ArrayList<Pair<DeptMemberMailTypeConstant, List<MemberInSelectedDeptView>>>()
                    result.data?.extras?.get(DeptMemberMailTypeConstant.Receiver.toString())?.let {
                        bundle.add(Pair(DeptMemberMailTypeConstant.Receiver, it as List<MemberInSelectedDeptView>))
                    }
                    result.data?.extras?.get(DeptMemberMailTypeConstant.Reference.toString())?.let {
                        bundle.add(Pair(DeptMemberMailTypeConstant.Reference, it as List<MemberInSelectedDeptView>))
                    }
                    result.data?.extras?.get(DeptMemberMailTypeConstant.HiddenReference.toString())
                        ?.let {
                            bundle.add(
                                Pair(
                                    DeptMemberMailTypeConstant.HiddenReference,
                                    it as List<MemberInSelectedDeptView>
                                )
                            )
                        }

                    try {
                        val successUrl = result.data?.getStringExtra("success_url")
                        val formatJson = Gson().toJson(MailOrgDeptMember.mapFrom(bundle))
                        activity.createViewModel()
                            .evaluateScript("$successUrl('$formatJson')")
                    } catch (e: Exception) {
                        LogWriter.errorWithDefaults(
                            "PopWebappActivity",
                            "enterByCompanyAwaitResult exception $e"
                        )
                        activity.createViewModel()
                            .evaluateScript("${result.data?.getStringExtra("fail_url")}()")
                    }
                }
            }

            18 -> {
                val fragment = target as WebappsFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    mutableListOf<MemberInSelectedView>().let {
                        result.data?.extras?.get("selected_member_list")?.run {
                            it.addAll(this as List<MemberInSelectedView>)
                        }
                        if (it.isNotEmpty()) {
                            val newSelectedMembers = mutableListOf<Any?>()
                            newSelectedMembers.addAll(MemberInSelectedView.mapToUserFromWebBridgeCallback(it))
                            val formatJson = Gson().toJson(newSelectedMembers)
                            val successUrl = result.data?.getStringExtra("success_url")
                            fragment.viewModel
                                .evaluateScript("$successUrl('$formatJson')")
                        } else {
                            fragment.viewModel
                                .evaluateScript("${result.data?.getStringExtra("fail_url")}()")
                        }
                    }
                }
            }

            20 -> {
                val activity = target as EvmeTixListActivity
                (activity.createViewModel().previewFilesLive.value as ArrayList<*>?)?.let {
                    (it as ArrayList<FileInEvmeTixFileModel>).let { files ->
                        if (files.isNotEmpty()) {
                            if (result.resultCode == Activity.RESULT_OK) {
                                result.data?.let { intent->
                                    val room = intent.getParcelableExtra<BuddyDataModelInView>("selected_chat_room")
                                    room?.realRoomId?.takeIf { realRoomId -> realRoomId != -1L }?.let {
                                        activity.createViewModel().chatRepository.sendMessage(room, files.mapNotNull {it.attachFileData?.cryptId})
                                    }

                                    // 받은 사람 - used when user selects another member directly.
                                    val memberIds = intent
                                        .getParcelableArrayListExtra<MemberInSelectedView>("selected_member_list")
                                        ?.let { selectedMembers ->
                                            selectedMembers
                                                .map {
                                                    it.id
                                                }
                                        }

                                    memberIds?.let {
                                        activity.createViewModel().chatRepository.sendMessageToMembers(
                                            it,
                                            files.mapNotNull { it.attachFileData?.cryptId },
                                            intent.getBooleanExtra("forward_individually", true)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val mainActivity = target as MainActivity
                if (Activity.RESULT_OK == result.resultCode) {
                    val viewModel = mainActivity.createViewModel()
                    viewModel.launch(EmptyCoroutineContext) { FetchAppMenusAction(viewModel, false)() }
                }
            }
        }
    }


    override fun accept(t: Any?) {
        val isEdit = t as Boolean
        val scroller = target as FastScroller
        if (scroller.binding.x.visibility == View.INVISIBLE) {
            return
        }
        val binding = scroller.binding
        ObjectAnimator.ofFloat(binding.x, "translationX", 0f, binding.x.width.toFloat()).apply {
            addListener(l5.f_2(scroller))
            duration = 400
        }.start()
    }

    override fun create(call: Call): EventListener {
        return Util.b(target as EventListener, call)
    }

    override fun execute(): Any? {
        return when (kind) {
            3 -> {
                val store = target as EventStore
                return store.cleanUp()
            }

            4 -> {
                val clientMetricsStore = target as ClientHealthMetricsStore
                return clientMetricsStore.loadClientMetrics()
            }
            else -> {
                val initializer = target as WorkInitializer
                return WorkInitializer.a(initializer)
            }
        }
    }

    override fun handle(p0: Provider<Any?>) {
        val firebaseProvider = target as FirebaseAppCheckTokenProvider
        FirebaseAppCheckTokenProvider.a(firebaseProvider, p0)
    }

    override fun logEvent(p0: String, p1: Bundle?) {
        val analytics = target as AnalyticsDeferredProxy
        AnalyticsDeferredProxy.b(analytics, p0, p1)
    }

    override fun onFailure(p0: Exception) {
        when (kind) {
            13 -> {
                val tcs = target as TaskCompletionSource<*>
                FirestoreClient.p(tcs, p0)
            }
            else -> {
                val manager = target as RemoteConfigManager
                RemoteConfigManager.a(manager, p0)
            }
        }
    }

    override fun onIdTokenChanged(p0: InternalTokenResult) {
        val provider = target as FirebaseAuthCredentialsProvider
        FirebaseAuthCredentialsProvider.c(provider, p0)
    }

    override fun onRefresh() {
        when (kind) {
            2 -> {
                val fragment = target as NoticeFragment
                val viewModel = fragment.viewModel
                viewModel.launch(EmptyCoroutineContext) { RefreshListCoroutine(viewModel).run() }
            }

            else -> {
                val fragment = target as TodayFragment
                fragment.viewModel.let { todayViewModel ->
                    todayViewModel.gpsAgreeLiveData.value = true
                    todayViewModel.getTodayMenuInfo()
                    todayViewModel.gpsAgreeLiveData.value = false
                }
            }
        }
    }

    override fun then(p0: Any?): Task<Any?> {
        return ConfigFetchHandler.c(target as ConfigFetchHandler.FetchResponse, p0 as ConfigContainer) as Task<Any?>
    }

    override fun then(p0: Task<Any?>): Any? {
        return when (kind) {
            7 -> {
                val coordinator = target as SessionReportingCoordinator
                return SessionReportingCoordinator.b(coordinator, p0)
            }

            8 -> {
                val latch = target as CountDownLatch
                return Utils.c(latch, p0)
            }

            9 -> {
                val documentRef = target as DocumentReference
                return CollectionReference.d(documentRef, p0)
            }
            else -> {
                val transaction = target as Transaction
                return Transaction.a(transaction, p0)
            }
        }
    }
}
