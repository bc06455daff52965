/*
 * Holds three permission flags read from the settings reply. Each flag is 0 when its key is
 * missing. Callers read a flag through its is_-named function, which returns the stored value
 * unchanged.
 */
package app.velvevan.android.network.models.defaultData

import com.google.gson.annotations.SerializedName

/**
 * Each permission flag is 1 when the app asks for it. The keys start with is_, so the values are
 * held under other names and read through functions named as the keys; a property and a function
 * of the same is_ name would share one JVM getter.
 */
data class AndroidPermissions(
    @SerializedName("is_enable_camera_permission") val cameraPermission: Int = 0,
    @SerializedName("is_enable_contacts_permission") val contactsPermission: Int = 0,
    @SerializedName("is_enable_microphone_permission") val microphonePermission: Int = 0
) {
    /**
     * Returns 0 when the key was absent, the same value as a flag that is off.
     */
    fun is_enable_camera_permission(): Int = cameraPermission

    fun is_enable_contacts_permission(): Int = contactsPermission

    fun is_enable_microphone_permission(): Int = microphonePermission
}
