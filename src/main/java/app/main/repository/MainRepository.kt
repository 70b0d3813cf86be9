/*
 * Gives the main screen one entry point for badge counts, custom menu sync data, GNB channel
 * menus, ESS menus, file uploads and downloads, and web login cookies. Most calls are forwarded to
 * MainRemoteDataSource. The badge, menu sync, upload, download and ESS menu calls share one error
 * translation, so callers only ever see StatusException with a status code. The instance holds no
 * mutable state of its own. setCookie writes into the process-wide CookieManager, and the
 * companion builds a separate Retrofit client for deep link requests.
 */
package app.main.repository

import android.annotation.SuppressLint
import android.app.Application
import android.os.ParcelFileDescriptor
import app.common.StatusException
import app.common.cacheFile
import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import com.evladex.daouoffice.common.data.model.DoResponse
import com.evladex.daouoffice.main.data.model.DeepLinkData
import com.evladex.daouoffice.main.data.model.ESSMenuResponse
import app.main.remote.EssMenuFetch
import android.webkit.CookieManager
import app.logging.LogWriter
import app.main.remote.ApiService
import app.main.remote.EssRetrofitFactory
import app.main.remote.GnbRemoteDataSource
import app.main.remote.MainRemoteDataSource
import app.network.CallAdapterFactory
import app.permission.DefineHeaderInterceptor
import com.evladex.daouoffice.common.data.StatusResponse
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * application is only used here to resolve cache files by id. The repository itself is handed to
 * the file download helper classes.
 */
class MainRepository(
    val application: Application,
    val mainRemoteDataSource: MainRemoteDataSource,
    private val gnbRemoteDataSource: GnbRemoteDataSource,
    private val essRemoteDataSource: EssRetrofitFactory
) {

    /**
     * Makes sure a cache file exists for fileId before delegating. The remote data source then
     * receives the cache file together with the output descriptor and the progress callback.
     */
    suspend fun downloadFile(
        fileId: String,
        url: String,
        outWriter: ParcelFileDescriptor,
        progress: (FileLoadingStatus) -> Unit
    ) {
        try {
            val cacheDir = application.cacheFile(fileId)
            cacheDir.run {
                if (!exists()) {
                    // createNewFile throws IOException when the parent directory is missing, and
                    // that failure ends up as status 999 below.
                    createNewFile()
                }
            }
            mainRemoteDataSource.downloadFile(url, cacheDir, outWriter, progress)
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "downloadFile exception=${e.message}")
            // StatusException passes through unchanged. The others are wrapped with the exception
            // message as both message fields: unknown host becomes 555, cancellation 903, anything
            // else 999. A cancelled caller's cancellation is rethrown instead.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * Shares downloadFile's error translation. For example, UnknownHostException("no host")
     * becomes StatusResponse("no host", "555", "no host").
     */
    suspend fun getAppBadge() =
        try {
            mainRemoteDataSource.getAppBadge()
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "getAppBadge exception=${e.message}")
            // ensureActive throws the caller's own cancellation when its job is cancelled. So code
            // 903 is produced only when a cancellation arose inside the call while the caller is
            // still active.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * There is no try/catch here, so failures from getGnb reach the caller without being
     * translated. A null response or null channelMenus gives an empty list.
     */
    suspend fun getGnbChannelMenus() =
        gnbRemoteDataSource.getGnb()?.channelMenus?.map {
            it.mapEntityToModel()
        }.orEmpty()

    /**
     * Returns whatever the data source returns, or throws a translated StatusException.
     */
    suspend fun getCustomMenuSyncData() =
        try {
            mainRemoteDataSource.getCustomMenuSyncData()
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "getCustomMenuSyncData exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * Uses the same translation as getAppBadge, logged under its own method name.
     */
    suspend fun getMailBadge() =
        try {
            mainRemoteDataSource.getMailBadge()
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "getMailBadge exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * Uses the same translation as getAppBadge, logged under its own method name.
     */
    suspend fun getUnreadNotification() =
        try {
            mainRemoteDataSource.getUnreadNotification()
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "getUnreadNotification exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * Uses the same translation as getAppBadge. Its only difference from getCustomMenuSyncData is
     * the data source call it makes.
     */
    suspend fun initCustomMenuSyncData() =
        try {
            mainRemoteDataSource.initCustomMenuSyncData()
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "initCustomMenuSyncData exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * syncData is passed through unchanged. Failures are translated as in getAppBadge.
     */
    suspend fun updateCustomMenuSyncData(syncData: String) =
        try {
            mainRemoteDataSource.updateCustomMenuSyncData(syncData)
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "updateCustomMenuSyncData exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * uploadFileListener receives the status updates reported by the data source while the upload
     * runs.
     */
    suspend fun uploadFromFile(file: File, uploadFileListener: (FileLoadingStatus) -> Unit) =
        try {
            mainRemoteDataSource.uploadFromFile(file, uploadFileListener)
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "uploadFromFile exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * Uses a no-op listener, so no progress is reported. It returns only the data field of the
     * upload result, and errors arrive already translated by uploadFromFile.
     */
    suspend fun uploadFile(file: File) = uploadFromFile(file) {}.data

    /**
     * Forwards to downloadFile with the same arguments, so it has the same cache file and error
     * behaviour.
     */
    suspend fun download(fileId: String, url: String, outWriter: ParcelFileDescriptor, progress: (FileLoadingStatus) -> Unit) =
        downloadFile(fileId, url, outWriter, progress)

    /**
     * Builds a DownloadFileByFileCoroutine around this repository and invokes it at once. The
     * result is whatever that invocation returns.
     */
    suspend fun downloadFileByFile(fileName: String, url: String, statusListener: (FileLoadingStatus) -> Unit) =
        DownloadFileByFileCoroutine(this, fileName, url, statusListener)()

    /**
     * Builds a DownloadFileInCacheDirCoroutine around this repository and invokes it at once,
     * passing the progress listener along.
     */
    suspend fun downloadFileInCacheDirCoroutine(fileNameWithEx: String, url: String, progressListener: (FileLoadingStatus) -> Unit) =
        DownloadFileInCacheDirCoroutine(this, fileNameWithEx, url, progressListener)()

    /**
     * If fetch returns null, !! throws a NullPointerException. The catch below then turns it into
     * status 999.
     */
    suspend fun getESSMenuList(essSession: String): ESSMenuResponse =
        try {
            EssMenuFetch(essRemoteDataSource, essSession).fetch()!!
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "getESSMenuList exception=${e.message}")
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }

    /**
     * Opens the token login URL once and keeps the session cookies it sets for url, so a web page
     * opened at url is already logged in.
     */
    suspend fun setCookie(url: String, tokenLoginUrl: String) = withContext(Dispatchers.IO) {
        // Every failure is only logged and then swallowed, so the caller cannot tell whether any
        // cookie was stored.
        try {
            // Redirects are not followed, so the Set-Cookie headers come from the token login
            // response itself rather than from a redirect target. A new client is built on each
            // call, so no cookie jar is shared.
            OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(tokenLoginUrl).build()).execute().use { response ->
                    response.headers("Set-Cookie").forEach { CookieManager.getInstance().setCookie(url, it) }
                }
            // flush writes the cookies set above to persistent storage, so a WebView that opens
            // later can read them.
            CookieManager.getInstance().flush()
        } catch (e: Exception) {
            LogWriter.error("MainRepository", "setCookie exception=${e.message}")
        }
    }

    companion object {
        @SuppressLint("SuspiciousIndentation")
        suspend fun executeRequest(baseUrl: String, urlPath: String?): DoResponse<DeepLinkData> {
            val retrofit: Retrofit =
                Retrofit.Builder()
                    // 기본 URL 설정
                    .baseUrl(baseUrl)
                    .client(
                        OkHttpClient().newBuilder()
                            .addInterceptor(DefineHeaderInterceptor())
                            .connectTimeout(5, TimeUnit.MINUTES)  // 타임아웃 설정
                            .writeTimeout(5, TimeUnit.MINUTES)  // 타임아웃 설정
                            .readTimeout(5, TimeUnit.MINUTES)
                            .addInterceptor(HttpLoggingInterceptor().apply {
                                // Level NONE makes this interceptor log nothing.
                                level = HttpLoggingInterceptor.Level.NONE
                            })
                            .retryOnConnectionFailure(true)
                            .build()
                    )
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(CallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            val api: ApiService = retrofit.create(ApiService::class.java) // 미리 만들어 둔 interface를 가져온다.
            // urlPath is passed through even when null. How a null path is handled is left to
            // fetchData.
            val response = MainRemoteDataSource(api).fetchData(urlPath)

            return response
        }
    }
}
