/*
 * Pairs rendered text with a protected flag, both immutable and required.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class Content(
    val `protected`: Boolean,
    val rendered: String
)
