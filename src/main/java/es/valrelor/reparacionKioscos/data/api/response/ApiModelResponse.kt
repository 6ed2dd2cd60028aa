package es.valrelor.reparacionKioscos.data.api.response

/**
 * Base of the response bodies that the middleware wraps.
 */
open class ApiModelResponse
