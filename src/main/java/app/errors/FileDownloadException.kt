package app.errors

/**
 * A chat file could not be downloaded.
 */
class FileDownloadException : AppException()
