/*
 * Acts as a no-argument callback that hides the bottom view of a ProductDetailsFragment through
 * ViewUtils.gone.
 */
package app.velvevan.android.ui.fragments

import app.velvevan.android.utililty.ViewUtils

class BottomSheetHider (private val fragment: ProductDetailsFragment): () -> Unit{

    override fun invoke() {
        hideBottomView()
    }

    private fun hideBottomView() {
        //Hide the bottom view
        ViewUtils.gone( fragment.binding.bottomView.root)
    }
}
