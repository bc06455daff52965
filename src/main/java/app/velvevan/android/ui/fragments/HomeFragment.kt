/*
 * Builds the home screen from the async dashboard reply. onViewCreated sets up the title bar, asks
 * HomeViewModel for the dashboard and observes the result. showDashboard then inflates one section
 * layout per enabled item into llContainer. Taps in every section go through a small set of open
 * helpers that push the target fragment with addFragment, so product, category and post screens
 * get the same arguments wherever they are opened from. The recently viewed section keeps its
 * binding and adapter in fields so the ProductSharedViewModel observer can refresh it later.
 * defaultData is loaded in onViewCreated and must be set before showDashboard or any open helper
 * runs.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentHomeBinding
import app.velvevan.android.databinding.LayoutBannerBinding
import app.velvevan.android.databinding.LayoutBlogCategoriesBinding
import app.velvevan.android.databinding.LayoutFeaturedProductsBinding
import app.velvevan.android.databinding.LayoutHomeCommonHeaderBinding
import app.velvevan.android.databinding.LayoutHomeNewProductsBinding
import app.velvevan.android.databinding.LayoutHomePagesBinding
import app.velvevan.android.databinding.LayoutPopularBlogsBinding
import app.velvevan.android.databinding.LayoutProductCategoriesBinding
import app.velvevan.android.databinding.LayoutRecentBlogsBinding
import app.velvevan.android.databinding.LayoutRecentProductsBinding
import app.velvevan.android.databinding.LayoutSaleProductsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.DashboardData
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.repository.HomeRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.FeaturedProductsAdapter
import app.velvevan.android.ui.adapters.HomePageListAdapter
import app.velvevan.android.ui.adapters.PopularBlogsAdapter
import app.velvevan.android.ui.adapters.ProductCategoriesAdapter
import app.velvevan.android.ui.adapters.RecentBlogsAdapter
import app.velvevan.android.ui.adapters.RecentProductsAdapter
import app.velvevan.android.ui.adapters.SaleProductsAdapter
import app.velvevan.android.ui.viewmodel.HomeViewModel
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.utililty.ViewUtils.asHtmlString
import app.velvevan.android.utililty.ViewUtils.changeToFloat
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.isEnabled
import app.velvevan.android.utililty.ViewUtils.show
import app.velvevan.android.utililty.ViewUtils.showSnackBar
import app.velvevan.android.utililty.ViewUtils.visibleOnlyIf

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

import coil.load

/**
 * The home dashboard. Each enabled section of the async dashboard is drawn with its section
 * layout, in the order received. The recently viewed section lists the products stored on the
 * device and is refreshed whenever ProductSharedViewModel reports a new one. A web view section is
 * shown by a nested CustomWebFragment that HomeActivity refreshes when the home tab is tapped
 * again. With no "fromBottom" argument the screen was opened over another one, so it gets a back
 * button.
 */
class HomeFragment : BaseFragment<HomeViewModel, FragmentHomeBinding, HomeRepository>(),
    AMSTitleBarListener {

    /**
     * lateinit, read by showDashboard, bindNewProduct and the open helpers. All of these run only
     * after onViewCreated has assigned it; reaching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Scoped to the activity, so the product screens pushed from here share this instance, and
     * their report of a viewed product reaches this fragment's observer.
     */
    private val productSharedViewModel: ProductSharedViewModel by activityViewModels()
    /**
     * Set only once a recently viewed section has been drawn. Until then it is null and the
     * observer below does nothing.
     */
    private var recentProductsBinding: LayoutRecentProductsBinding? = null
    /**
     * Kept alongside recentProductsBinding so the observer can reload this same adapter and hide
     * the section when it has no items.
     */
    private var recentProductsAdapter: RecentProductsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a sub-screen gets its own back handling; as a bottom tab, back presses go to
        // whatever else the activity has registered. Passing this fragment as owner ties the
        // callback to the fragment's lifecycle, so it is dropped when the fragment is destroyed.
        if (arguments?.getBoolean("fromBottom") != true) {
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (requireActivity() as HomeActivity).removeSubFragment(this@HomeFragment)
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view. The sections and every open helper below use this copy.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        binding.amsTitleBar.setTitleBarListener(this)
        // A missing or empty postTitle falls back to the app name.
        val postTitle = arguments?.getString("postTitle")
        binding.amsTitleBar.setTitleBarHeading(
            if (postTitle.isNullOrEmpty()) getString(R.string.app_name) else postTitle
        )
        if (arguments?.getBoolean("fromBottom") == true) {
            // As a tab, the left slot shows the menu button only when HomeActivity reports the
            // menu enabled; otherwise the slot stays empty.
            if ((requireActivity() as HomeActivity).isMenuEnabled())
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
            else
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        } else {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        }

        binding.progressBar.show()
        // The URL is the v1 or v2 base, chosen by ApiInventory.IS_BASE_V2_ENABLED, joined to the
        // dashboard path with a slash.
        viewModel.getAsyncDashboard(
            (if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.GET_ASYNC_DASHBOARD
        )
        // The progress bar is hidden on both outcomes. A failure does not call showDashboard, so
        // sections already drawn stay and only a snackbar appears.
        viewModel.dashboardData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.gone()
            when (response) {
                is Resource.Success -> showDashboard(response.value)
                is Resource.Failure -> showSnackBar(getString(R.string.some_error_occured))
            }
        }

        // Fires whenever a product screen records a view. The adapter reloads from storage, and
        // the section shows only with at least one item; for example, the first viewed product
        // takes itemCount from 0 to 1 and reveals a section that started hidden.
        productSharedViewModel.recentlyViewedProduct.observe(viewLifecycleOwner) {
            recentProductsAdapter?.let { adapter ->
                adapter.updateRecentlyViewedProducts(requireContext())
                recentProductsBinding?.root?.visibleOnlyIf(adapter.itemCount > 0)
            }
        }
    }

    /**
     * Draws the sections in reply order. Items whose enable is not 1 are skipped, and so is any
     * item_type not listed in the when.
     */
    private fun showDashboard(data: DashboardData) {
        // The web view holder stays at index 0; sections from an earlier reply are dropped.
        binding.llContainer.removeViews(1, binding.llContainer.childCount - 1)
        // Only the integer 1 turns the discount badge on; a missing theme path or any other value
        // leaves it off.
        val discountBadgeEnabled =
            defaultData.theme?.app_settings?.product_settings?.enable_discount_badge == 1
        val container = binding.llContainer

        for (item in data) {
            if (item.enable != 1) continue
            // A null value list becomes an empty one, so adapters and the slot binder receive no
            // items rather than null.
            val values = item.value ?: emptyList()
            when (item.item_type) {
                "banner" -> LayoutBannerBinding.inflate(layoutInflater, container, true).run {
                    tvBanner.text = item.label
                    // Only the first value's image is used. With no image, the view keeps whatever
                    // its layout shows.
                    values.firstOrNull()?.image?.src?.let {
                        ivBanner.load(it) { placeholder(R.drawable.img_placeholder) }
                    }
                }

                "featured_products" -> LayoutFeaturedProductsBinding.inflate(layoutInflater, container, true).run {
                    // The more button here and in sale products opens the same all-products list,
                    // titled with this section's label.
                    setHeader(header, item.label) { openAllProducts(item.label) }
                    rvFeaturedProducts.layoutManager = horizontalLayoutManager()
                    rvFeaturedProducts.adapter = FeaturedProductsAdapter(
                        requireContext(), values, item.style, discountBadgeEnabled
                    ) { openProduct(it) }
                }

                "sale_products" -> LayoutSaleProductsBinding.inflate(layoutInflater, container, true).run {
                    setHeader(header, item.label) { openAllProducts(item.label) }
                    rvSaleProduct.layoutManager = horizontalLayoutManager()
                    rvSaleProduct.adapter = SaleProductsAdapter(
                        requireContext(), values, discountBadgeEnabled
                    ) { openProduct(it) }
                }

                "new_products" -> LayoutHomeNewProductsBinding.inflate(layoutInflater, container, true).run {
                    setHeader(header, item.label) { openAllProducts(item.label) }
                    // The three fixed slots take values 0, 1 and 2. With two products,
                    // getOrNull(2) is null and the third slot is hidden; a fourth product or later
                    // is never shown.
                    bindNewProduct(
                        values.getOrNull(0), rlFirstProduct, imgNewProductMain, tvProductTitle,
                        tvFirstProductPrice, rbFirstProduct, tvReviewCountFirst, tvQuantity
                    )
                    bindNewProduct(
                        values.getOrNull(1), rlSecondProduct, imgSecondProduct, tvSecondProductTitle,
                        tvSecondPrice, rbSecondProduct, tvReviewCount, tvQuantitySecond
                    )
                    bindNewProduct(
                        values.getOrNull(2), rlThirdProduct, imgThirdProduct, tvThirdProductTitle,
                        tvThirdPrice, rbThirdProduct, tvReviewCountThird, tvQuantityThird
                    )
                }

                "recently_viewed_products" -> LayoutRecentProductsBinding.inflate(layoutInflater, container, true).run {
                    // No more button. The list comes from the device store, not from values, which
                    // this branch does not read.
                    setHeader(header, item.label, null)
                    val products = ApiData.getInstance().getRecentlyViewedProducts(requireContext())
                    root.visibleOnlyIf(products.isNotEmpty())
                    // Stored in the field so the ProductSharedViewModel observer refreshes this
                    // same adapter.
                    recentProductsAdapter = RecentProductsAdapter(products, item.style) { openProduct(it) }
                    rvRecentProducts.layoutManager = horizontalLayoutManager()
                    rvRecentProducts.adapter = recentProductsAdapter
                    // Kept so the observer can toggle visibility. If one reply held two such
                    // items, the later section would replace both fields.
                    recentProductsBinding = this
                }

                "product_categories" -> LayoutProductCategoriesBinding.inflate(layoutInflater, container, true).run {
                    setHeader(header, item.label) {
                        // The category browser gets the all-categories URL ending in "?category="
                        // and the section label as its title.
                        addFragment(ProductCategoryFragment().apply {
                            arguments = bundleOf(
                                "category_url" to "${defaultData.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}?category=",
                                "category_title" to item.label
                            )
                        })
                    }
                    rvProductCategories.layoutManager =
                        GridLayoutManager(requireContext(), maxOf(1, item.style.product_categories_columns))
                    rvProductCategories.adapter =
                        ProductCategoriesAdapter(requireContext(), values, item.style) { id, name ->
                            openCategory(id, name)
                        }
                }

                "blog_categories" -> LayoutBlogCategoriesBinding.inflate(layoutInflater, container, true).run {
                    setHeader(header, item.label, null)
                    // Blog categories reuse the product category adapter and column setting, but a
                    // tap opens the post list for the tapped id.
                    rvBlogCategories.layoutManager =
                        GridLayoutManager(requireContext(), maxOf(1, item.style.product_categories_columns))
                    rvBlogCategories.adapter =
                        ProductCategoriesAdapter(requireContext(), values, item.style) { id, name ->
                            addFragment(PostBlogListFragment().apply {
                                arguments = bundleOf("categories" to id, "category_title" to name)
                            })
                        }
                }

                "recent_blogs" -> LayoutRecentBlogsBinding.inflate(layoutInflater, container, true).run {
                    setHeader(header, item.label) { openAllPosts(item.label) }
                    rvRecentBlogs.layoutManager = horizontalLayoutManager()
                    // Recent and popular posts both open through openPost, which passes the post
                    // id as a string.
                    rvRecentBlogs.adapter = RecentBlogsAdapter(values, item.style) {
                        openPost(it.id, it.title.rendered)
                    }
                }

                "popular_blogs" -> LayoutPopularBlogsBinding.inflate(layoutInflater, container, true).run {
                    setHeader(header, item.label) { openAllPosts(item.label) }
                    rvPopularBlogs.layoutManager = horizontalLayoutManager()
                    rvPopularBlogs.adapter = PopularBlogsAdapter(values) { id, title -> openPost(id, title) }
                }

                "pages" -> LayoutHomePagesBinding.inflate(layoutInflater, container, true).run {
                    // A vertical list with no header; the more row below takes the header's place.
                    rvPages.layoutManager = LinearLayoutManager(requireContext())
                    rvPages.adapter = HomePageListAdapter(values) { page ->
                        addFragment(DetailsFragment().apply {
                            arguments = bundleOf(
                                "pageId" to page.id.toString(),
                                "postTitle" to page.title.rendered
                            )
                        })
                    }
                    rlMorePages.setOnClickListener {
                        // The more row opens the full page list, titled with the section label.
                        addFragment(PageListFragment().apply { arguments = bundleOf("postTitle" to item.label) })
                    }
                }

                "web_view" -> {
                    binding.flHomeWebview.show()
                    // Only the first value's permalink is passed as the URL, and it may be null.
                    val webFragment = CustomWebFragment().apply {
                        arguments = bundleOf(
                            "url" to values.firstOrNull()?.permalink,
                            "is_nested_webview" to true
                        )
                    }
                    // replace swaps out any earlier web fragment in the container, so a second
                    // reply does not stack two. The same instance is then handed to HomeActivity.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fl_home_webview, webFragment)
                        .commit()
                    (requireActivity() as HomeActivity).isHomeWebviewEnabled(webFragment)
                }
            }
        }
    }

    /**
     * With no onMore the header's more button is hidden.
     */
    private fun setHeader(header: LayoutHomeCommonHeaderBinding, label: String, onMore: (() -> Unit)?) {
        header.tvHeaderLabel.text = label
        // Each header is freshly inflated per section, so hiding the button never has to be
        // undone.
        if (onMore == null) {
            header.cvMoreInfo.gone()
        } else {
            header.cvMoreInfo.setOnClickListener { onMore() }
        }
    }

    /**
     * Returns a new manager on each call, because one LayoutManager cannot be attached to two
     * RecyclerViews.
     */
    private fun horizontalLayoutManager() =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

    /**
     * Fills one of the three slots of the new-products section; a missing product hides its slot.
     */
    private fun bindNewProduct(
        product: Value?,
        parent: View,
        image: ImageView,
        title: TextView,
        price: TextView,
        rating: RatingBar,
        reviewCount: TextView,
        quantity: TextView
    ) {
        if (product == null) {
            parent.gone()
            return
        }
        // Only the first product image is loaded. With none, the view keeps its layout default.
        product.images?.firstOrNull()?.let {
            image.load(it.src) { placeholder(R.drawable.img_placeholder) }
        }
        // Names are passed through asHtmlString before display.
        title.text = product.name.asHtmlString()
        // Uses ams_price_to_display, else price, else an empty string, always after the currency
        // symbol. For example, symbol $ with only price 12 shows $12.
        price.text = "${defaultData.currency_symbol}${product.ams_price_to_display ?: product.price ?: ""}"
        // changeToFloat converts average_rating into the star value the bar takes.
        rating.rating = product.average_rating.changeToFloat()
        reviewCount.text = "(" + product.rating_count + ")"
        // Only a stock_quantity of exactly 0 reads as out of stock. Any other value is printed
        // before " in Stock"; for example, 5 shows "5 in Stock".
        quantity.text = if (product.stock_quantity == 0) {
            getString(R.string.outOfStock)
        } else {
            "${product.stock_quantity} in Stock"
        }
        // Tapping the slot opens the product through openProduct, the same path the list sections
        // use.
        parent.setOnClickListener { openProduct(product) }
    }

    /**
     * Opens the product the way the product list does: in the web view when the product web view
     * setting is on and the product has a permalink, otherwise in the details screen.
     */
    private fun openProduct(product: Value) {
        // The setting is converted with isEnabled, and a missing theme path counts as off.
        val webViewEnabled =
            defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.isEnabled() ?: false
        if (webViewEnabled && !product.permalink.isNullOrEmpty()) {
            addFragment(CustomWebFragment().apply { arguments = bundleOf("url" to product.permalink) })
        } else {
            // The whole product is stored in ApiData before the details screen opens, since only
            // its id goes in the arguments.
            ApiData.getInstance().setSelectedProduct(requireContext(), product)
            addFragment(ProductDetailsFragment().apply { arguments = bundleOf("product_id" to product.id) })
        }
    }

    /**
     * The same arguments the category browser passes for one category.
     */
    private fun openCategory(id: String, name: String) {
        val versionInfo = defaultData.api_version_info
        addFragment(ProductListFragment().apply {
            // Products for this category id are sorted by price ascending, and filters are fetched
            // for the same category. is_sticky is set here but not in openAllProducts.
            arguments = bundleOf(
                "productListTitle" to name,
                "product_url" to "${versionInfo?.api_ams_wc_get_search_products?.apiUrl}?category=$id&category_title=$name&order=asc&orderby=price",
                "filter_url" to "${versionInfo?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?category=$id",
                "is_sticky" to true
            )
        })
    }

    /**
     * The same arguments HomeActivity passes for the all-products list.
     */
    private fun openAllProducts(title: String) {
        val versionInfo = defaultData.api_version_info
        addFragment(ProductListFragment().apply {
            // Empty category and category_title parameters request every product, sorted by price
            // ascending.
            arguments = bundleOf(
                "productListTitle" to title,
                "product_url" to "${versionInfo?.api_ams_wc_get_search_products?.apiUrl}?category=&category_title=&order=asc&orderby=price",
                "filter_url" to "${versionInfo?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
            )
        })
    }

    private fun openAllPosts(title: String) {
        // Only a title is passed, with no categories id, unlike a tap on a blog category.
        addFragment(PostBlogListFragment().apply { arguments = bundleOf("postTitle" to title) })
    }

    private fun openPost(id: Int, title: String) {
        addFragment(DetailsFragment().apply {
            // The id goes as a string, and fromPost is true, which sets a post apart from a page
            // opened with pageId.
            arguments = bundleOf(
                "postId" to id.toString(),
                "postTitle" to title,
                "fromPost" to true
            )
        })
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // BaseFragment's leftButtonHandle decides what the tapped button does.
        leftButtonHandle(leftButton, this)
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view itself.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentHomeBinding.inflate(inflater, container, false)

    /**
     * Builds the repository over the API interface made by remoteDataSource; a new one is returned
     * on each call.
     */
    override fun getFragmentRepository() =
        HomeRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = HomeViewModel::class.java
}
