/*
 * One filter option with label, values text, term_id, count, and a mutable isSelected flag
 * defaulting to false.
 */
package app.velvevan.android.network.models.filterSort

data class Values(
    var label: String,
    var values: String,
    var term_id: Int,
    var count: Int,
    var isSelected: Boolean = false
)
