/*
 * Serves colour lookups process-wide from one stored configuration. updateColorTheme must run
 * first; until then every theme getter returns null. The bottom bar getters share
 * getBottomMenuStyle and pair a colour object with a fallback string. getFirstHex reads only an
 * object's first colour, while the background getters build an AMSColorModel from either all of an
 * object's colours or a single hex with an alpha.
 */
package app.velvevan.android.utililty

import app.velvevan.android.network.models.defaultData.AppData
import app.velvevan.android.network.models.defaultData.BottomMenuStyle
import app.velvevan.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel

/**
 * Holds the store configuration given to updateColorTheme and turns its colours into the colour
 * models the views take. A colour object, when it has colours, wins over the plain colour string
 * of the same setting. Short "#RGB" strings are expanded to "#RRGGBB".
 */
object ColorUtils {

    /**
     * Replaced whole by updateColorTheme. Every getter reads it again on each call, so lookups
     * always follow the latest configuration.
     */
    private var defaultData: DefaultData? = null
    private var statusHeight = 0

    /**
     * Keeps the configuration that every later colour lookup reads. It is held in memory only.
     */
    fun updateColorTheme(defaultData: DefaultData) {
        this.defaultData = defaultData
    }

    /**
     * Null until updateColorTheme has been called in this process.
     */
    fun getDefaultData(): DefaultData? = defaultData

    fun setStatusHeight(height: Int) {
        statusHeight = height
    }

    /**
     * Every colour of the object, in order. A null object gives a model with no colours.
     */
    fun getCustomBackgroundColor(appData: AppData?): AMSColorModel {
        val colorList = ArrayList<AMSColorItem>()
        // A null object or a null colour list leaves colorList empty. Each colour's alpha is
        // copied as it is.
        appData?.colors?.forEach { color ->
            val item = AMSColorItem()
            item.setHex(Utils.convert3DigToHex(color.hex))
            item.setAlpha(color.alpha)
            colorList.add(item)
        }
        val colorModel = AMSColorModel()
        colorModel.colorList = colorList
        return colorModel
    }

    /**
     * One colour at full alpha.
     */
    fun getCustomBackgroundColor(hex: String): AMSColorModel = getCustomColorString(hex, "1")

    /**
     * One colour with the given alpha, such as "0" for fully transparent and "1" for opaque.
     */
    fun getCustomColorString(hex: String, alpha: String): AMSColorModel {
        val item = AMSColorItem()
        item.setHex(Utils.convert3DigToHex(hex))
        // toFloat throws NumberFormatException for text that is not a number; "0.5" gives 0.5.
        item.setAlpha(alpha.toFloat())
        val colorModel = AMSColorModel()
        colorModel.colorList = listOf(item)
        return colorModel
    }

    /**
     * The header colour of the theme's base style; null when none is configured.
     */
    fun getTitleBarColor(): AMSColorModel? {
        // Any null along the chain returns null instead of an empty model.
        val appData =
            defaultData?.theme?.base_style?.header_primary_color_object?.app_data ?: return null
        return getCustomBackgroundColor(appData)
    }

    fun getBottomBarNormalTextColor(): String? {
        val style = getBottomMenuStyle()
        // The object's first colour wins. The string is used only when the object, its colour list
        // or that colour's hex is missing, or the list is empty.
        return getFirstHex(style?.bottom_menu_text_colour_object?.app_data)
            ?: style?.bottom_menu_icon_and_text_colour
    }

    fun getBottomBarSelectedTextColor(): String? {
        val style = getBottomMenuStyle()
        return getFirstHex(style?.bottom_menu_selected_text_colour_object?.app_data)
            ?: style?.bottom_menu_selected_item_colour
    }

    fun getBottomBarNormalIconColor(): String? {
        val style = getBottomMenuStyle()
        // Falls back to the same shared string as the normal text colour.
        return getFirstHex(style?.bottom_menu_icon_colour_object?.app_data)
            ?: style?.bottom_menu_icon_and_text_colour
    }

    fun getBottomBarSelectedIconColor(): String? {
        val style = getBottomMenuStyle()
        // Falls back to the same shared string as the selected text colour.
        return getFirstHex(style?.bottom_menu_selected_icon_colour_object?.app_data)
            ?: style?.bottom_menu_selected_item_colour
    }

    fun getBottomBarBorderColor(): String? {
        val style = getBottomMenuStyle()
        return getFirstHex(style?.bottom_menu_border_colour_object?.app_data)
            ?: style?.bottom_menu_border_colour
    }

    /**
     * The alpha of the border colour object's first colour; null when it has none.
     */
    fun getBottomBarBorderAlpha(): Float? =
        getBottomMenuStyle()?.bottom_menu_border_colour_object?.app_data?.colors?.firstOrNull()?.alpha

    /**
     * The bar background: the colour object's colours, else the plain colour string, else null.
     */
    fun getBottomBarBackgroundColor(): AMSColorModel? {
        val style = getBottomMenuStyle()
        val appData = style?.bottom_menu_bg_colour_object?.app_data
        // An object with an empty colour list falls through to the plain string instead of giving
        // a model with no colours.
        if (appData != null && appData.colors.isNotEmpty()) {
            return getCustomBackgroundColor(appData)
        }
        val hex = style?.bottom_menu_bg_colour
        // An empty string counts as unset and gives null, not a model with a blank colour.
        return if (hex.isNullOrEmpty()) null else getCustomBackgroundColor(hex)
    }

    private fun getBottomMenuStyle(): BottomMenuStyle? =
        defaultData?.theme?.app_settings?.app_bottom_menu?.bottom_menu_style

    private fun getFirstHex(appData: AppData?): String? {
        // A null object, an empty list or a null hex each give null, which lets callers fall back
        // with ?:.
        val hex = appData?.colors?.firstOrNull()?.hex ?: return null
        return Utils.convert3DigToHex(hex)
    }
}
