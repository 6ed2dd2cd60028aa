/*
 * Holds an error message, empty by default and mutable after creation.
 */
package es.valrelor.reparacionKioscos.domain.model.errors

class ApiError(var message: String = "")
