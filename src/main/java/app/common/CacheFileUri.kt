package app.common

import android.content.Context
import android.net.Uri

/**
 * File Uri of [fileName] in the app's Downloads folder, where the image viewer's downloads write and
 * AttachImageInView.isDownloaded looks for them.
 */
fun getCacheFileUri(context: Context, fileName: String): Uri =
    Uri.fromFile(context.downloadFile(fileName))
