package gatekeeper

/**
 * Defines a gatekeeper.
 *
 * This class is a simple wrapper class and doesn't do any
 * filtering or verification of parameters.
 *
 * @param name  The name of the gatekeeper.
 * @param value Whether or not the gatekeeper is enabled.
 */
data class GateKeeper(
    val name: String,
    val value: Boolean
)
