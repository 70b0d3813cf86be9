package app.chat.share

import com.evladex.daouoffice.chat.data.model.FileLoadingStatus

/** A listener of one file's loading progress. */
typealias FileLoadingStatusCallback = (FileLoadingStatus) -> Unit
