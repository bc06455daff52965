/*
 * Binds one product attribute row, showing the attribute name as its label and its current default
 * value, and on tap opens VariationSelectionFragment for that attribute. The shared ObjectRef
 * records which label was tapped, so that the observer of the chosen value can find the matching
 * attribute. The fragment's view model supplies the options, and its shared view model carries
 * them to the selection screen.
 */
package app.velvevan.android.ui.fragments

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.velvevan.android.R
import app.velvevan.android.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Ref

class VariationItemBinder(private val variationSelected: Ref.ObjectRef<String?>, private val fragment: ProductDetailsFragment): Function4<Int, Attribute, List<Attribute>, View, Unit> {
    override fun invoke(position: Int, variation: Attribute, list: List<Attribute>, view: View) {
        //Views to mutate
        val tvVariationLabel:TextView = view.findViewById(R.id.tv_variation_label)
        val rlVariationValue:RelativeLayout = view.findViewById(R.id.rl_variation_value)
        val tvVariationValue:TextView = view.findViewById(R.id.tv_variation_value)

        //Data mutation
        tvVariationLabel.text = when(variation.name){
            is Int -> {
                variation.name.toString()
            }
            is String -> {
                variation.name.toString()
            }
            else -> ""
        }
        tvVariationValue.text = variation.defaultSelectedValue

        //OnClick Listener
        rlVariationValue.setOnClickListener {
            onVariationClicked(variationSelected, tvVariationLabel, fragment, variation, it)
        }
    }

    private fun onVariationClicked(
        variationSelected: Ref.ObjectRef<String?>,
        labelView: TextView,
        fragment: ProductDetailsFragment,
        variation: Attribute,
        clickedView: View?
    ) {
        // Stores the label text rather than the attribute, so later matching is done by the name's
        // text.
        variationSelected.element = labelView.text.toString()
        val options = fragment.viewModel.getOptions(labelView.text.toString())
        // A null default value is passed on as an empty string.
        fragment.sharedViewModel.setVariationList(
            options, variation.defaultSelectedValue ?: ""
        )
        fragment.addFragment(VariationSelectionFragment())
    }
}
