/*
 * Holds rendered excerpt text together with a protected flag.
 */
package app.velvevan.android.network.models.asyncDashboard

data class Excerpt(
    val protected: Boolean,
    val rendered: String
)
