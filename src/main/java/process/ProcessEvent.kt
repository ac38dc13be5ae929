package process

/**
 * What a photo processor reports while it works on one photo: the start and the end of each
 * step, and free-form messages from the steps themselves.
 */
sealed class ProcessEvent {
    data class ProcessStartedEvent(val photoName: String, val processorName: String) : ProcessEvent()
    data class ProcessFinishedEvent(val photoName: String, val processorName: String) : ProcessEvent()
    data class Message(val message: String) : ProcessEvent()
}
