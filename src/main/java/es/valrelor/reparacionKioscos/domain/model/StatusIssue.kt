package es.valrelor.reparacionKioscos.domain.model

/**
 * Issue statuses by their id on the middleware.
 */
enum class StatusIssue(val id: Int) {
    NEW(1),
    ASSIGNED(2),
    INITIALIZED(3),
    ONSTANDBY(4),
    ACCEPTED(5),
    RESOLVED(6),
    DISCARTED(7)
}
