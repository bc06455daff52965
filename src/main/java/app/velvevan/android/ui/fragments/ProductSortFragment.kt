/*
 * Shows a sort menu for the product list and passes the chosen sort back through a view model
 * shared with the activity. On view creation it relabels the six sort rows from cached settings.
 * It wires each row and its arrow icon to one click path, and it observes the shared sort pair to
 * bold the row that matches the current choice. A choice is sent as an (order, key) pair, and then
 * the activity's back dispatch runs. The callback registered in onCreate turns that back press
 * into removing this fragment from HomeActivity, or popping the back stack in any other host.
 */
package app.velvevan.android.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentSortBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.repository.ProductListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.FilterSharedViewModel
import app.velvevan.android.ui.viewmodel.ProductListViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class ProductSortFragment : BaseFragment<ProductListViewModel,
        FragmentSortBinding, ProductListRepository>(), AMSTitleBarListener {
    /**
     * Scoped to the hosting activity, so a value set here outlives this fragment and is still held
     * after the fragment is removed.
     */
    private val sharedViewModel: FilterSharedViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading("Sort By")

        // When no settings are cached, every row keeps the text from its layout.
        val settingsData: SettingsData? = ApiData.getInstance().getSettingsData(requireContext())
        if (settingsData != null) {
            setData(settingsData)
        }

        binding.tvSortRating.setOnClickListener {
            // Each pair is (order, key). Price is the only key offered in both directions:
            // ascending on this row's price sibling and descending on the price-desc row.
            createParams("desc", "rating")

        }

        binding.tvSortPrice.setOnClickListener {
            createParams("asc", "price")
        }

        binding.tvSortDate.setOnClickListener {
            createParams("desc", "date")

        }

        binding.tvSortPopularity.setOnClickListener {
            createParams("desc", "popularity")
        }
        binding.tvSortMenuOrder.setOnClickListener {
            createParams("desc", "menu_order")
        }

        binding.tvSortPriceDesc.setOnClickListener {
            createParams("desc", "price")
        }

        // The pair arrives as (order, key), so second is the key and first is the order; for
        // example ("desc", "price") bolds the price-desc row. Only the matched row is changed
        // here, and no other row has its typeface reset.
        sharedViewModel.sortData.observe(viewLifecycleOwner, Observer {
            highlightText(it.second, it.first)

        })


        // Each arrow icon forwards to its row's click listener, so both targets share one
        // selection path.
        binding.imgArrowPrice.setOnClickListener {
            binding.tvSortPrice.performClick()
        }
        binding.imgArrowDate.setOnClickListener {
            binding.tvSortDate.performClick()
        }
        binding.imgArrowRating.setOnClickListener {
            binding.tvSortRating.performClick()
        }
        binding.imgArrowPopularity.setOnClickListener {
            binding.tvSortPopularity.performClick()
        }
        binding.imgArrowMenuOrder.setOnClickListener {
            binding.tvSortMenuOrder.performClick()
        }
        binding.imgArrowPriceDesc.setOnClickListener {
            binding.tvSortPriceDesc.performClick()
        }
    }

    /**
     * Only the price key needs the order to choose between the ascending and descending rows; any
     * key not listed is just logged and no row is bolded.
     */
    private fun highlightText(key: String, order: String) {
        when (key) {
            "popularity" -> {
                highlightTextView(binding.tvSortPopularity)
            }
            "rating" -> {
                highlightTextView(binding.tvSortRating)
            }

            "menu_order" -> {

                highlightTextView(binding.tvSortMenuOrder)
            }
            "date" -> {

                highlightTextView(binding.tvSortDate)
            }
            "price" -> {
                if (order == "asc") {
                    highlightTextView(binding.tvSortPrice)
                } else {
                    highlightTextView(binding.tvSortPriceDesc)
                }
            }
            else -> {
                ViewUtils.printLog(this, "no selection found")
            }
        }
    }


    private fun highlightTextView(textview: TextView) {

        try {
            // The font is read from the app's assets on every call. A missing or unreadable asset
            // is caught and printed, and the view keeps its current typeface.
            textview.typeface = Typeface.createFromAsset(
                    requireActivity().assets, "fonts/Poppins-SemiBold.ttf")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun createParams(order: String, key: String) {
        // The pair is published before navigating back, so the shared model holds the new value
        // before this fragment is removed.
        sharedViewModel.onSortSelected(Pair(order, key))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Looks for the first settings entry whose id is the catalog order setting and copies each
     * non-empty option label onto its row. Null or empty labels leave the layout text in place,
     * and the loop stops after the first match.
     */
    private fun setData(data: SettingsData) {
        for (i in data.indices) {
            if (data[i].id == "woocommerce_default_catalog_orderby") {
                if (data[i].options.price.isNullOrEmpty().not()) {
                    binding.tvSortPrice.text = data[i].options.price
                }
                if (data[i].options.date.isNullOrEmpty().not()) {
                    binding.tvSortDate.text = data[i].options.date
                }

                if (data[i].options.rating.isNullOrEmpty().not()) {
                    binding.tvSortRating.text = data[i].options.rating
                }

                if (data[i].options.popularity.isNullOrEmpty().not()) {
                    binding.tvSortPopularity.text = data[i].options.popularity
                }

                if (data[i].options.menu_order.isNullOrEmpty().not()) {
                    binding.tvSortMenuOrder.text = data[i].options.menu_order
                }
                if (data[i].options.`price-desc`.isNullOrEmpty().not()) {
                    binding.tvSortPriceDesc.text = data[i].options.`price-desc`
                }
                break
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSortBinding {
        return FragmentSortBinding.inflate(inflater, container, false)
    }

    override fun getFragmentRepository(): ProductListRepository {
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return ProductListRepository(api)
    }

    override fun getViewModel(): Class<ProductListViewModel> {
        return ProductListViewModel::class.java
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as lifecycle owner, so it only receives
        // back presses while the fragment is started and is dropped when the fragment is
        // destroyed. Both the title bar's left button and createParams reach it through the
        // dispatcher.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // A failure here, such as requireActivity throwing on a detached fragment, is
                    // printed instead of propagated.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@ProductSortFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
