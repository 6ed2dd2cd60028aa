/*
 * Holds a mutable page of issues with count, offset and limit.
 */
package es.valrelor.reparacionKioscos.domain.model

import java.io.Serializable

data class IssueInfo(
    var issues : MutableList<Issue> = ArrayList(),
    var itemCount: Int = 0,
    var offset: Int = 0,
    var limit: Int = 0,
) : Serializable
