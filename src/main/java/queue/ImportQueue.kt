package queue

import app.importer.ImportRequest
import app.logging.AppLogger
import coroutine.CoroutineDispatchers
import coroutine.ScopeFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Runs camera import requests one after another, in the order they were enqueued, so that two
 * imports never write the same order at once. A request that fails is logged and the next one runs.
 */
object ImportQueue {

    private val requests = Channel<ImportRequest>(Channel.UNLIMITED)

    private val scope = ScopeFactory.create(CoroutineDispatchers.io())

    init {
        scope.launch {
            for (request in requests) {
                try {
                    request.getImportFlow().collect()
                } catch (e: Exception) {
                    AppLogger.error("ImportQueue", "import failed", e)
                }
            }
        }
    }

    fun enqueue(request: ImportRequest) {
        requests.trySend(request)
    }
}
