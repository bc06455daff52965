package app.velvevan.android.network.models.asyncDashboard

/**
 * A product attribute (options) or a variation's chosen attribute (option). name is Any?, so Gson
 * fills it with whatever JSON type arrives. defaultSelectedValue is set on the device and is not
 * part of the reply.
 */
data class Attribute(
    val name: Any? = null,
    val options: List<String> = emptyList(),
    val option: String? = null,
    val variation: Boolean = false,
    val visible: Boolean = false,
    var defaultSelectedValue: String? = null
)
