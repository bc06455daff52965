/*
 * Formats an Attribute as its name, ": ", then its defaultSelectedValue, e.g. "Size: M".
 */
package app.velvevan.android.ui.fragments

import app.velvevan.android.network.models.asyncDashboard.Attribute

internal object VariationsFormatter : (Attribute) -> CharSequence {
    override fun invoke(item: Attribute): CharSequence = item.name.toString() + ": " + item.defaultSelectedValue
}
