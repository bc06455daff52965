package app.velvevan.android.network.models.customMenu

import app.velvevan.android.network.models.defaultData.CustomProMenus

/**
 * The side menu: its entries in order, each opened through HomeActivity.loadScreen. Subclassing
 * ArrayList gives a named type for the top-level list of entries.
 */
class CustomMenu : ArrayList<CustomProMenus>()
