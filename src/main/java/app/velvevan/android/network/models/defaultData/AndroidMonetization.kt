package app.velvevan.android.network.models.defaultData

/**
 * Toggles are 1 when the ads of that list are on.
 */
data class AndroidMonetization(
    val page_lists_toggle: Int? = null,
    val page_lists_ads: List<PageListAd>? = null,
    val blog_lists_page_toggle: Int? = null,
    val blog_lists_page_ads: List<PageListAd>? = null
)
