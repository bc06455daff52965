/*
 * Holds one immutable rendered string that must be supplied at construction.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class Guid(
    val rendered: String
)
