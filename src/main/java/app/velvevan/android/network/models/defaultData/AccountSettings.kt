package app.velvevan.android.network.models.defaultData

/**
 * One store account setting; value is Any? because Gson fills it with whatever JSON type arrives,
 * such as "yes".
 */
data class AccountSettings(
    val id: String? = null,
    val value: Any? = null
)
