/*
 * Function object that calls the fragment's showVariationsData when invoked without arguments.
 */
package app.velvevan.android.ui.fragments

internal class ShowVariationsAction(private val fragment: ProductDetailsFragment) : () -> Unit {
    override fun invoke() = fragment.showVariationsData()
}
