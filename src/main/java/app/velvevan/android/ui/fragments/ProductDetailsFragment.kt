/*
 * Shows one store product (images, price, stock, descriptions, attributes, reviews, related
 * products, reward points and variation pickers) and lets the user add it to a cart kept by
 * ApiData. onViewCreated reads cached default and settings data, takes the product from
 * ApiData.selectedProduct or from a product_id argument, starts view-model requests and registers
 * observers whose success branches fill the layout. The productDetails observer replaces
 * viewModel.product and runs inflateDetails again. For variable products it then fetches
 * variations: showVariationsData builds the pickers, and getIdOfParticularVariation narrows the
 * choice to one variation and renders it through inflateVariationDetails. inflateCartButtons
 * decides whether the add button may add, and the private addToCart copies the shown values into a
 * CartProductItem and refreshes the cart counters.
 */
package app.velvevan.android.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentProductDetailsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Attribute
import app.velvevan.android.network.models.asyncDashboard.Image
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.productDetail.ProductDetailsImageModel
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.variations.VariationsData
import app.velvevan.android.repository.ProductDetailsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.ProductDetailImageAdapter
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.ProductDetailsViewModel
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.android.material.tabs.TabLayoutMediator
import es.dmoral.toasty.Toasty
import kotlin.jvm.internal.Ref

/**
 * Fragment for the product screen that is also the listener for its AMSTitleBar; it registers
 * itself as that listener in onViewCreated.
 */
class ProductDetailsFragment :
    BaseFragment<ProductDetailsViewModel, FragmentProductDetailsBinding, ProductDetailsRepository>(),
    AMSTitleBarListener {

    /**
     * Store settings read once in onViewCreated. When they are null, every WooCommerce flag below
     * keeps its default value.
     */
    private var settingsData: SettingsData? = null
    /**
     * True when the store setting woocommerce_cart_redirect_after_add is "yes"; a successful add
     * then opens CartFragment instead of the bottom sheet.
     */
    private var addProductRedirection: Boolean = false
    private lateinit var adapter: ProductDetailImageAdapter
    /**
     * Adapter for the variation pickers, built in showVariationsData; it is lateinit, so reading
     * it before that call throws.
     */
    lateinit var variationAdapter: CommonRecyclerAdapter<Attribute>
    /**
     * Variations from the last successful productVariations response. getIdOfParticularVariation
     * looks the chosen variation up here, so it can only run after that response has arrived.
     */
    private lateinit var variationsList: VariationsData
    /**
     * Cached app configuration, assigned first in onViewCreated, because theme flags, the plugin
     * list and every request URL are read from it.
     */
    lateinit var defaultData: DefaultData
    /**
     * Scoped to the activity, so this fragment shares image details, review submissions, cart
     * events and option selections with other screens through it.
     */
    val sharedViewModel: ProductSharedViewModel by activityViewModels()
    private val cartSharedViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Stock display format from the woocommerce_stock_format setting, passed to
     * Utils.getStockStatus. It stays empty when the setting is missing or not a String.
     */
    var woocommerceStockStatus: String = ""
    /**
     * Rating stars and the rating count are shown only when both this flag and
     * woocommerceReviewsEnabled are true.
     */
    private var woocommerceRatingEnabled: Boolean = false
    /**
     * Set once a productDetails response has type "variable". From then on the add button requires
     * every visible attribute to have a choice.
     */
    private var isVariableProduct: Boolean = false
    /**
     * Variation to preselect once variations load. It is the opened product's own id when that
     * product is itself a variation, otherwise the product's ams_default_variation_id.
     */
    private var selectedVariationId: Int = 0
    /**
     * Medium image URL of the first product image, copied into the cart entry; it stays empty for
     * products without images.
     */
    private var imageUrl: String = ""
    private var woocommerceReviewsEnabled: Boolean = false

    /**
     * Points shown in the rewards message and written into each cart entry by the private
     * addToCart. It stays 0 when the rewards plugin is absent or its message is empty.
     */
    private var rewardPoints: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the callback is tied to this fragment's lifecycle, it is enabled only while the
        // fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity the fragment is removed as a sub-fragment; in any
                        // other host the activity's fragment back stack is popped instead.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeSubFragment(
                                this@ProductDetailsFragment
                            )
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Current reward points, as last set by the rewards observer or by setRewardPoints.
     */
    fun getRewardPoints(): Int {
        return rewardPoints
    }

    /**
     * Overrides the points that the next addToCart stores in the cart entry.
     */
    fun setRewardPoints(rewardPoints: Int) {
        this.rewardPoints = rewardPoints
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both values come from ApiData's cached copies, so no request is needed here; every later
        // step assumes defaultData is already set.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())

        sharedViewModel.updateRecentlyViewedProducts()

        // Hides the quantity row and add button when the login and signup module is disabled.
        // inflateCartButtons repeats this check because it can show them again for each product or
        // variation.
        if (
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module
                ?.let { ViewUtils.isEnabled(it) }!!
        ) {
            ViewUtils.gone(binding.llCartCount)
            ViewUtils.gone(binding.btnAddCart)
        } else {
            ViewUtils.show(binding.llCartCount)
            ViewUtils.show(binding.btnAddCart)
        }

        // The image pager adapter starts with an empty list and is filled by inflateDetails.
        // Tapping an image stores its position and the image list in the shared view model before
        // GalleryFragment opens, so the gallery finds them there.
        adapter =
            ProductDetailImageAdapter(
                requireContext(),
                ArrayList(),
                { position: Int, images: ArrayList<Image> ->
                    sharedViewModel.setImageDetails(
                        ProductDetailsImageModel(
                            position,
                            images
                        )
                    )
                    addFragment(GalleryFragment())
                }
            )

        binding.viewPager.adapter = adapter

        // The mediator only links the tab indicator to the pager pages; its empty configuration
        // block gives the tabs no text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
        }.attach()

        // This button removes the fragment through HomeActivity directly, without the popBackStack
        // fallback used by the back-press callback.
        binding.ivBack.setOnClickListener {
            (requireActivity() as HomeActivity).removeSubFragment(this)
        }

        binding.ivCart.setOnClickListener {
            addFragment(CartFragment())
        }
        try {
            // selectedProduct holds the product and a string of attributes already chosen for it.
            // If reading or rendering it throws, the product is requested by the product_id
            // argument instead, and a missing id argument falls back to id 0.
            val selectedProduct = ApiData.getInstance().selectedProduct
            viewModel.product = selectedProduct.first
            viewModel.addedProductAttributes = selectedProduct.second
            inflateDetails(viewModel.product)
        } catch (e: Exception) {
            val bundle = arguments

            bundle?.let {
                val id = it.getInt("product_id", 0)
                getProductDetails(id)
            }
        }
        val bundle = arguments

        // The title bar starts without a title; the scroll listener below shows the title once the
        // back arrow has scrolled out of view.
        binding.amsTitleBar.setTitleVisibility(View.GONE)
        binding.amsTitleBar.setTitleBarListener(this)

        if (bundle != null) {
            try {
                // When the screen is opened from a bottom tab, the left title-bar button becomes
                // the menu if HomeActivity has one enabled, otherwise no button.
                if (bundle.containsKey("fromBottom") && bundle.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Each setting is matched by its id, and only String values are read. If a setting appears
        // more than once, the last match wins, except woocommerce_enable_reviews, which stays true
        // once any entry sets it.
        if (settingsData != null) {
            for (item in settingsData!!) {
                ViewUtils.printLog(this, item.id)
                if (item?.id == "woocommerce_enable_reviews") {
                    if (item.value is String) {
                        if (item.value == "yes") {
                            woocommerceReviewsEnabled = true
                        }
                    }
                } else if (item?.id == "woocommerce_enable_review_rating") {
                    woocommerceRatingEnabled = (item.value is String && item.value == "yes")
                } else if (item?.id == "woocommerce_stock_format") {
                    if (item.value is String) {
                        woocommerceStockStatus = item.value
                    }
                } else if (item?.id == "woocommerce_review_rating_verification_required") {
                    if (item.value is String) {
                        ViewUtils.visibleOnlyIf(binding.llWriteReview, item.value == "no")
                    }
                } else if (item?.id == "woocommerce_cart_redirect_after_add") {
                    if (item.value is String) {
                        addProductRedirection = (item.value == "yes")
                    }
                }
            }
        }

        // The review sections follow the reviews setting; the productReviews observer can still
        // hide them if loading fails.
        ViewUtils.visibleOnlyIf(binding.llReviews, woocommerceReviewsEnabled)
        ViewUtils.visibleOnlyIf(binding.viewReviews, woocommerceReviewsEnabled)
        ViewUtils.visibleOnlyIf(binding.clSeeAllReviews, woocommerceReviewsEnabled)

        // The product counts as initialized only when ApiData.selectedProduct supplied it. On the
        // argument path the product is set later by the productDetails observer, so reviews and
        // related products are not requested from here.
        if (viewModel.isProductInitialized()) {
            if (woocommerceReviewsEnabled) {
                getProductReviews(viewModel.product.id)
            }

            // A product with a nonzero parent_id is a variation. Its parent is fetched so the full
            // variation list can load, and the variation is preselected by its own id. Example:
            // parent_id 40 and id 47 fetch product 40 and later preselect variation 47.
            if (viewModel.product.parent_id != null && viewModel.product.parent_id != 0) {
                selectedVariationId = viewModel.product.id
                getProductDetails(viewModel.product.parent_id!!)
            } else {
                selectedVariationId = viewModel.product.ams_default_variation_id
                getProductDetails(viewModel.product.id)
            }

            // Related products load only when the theme enables them, using the related_ids of the
            // product as first received, not of the refreshed details.
            if (defaultData.theme?.app_settings?.product_settings?.show_related_products_bool
                    ?.let { ViewUtils.isEnabled(it) } == true
            ) {
                getRelatedProducts(viewModel.product.related_ids)
            }
        }

        // Reward points are fetched only when the active plugin list contains the
        // points-and-rewards plugin file.
        if (defaultData.active_plugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }) {
            getPointsAndRewards()
        }

        binding.clSeeAllReviews.setOnClickListener {
            if (ViewUtils.isVisible(binding.llReviews)) {
                // The target offset is the grandparent's top plus the review divider's own top,
                // which gives the divider's position inside its grandparent's container. The
                // scroll to that offset takes 2000 ms.
                val y = (binding.viewReviews.parent.parent as View).top + binding.viewReviews.top
                binding.nestedScrollView.smoothScrollTo(0, y, 2000)
            }
        }

        binding.llWriteReview.setOnClickListener {
            // Opens NewReviewFragment; a submitted review comes back through
            // sharedViewModel.reviewSubmitted.
            addFragment(NewReviewFragment())
        }


        // On each scroll, getLocalVisibleRect reports whether any part of the back arrow is still
        // on screen. While it is, the title bar stays hidden; once it scrolls away, the title, a
        // back button and a cart button appear.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val scrollBounds = Rect()
            binding.nestedScrollView.getHitRect(scrollBounds)
            val isViewVisible = binding.ivBack.getLocalVisibleRect(scrollBounds)
            if (isViewVisible) {
                binding.amsTitleBar.setTitleVisibility(View.GONE)
            } else {
                binding.amsTitleBar.setTitleVisibility(View.VISIBLE)
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
                val list = ArrayList<AMSTitleBar.RightButtonType>()
                list.add(AMSTitleBar.RightButtonType.CART)
                binding.amsTitleBar.setRightButton(list)
            }
        })

        binding.ivSubtractQuantity.setOnClickListener {
            // The quantity label holds plain digits, and the value never drops below 1. Example: 1
            // stays 1 and 3 becomes 2.
            var shownQuantity = binding.tvProductQuantity.text.toString().toInt()

            if (shownQuantity > 1) {
                shownQuantity--
            }

            binding.tvProductQuantity.text = shownQuantity.toString()
        }

        binding.ivAddQuantity.setOnClickListener {
            // The increment is capped only when manage_stock is the Boolean true; then cart
            // quantity plus shown quantity must stay below stock_quantity. Example: with stock 5,
            // 2 in the cart and 2 shown, 4 < 5 gives 3; on the next press 5 < 5 fails, so it stays
            // 3. Any other manage_stock value increments without a cap.
            if (viewModel.product.manage_stock is Boolean) {
                if (viewModel.product.manage_stock as Boolean) {
                    val quantity =
                        ApiData.getInstance()
                            .getQuantityOfProductAddedInCart(requireContext(), viewModel.product.id)
                    var shownQuantity = binding.tvProductQuantity.text.toString().toInt()

                    if ((quantity + shownQuantity) < viewModel.product.stock_quantity) {
                        shownQuantity++
                        binding.tvProductQuantity.text = shownQuantity.toString()
                    }
                } else {
                    var shownQuantity = binding.tvProductQuantity.text.toString().toInt()
                    shownQuantity++
                    binding.tvProductQuantity.text = shownQuantity.toString()
                }
            } else {
                var shownQuantity = binding.tvProductQuantity.text.toString().toInt()
                shownQuantity++
                binding.tvProductQuantity.text = shownQuantity.toString()
            }
        }

        // After a review is submitted elsewhere, the review list reloads for the product id
        // carried by the event.
        sharedViewModel.reviewSubmitted.observe(viewLifecycleOwner, Observer { productId ->
            getProductReviews(productId)
        })

        // Every success replaces the view model's product, so later reads such as
        // sold_individually, rating and prices use the refreshed data. Loading and failure states
        // are ignored here.
        viewModel.productDetails.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    viewModel.product = response.value
                    inflateDetails(response.value)
                    // Variable products hide the quantity row and add button after inflateDetails
                    // has set them. They come back only when inflateVariationDetails derives the
                    // buttons again from a chosen variation.
                    if (response.value.type == "variable") {
                        isVariableProduct = true
                        ViewUtils.gone(binding.llCartCount)
                        ViewUtils.gone(binding.btnAddCart)
                        getProductVariations()
                    } else {
                        // Non-variable products show or hide the add controls again by the
                        // login-module flag, overriding what inflateCartButtons chose for them.
                        if (
                            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module
                                ?.let { ViewUtils.isEnabled(it) }!!
                        ) {
                            ViewUtils.gone(binding.llCartCount)
                            ViewUtils.gone(binding.btnAddCart)
                        } else {
                            ViewUtils.show(binding.llCartCount)
                            ViewUtils.show(binding.btnAddCart)
                        }
                    }
                }

                else -> {
                }
            }
        })

        // updateVariationsData receives the product and the new list, and its callback builds the
        // pickers through showVariationsData. Then the preselected variation, if the list contains
        // it, is rendered. Any non-success result hides the add controls.
        viewModel.productVariations.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    variationsList = response.value
                    viewModel.updateVariationsData(viewModel.product, variationsList) {
                        showVariationsData()
                    }
                    // Only the first variation whose id equals selectedVariationId is rendered;
                    // with no match the parent's price and buttons stay on screen.
                    val filteredValues = response.value.filter { value ->
                        value.id == selectedVariationId
                    }
                    if (filteredValues.isNotEmpty()) {
                        inflateVariationDetails(filteredValues[0])
                    }
                }

                else -> {
                    ViewUtils.gone(binding.llCartCount)
                    ViewUtils.gone(binding.btnAddCart)
                }
            }
        })

        // Related products are shown in a vertical list only when the result is non-empty. An
        // empty success leaves the section as laid out, while a failure hides it.
        viewModel.relatedProducts.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    if (response.value.isNotEmpty()) {
                        ViewUtils.show(binding.viewRelatedProducts)

                        binding.rvRelatedProducts.run {
                            ViewUtils.show(this)
                            layoutManager =
                                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                            adapter =
                                CommonRecyclerAdapter(
                                    R.layout.layout_item_related_product_linear,
                                    response.value,
                                    RelatedProductRenderer(this@ProductDetailsFragment, this)
                                )
                        }

                    }
                }

                else -> {
                    ViewUtils.gone(binding.viewRelatedProducts)
                    ViewUtils.gone(binding.rvRelatedProducts)
                }
            }
        })

        // The rating summary uses the product's average_rating, not the loaded reviews. A failure
        // hides the review section.
        viewModel.productReviews.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    binding.tvTotalRating.text =
                        ViewUtils.convertStringToDouble(viewModel.product.average_rating, "%.1f")
                            .toString()
                    binding.rbProductRating.rating =
                        ViewUtils.changeToFloat(viewModel.product.average_rating)

                    // The review-count label opens the full ReviewsFragment; this list itself
                    // shows only the three reviews requested by getProductReviews.
                    binding.tvReviews.setOnClickListener {
                        addFragment(ReviewsFragment())
                    }

                    binding.rvReviews.run {
                        layoutManager = LinearLayoutManager(requireContext())
                        adapter =
                            CommonRecyclerAdapter(R.layout.layout_item_review, response.value, ReviewItemBinder)
                    }
                }

                else -> {
                    ViewUtils.gone(binding.viewReviews)
                    ViewUtils.gone(binding.llReviews)
                }
            }
        })

        viewModel.rewardsData.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    // Picks the price used for points. On sale, sale_price is used unless it is
                    // exactly "0.0", then regular_price, then price; otherwise price is used
                    // unless it is "0.0". Example: on_sale with sale_price "18" gives 18.0. With
                    // sale_price "0.0" the result stays 0.0, because the later branches run only
                    // when sale_price is null or empty. Text that fails to parse also leaves 0.0.
                    val rewardsData: RewardsData = response.value

                    val salePrice: String? = viewModel.product.sale_price
                    val regularPrice: String? = viewModel.product.regular_price
                    var price: String? = viewModel.product.price

                    var priceToBeConsidered = 0.0

                    if (viewModel.product.on_sale) {
                        if (!salePrice.isNullOrEmpty()) {
                            if (salePrice != "0.0") {
                                try {
                                    priceToBeConsidered = salePrice.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else if (!regularPrice.isNullOrEmpty()) {
                            try {
                                priceToBeConsidered = regularPrice.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (!price.isNullOrEmpty()) {
                            try {
                                priceToBeConsidered = price.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            print("Logic is wrong")
                        }
                    } else {
                        if (!price.isNullOrEmpty()) {
                            if (price != "0.0") {
                                try {
                                    priceToBeConsidered = price.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // The plugin's earn ratio and rounding settings turn the chosen price into
                    // points; a _wc_points_earned meta entry on the product, when present,
                    // replaces that result.
                    var calculateEarnedRewardPoints: Int =
                        viewModel.calculateEarnedRewardPoints(
                            rewardsData.wc_points_rewards_earn_points_ratio,
                            rewardsData.wc_points_rewards_earn_points_rounding,
                            priceToBeConsidered
                        )

                    if (!viewModel.product.meta_data.isNullOrEmpty()) {
                        val metaData = viewModel.product.meta_data?.filter { data ->
                            data.key.equals("_wc_points_earned")
                        }

                        if (!metaData.isNullOrEmpty()) {
                            val earnedPointsValue: Any? = metaData[0].value

                            // Only Int and String meta values are used; any other type keeps the
                            // calculated points.
                            if (earnedPointsValue is Int) {
                                calculateEarnedRewardPoints = earnedPointsValue
                            } else if (earnedPointsValue is String) {
                                calculateEarnedRewardPoints = earnedPointsValue.toInt()
                            }
                        }
                    }

                    // An empty plugin message hides the rewards row and leaves rewardPoints
                    // unchanged. Otherwise {points} and {points_label} are replaced with green
                    // HTML and the text is parsed in compact mode. Example: "Earn {points}
                    // {points_label}" with 12 points shows "Earn 12 Points", with both parts in
                    // green.
                    if (rewardsData.wc_points_rewards_single_product_message.isEmpty()) {
                        ViewUtils.gone(binding.llRewards)
                    } else {
                        ViewUtils.show(binding.llRewards)
                        binding.tvRewards.text = Html.fromHtml(
                            rewardsData.wc_points_rewards_single_product_message.replace(
                                "{points}",
                                "<font color=#58d16c>" + calculateEarnedRewardPoints + "</font>"
                            ).replace(
                                "{points_label}",
                                "<strong> <font color=#58d16c> Points " + "</font></strong>"
                            ),
                            Html.FROM_HTML_MODE_COMPACT
                        )

                        // Stored so that the next add to cart writes these points into the cart
                        // entry.
                        this.rewardPoints = calculateEarnedRewardPoints
                    }
                }

                else -> {
                    ViewUtils.gone(binding.llRewards)
                }
            }
        })

        // Sets the badge once from the stored cart before any cart event arrives.
        setCartCount()

        // A true cartProduct value recounts the stored cart and updates both the title-bar badge,
        // hidden at zero, and HomeActivity's counter; false is ignored.
        sharedViewModel.cartProduct.observe(viewLifecycleOwner) {
            if (it) {
                val cartCount = ApiData.getInstance().getCartProducts(requireContext()).size
                if (cartCount == 0) {
                    binding.amsTitleBar.setCartText(cartCount.toString(), View.GONE)
                    (activity as HomeActivity).setCartCount(cartCount.toString())
                } else {
                    binding.amsTitleBar.setCartText(cartCount.toString(), View.VISIBLE)
                    (activity as HomeActivity).setCartCount(cartCount.toString())
                }
            }
        }
    }

    /**
     * Sets the stored cart quantity for productItem without reading the screen. It finds the first
     * stored entry whose value id matches, removes that entry when quantity is 0, adds a new entry
     * when none matches, or overwrites the quantity of the matching id. Example: cart ids [5, 9],
     * item 9 and quantity 3 give index 1 and quantity "3".
     */
    fun addToCart(productItem: Value, quantity: Int) {
        var index = -1
        val cartItems = ApiData.getInstance().getCartProducts(requireContext())
        cartItems.forEachIndexed { cartIndex, item ->
            val id = item.value?.id
            if (id != null) {
                if (index < 0 && id == productItem.id) {
                    index = cartIndex
                }
            }
        }

        if (quantity == 0) {
            ApiData.getInstance().removeCartProduct(requireContext(), index)
        } else {
            if (index < 0) {
                // A new entry shows the current price, or the regular price when the current one
                // is empty. Its points are 0, since this path computes no rewards.
                val cart = CartProductItem()
                // Utils.getPrice gives (regular, current); swapped here to (current, regular).
                val priceString = Utils.getPrice(
                    productItem,
                    ApiData.getInstance().getDefaultData(requireContext())
                ).let { (regular, current) -> Pair(current, regular) }

                cart.name = productItem.name.toString()
                cart.oldPrice = priceString.second
                cart.price =
                    if (priceString.first.isEmpty()) priceString.second else priceString.first
                cart.quantity = quantity.toString()
                // The thumbnail is the medium size of the first image, if there is one.
                cart.imageUrl = productItem.images?.firstOrNull()?.medium ?: ""
                cart.id = productItem.id
                cart.points = 0
                cart.stockStatus = productItem.stock_status
                cart.value = productItem
                cart.onSale = productItem.on_sale
                cart.originalProduct = productItem

                ApiData.getInstance().addCartProduct(requireContext(), cart)
            } else {
                ApiData.getInstance().setCartQuantityWithId(
                    requireContext(),
                    productItem.id,
                    quantity.toString()
                )
            }
        }
        // Refreshing both the badge and the shared cart model keeps other cart views in step with
        // the stored list.
        setCartCount()
        cartSharedViewModel.refreshCartProducts(true)
    }

    @SuppressLint("SetTextI18n")
    private fun inflateDetails(details: Value) {
        // The pager always receives a list, an empty one when the product has no images, so images
        // from an earlier product are replaced.
        adapter.onImagesUpdate(details.images ?: ArrayList())

        if (!details.images.isNullOrEmpty()) {
            imageUrl = details.images!![0].medium ?: ""
        }

        // The name is rendered as HTML through asHtmlString; an empty name keeps the previous
        // title.
        if (!details.name.isNullOrEmpty()) {
            binding.tvProductTitle.text = ViewUtils.asHtmlString(details.name)
        }

        // Utils.getPrice returns (regular, current). The first is shown struck through only for
        // products on sale; the second becomes the price label.
        val priceString = Utils.getPrice(details, defaultData)

        if (priceString.first.isNotEmpty() && details.on_sale) {
            ViewUtils.show(binding.tvOldPrice)
            ViewUtils.strikeThroughText(binding.tvOldPrice, priceString.first)
        } else {
            ViewUtils.gone(binding.tvOldPrice)
        }

        binding.tvNewPrice.text = priceString.second

        // getStockStatus returns the label and whether it counts as in stock; a null or empty
        // label leaves the stock view as it was.
        val stockStatusData =
            Utils.getStockStatus(details, woocommerceStockStatus, requireContext())

        if (!stockStatusData.first.isNullOrEmpty()) {
            val text = stockStatusData.first!!
            if (stockStatusData.second) {
                showInStockStatus(text)
            } else {
                showOutOfStock(text)
            }
        }

        if (woocommerceReviewsEnabled && woocommerceRatingEnabled) {
            ViewUtils.show(binding.rbProduct)
            ViewUtils.show(binding.tvReviewCount)
            binding.rbProduct.rating = ViewUtils.changeToFloat(details.average_rating)
            binding.tvReviewCount.text = "(${details.rating_count})"
        } else {
            ViewUtils.gone(binding.rbProduct)
            ViewUtils.gone(binding.tvReviewCount)
        }

        // The short description is always loaded, even when empty, while the long-description
        // section is hidden when its text is empty.
        createWebView(binding.webShortDescription, details.short_description)

        if (details.description.isNotEmpty()) {
            ViewUtils.show(binding.webLongDescription)
            ViewUtils.show(binding.viewLongDescription)
            createWebView(binding.webLongDescription, details.description)
        } else {
            ViewUtils.gone(binding.webLongDescription)
            ViewUtils.gone(binding.viewLongDescription)
        }

        // When the theme flag is absent, nothing in this block runs and the additional-info views
        // keep their layout state. Example: visible attributes Color with Red and Blue and Size
        // with S give "Color : Red, Blue", a blank line, then "Size : S".
        defaultData.theme?.app_settings?.product_settings?.show_additional_information_bool?.let {
            if (ViewUtils.isEnabled(it)) {
                if (details.attributes.isNullOrEmpty()) {
                    ViewUtils.gone(binding.llAdditionalInfo)
                    ViewUtils.show(binding.viewAdditionalInfo)
                } else {
                    ViewUtils.show(binding.viewAdditionalInfo)
                    ViewUtils.show(binding.llAdditionalInfo)

                    var text = ""

                    // Hidden attributes and attributes without options are skipped. The blank-line
                    // separator follows each listed attribute unless it is the last one in the
                    // full list.
                    details.attributes!!.forEachIndexed { index, attribute ->
                        if (attribute.visible) {
                            if (attribute.options.isNotEmpty()) {
                                text += "${attribute.name} : "

                                attribute.options.forEachIndexed { optionIndex, option ->
                                    text += "${option}"

                                    if (optionIndex != attribute.options.size - 1) {
                                        text += ", "
                                    }
                                }

                                if (index != details.attributes!!.size - 1) {
                                    text += "\n\n"
                                }
                            }
                        }
                    }

                    binding.tvAdditionalInfo.text = text
                }
            } else {
                ViewUtils.gone(binding.llAdditionalInfo)
                ViewUtils.gone(binding.viewAdditionalInfo)
            }
        }

        // The SKU row appears only when the product has a non-empty sku.
        if (details.sku.isNullOrEmpty()) {
            ViewUtils.gone(binding.clSku)
        } else {
            ViewUtils.show(binding.clSku)
            binding.tvSkuValue.text = details.sku
        }

        // The buttons are set up last, so the private addToCart, run from their click listener,
        // reads title, price and stock views that are already filled.
        inflateCartButtons(details)
    }

    /**
     * Chooses the add button's label, colour and visibility, and whether tapping it adds, from the
     * price fields, type, status, purchasable flag and stock status. The resulting addToCart flag
     * is captured by the click listener set at the end.
     */
    @SuppressLint("SetTextI18n")
    private fun inflateCartButtons(details: Value) {

        var purchasable: Boolean = false

        var addToCart: Boolean = true

        // With no price of any kind, only an external product with a URL keeps a normal buy
        // button. Every other product gets a grey unavailable button, hidden for an external
        // product without a URL, and cannot be added.
        if (details.price.isNullOrEmpty() && details.regular_price.isNullOrEmpty() && details.sale_price.isNullOrEmpty()) {
            ViewUtils.gone(binding.llCartCount)
            if (details.type == "external" && details.external_url.isNotEmpty()) {
                if (!details.button_text.isNullOrEmpty()) {
                    binding.btnAddCart.createButtonView(details.button_text)
                } else {
                    binding.btnAddCart.createButtonView(getString(R.string.buy_product))
                }

            } else {
                if (details.type == "external") {
                    ViewUtils.gone(binding.btnAddCart)
                } else {
                    ViewUtils.show(binding.btnAddCart)
                }

                binding.btnAddCart.createButtonView(getString(R.string.product_not_unavailable))

                binding.btnAddCart.setButtonBackgroundColor(
                    ColorUtils.getCustomBackgroundColor(
                        "#a1a1a1"
                    ), 2f
                )
                addToCart = false
            }

        } else {
            ViewUtils.show(binding.btnAddCart)

            // purchasable may arrive as String, Int or Boolean; "1", 1 and true count as
            // purchasable, and anything else, including null, does not.
            purchasable = when (details.purchasable) {
                is String -> {
                    details.purchasable == "1"
                }

                is Int -> {
                    details.purchasable == 1
                }

                is Boolean -> {
                    details.purchasable
                }

                else -> {
                    false
                }
            }

            // An external product with a URL gets a buy button labelled with its button_text, or a
            // default label. Tapping it runs the same addToCart path as other products.
            if (details.type == "external" && details.external_url.isNotEmpty()) {
                ViewUtils.gone(binding.llCartCount)

                if (!details.button_text.isNullOrEmpty()) {
                    binding.btnAddCart.createButtonView(details.button_text)
                } else {
                    binding.btnAddCart.createButtonView(getString(R.string.buy_product))
                }

                addToCart = true
            } else if (details.type == "external") {
                ViewUtils.gone(binding.btnAddCart)
                ViewUtils.gone(binding.llCartCount)
                addToCart = false
            } else {
                // A missing status, a status other than "publish", a product that is not
                // purchasable or stock_status "outofstock" each give a grey button that does not
                // add. Only a published, purchasable product that is not out of stock can be
                // added. The quantity row stays visible only in the non-publish case.
                if (details.status == null) {
                    ViewUtils.gone(binding.llCartCount)
                    binding.btnAddCart.createButtonView(getString(R.string.product_not_unavailable))
                    binding.btnAddCart.setButtonBackgroundColor(
                        ColorUtils.getCustomBackgroundColor(
                            "#a1a1a1"
                        ), 2f
                    )
                    addToCart = false

                } else if (details.status != "publish") {
                    ViewUtils.show(binding.llCartCount)
                    binding.btnAddCart.createButtonView(getString(R.string.product_not_unavailable))
                    binding.btnAddCart.setButtonBackgroundColor(
                        ColorUtils.getCustomBackgroundColor(
                            "#a1a1a1"
                        ), 2f
                    )
                    addToCart = false

                } else {
                    if (!purchasable) {
                        ViewUtils.gone(binding.llCartCount)
                        binding.btnAddCart.createButtonView(getString(R.string.product_not_unavailable))
                        binding.btnAddCart.setButtonBackgroundColor(
                            ColorUtils.getCustomBackgroundColor(
                                "#a1a1a1"
                            ), 2f
                        )
                        addToCart = false
                    } else {
                        if (details.stock_status != "outofstock") {
                            // sold_individually is read from viewModel.product, which for a shown
                            // variation is the product fetched as its parent. Such products hide
                            // the quantity row.
                            if (viewModel.product.sold_individually) {
                                ViewUtils.gone(binding.llCartCount)
                                binding.btnAddCart.createButtonView(getString(R.string.add_to_cart))
                            } else {
                                ViewUtils.show(binding.llCartCount)
                                binding.btnAddCart.createButtonView(getString(R.string.add_to_cart))
                            }

                            addToCart = true
                        } else {
                            ViewUtils.gone(binding.llCartCount)
                            binding.btnAddCart.createButtonView(getString(R.string.out_of_stock))
                            binding.btnAddCart.setButtonBackgroundColor(
                                ColorUtils.getCustomBackgroundColor(
                                    "#a1a1a1"
                                ), 2f
                            )
                            addToCart = false
                        }
                    }
                }
            }
        }

        // Checked after all branches, so a disabled login module always hides the controls,
        // whatever was chosen above.
        if (
            defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module
                ?.let { ViewUtils.isEnabled(it) }!!
        ) {
            ViewUtils.gone(binding.llCartCount)
            ViewUtils.gone(binding.btnAddCart)
        }

        // Each call replaces the listener, so the flag from the most recent inflation decides what
        // a tap does.
        binding.btnAddCart.setOnClickListener {
            if (addToCart) {
                val attributes = viewModel.getVisibleAttributes()

                // Variable products with visible attributes need every one chosen. Otherwise the
                // button plays error_animation and a toast ends with the name of the missing
                // attribute.
                if (this.isVariableProduct && attributes.isNotEmpty()) {
                    // allFieldsFilled is true when every variation field has a choice.
                    // missingAttributeName is appended to the error message.
                    val (allFieldsFilled, missingAttributeName) = viewModel.allVariationFieldsFilled(requireContext())

                    if (allFieldsFilled) {
                        addToCart(details)
                    } else {
                        val animationError: Animation = AnimationUtils.loadAnimation(
                            requireContext(),
                            R.anim.error_animation
                        )

                        binding.btnAddCart.startAnimation(animationError)
                        Toasty.error(
                            requireContext(),
                            getString(R.string.variation_data_empty) + missingAttributeName,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    addToCart(details)
                }
            }
        }
    }

    /**
     * Builds the cart entry from what the screen shows (title, prices, quantity, stock label)
     * rather than from the model. It must therefore run after inflateDetails or
     * inflateVariationDetails has filled those views.
     */
    private fun addToCart(productItem: Value) {
        val cart = CartProductItem()
        cart.name = binding.tvProductTitle.text.toString()
        cart.oldPrice = binding.tvOldPrice.text.toString()
        cart.price = binding.tvNewPrice.text.toString()
        cart.quantity = binding.tvProductQuantity.text.toString()
        cart.imageUrl = imageUrl
        // A variable product with no stored parent_id gets cart id 0.
        if (viewModel.product.type == "variable") {
            cart.id = viewModel.product.parent_id ?: 0
            cart.variationId = productItem.id.toString()
        } else {
            cart.id = productItem.id
        }
        // These are the points from the last rewards response, or 0 if none arrived.
        cart.points = this.rewardPoints
        cart.stockStatus = binding.tvQuantity.text.toString()
        // In-stock is inferred from the label colour that showInStockStatus sets; any other colour
        // counts as not in stock.
        cart.inStock =
            binding.tvQuantity.currentTextColor == requireContext().getColor(R.color.in_stock)
        cart.isStockStatusVisible = ViewUtils.isVisible(binding.tvQuantity)
        cart.value = productItem
        cart.ratingCount = viewModel.product.rating_count
        cart.averageRating = viewModel.product.average_rating ?: ""
        cart.onSale = productItem.on_sale
        cart.originalProduct = viewModel.product
        // The visible attributes are joined with ", " after each is formatted by
        // VariationsFormatter.
        cart.attributes = viewModel.getVisibleAttributes().joinToString(", ", transform = VariationsFormatter)

        // This method does not look for an existing entry of the same product, unlike the public
        // addToCart above.
        ApiData.getInstance().addCartProduct(requireContext(), cart)
        sharedViewModel.updateCartProducts()
        setCartCount()
        cartSharedViewModel.refreshCartProducts(true)
        // Depending on the redirect setting, the user either lands on the cart or stays here with
        // the confirmation sheet.
        if (addProductRedirection) {
            addFragment(CartFragment())
        } else {
            showBottomSheet()
        }
    }

    /**
     * The badge text is the number of stored cart entries, not the sum of their quantities, and it
     * is hidden at zero. HomeActivity's counter gets the same number.
     */
    private fun setCartCount() {
        val cartCount = ApiData.getInstance().getCartProducts(requireContext()).size
        if (cartCount == 0) {
            binding.amsTitleBar.setCartText(cartCount.toString(), View.GONE)
        } else {
            binding.amsTitleBar.setCartText(cartCount.toString(), View.VISIBLE)
        }

        (activity as HomeActivity).setCartCount(cartCount.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun inflateVariationDetails(details: Value) {
        val priceString = Utils.getPrice(details, defaultData)

        if ((priceString.first.isNotEmpty() && viewModel.product.on_sale)) {
            ViewUtils.show(binding.tvOldPrice)
            ViewUtils.strikeThroughText(binding.tvOldPrice, priceString.first)
        } else {
            ViewUtils.gone(binding.tvOldPrice)
        }

        binding.tvNewPrice.text = priceString.second

        val stockStatusData =
            Utils.getStockStatus(details, woocommerceStockStatus, requireContext())

        if (!stockStatusData.first.isNullOrEmpty()) {
            if (stockStatusData.second) {
                showInStockStatus(stockStatusData.first!!)
            } else {
                showOutOfStock(stockStatusData.first!!)
            }
        }

        inflateCartButtons(details)

        if (details.description.isNotEmpty()) {
            ViewUtils.show(binding.viewVariableDescription)
            ViewUtils.show(binding.webVariableDescription)
            createWebView(binding.webVariableDescription, details.description)
        } else {
            ViewUtils.gone(binding.viewVariableDescription)
            ViewUtils.gone(binding.webVariableDescription)
        }
    }

    /**
     * An empty message hides the label. The text colour set here is what the private addToCart
     * compares to decide inStock.
     */
    private fun showInStockStatus(message: String) {
        ViewUtils.visibleOnlyIf(binding.tvQuantity, message.isNotEmpty())
        binding.tvQuantity.text = message
        binding.tvQuantity.setTextColor(requireContext().getColor(R.color.in_stock))
        binding.tvQuantity.setBackgroundColor(requireContext().getColor(R.color.in_stock_bg))
    }

    /**
     * Same as showInStockStatus with the out-of-stock colours, so an entry added while this label
     * shows gets inStock false.
     */
    private fun showOutOfStock(message: String) {
        ViewUtils.visibleOnlyIf(binding.tvQuantity, message.isNotEmpty())
        binding.tvQuantity.text = message
        binding.tvQuantity.setTextColor(requireContext().getColor(R.color.out_of_stock))
        binding.tvQuantity.setBackgroundColor(requireContext().getColor(R.color.out_of_stock_bg))
    }

    /**
     * Sets each visible attribute's preselected value, then shows the pickers. The order of choice
     * is a matching "name: value" pair in addedProductAttributes, then the product's
     * default_attributes, otherwise the choose-option text.
     */
    fun showVariationsData() {

        ViewUtils.printLog(
            this,
            "Array of attributes is ----------------------" + viewModel.arrayOfAttributes
        )

        val attributesList = viewModel.getVisibleAttributes()
        // The same holder instance goes to VariationItemBinder and VariationValueObserver, so both
        // work on one shared value.
        val variationSelected = Ref.ObjectRef<String?>()
        if (attributesList.isNotEmpty()) {
            attributesList.forEachIndexed { index, attribute ->
                var selectedOptionsHasValue = false

                if (viewModel.addedProductAttributes.isNotEmpty()) {
                    // Example: "Color: Red, Size: L" splits into "Color: Red" and " Size: L". The
                    // trimmed name before the colon is compared without regard to case, and the
                    // trimmed part after it becomes the default. A part without a colon has no
                    // values[1]: the catch skips the assignment, but the attribute still counts as
                    // matched.
                    val list = viewModel.addedProductAttributes.split(",")
                    list.forEachIndexed { _, part ->
                        val values = part.split(":")
                        if (values.isNotEmpty()) {
                            if (attribute.name.toString().equals(values.first().trim().toString(), true)) {
                                try {
                                    attribute.defaultSelectedValue = values[1].trim().toString()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                selectedOptionsHasValue = true
                            }
                        }
                    }

                    // When addedProductAttributes is non-empty but names no pair for this
                    // attribute, default_attributes is not consulted at all.
                    if (!selectedOptionsHasValue) {
                        attribute.defaultSelectedValue =
                            getString(R.string.choose_option_)
                    }
                } else {
                    if (viewModel.product.default_attributes.isNullOrEmpty()) {
                        attribute.defaultSelectedValue =
                            getString(R.string.choose_option_)
                    } else {
                        // Names are compared exactly here, case included; a match with a null
                        // option falls back to the choose-option text.
                        viewModel.product.default_attributes!!.forEachIndexed { index, defaultAttribute ->
                            if (attribute.name == defaultAttribute.name) {
                                attribute.defaultSelectedValue =
                                    defaultAttribute.option
                                        ?: getString(R.string.choose_option_)
                                selectedOptionsHasValue = true
                            }
                        }

                        if (!selectedOptionsHasValue) {
                            attribute.defaultSelectedValue =
                                getString(R.string.choose_option_)
                        }
                    }
                }
            }

            // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
            // instead of on its own.
            binding.rvVariations.run {
                ViewUtils.show(this)
                variationAdapter =
                    CommonRecyclerAdapter(
                        R.layout.layout_item_variation,
                        attributesList,
                        VariationItemBinder(variationSelected, this@ProductDetailsFragment)
                    )
                layoutManager = LinearLayoutManager(requireContext())
                adapter = variationAdapter
                isNestedScrollingEnabled = false
            }
        } else {
            ViewUtils.gone(binding.rvVariations)
        }

        // Selection events from the shared view model go to VariationValueObserver, together with
        // the same attribute list and holder.
        sharedViewModel.variationOptionSelection.observe(viewLifecycleOwner, VariationValueObserver(attributesList, this, variationSelected))
    }

    /**
     * Narrows mainList (one map per variation) by the chosen options in list, one option per
     * recursion step. Step i keeps the maps holding the key and value of list[i]. Once all options
     * are applied, the first remaining map's "ID" picks the variation from variationsList, which
     * becomes the shown product. Example: options [(color, red), (size, M)] keep the red maps,
     * then the red-and-M ones. If no map survives, the screen stays as it was.
     */
    fun getIdOfParticularVariation(
        i: Int,
        list: ArrayList<Pair<String, String>>,
        mainList: ArrayList<HashMap<String, Any?>>
    ) {
        if (i >= list.size) {
            // All selected options applied: pick the variation matching the remaining entry
            if (mainList.isNotEmpty()) {
                val filteredList = variationsList.filter {
                    it.id == mainList[0]["ID"]
                }
                if (filteredList.isNotEmpty()) {
                    // On the first choice the parent's id moves into parent_id, and id takes the
                    // variation's id on every choice. For variable products, addToCart then uses
                    // parent_id as the cart id and the variation id as variationId.
                    if (viewModel.product.parent_id == null || viewModel.product.parent_id == 0) {
                        viewModel.product.parent_id = viewModel.product.id
                    }
                    viewModel.product.id = filteredList[0].id
                    inflateVariationDetails(filteredList[0])
                }
            }
            return
        }

        val selectedOption: Pair<String, String> = list[i]

        val matchingVariations =
            ArrayList(
                mainList.filter { data ->
                    var hasMatch = false
                    // A map matches when any entry equals the selected key and value. Values are
                    // compared with ==, so a stored value of another type than the String option
                    // does not match.
                    data.forEach { (key, value) ->
                        if (key == selectedOption.first && value == selectedOption.second) {
                            hasMatch = true
                        }
                    }
                    hasMatch
                }
            )

        ViewUtils.printLog(this, "Iteration $i: $matchingVariations")

        // Recursion depth equals the number of selected options, and each step passes on only the
        // maps that survived.
        getIdOfParticularVariation(i + 1, list, matchingVariations)
    }

    /**
     * Shows the added-to-cart panel. The root becomes visible before the slide-up so the animation
     * can be seen. Close slides the panel down and hides the root when done, and View cart opens
     * CartFragment and hides the panel at once. The listeners are set again on every call.
     */
    private fun showBottomSheet() {
        ViewUtils.show(binding.bottomView.root)

        ViewUtils.slideUp(binding.bottomView.clMain) {
            ViewUtils.show(binding.bottomView.root)
        }

        binding.bottomView.ivClose.setOnClickListener {
            ViewUtils.slideDown(binding.bottomView.clMain) {
                ViewUtils.gone(binding.bottomView.root)
            }
        }

        // The button label is the View cart string converted to upper case.
        binding.bottomView.btnContinue.createButtonView(getString(R.string.view_cart).uppercase())

        binding.bottomView.btnContinue.setOnClickListener {
            addFragment(CartFragment())
            ViewUtils.gone(binding.bottomView.root)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(webview: WebView, blogContent: String) {
        val display = DisplayMetrics()
        val width: Int = display.widthPixels / 3 - 10

        // Content is copied only up to the first '[' or ']', so everything from that bracket on is
        // dropped. Example: "Soft cotton [gallery ids=1]" keeps "Soft cotton ".
        var htmlContent = ""
        for (element in blogContent) {
            if (element == '[' || element == ']') {
                break
            }
            htmlContent += element
        }

        // JavaScript is enabled so that scripts embedded in the description can run in this
        // WebView.
        webview.settings.javaScriptEnabled = true
        // The stylesheet sets a light font at 14px in black, undecorated blue links and no body
        // margin. It limits images, media, divs, tables and iframes to the page width so wide
        // content stays inside the view.
        val css = "<style>\n" +
                "                                                @font-face\n" +
                "                                                {\n" +
                "                                                    font-family: 'Poppins-Light';\n" +
                "                                                    src: local('Poppins-Light'),url('Poppins-Light.ttf') format('opentype');\n" +
                "                                                    font-weight: normal;\n" +
                "                                                }\n" +
                "                                                \n" +
                "                                                a\n" +
                "                                                {\n" +
                "                                                    text-decoration:none !important;\n" +
                "                                                    color:blue !important;\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                img\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                image\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                object\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                video\n" +
                "                                                {\n" +
                "                                                    max-width:  100% !important;;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                div\n" +
                "                                                {\n" +
                "                                                    max-width:  100% !important;;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                table\n" +
                "                                                {\n" +
                "                                                    max-width: 100% !important;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                tbody\n" +
                "                                                {\n" +
                "                                                    max-width: 100% !important;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                td\n" +
                "                                                {\n" +
                "                                                    max-width: 100% !important;\n" +
                "                                                    height: auto;\n" +
                "                                                }\n" +
                "                                                iframe\n" +
                "                                                {\n" +
                "                                                    max-width: 100%;\n" +
                "                                                    width:100% !important;\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                \n" +
                "                                                body\n" +
                "                                                {\n" +
                "                                                    font-family:Poppins-Light !important;font-size:14px !important;color: #000000;\n" +
                "                                                    font-weight: normal !important;\n" +
                "                                                    letter-spacing: normal !important;\n" +
                "                                                    margin: 0;\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                \n" +
                "                                                ul\n" +
                "                                                {\n" +
                "                                                    padding-left:15px!important\n" +
                "                                                    \n" +
                "                                                }\n" +
                "                                                </style>"

        loadHTMLContent(htmlContent, css, webview, "${width}px")
    }

    /**
     * Every link followed inside a description opens CustomWebFragment with the URL under the
     * "url" key. Returning true stops the WebView from loading the link itself, including when the
     * request is null.
     */
    inner class CustomWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest?): Boolean {
            request?.url?.let { url ->
                val webViewFragment = CustomWebFragment()
                val bundle = Bundle().apply {
                    putString("url", url.toString())
                }
                webViewFragment.arguments = bundle
                addFragment(webViewFragment)
            }
            return true
        }
    }

    /**
     * Wraps the content in a minimal HTML document with a viewport meta tag that uses the given
     * width and initial scale 1.0. The style block is placed before the <HTML> tag.
     */
    private fun loadHTMLContent(
        htmlContent: String,
        style: String,
        webView: WebView,
        width: String
    ) {
        var html =
            "$style <HTML><HEAD><meta name=\"viewport\" " +
                    "content=\"width=$width, initial-scale=1.0, shrink-to-fit=no\"></HEAD><BODY>"
        html += htmlContent
        html += "</BODY></HTML>"

        CommonUtils.showLogs(html)

        // With a null base URL, WebView uses about:blank as the base, so relative links and image
        // paths have no site to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        // The client governs only later navigations, such as link taps, so setting it after the
        // load call still catches them.
        webView.webViewClient = CustomWebClient()
    }

    /**
     * Appends the current time in milliseconds as a timestamp query parameter, so each request URL
     * differs. Example: id 47 gives the details URL, then "/47?timestamp=" followed by the millis.
     */
    private fun getProductDetails(id: Int) {
        viewModel.getProductDetails(
            "${defaultData.api_version_info?.api_ams_wc_get_product_details?.apiUrl!!}/$id?timestamp=${System.currentTimeMillis()}"
        )
    }

    /**
     * Uses viewModel.product.id, which by now is the product from the details response, and asks
     * for up to 100 variations in a single page.
     */
    private fun getProductVariations() {
        viewModel.getProductVariations(
            "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}/${viewModel.product.id}/variations?per_page=100"
        )
    }

    /**
     * Requests at most three reviews for the given product id; the full list is on
     * ReviewsFragment.
     */
    private fun getProductReviews(id: Int) {
        viewModel.getProductReviews(
            defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!,
            hashMapOf<String, Any?>().apply {
                put("per_page", 3)
                put("product_id", id)
            }
        )
    }

    /**
     * Joins the ids with commas for the include filter. Example: [12, 34, 56] gives
     * include=12,34,56, and an empty list sends include with no value.
     */
    private fun getRelatedProducts(ids: List<Int>) {
        var relatedIdsString = ""

        ids.forEachIndexed { index, id ->
            relatedIdsString += id
            if (index != ids.size - 1) {
                relatedIdsString += ","
            }
        }
        viewModel.getRelatedProducts(
            "${defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!}?include=$relatedIdsString"
        )
    }

    /**
     * The settings URL comes from defaultData; the result arrives in the rewardsData observer.
     */
    private fun getPointsAndRewards() {
        viewModel.getPointsAndRewards(
            defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!
        )
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductDetailsBinding {
        // The binding is inflated without attaching it to the container; the fragment framework
        // attaches the returned root view.
        return FragmentProductDetailsBinding.inflate(inflater, container, false)
    }

    /**
     * Each call builds a new repository over an ApiInterface created by remoteDataSource.
     */
    override fun getFragmentRepository(): ProductDetailsRepository {
        return ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    /**
     * Left title-bar clicks are passed with this fragment to leftButtonHandle.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    /**
     * After the default handling, the CART button opens CartFragment; WISH and all other types do
     * nothing further.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)

        when (rightButton) {
            AMSTitleBar.RightButtonType.CART -> {
                addFragment(CartFragment())
            }

            AMSTitleBar.RightButtonType.WISH -> {
            }

            else -> {}
        }
    }

    override fun getViewModel(): Class<ProductDetailsViewModel> {
        return ProductDetailsViewModel::class.java
    }
}
