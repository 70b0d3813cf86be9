package com.evladex.daouoffice.chat.presentation.all_attach_file

import android.content.Context
import android.content.Intent
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity
import com.evladex.daouoffice.webapps.domain.model.AttachFile
import com.evladex.daouoffice.webapps.presentation.PreviewActivity

/** Opens the document preview page at url. */
fun createPreviewIntent(context: Context, url: String?): Intent =
    Intent(context, PreviewActivity::class.java).putExtra("preview_url", url)

/** Opens the image viewer over the list's images, starting at index. */
fun createImageViewerIntent(context: Context, images: ArrayList<AttachFile>?, index: Int): Intent =
    Intent(context, ImageViewerActivity::class.java)
        .putParcelableArrayListExtra("attach_file_list", images)
        .putExtra("startPosition", index)
