package app.common

import android.content.Context
import android.net.Uri
import app.util.getUriForFile2
import java.io.File

/**
 * Content Uri (through the app's FileProvider) of [fileName] in the cache directory, where
 * MainRepository's cache downloads write.
 */
fun getCacheFileUri(context: Context, fileName: String): Uri =
    File(context.cacheDir, fileName).getUriForFile2(context)
