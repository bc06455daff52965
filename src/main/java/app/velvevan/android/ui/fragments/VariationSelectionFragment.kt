/*
 * Shows a list of variation options from an activity-scoped view model as radio rows, and when one
 * is tapped, reports it back and closes itself. The list arrives as a pair: the first element
 * holds the options and the second holds the currently selected one, which decides which row is
 * checked. The shared view model lives at activity scope, so the choice reaches the other screens
 * of the same activity. The rest of the class supplies the binding, repository and view model type
 * that BaseFragment builds from.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentVariationSelectionBinding
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.ProductDetailsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProductDetailsViewModel
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class VariationSelectionFragment : BaseFragment<ProductDetailsViewModel, FragmentVariationSelectionBinding, ProductDetailsRepository>() {

    /**
     * Scoped to the hosting activity, so this fragment and the screen that opened it read and
     * write the same variation state.
     */
    private val sharedViewModel by activityViewModels<ProductSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces both the layout manager and the adapter, so the whole list is
        // rebuilt rather than updated in place.
        sharedViewModel.variationList.observe(viewLifecycleOwner) {
            binding.rvVariations.run {
                layoutManager = LinearLayoutManager(requireContext())
                // Inside the binder lambda, it still refers to the observed pair, not to the row
                // item.
                adapter = CommonRecyclerAdapter(R.layout.layout_item_variation_option, it.first) { position, item, list, itemView ->
                    val optionName = itemView.findViewById<TextView>(R.id.tv_option_name)
                    val radioButton = itemView.findViewById<RadioButton>(R.id.radio_button)
                    optionName.text = item
                    // For options S, M and L with M as the pair's second value, only the M row is
                    // checked.
                    radioButton.isChecked = item == it.second
                    radioButton.setOnClickListener {
                        // The text was set from item just above, so the reported value equals the
                        // tapped option; the fragment is then removed through HomeActivity, so any
                        // selection closes this screen.
                        sharedViewModel.onVariationOptionSelected(optionName.text.toString())
                        (requireActivity() as HomeActivity).removeSubFragment(this@VariationSelectionFragment)
                    }
                }
            }
        }
        // Only the left button is handled, and it defers to the base class handler with this
        // fragment.
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                leftButtonHandle(leftButton, this@VariationSelectionFragment)
            }
        })
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentVariationSelectionBinding.inflate(inflater, container, false)


    override fun getFragmentRepository(): ProductDetailsRepository {
        return ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModel() = ProductDetailsViewModel::class.java
}
