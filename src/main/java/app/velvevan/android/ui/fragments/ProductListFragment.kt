/*
 * Shows a paged product catalogue in a post-list view and lets the user sort, filter, search, open
 * a product and change cart quantities. onViewCreated reads the stored settings and the fragment
 * arguments into the view model, sets up the title bar buttons, and observes the shared filter and
 * sort LiveData. Each sort or filter change rewrites queryData or viewModel.url and then calls
 * getProductDataSort, which restarts the collectors of viewModel.listData. The fragment registers
 * itself as viewModel.listener, the ProductPagingInterface through which updateList gathers the
 * loaded products that item clicks are matched against. Cart changes go through ApiData, after
 * which the title bar badge and the shared cart view model are refreshed.
 */
package app.velvevan.android.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentProductListBinding
import app.velvevan.android.interfaces.ProductPagingInterface
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.network.models.settings.SettingsDataItem
import app.velvevan.android.repository.ProductListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.FilterSharedViewModel
import app.velvevan.android.ui.viewmodel.ProductListViewModel
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductListFragment : BaseFragment<ProductListViewModel, FragmentProductListBinding, ProductListRepository>(),
    AMSTitleBarListener, AMSPostListListener, ProductPagingInterface {

    private val sharedViewModel: FilterSharedViewModel by activityViewModels()
    private val cartSharedViewModel: CartSharedViewModel by activityViewModels()
    private val productSharedViewModel: ProductSharedViewModel by activityViewModels()
    /**
     * Every product received through updateList, with one entry per id; clicked item ids are
     * looked up here to get the full Value.
     */
    private val productList: MutableList<Value> = mutableListOf()
    /**
     * True only while the latest filterList emission is a Success; onFilterClicked does nothing
     * otherwise.
     */
    private var isFilterResponse: Boolean = false
    /**
     * Request parameters handed to viewModel.queryMap on each getProductDataSort; entries such as
     * stock_status, order and orderby stay in the map across later loads.
     */
    private var queryData = hashMapOf<String, Any>()
    private var isProductSearchEnabled = false
    /**
     * Collector jobs from the latest getProductDataSort call, kept so that the next call can
     * cancel them.
     */
    private var gridJob: Job? = null
    private var listJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.postView.setListener(this)
        binding.titleBarPosts.setTitleBarListener(this)
        val bundle = arguments
        try {
            if (bundle != null) {
                // The left button is changed only when fromBottom is present and true; otherwise
                // the title bar keeps its default.
                if (bundle.containsKey("fromBottom")) {
                    if (bundle.getBoolean("fromBottom")) {
                        // The cast throws when the host is not a HomeActivity, and the catch below
                        // only prints that exception.
                        val homeActivity = requireActivity() as HomeActivity
                        if (homeActivity.isMenuEnabled()) {
                            binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                        } else {
                            binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val settingsData = ApiData.getInstance().getSettingsData(requireContext())
            if (settingsData != null) {
                // Settings are matched by id, and only the first match's value is read.
                val reviewRatingSettings: List<SettingsDataItem> = settingsData.filter {
                    it.id == "woocommerce_enable_review_rating"
                }
                val hideOutOfStockSettings: List<SettingsDataItem> = settingsData.filter {
                    it.id == "woocommerce_hide_out_of_stock_items"
                }
                if (hideOutOfStockSettings.isNotEmpty()) {
                    if (hideOutOfStockSettings[0].value == "yes") {
                        // Stored in queryData, so every later request, including sorted and
                        // filtered ones, asks only for in-stock products.
                        queryData["stock_status"] = "instock"
                    }
                }
                if (reviewRatingSettings.isNotEmpty()) {
                    if (reviewRatingSettings[0].value == "yes") {
                        viewModel.enableRating = true
                    }
                }
            }
            // A missing bundle or key turns into the text "null" through toString. originalUrl is
            // kept as the base that applyFilter rebuilds url from.
            viewModel.originalUrl = bundle?.getString("product_url").toString()
            viewModel.url = bundle?.getString("product_url").toString()
            binding.titleBarPosts.setTitleBarHeading(bundle?.getString("productListTitle").toString())
            // The result arrives through the filterList observer below, which also sets
            // isFilterResponse.
            viewModel.getFilterList(bundle?.getString("filter_url").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.defaultData = ApiData.getInstance().getDefaultData(requireContext())
        viewModel.listener = this
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Passes true only when product_view_style is exactly "list".
        binding.postView.createProductList(defaultData.theme?.app_settings?.product_settings?.product_view_style == "list")
        // Filter and sort controls are shown only when the flag equals 1; a null or any other
        // value hides both.
        val showFilterAndSort = defaultData.theme?.app_settings?.product_settings?.show_product_filter_and_sorting_bool == 1
        if (showFilterAndSort) {
            binding.postView.hideFilterAndSort(hideData = false, hideFilterData = false)
        } else {
            binding.postView.hideFilterAndSort(hideData = true, hideFilterData = true)
        }
        // The first load. If sortData already holds a value, observing it below redelivers that
        // value and triggers another load.
        getProductDataSort()

        viewModel.filterList.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                sharedViewModel.updateFilterData(it.value)
            }
            isFilterResponse = it is Resource.Success
        }
        // Search is added before cart, so the buttons keep that order. The list is applied only
        // when product_settings is not null.
        val rightButtonTypeList = mutableListOf<AMSTitleBar.RightButtonType>()
        defaultData.theme?.app_settings?.product_settings?.let { productSettings ->
            productSettings.show_product_search_bool?.let {
                if (ViewUtils.isEnabled(it)) {
                    isProductSearchEnabled = true
                    rightButtonTypeList.add(AMSTitleBar.RightButtonType.SEARCH)
                }
            }
            productSettings.enable_cart_badge?.let {
                if (ViewUtils.isEnabled(it)) {
                    rightButtonTypeList.add(AMSTitleBar.RightButtonType.CART)
                }
            }
            binding.titleBarPosts.setRightButton(rightButtonTypeList)
        }
        val filterResultLiveData = sharedViewModel.sortData
        filterResultLiveData.observe(viewLifecycleOwner) { result ->
            queryData["order"] = result.first
            queryData["orderby"] = result.second
            getProductDataSort()
        }
        sharedViewModel.filterUrl.observe(viewLifecycleOwner) {
            applyFilter(it)
        }
    }

    /**
     * Counts cart entries, not summed quantities. The badge is hidden at zero, and the
     * HomeActivity count is updated only when the cart is not empty.
     */
    private fun setCartCount() {
        val currentCart = ApiData.getInstance().getCartProducts(requireContext())
        val cartSize = currentCart.size
        if (cartSize == 0) {
            binding.titleBarPosts.setCartText(cartSize.toString(), View.GONE)
        } else {
            binding.titleBarPosts.setCartText(cartSize.toString(), View.VISIBLE)
            (activity as HomeActivity).setCartCount(cartSize.toString())
        }
    }

    private fun applyFilter(url: String) {
        // Shown here and hidden through hideProgressBar.
        ViewUtils.show(binding.progressBar)
        // An empty filter string restores the unfiltered base url. Any other string is appended to
        // originalUrl, never to the current url.
        if (url == "") {
            viewModel.url = viewModel.originalUrl
        } else {
            // The filter screen sends every filter still chosen, so they replace the ones applied
            // before: an unticked value leaves the url.
            viewModel.url = viewModel.originalUrl + url
        }
        getProductDataSort()
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductListBinding {
        return FragmentProductListBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun getFragmentRepository(): ProductListRepository {
        val api = remoteDataSource.buildApi(
            ApiInterface::class.java
        )
        return ProductListRepository(api)
    }

    override fun getViewModel(): Class<ProductListViewModel> {
        return ProductListViewModel::class.java
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    /**
     * A tap before the filter list has loaded, or after it has failed, is ignored.
     */
    override fun onFilterClicked() {
        if (isFilterResponse) {
            addFragment(ProductFilterFragment())
        }
    }

    /**
     * Ids are compared as strings. The product opens only when exactly one loaded product matches,
     * and itemId is parsed to Int for the product_id argument.
     */
    override fun onItemClickedPageDetail(clickedItem: AMSPostListValue) {
        val matchingProducts = productList.filter {
            it.id.toString() == clickedItem.itemId
        }
        if (ViewUtils.hasData(matchingProducts) && matchingProducts.size == 1) {
            openProductDetails(matchingProducts[0], clickedItem.itemId?.toInt()!!)
        }
    }

    /**
     * With isAdded, the first matching product is written to the cart, so a match must exist.
     * Without it, this works like the single-argument overload.
     */
    override fun onItemClickedPageDetail(
        clickedItem: AMSPostListValue,
        isAdded: Boolean,
        quantity: Int
    ) {
        val matchingProducts = productList.filter {
            it.id.toString() == clickedItem.itemId
        }
        if (isAdded) {
            addToCart(matchingProducts[0], quantity)
        } else {
            if (ViewUtils.hasData(matchingProducts) && matchingProducts.size == 1) {
                openProductDetails(matchingProducts[0], clickedItem.itemId?.toInt()!!)
            }
        }
    }

    private fun openProductDetails(item: Value, id: Int) {
        var webViewSetting: String? = null
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // webViewSetting is set whenever the setting exists, whatever its value, so the enabled
        // check happens only in the else branch below.
        defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let {
            webViewSetting = it.toString()
        }
        // When the setting is absent, the native details screen opens; it gets the product through
        // ApiData's selected product and its id as product_id.
        if (webViewSetting == null) {
            ApiData.getInstance().setSelectedProduct(requireContext(), item)
            val bundle = Bundle()
            val fragment = ProductDetailsFragment()
            bundle.putInt("product_id", id)
            fragment.arguments = bundle
            addFragment(fragment)
        } else {
            // Reads the same setting again, and returns without opening anything if it is null.
            val webViewInterface = ApiData.getInstance().getDefaultData(requireContext())
                .theme?.app_settings?.product_settings?.enable_web_view_interface_bool ?: return
            // The web view opens only when the setting is enabled and the permalink is not empty;
            // in every other case the native details screen opens.
            if (ViewUtils.isEnabled(webViewInterface) && item.permalink != null && item.permalink?.isNotEmpty() == true) {
                val bundle = Bundle()
                val fragment = CustomWebFragment()
                bundle.putString("url", item.permalink)
                fragment.arguments = bundle
                addFragment(fragment)
            } else {
                ApiData.getInstance().setSelectedProduct(requireContext(), item)
                val bundle = Bundle()
                val fragment = ProductDetailsFragment()
                bundle.putInt("product_id", id)
                fragment.arguments = bundle
                addFragment(fragment)
            }
        }
    }

    /**
     * The cart is kept by ApiData. A product is found by id, and quantity 0 is checked first, so
     * it removes the entry even when another branch would match.
     */
    private fun addToCart(productItem: Value, quantity: Int) {
        val currentCart = ApiData.getInstance().getCartProducts(requireContext())
        // -1 when the product is not in the cart yet
        val cartIndex = currentCart.indexOfFirst { it.value?.id == productItem.id }
        when {
            quantity == 0 -> {
                // Removes by position, which relies on the product already being in the cart.
                ApiData.getInstance().removeCartProduct(requireContext(), cartIndex)
            }
            cartIndex >= 0 -> {
                // An existing entry is set to the given quantity, not increased by it.
                ApiData.getInstance().setCartQuantityWithId(
                    requireContext(),
                    productItem.id,
                    quantity.toString()
                )
            }
            else -> {
                val cartProductItem = CartProductItem()
                // Utils.getPrice gives (regular, current); swapped here to (current, regular).
                val price = Utils.getPrice(
                    productItem,
                    ApiData.getInstance().getDefaultData(requireContext())
                ).let { (regular, current) -> Pair(current, regular) }
                cartProductItem.name = productItem.name.toString()
                cartProductItem.oldPrice = price.second
                // With no current price, the shown price falls back to the regular one, so price
                // and oldPrice are equal.
                if (price.first.isNullOrEmpty()) {
                    cartProductItem.price = price.second
                } else {
                    cartProductItem.price = price.first
                }
                cartProductItem.quantity = quantity.toString()
                // The thumbnail is the medium size of the first product image, if there is one.
                cartProductItem.imageUrl = productItem.images?.firstOrNull()?.medium ?: ""
                cartProductItem.id = productItem.id
                // New entries start with 0 points.
                cartProductItem.points = 0
                cartProductItem.stockStatus = productItem.stock_status
                cartProductItem.value = productItem
                cartProductItem.onSale = productItem.on_sale
                cartProductItem.originalProduct = productItem
                ApiData.getInstance().addCartProduct(requireContext(), cartProductItem)
            }
        }
        // Updates the badge straight away from the cart that ApiData now holds.
        setCartCount()
        // Whenever cartProduct emits true, recounts the cart and updates both the title bar badge
        // and the HomeActivity count; unlike setCartCount, this also updates the count at zero.
        productSharedViewModel.cartProduct.observe(viewLifecycleOwner) {
            if (it) {
                val currentCart = ApiData.getInstance().getCartProducts(
                    requireContext()
                )
                val cartSize = currentCart.size
                if (cartSize == 0) {
                    binding.titleBarPosts.setCartText(cartSize.toString(), View.GONE)
                    (activity as HomeActivity).setCartCount(cartSize.toString())
                } else {
                    binding.titleBarPosts.setCartText(cartSize.toString(), View.VISIBLE)
                    (activity as HomeActivity).setCartCount(cartSize.toString())
                }
            }
        }
        // Signals the shared cart view model so other screens reload the cart.
        cartSharedViewModel.refreshCartProducts(true)
    }

    override fun onSortingClicked() {
        addFragment(ProductSortFragment())
    }

    override fun getAdapterType(isProductList: Boolean) {
        // empty
    }

    override fun onRefreshButtonClick() {
        //empty
    }

    override fun getPostResponse() {
        //empty
    }

    override fun onSearchBarClicked() {
        super.onSearchBarClicked()
    }

    override fun onSearchClearClicked() {
        super.onSearchClearClicked()
    }

    override fun onSearchFinished(searchString: String?) {
        super.onSearchFinished(searchString)
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        // Recomputed from the setting at click time; this checks for exactly 1, whereas
        // onViewCreated used ViewUtils.isEnabled.
        isProductSearchEnabled = ApiData.getInstance().getDefaultData(
            requireContext()
        ).theme?.app_settings?.product_settings?.show_product_search_bool == 1
        when (rightButton) {
            AMSTitleBar.RightButtonType.SEARCH -> {
                val bundle = Bundle()
                val fragment = SearchFragment()
                // fromSearch is always set. Either search_product or search_post is added, chosen
                // by the product search setting.
                bundle.putBoolean("fromSearch", true)
                if (isProductSearchEnabled) {
                    bundle.putBoolean("search_product", true)
                } else {
                    bundle.putBoolean("search_post", true)
                }
                fragment.arguments = bundle
                addFragment(fragment)
            }
            AMSTitleBar.RightButtonType.CART -> {
                addFragment(CartFragment())
            }
            else -> {}
        }
    }

    private fun getProductDataSort() {
        binding.postView.updateData(true)
        // Page size is fixed at 20 and rewritten on every call, so a sort change sends, for
        // example, order, orderby, limit=20, plus stock_status when hiding out-of-stock items.
        queryData["limit"] = 20
        viewModel.queryMap = queryData

        // Every call replaces the collectors of the call before, on the view's lifecycleScope. The
        // same listData feeds both the grid and the list view.
        gridJob?.cancel()
        // Launched on the view's lifecycle scope, so both collectors end when the view is
        // destroyed as well as when they are cancelled here.
        gridJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listData.collect { data ->
                binding.postView.updateProductGridView(data)
            }
        }

        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listData.collect { data ->
                binding.postView.updateProductListView(data)
            }
        }
    }

    override fun updateList(list: MutableList<Value>) {
        // A product loaded again replaces its earlier copy, so click lookups search every page
        // loaded so far and find each id once.
        productList.removeAll { old -> list.any { it.id == old.id } }
        // For example, with ids [1, 2] already held and [2, 3] arriving, 2 is removed first,
        // leaving [1, 2, 3] with the new copy of 2.
        productList.addAll(list)
    }

    /**
     * Always hides the progress bar; isHidden is not read.
     */
    override fun hideProgressBar(isHidden: Boolean) {
        ViewUtils.gone(binding.progressBar)
    }

    /**
     * Returns the value of the woocommerce_stock_format setting, or an empty string when there are
     * no settings or no match. If several entries match, the last one wins. The value is paired
     * with the current context.
     */
    override fun getProductContext(): Pair<String, Context> {
        var productContext = ""
        val settingsData = ApiData.getInstance().getSettingsData(requireContext())
        if (settingsData != null) {
            for (index in settingsData.indices) {
                if (settingsData[index].id == "woocommerce_stock_format") {
                    productContext = settingsData[index].value.toString()
                }
            }
        }
        return Pair(productContext, requireContext())
    }
}
