/*
 * Holds height, length and width as strings rather than numbers, so parse them before doing
 * arithmetic.
 */
package app.velvevan.android.network.models.asyncDashboard

data class Dimensions(
    val height: String,
    val length: String,
    val width: String
)
