package app.velvevan.android.ui.fragments

import androidx.lifecycle.Observer
import app.velvevan.android.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Ref

class VariationValueObserver(private val attributeList: ArrayList<Attribute>,
                             private val fragment: ProductDetailsFragment,
                             private val variationSelected: Ref.ObjectRef<String?>
): Observer<String> {
    override fun onChanged(value: String) {
        //Find the attributes matching the selected variation
        val filteredAttributeList = attributeList.filter {
            // The stored label is the name as text, so an Int name is compared as its text too.
            it.name.toString() == variationSelected.element
        }

        //Update the selected variation only if a matching attribute exists
        if (filteredAttributeList.isNotEmpty()){
            // If several attributes share the name, only the first one is updated.
            val updatedAttribute = filteredAttributeList.first()
            updatedAttribute.defaultSelectedValue = value

            //Update the viewModel.selectedVariationList

            val toUpdateSelectedVariationList = fragment.viewModel.selectedVariationsList.filter {
                it.first == updatedAttribute.name.toString()
            }
            if (toUpdateSelectedVariationList.isNotEmpty()){
                // The old pair for this name is removed and the new one is appended, so its entry
                // moves to the end.
                fragment.viewModel.selectedVariationsList.remove(toUpdateSelectedVariationList[0])
            }
            fragment.viewModel.selectedVariationsList.add(Pair(updatedAttribute.name.toString(), value))

            //Updating the adapter on change of options
            try {
                // Only a not-yet-initialised adapter is tolerated here; the view-model update
                // above still stands.
                fragment.variationAdapter.refreshAdapter(fragment.viewModel.product.attributes!!)
            } catch (e: UninitializedPropertyAccessException) {
                //Adapter has not been set up yet
            }

            //We check to see if all fields has been filled
            val (status, _, selectedVariationsList) = fragment.viewModel.allVariationFieldsFilled(
                fragment.requireContext()
            )
            if (status){
                // The id lookup runs only once every variation field is filled, starting from
                // index 0.
                fragment.getIdOfParticularVariation(0, selectedVariationsList, fragment.viewModel.arrayOfAttributes)
            }
        }


    }
}
