package es.valrelor.reparacionKioscos.utils.helpers

/**
 * Yes/no custom field values, stored as 1 and 0.
 */
object IssueFlags {
    fun toFlag(value: Boolean) = if (value) 1 else 0
    fun isAccepted(flag: Int) = flag == 1
}
