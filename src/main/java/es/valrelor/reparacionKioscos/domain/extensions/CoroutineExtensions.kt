package es.valrelor.reparacionKioscos.domain.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs the block on the IO dispatcher and returns its result to the caller.
suspend fun <T> asyncSeq(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO) {
    block()
}

fun cancelScope() = CoroutineScope(Dispatchers.Main).cancel()

/**
 * Each call builds a new scope on the main dispatcher, so the returned Job is the only handle for
 * cancelling this work.
 */
fun launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.Main).launch { block() }
