package app.velvevan.android.network.models.defaultData

/**
 * One list ad: its unit id and where it is placed.
 */
data class PageListAd(
    val ad_unit_id: String? = null,
    val ad_position: String? = null
)
