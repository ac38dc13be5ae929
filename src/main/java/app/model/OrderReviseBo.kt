package app.model

/**
 * Wraps one Boolean order-revise flag, kept private with no accessor.
 */
class OrderReviseBo(
    private val orderRevise: Boolean
)
