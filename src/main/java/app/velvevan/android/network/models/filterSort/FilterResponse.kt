/*
 * Holds one filter group: a string id, a label, and a mutable list of Values options.
 */
package app.velvevan.android.network.models.filterSort

data class FilterResponse(
    var id: String,
    var label: String,
    var values: ArrayList<Values>
)
