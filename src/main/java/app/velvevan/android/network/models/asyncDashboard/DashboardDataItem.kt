/*
 * Holds one dashboard entry; its value list defaults to null when omitted, so check it before use.
 */
package app.velvevan.android.network.models.asyncDashboard

data class DashboardDataItem(
    val enable: Int,
    val item_type: String,
    val label: String,
    val position: String,
    val style: Style,
    val value: List<Value>? = null
)
