/*
 * Wraps a single rendered string in its own type.
 */
package app.velvevan.android.network.models.asyncDashboard

data class Guid(
    val rendered: String
)
