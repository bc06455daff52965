/*
 * Holds one key and value, plus display forms of both, all empty by default.
 */
package app.velvevan.android.network.models.order

data class MetaData
    (
    var id: String = "",
    var key: String = "",
    var value: String = "",
    var display_key: String = "",
    var display_value: String = ""

)
