/*
 * Is a plain ArrayList of SettingsDataItem, adding no members of its own.
 */
package app.velvevan.android.network.models.settings

class SettingsData : ArrayList<SettingsDataItem>()
