package app.velvevan.android.network.models.defaultData

/**
 * Flags are 1 when on.
 */
data class GeneralSettings(
    val disable_login_signup_module: Int? = null,
    val is_login_first_screen: Int? = null
)
