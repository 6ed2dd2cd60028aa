/*
 * Runs a Retrofit call synchronously on the calling thread and folds every outcome into an Either.
 * A success gives the transformed body, a 204 gives Unit, a non-2xx code gives a Failure built by
 * mapHttpError, and anything thrown, including by transform, gives a Failure built by
 * mapException.
 */
package es.valrelor.reparacionKioscos.data.mapper

import es.valrelor.reparacionKioscos.data.ApiErrorMapper
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import retrofit2.Call

fun<T, R>  Call<T>.safeCall(
    errorFactory : ApiErrorMapper = ApiErrorMapper(),
    transform: (T) -> R
) : Either<Failure,R> {
    return try {
        val response = this.execute()
        if (response.isSuccessful){
            // A 204 has no body to transform: it answers Unit.
            @Suppress("UNCHECKED_CAST")
            if  (response.code() == 204) {
                return Either.Right(Unit as R)
            }
            // A successful non-204 response with a null body throws here, and the catch below
            // turns that into a Failure.
            val body = response.body()!!
            val result : R = transform(body)
            Either.Right(result)
        } else {
            val failure = errorFactory.mapHttpError(response.code(), response.errorBody())
            Either.Left(failure)
        }
    }
    catch (e: Exception) {
        val failure = errorFactory.mapException(e)
        Either.Left(failure)
    }
}
