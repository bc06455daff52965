package app.velvevan.android.network.models.defaultData

/**
 * status is 1 when support chat is on; data lists the chat modules.
 */
data class CustomerSupportModules(
    val status: Int? = null,
    val data: List<SupportModule>? = null
)
