package app.errors

/** An error the server or the download gave no reason for. */
class UnknownErrorException : AppException()
