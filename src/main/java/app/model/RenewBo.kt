package app.model

/**
 * Wraps one Boolean renew flag, private and without any accessor.
 */
class RenewBo(
    private val renew: Boolean
)
