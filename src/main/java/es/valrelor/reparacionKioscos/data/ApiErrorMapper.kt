/*
 * Turns failed API calls into domain Failure values. HTTP status codes go through mapHttpError,
 * which falls back to parsing the error body as JSON, and thrown exceptions go through
 * mapException.
 */
package es.valrelor.reparacionKioscos.data

import com.google.gson.Gson
import es.valrelor.reparacionKioscos.data.api.response.ServerError
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.model.errors.ApiError
import okhttp3.ResponseBody
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Mapeador centralizado de errores de API hacia [Failure].
 */
open class ApiErrorMapper {

    open fun mapHttpError(code: Int, errorBody: ResponseBody?): Failure {
        return when (code) {
            401 -> Failure.SessionExpiredError
            404 -> Failure.IssueNotFoundError
            else -> Failure.ServerError(parseApiError(errorBody))
        }
    }

    /**
     * Any failure is caught and gives an ApiError with an empty message. This covers malformed
     * JSON and a null body, since Gson yields null for null input and reading message from it then
     * throws.
     */
    private fun parseApiError(errorBody: ResponseBody?): ApiError {
        return try {
            Gson().fromJson(
                errorBody?.string(),
                ServerError::class.java
            ).let { ApiError(it.message) }
        } catch (e: Exception) {
            ApiError("")
        }
    }

    open fun mapException(exception: Exception): Failure {
        return if (exception is UnknownHostException || exception is SocketTimeoutException)
            Failure.NoConnectionError
        else Failure.GenericError
    }
}
