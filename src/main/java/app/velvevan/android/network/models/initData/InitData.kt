/*
 * Wraps a single string, init_updated_at, kept as raw text rather than a parsed time.
 */
package app.velvevan.android.network.models.initData

data class InitData(
    val init_updated_at: String
)
