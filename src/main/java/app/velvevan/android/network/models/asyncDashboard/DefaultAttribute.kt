/*
 * Pairs an attribute id and name with a mutable option that defaults to an empty string.
 */
package app.velvevan.android.network.models.asyncDashboard

data class DefaultAttribute(
    val id: Int,
    val name: String,
    var option: String? = ""
)
