package com.evladex.daouoffice

import android.content.pm.PackageManager
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import app.di2.KoinModules
import app.permission.AppConfigHolder
import daou.common.repository.CommonRepository
import com.google.firebase.FirebaseApp
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import throttle.ThrottleExecutor

/**
 * Robolectric with the host's stand-in Android Keystore installed before the app starts: the
 * Application's Koin graph opens the encrypted preferences, which need it.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            HostKeyStore.install()
        }
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = ProvidersStarted::class.java

    /**
     * Android creates the manifest's content providers when the process starts (androidx.startup's
     * InitializationProvider sets up WorkManager and the process lifecycle); Robolectric creates them
     * only when first asked, so each is asked for once before the test.
     */
    class ProvidersStarted : DefaultTestLifecycle() {
        private val workManagerFields = WorkManagerImpl::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) && it.type == WorkManagerImpl::class.java }
            .onEach { it.isAccessible = true }

        companion object {
            private val throttleLastRun = ThrottleExecutor::class.java.getDeclaredField("lastRunMillis").apply { isAccessible = true }

            /** The app's re-login throttle (a static of the app) as it is 10 s after its last call. */
            fun endReLoginThrottle() = throttleLastRun.setLong(KoinModules.sizeLimit, -1L)
        }

        override fun beforeTest(method: Method) {
            super.beforeTest(method)
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                app.contentResolver.acquireContentProviderClient(it.authority.substringBefore(';'))?.close()
            }
            // androidx.startup runs its initializers once per class loader: later tests' apps get theirs here
            if (workManagerFields.all { it.get(null) == null }) WorkManagerInitializer().create(app)
        }

        /**
         * Each test's Application starts Koin and WorkManager again, as a new process does: the last
         * one's Koin graph and WorkManager (its database and schedulers) end with its test.
         */
        override fun afterTest(method: Method) {
            // the work a test started (a sync, a re-sync) ends with it, as a process's work ends with the process:
            // a run going on would take the next test's Koin graph (its database) for its own
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
            stopKoin()
            workManagerFields.forEach { it.set(null, null) }
            // the re-login throttle is a static of the app: a new process starts without the last test's result
            endReLoginThrottle()
            // so is the image loader's and link resolver's header source (a lazy the first test to load a picture
            // resolved from its own app): the next test's app resolves it again, as a new process does
            AppConfigHolder.appConfigLazy.let { lazy ->
                val type = lazy.javaClass
                type.getDeclaredField("_value").apply { isAccessible = true }
                    .set(lazy, type.classLoader.loadClass("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null))
                type.getDeclaredField("initializer").apply { isAccessible = true }
                    .set(lazy, { KoinJavaComponent.get<CommonRepository>(CommonRepository::class.java) })
            }
            FirebaseApp.clearInstancesForTest()
            super.afterTest(method)
        }
    }
}
