package es.valrelor.reparacionKioscos.domain.model

/**
 * Custom fields of an issue by their id on the middleware.
 */
enum class CustomFieldIssue(val id: Int) {
    KIOS_ADDRESS(1),
    REPAIR_TECHNICIAN(2),
    OBSERVATIONS(3),
    REJECT_REASON(4),
    PAUSE_REASON(5),
    SELLER_ACCEPT(6),
    CLAIMS(7)
}
