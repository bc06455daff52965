package app.velvevan.android.network.response

/**
 * The account's apps; code is the reply's status, 200 on success and 401 when signed out.
 */
data class AllAppsResponse(
    val code: Int = 0,
    val data: List<AppItem>? = null
)
