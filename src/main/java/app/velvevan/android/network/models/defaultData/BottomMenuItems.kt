/*
 * Holds one bottom-bar entry read from the settings reply. Gson fills the fields by key, and an
 * absent key keeps its default: 0 for the numbers and null for the strings. is_default() only
 * returns the stored isDefault.
 */
package app.velvevan.android.network.models.defaultData

import com.google.gson.annotations.SerializedName

/**
 * One bottom-bar entry. The JSON key is_default is held in isDefault and read through
 * is_default(), because a property of that name and a function of that name would share one JVM
 * getter. invidual_selected_item_id keeps the key's own spelling.
 */
data class BottomMenuItems(
    val item_position: Int = 0,
    val status: Int = 0,
    @SerializedName("is_default") val isDefault: Int = 0,
    val item_type: String? = null,
    val item_name: String? = null,
    val item_title: String? = null,
    val item_icon: String? = null,
    val item_icon_type: String? = null,
    val item_icon_flaticon_color: String? = null,
    val invidual_selected_item_id: String? = null,
    val slug: String? = null,
    val rest_base: String? = null,
    val post_type: String? = null,
    val web_view_url: String? = null
) {
    /**
     * Returns 0 when the key was absent, so such an entry reads the same as one that is not the
     * default.
     */
    fun is_default(): Int = isDefault
}
