package app.velvevan.android.network.models.defaultData

/**
 * The chat service's keys; show_chat_on_all_screen is 1 to show the launcher on every screen.
 */
data class ModuleData(
    val show_chat_on_all_screen: Int? = null,
    val android_api_key: String? = null,
    val android_app_id: String? = null
)
