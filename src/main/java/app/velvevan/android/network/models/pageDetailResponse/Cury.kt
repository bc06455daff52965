/*
 * Holds href and name strings plus a templated flag, all required.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class Cury(
    val href: String,
    val name: String,
    val templated: Boolean
)
