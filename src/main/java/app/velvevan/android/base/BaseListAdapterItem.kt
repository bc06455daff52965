/*
 * Items shown by BaseAdapter must expose a Long id.
 */
package app.velvevan.android.base

interface BaseListAdapterItem {
    val id: Long
}
