/*
 * Holds three immutable strings (key, label and value), with none defaulted.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class AmsAcf(
    val key: String,
    val label: String,
    val value: String
)
