/*
 * Two-case result: Left or Right holds one value, and leftValue and rightValue throw
 * NoSuchElementException on the wrong case.
 */
package es.valrelor.reparacionKioscos.domain.model.common

sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    val leftValue: L
        get() = when (this) {
            is Left -> value
            is Right -> throw NoSuchElementException()
        }

    val rightValue: R
        get() = when (this) {
            is Left -> throw NoSuchElementException()
            is Right -> value
        }

    /**
     * Check these before reading leftValue or rightValue to avoid the exception.
     */
    val isLeft get() = this is Left<L>
    val isRight get() = this is Right<R>
}
