package app.common

import com.evladex.daouoffice.common.data.StatusResponse

class StatusException(val statusResponse: StatusResponse) : Exception() {
    /**
     * Logs and string conversions show the response rather than the exception class name.
     */
    override fun toString() = statusResponse.toString()

    /** Callers read the response under this name. */
    val response get() = statusResponse

    /** ... and under this one by the view models' error handlers. */
    val error get() = statusResponse
}
