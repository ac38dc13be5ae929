package taskevent

/** What a task's flow reports when it ends: its result, or the error that stopped it. */
sealed class TaskEvent {
    data class Success(val data: Any?) : TaskEvent()
    data class Failure(val error: Throwable) : TaskEvent()
}
