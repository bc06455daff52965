package app.velvevan.android.network.models.asyncDashboard

/**
 * A post or page title; rendered is its HTML text.
 */
data class Title(
    val rendered: String = ""
)
