/*
 * Login reply holding a user object under the key user and extending ApiModelResponse.
 */
package es.valrelor.reparacionKioscos.data.api.response

import com.google.gson.annotations.SerializedName

data class DoLoginResponse(
    @SerializedName("user")
    val user: UserResponse
) : ApiModelResponse()
