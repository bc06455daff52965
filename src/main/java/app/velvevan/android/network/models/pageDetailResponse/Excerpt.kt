/*
 * Has the same shape as Content: rendered text plus a protected flag.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class Excerpt(
    val `protected`: Boolean,
    val rendered: String
)
