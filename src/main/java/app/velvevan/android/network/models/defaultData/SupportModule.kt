package app.velvevan.android.network.models.defaultData

/**
 * One chat module; module_status is 1 when it is on and module names the chat service.
 */
data class SupportModule(
    val module_status: Int = 0,
    val module: String? = null,
    val module_data: ModuleData? = null
)
