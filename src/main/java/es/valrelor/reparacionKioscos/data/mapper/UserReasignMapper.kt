/*
 * Maps a reassignment user to its id and a display name made of the name and lastname joined by
 * one space.
 */
package es.valrelor.reparacionKioscos.data.mapper

import es.valrelor.reparacionKioscos.data.api.response.UsersReasignResponse
import es.valrelor.reparacionKioscos.domain.model.UserReasign

internal fun UsersReasignResponse.toUserReasign(): UserReasign {
    return UserReasign(id , "$name $lastname")
}
