package app.velvevan.android.network.models.asyncDashboard

/**
 * One product meta entry. value is Any?, so Gson fills it with whatever JSON type arrives; a JSON
 * number arrives as a Double.
 */
data class MetaData(
    val key: String? = null,
    val value: Any? = null
)
