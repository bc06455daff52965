/*
 * Single callback passing a visibility flag to the implementer's view.
 */
package app.velvevan.android.interfaces

interface MyOrdersInterface {
    fun updateView(isVisible :Boolean)
}
