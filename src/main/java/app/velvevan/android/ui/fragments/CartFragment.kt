/*
 * Shows the shopping cart screen. It reads cached store defaults, settings and cart products from
 * ApiData, lists the products through CartAdapter and builds a price summary of subtotal, coupon
 * discount, rewards deduction, tax and total. The amounts exist only as formatted text in the
 * summary views, and calculateTotalPrice parses them back by dropping the leading sign and
 * currency symbol, so every writer of those views must keep that format. Shared view models carry
 * coupons, reward amounts and refresh signals between this screen and the coupon, rewards and
 * product screens. Checkout is routed by the login rules from checkConditionsForLoginButton, and
 * the country request feeds billing and shipping country lists that are stored back into ApiData.
 */
package app.velvevan.android.ui.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCartBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.network.models.cart.VerifyCartItems
import app.velvevan.android.network.models.countries.CountryDataItem
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.shipping.Coupons
import app.velvevan.android.repository.CartRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.CartAdapter
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.CartViewModel
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.ui.viewmodel.ProfileSharedViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils.convertStringToDouble
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.hasData
import app.velvevan.android.utililty.ViewUtils.printLog
import app.velvevan.android.utililty.ViewUtils.roundTo
import app.velvevan.android.utililty.ViewUtils.roundToInt
import app.velvevan.android.utililty.ViewUtils.show
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import es.dmoral.toasty.Toasty

/**
 * Cart screen that also implements the title bar listener, so menu, sign-in and search callbacks
 * from binding.amsTitleBar arrive here once onViewCreated registers it.
 */
class CartFragment : BaseFragment<CartViewModel, FragmentCartBinding, CartRepository>(), AMSTitleBarListener {

    /**
     * Replaced by a new CartAdapter each time createCartAdapter runs: on start, on a refresh
     * signal and after a removal.
     */
    private lateinit var cartAdapter: CartAdapter
    /**
     * Local copy of the stored cart. Positions reported by the adapter index into it, so it has to
     * stay in the same order as the list ApiData returns. It is reloaded after quantity changes
     * and refreshes, and it is the source for the subtotal, reward points and checkout.
     */
    private var cartItems: ArrayList<CartProductItem> = arrayListOf()
    private val cartSharedViewModel: CartSharedViewModel by activityViewModels()
    private val profileSharedViewModel: ProfileSharedViewModel by activityViewModels()
    private val productSharedViewModel: ProductSharedViewModel by activityViewModels()
    /**
     * Points the order would earn, summed item by item in the rewardsData observer and shown in
     * tvRewardPoints.
     */
    private var rewardsPoints = 0
    private lateinit var defaultData: DefaultData
    private var settingsData: SettingsData? = null
    /**
     * Becomes true only in fetchCountriesAndStates, when the ship-to setting is "disabled". The
     * checkout branch reads it and it is copied into ApiData.
     */
    private var shippingDisabled = false
    /**
     * Grows by an item's points each time the adapter reports a positive quantity for that item.
     * The item is read from cartItems before the list is reloaded.
     */
    private var pointsToRedeem = 0

    /**
     * Inflates without attaching, which leaves attaching the root view to the fragment framework.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        ): FragmentCartBinding
    = FragmentCartBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): CartRepository {
        val apiInterface = remoteDataSource.buildApi(ApiInterface::class.java)
        return CartRepository(apiInterface)
    }

    /**
     * Wires the whole screen, and the order of steps matters. defaultData and settingsData are
     * loaded before any use. The rewards request is sent before its observer is registered at the
     * end. The subtotal text is written before setCartVisibility and calculateTotalPrice parse it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Login rules are decided once per view: whether checkout first demands login, whether
        // checkout is blocked, and whether the sign-in button stays hidden.
        val (checkLogin, disableCheckout, signUpButton) = checkConditionsForLoginButton()
        defaultData = ApiData.instance.getDefaultData(requireContext())
        settingsData = ApiData.instance.getSettingsData(requireContext())
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading("Cart")
        // The discount, rewards and tax rows start hidden; the observers below reveal them when a
        // positive amount arrives.
        hideCartPriceSection()
        // The !! makes a missing rewards URL throw here. The reply reaches the rewardsData
        // observer registered at the end of this method.
        viewModel.getPointsAndRewards(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!)
        this.arguments?.let {
            try {
                // Only a true "fromBottom" argument changes the left button: a menu button if the
                // hosting HomeActivity reports the menu enabled, otherwise none. Any failure, such
                // as a host that is not a HomeActivity, is printed and ignored.
                if (this.arguments?.containsKey("fromBottom") == true) {
                    when (this.arguments?.getBoolean("fromBottom") == true) {
                        true -> {
                            val activity = requireActivity() as HomeActivity
                            if(activity.isMenuEnabled()) {
                                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                            }else{
                                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                            }
                        }

                        else -> {}
                    }
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }
        // signUpButton is true in only one case of checkConditionsForLoginButton: not logged in,
        // login module not set to 1, and none of the reminder, guest or sign-up checks matched.
        // Every other case shows the sign-in button.
        if (!signUpButton) {
            binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.SIGN_IN)
        }
        // cartItems is filled here only when settings data exists; the adapter reads the cart from
        // ApiData on its own. The coupon card stays visible only when the coupons setting is
        // "yes". That setting must be present, because [0] throws on an empty filter result.
        settingsData?.let { settingsData ->
            cartItems = ApiData.instance.getCartProducts(requireContext())
            val filteredData = settingsData.filter { setting -> setting.id == "woocommerce_enable_coupons" }
            if(filteredData[0].value != "yes"){
                binding.cvApplyCoupon.visibility = View.GONE
            }
        }
        createCartAdapter()

        // Sends the subtotal to the coupon screen after stripping the first character, the
        // currency symbol, from the subtotal text, so "$25.5" becomes 25.5.
        binding.cvApplyCoupon.setOnClickListener {
            val applyCouponFragment = ApplyCouponFragment()
            val bundle = Bundle()
            bundle.putDouble("total_price", binding.tvSubtotalAmount.text.toString().drop(1).toDouble())
            applyCouponFragment.arguments = bundle
            addFragment(applyCouponFragment)
        }

        // Switches to the home tab when the bottom bar has one; otherwise it stacks a new
        // HomeFragment.
        binding.btnShopNow.createButtonView("SHOP NOW")
        binding.btnShopNow.setOnClickListener {
            val activity = (activity as HomeActivity)
            val fragmentPosition = activity.checkCurrentFragmentInBottom("home")
            if (fragmentPosition == -1) {
                addFragment(HomeFragment())
            } else {
                (activity).loadFromOtherScreens(fragmentPosition)
            }
        }

        binding.btnCheckout.createButtonView("CHECKOUT")
        // Checkout gate. A blocked checkout only shows a toast. A checkout that needs login sends
        // a logged-out user to LoginFragment and stops. Otherwise a non-empty cart with settings
        // moves on to the next step.
        binding.btnCheckout.setOnClickListener {
             if (disableCheckout) {
                 Toasty.success(requireContext(), "Please login and proceed to checkout", Toast.LENGTH_SHORT).show()
             } else {
                 if (checkLogin) {
                     if (!Prefs.getBoolean(requireContext(), "isLoggedIn")) {
                         val loginFragment = LoginFragment()
                         addFragment(loginFragment)
                         return@setOnClickListener
                     }
                 }
                 if (cartItems.isNotEmpty() && settingsData != null) {
                     // True only when every item's product is virtual; a null product or a null
                     // virtual flag throws. The list is non-empty here, so all cannot be vacuously
                     // true.
                     val isVirtual = cartItems.all { it.originalProduct?.virtual!! }
                     val filtered = settingsData!!.filter { setting -> setting.id == "woocommerce_ship_to_countries" }
                     // The ship-to setting must be present, because [0] throws on an empty result.
                     val shipToCountriesDisabled = filtered[0].value == "disabled"
                     // Manage stock is false only when some item is not virtual; every other branch
                     // sets true.
                     when{
                         !isVirtual -> {
                             cartSharedViewModel.setManageStock(false)
                         }
                         isVirtual && shipToCountriesDisabled -> {
                             cartSharedViewModel.setManageStock(true)
                         }
                         isVirtual && !shippingDisabled -> {
                             cartSharedViewModel.setManageStock(true)
                         }
                         else -> {
                             cartSharedViewModel.setManageStock(true)
                         }
                     }
                    // Hands the current items to the shared view model before the following
                    // screens use them.
                    cartSharedViewModel.createCartsArray(cartItems)
                    // If couponsArray already holds a value, LiveData hands it to the new observer
                    // during observe, so this list is filled before onFreeShipping reads it.
                    // Otherwise the list is still empty at that call.
                    val availableCoupons = mutableListOf<Coupons>()
                    // Collects every applied coupon, and whether one of them gives free shipping.
                    // amount and code must be non-null.
                    cartSharedViewModel.couponsArray.observe(viewLifecycleOwner) { appliedCoupons ->
                        appliedCoupons.indices.forEach { pos ->
                                val coupon = Coupons()
                                coupon.amount = appliedCoupons[pos].amount!!
                                coupon.code = appliedCoupons[pos].code!!
                                availableCoupons.add(coupon)
                        }
                        cartSharedViewModel.setFreeShipping(appliedCoupons.any { it.free_shipping == true })
                    }
                    cartSharedViewModel.onFreeShipping(availableCoupons)
                     // An active checkout-field-editor plugin takes precedence over the
                     // login-based routing below.
                     if (defaultData.active_plugins.any { it.plugin == "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php" }) {
                         addFragment(CheckoutFieldEditorFragment())
                     } else {
                         // Logged-in users go to AddressFragment and guests go to
                         // BillingDetailsFragment; both receive from_cart_screen set to true.
                         if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
                             val addressFragment = AddressFragment()
                             val bundle = Bundle()
                             bundle.putBoolean("from_cart_screen", true)
                             addressFragment.arguments = bundle
                             addFragment(addressFragment)
                         } else {
                             val billingDetailsFragment = BillingDetailsFragment()
                             val bundle = Bundle()
                             bundle.putBoolean("from_cart_screen", true)
                             billingDetailsFragment.arguments = bundle
                             addFragment(billingDetailsFragment)
                         }
                     }
                 } else {
                     Toasty.success(requireContext(), "Add Products to cart", Toast.LENGTH_SHORT).show()
                 }
             }
        }
        // Countries are requested on each view creation. A success is cached in ApiData before
        // fetchCountriesAndStates reads it back and derives the billing and shipping lists. Any
        // result other than Success is ignored.
        viewModel.getCountryData(defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!)
        viewModel.countryData.observe(viewLifecycleOwner) { countryData ->
            if(countryData is Resource.Success) {
                ApiData.instance.setCountries(requireContext(), countryData.value)
                fetchCountriesAndStates()
            }
        }

        // A positive discount shows the row as "-" plus symbol plus amount, the format
        // calculateTotalPrice expects, and recomputes the total. Zero or less only hides the rows
        // and leaves the text and total as they were; the coupon cancel click writes the zero text
        // itself.
        cartSharedViewModel.appliedCouponsPrice.observe(viewLifecycleOwner) { discountAmount ->
            if(discountAmount > 0) {
                binding.tvCouponDiscountAmount.visibility = View.VISIBLE
                binding.ivCouponDiscount.visibility = View.VISIBLE
                binding.tvCouponHeading.visibility = View.VISIBLE
                binding.tvCouponDiscountAmount.text = Html.fromHtml(
                    "-" + defaultData.currency_symbol + discountAmount, Html.FROM_HTML_MODE_COMPACT
                )
                calculateTotalPrice()
            } else {
                binding.tvCouponDiscountAmount.visibility = View.GONE
                binding.ivCouponDiscount.visibility = View.GONE
                binding.tvCouponHeading.visibility = View.GONE
            }
        }

        // The amount is converted to a float and truncated to an Int, so 12.7 shows as 12, and
        // anything below 1 counts as zero and hides the rows.
        cartSharedViewModel.rewardsAmount.observe(viewLifecycleOwner) { pointAmount ->
            val rewardsPrice = pointAmount.toFloat().toInt()
            if(rewardsPrice > 0) {
                show(binding.tvRewardsAmount)
                show(binding.ivRewardsCancel)
                show(binding.tvRewardsHeading)
                binding.tvRewardsAmount.text = Html.fromHtml(
                    "-" + defaultData.currency_symbol + rewardsPrice, Html.FROM_HTML_MODE_COMPACT
                )
                calculateTotalPrice()
            } else {
                gone(binding.tvRewardsAmount)
                gone(binding.ivRewardsCancel)
                gone(binding.tvRewardsHeading)
            }
        }

        // A refresh rebuilds the adapter from storage and reloads cartItems. refreshPrice then
        // rewrites the subtotal and clears any coupon and rewards deduction.
        cartSharedViewModel.refreshCart.observe(viewLifecycleOwner) { refresh ->
            if(refresh){
                createCartAdapter()
                cartItems = ApiData.instance.getCartProducts(requireContext())
                refreshPrice()
            }
        }

        try {
            // Any login emission hides the right button; the emitted value itself is not used.
            profileSharedViewModel.loginAction.observe(viewLifecycleOwner){ login ->
                binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.NONE)
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }

        // Clears the coupon: empties the pending coupon list, posts a zero discount, then writes
        // "-symbol0" so the total parses a zero discount. This is needed because the zero-amount
        // observer branch leaves the text untouched.
        binding.ivCouponDiscount.setOnClickListener {
            cartSharedViewModel.tempCouponArray.clear()
            cartSharedViewModel.onAppliedCouponsPrice(0F)
            binding.tvCouponDiscountAmount.text = Html.fromHtml(
                "-" + defaultData.currency_symbol + "0", Html.FROM_HTML_MODE_COMPACT
            )
            calculateTotalPrice()
        }

        // Mirrors the coupon cancel: it hides the rows, writes a zero amount in the parsed format,
        // resets the shared amount and recomputes the total.
        binding.ivRewardsCancel.setOnClickListener {
            gone(binding.ivRewardsCancel)
            gone(binding.tvRewardsAmount)
            gone(binding.tvRewardsHeading)
            binding.tvRewardsAmount.text = Html.fromHtml(
                "-" + defaultData.currency_symbol + "0", Html.FROM_HTML_MODE_COMPACT
            )
            cartSharedViewModel.setRewardsAmount("0")
            calculateTotalPrice()
        }

        // Each price string loses its first character, the currency symbol, and is multiplied by
        // its quantity: "$10.00" with quantity "3" adds 30.0. A zero subtotal leaves the view text
        // unchanged.
        val subtotal = cartItems.map { it.price.drop(1).toFloat() * it.quantity.toFloat() }.sum()
        if (subtotal > 0) binding.tvSubtotalAmount.text = Html.fromHtml(
            defaultData.currency_symbol + "$subtotal", Html.FROM_HTML_MODE_COMPACT
        )
        // Runs after the subtotal text is written because it parses that text. calculateTotalPrice
        // then uses the tax text it sets.
        settingsData?.let { setCartVisibility(it) }
        calculateTotalPrice()
        if (!hasData(cartItems)) showEmptyCart()
        // The redeem card is shown only when the points-and-rewards plugin is active.
        when(defaultData.active_plugins.any { activePlugin -> activePlugin.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }){
            true -> binding.cvRedeemRewards.visibility = View.VISIBLE
            else -> binding.cvRedeemRewards.visibility = View.GONE

        }
        binding.cvRedeemRewards.setOnClickListener {
            // For logged-out users a tap on the card does nothing.
            if(Prefs.getBoolean(requireContext(), "isLoggedIn")) {
                addFragment(RewardsFragment())
            }
        }
        // On success each item's points are added, and the message is rewritten after every item,
        // so it ends with the full sum. Any other result hides the message.
        viewModel.rewardsData.observe(viewLifecycleOwner) {
            when(it) {
                is Resource.Success -> {
                    for (i in cartItems.indices) {
                        rewardsPoints += checkRewardPoints(cartItems[i].originalProduct!!, it.value)
                        binding.tvRewardPoints.text = Html.fromHtml("<font color = '#a1a1a1'>${"Complete your order and earn"}</font> <font color = '#333333'>${rewardsPoints} ${"Points"}</font> <font color = '#a1a1a1'> for a discount on a future purchase.</font>", Html.FROM_HTML_MODE_COMPACT)
                    }
                }
                else -> {
                    gone(binding.tvRewardPoints)
                    printLog("Error in rewards API")
                }
            }
        }
    }

    /**
     * Builds one map per cart item for the verify request: product_id always, quantity only when
     * non-empty, variation_id only when present. For example, id 42 with quantity "2" and no
     * variation gives {quantity=2, product_id=42}.
     */
    private fun validateCartItems(cartData: ArrayList<CartProductItem>) {
        val data = arrayListOf<HashMap<String, String>>()
        cartData.indices.forEach { pos ->
            val hash = hashMapOf<String, String>()
            if(cartData[pos].quantity.isNotEmpty()) {
                hash["quantity"] = cartData[pos].quantity
            }
            hash["product_id"] = cartData[pos].id.toString()
            val variationId = cartData[pos].variationId
            if(!variationId.isNullOrEmpty()) {
                hash["variation_id"] = variationId
            }
            data.add(hash)
        }
        val validateParams = VerifyCartItems(data)
        // The !! throws when the verify URL is missing.
        viewModel.verifyCartItems(validateParams, defaultData.api_version_info?.api_ams_wc_post_verify_cart_items?.apiUrl!!)
        // Only a successful result is handled: VerifyCartItemsObserver logs it.
        viewModel.cartItems.observe(viewLifecycleOwner, VerifyCartItemsObserver)
    }
    /**
     * Finds the price the points are based on, converts it with the store ratio, lets a
     * per-product value override it, and returns zero when the single-product message setting is
     * empty. A price that fails to parse leaves the price at 0.0.
     */
    private fun checkRewardPoints(product: Value, rewardsData: RewardsData): Int {
        val salePrice = product.sale_price
        val regularPrice = product.regular_price
        val fetchedPrice = product.price
        var price = 0.0
        // For an item on sale, a sale price of "0.0" leaves the price at 0 without trying the
        // regular price. An empty sale price falls back to the regular price, then to price.
        // Example: sale "8" and regular "10" give 8.0. Items not on sale use price unless it is
        // empty or "0.0".
        if (product.on_sale) {
            if (!salePrice.isNullOrEmpty()) {
                if (salePrice != "0.0") {
                    try {
                        price = salePrice.toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (!regularPrice.isNullOrEmpty()) {
                try {
                    price = regularPrice.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (!fetchedPrice.isNullOrEmpty()) {
                try {
                    price = fetchedPrice.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                print("Logic is wrong")
            }
        } else if (!fetchedPrice.isNullOrEmpty() && fetchedPrice != "0.0") {
            try {
                price = fetchedPrice.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Computed first so that a "_wc_points_earned" meta entry can replace it.
        var points = calculateEarnedRewardPoints(rewardsData.wc_points_rewards_earn_points_ratio, rewardsData.wc_points_rewards_earn_points_rounding, price)

        // A per-product points value overrides the calculated one
        if(!product.meta_data.isNullOrEmpty()){
            val metaData = product.meta_data!!
            val filteredMetaData = metaData.filter { metaDataEntry -> metaDataEntry.key == "_wc_points_earned" }
            if(filteredMetaData.isNotEmpty()) {
                val data = filteredMetaData.first()
                // Only Int and String values replace the points. A String that is not a whole
                // number throws NumberFormatException, which is not caught here. Any other type
                // keeps the computed points.
                when(val value = data.value){
                    is Int -> {
                        points = value
                    }
                    is String -> {
                        points = value.toInt()
                    }
                }
            }
        }
        // The message setting acts as a switch: when it is empty, no points are reported for any
        // item.
        return when(rewardsData.wc_points_rewards_single_product_message.isNotEmpty()) {
            true -> points
            false -> 0
        }
    }
    /**
     * The ratio is "points:price". Equal sides use the price directly. Otherwise the price is
     * divided by the price per point; for "1:2" and a price of 10 that is 10 / (2 / 1) = 5, before
     * roundToInt applies the store rounding mode. A ratio without a colon throws on index 1.
     */
    private fun calculateEarnedRewardPoints(ratio: String, rounding: String, price: Double) : Int  {
        val pointsRatio = ratio.split(":")
        val pointsNet = convertStringToDouble(pointsRatio[0], "%.2f")
        val priceNet = convertStringToDouble(pointsRatio[1], "%.2f")
        val pointsEarned = if (pointsNet == priceNet) {
            roundToInt(price,rounding)
        } else {
            roundToInt(price / (priceNet/pointsNet), rounding)
        }
        return pointsEarned
    }
    /**
     * Swaps the scroll content for the empty-cart layout; only createCartAdapter switches it back.
     */
    private fun showEmptyCart() {
        binding.nestedScrollView.visibility = View.GONE
        binding.rlEmptyCart.visibility = View.VISIBLE
    }

    /**
     * When tax is not displayed inclusive, the tax row shows the display-price total minus the
     * subtotal text. Example: display price 11 times quantity 2 is 22 and the subtotal is 20, so
     * the row shows "+" and the symbol followed by 2 rounded to two places. A zero tax, display
     * total or subtotal hides the row. The tax setting must exist and every item needs a display
     * price, or this throws.
     */
    private fun setCartVisibility(settingsData: SettingsData) {
        val filteredData = settingsData.filter { cartTax -> cartTax.id == "woocommerce_tax_display_cart" }
        if(filteredData[0].value != "incl") {
            show(binding.tvCartTaxHead)
            show(binding.tvCartTaxAmount)
            val incl = cartItems.map { it.value?.ams_price_to_display?.toFloat()!! * it.quantity.toFloat() }.sum()
            val subtotal = binding.tvSubtotalAmount.text.toString().drop(1).toFloat()
            val tax = incl - subtotal
            when{
                tax == 0F || incl == 0F || subtotal == 0F -> {
                    gone(binding.tvCartTaxHead)
                    gone(binding.tvCartTaxAmount)
                }
                else -> {
                    binding.tvCartTaxAmount.text = Html.fromHtml("+" + defaultData.currency_symbol + tax.roundTo(2), Html.FROM_HTML_MODE_COMPACT)
                }
            }
        }else{
            gone(binding.tvCartTaxHead)
            gone(binding.tvCartTaxAmount)
        }
    }

    /**
     * Parses the summary texts. The subtotal drops one leading character, the symbol; coupon,
     * rewards and tax drop two, their sign and symbol. Example: "$50", "-$10", "-$5" and "+$2.5"
     * give 50 - 10 - 5 + 2.5 = 37.5. Visibility is not checked, so a hidden row still counts with
     * whatever text it holds. A negative total shows as 0.
     */
    private fun calculateTotalPrice() {
        try {
            val subtotal = binding.tvSubtotalAmount.text.toString().drop(1).toFloat()
            val couponAmount = binding.tvCouponDiscountAmount.text.toString().drop(1).drop(1).toFloat()
            val rewardsAmount = binding.tvRewardsAmount.text.toString().drop(1).drop(1).toFloat()
            val taxAmount = binding.tvCartTaxAmount.text.toString().drop(1).drop(1).toFloat()
            val totalAmount =  subtotal - couponAmount - rewardsAmount + taxAmount
            if (totalAmount < 0) {
                binding.tvTotalAmount.text = Html.fromHtml(
                    defaultData.currency_symbol + "0", Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                binding.tvTotalAmount.text = Html.fromHtml(
                    defaultData.currency_symbol + totalAmount.roundTo(2), Html.FROM_HTML_MODE_COMPACT
                )
            }
        } catch (e: Exception) {
            // Any parse failure, such as text that is not a number after the dropped characters,
            // shows an error toast and keeps the previous total.
            Toasty.error(requireContext(), "Wrong Data received, Please restart", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides every optional summary row. Only visibility changes; the texts and the total stay as
     * they are.
     */
    private fun hideCartPriceSection() {
        binding.tvRewardsHeading.visibility = View.GONE
        binding.ivRewardsCancel.visibility = View.GONE
        binding.tvRewardsAmount.visibility = View.GONE
        binding.tvCouponDiscountAmount.visibility = View.GONE
        binding.ivCouponDiscount.visibility = View.GONE
        binding.tvCouponHeading.visibility = View.GONE
        binding.tvCartTaxHead.visibility = View.GONE
        binding.tvCartTaxAmount.visibility = View.GONE
    }

    /**
     * Returns (checkLoginInCheckout, disableCheckout, signUpButton). A logged-in user, or a store
     * with the login module set to 1, gets (true, false, false). Otherwise, across the three
     * account checks: checkout is blocked only when the reminder is on, guest checkout is off and
     * isSignUp is false. Login is demanded whenever the reminder is off. The sign-up flag is true
     * only when all three are false.
     */
    private fun checkConditionsForLoginButton(): Triple<Boolean, Boolean, Boolean>{
        val defaultData = ApiData.instance.getDefaultData(requireContext())
        var checkLoginInCheckout = false
        var disableCheckout = true
        var signUpButton = false
        // The !! makes a missing login module setting throw. The reminder lookup also throws when
        // account settings are null, while the guest and sign-up lookups fall back to false.
        val restrictStore = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module!! // Login setting turned off
        val isLoggedIn = Prefs.getBoolean(requireContext(),"isLoggedIn") // Checking login status
        val isLoginReminder = defaultData.account_settings?.any { setting -> setting.id == "woocommerce_enable_checkout_login_reminder" && setting.value == "yes" }!!
        val isGuest = defaultData.account_settings?.any { setting -> setting.id == "woocommerce_enable_guest_checkout" && setting.value == "yes" } ?: false
        // isSignUp is true when the sign-up-at-checkout setting is "no".
        val isSignUp = defaultData.account_settings?.any { setting -> setting.id == "woocommerce_enable_signup_and_login_from_checkout" && setting.value == "no" } ?: false

        if (restrictStore != 1 && !isLoggedIn) {
            if (isLoginReminder && isGuest && isSignUp) {
                disableCheckout = false
            } else if (isLoginReminder && isGuest && !isSignUp) {
                disableCheckout = false
            } else if (!isLoginReminder && isGuest && isSignUp) {
                checkLoginInCheckout = true
                disableCheckout = false
            } else if (!isLoginReminder && isGuest && !isSignUp) {
                checkLoginInCheckout = true
                disableCheckout = false
            } else if (isLoginReminder && !isGuest && isSignUp) {
                disableCheckout = false
            } else if (isLoginReminder && !isGuest && !isSignUp) {
                checkLoginInCheckout = false
            } else if (!isLoginReminder && !isGuest && isSignUp) {
                checkLoginInCheckout = true
                disableCheckout = false
            } else if (!isLoginReminder && !isGuest && !isSignUp) {
                checkLoginInCheckout = true
                disableCheckout = false
                signUpButton = true
            } else if (restrictStore == 1) {
                checkLoginInCheckout = true
                disableCheckout = false
            } else {
                checkLoginInCheckout = false
                disableCheckout = false
            }
        } else {
            checkLoginInCheckout = true
            disableCheckout = false
        }

        return Triple(checkLoginInCheckout, disableCheckout, signUpButton)
    }

    /**
     * Delegates to the base class handler, passing this fragment.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    /**
     * Tells the profile view model that a login screen is opening, then pushes LoginFragment on
     * top of the cart.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        profileSharedViewModel.openLoginScreen()
        val loginFragment = LoginFragment()
        addFragment(loginFragment)
    }

    /**
     * Each of the three search callbacks only passes through to the interface default.
     */
    override fun onSearchBarClicked() {
        super.onSearchBarClicked()
    }

    override fun onSearchFinished(search: String?) {
        super.onSearchFinished(search)
    }

    override fun onSearchClearClicked() {
        super.onSearchClearClicked()
    }

    /**
     * Derives country lists from the settings. For billing, "specific" keeps the listed codes,
     * "all_except" removes them from a copy, "all" or a missing setting keeps everything, and any
     * other value leaves the list empty. Shipping then follows its own setting and falls back to
     * the billing list. Both lists and the shipping flag are written to ApiData. Without settings
     * data nothing happens.
     */
    private fun fetchCountriesAndStates() {
        settingsData?.let { it ->
            val countryData = ApiData.instance.getAllCountries(requireContext()) as ArrayList<CountryDataItem>
            var allowedCountries: ArrayList<CountryDataItem> = arrayListOf()
            val filteredAllowedCountries = it.filter { setting -> setting.id == "woocommerce_allowed_countries" }
            when {
                filteredAllowedCountries.isNotEmpty() -> {
                    when(filteredAllowedCountries.first().value.toString()) {
                        "specific" -> {
                            val specificAllowedCountries =
                                it.filter { setting -> setting.id == "woocommerce_specific_allowed_countries" }
                            var singleSpecificCountry = ""
                            var multipleSpecificCountries = arrayListOf<String>()
                            if (specificAllowedCountries.isNotEmpty()) {
                                // The setting value is either one code as a String or a list of
                                // codes. The list is cast unchecked, so its elements are treated
                                // as Strings.
                                when (val value = specificAllowedCountries.first().value) {
                                    is String -> {
                                        singleSpecificCountry = value.toString()
                                    }
                                    is ArrayList<*> -> {
                                        multipleSpecificCountries = value as ArrayList<String>
                                    }
                                }
                            }
                            // A list of codes wins; otherwise only the single code is kept, which
                            // gives an empty result when the setting was missing.
                            if(multipleSpecificCountries.isNotEmpty()) {
                                allowedCountries = ArrayList(countryData.filter { country -> multipleSpecificCountries.contains(country.code) })
                            }else{
                                allowedCountries = ArrayList(countryData.filter { country -> country.code == singleSpecificCountry })
                            }
                        }
                        "all_except" -> {
                            val allExceptAllowedCountries =
                                it.filter { setting -> setting.id == "woocommerce_all_except_countries" }
                            var singleAllExceptCountries = ""
                            var multipleAllExceptCountries = arrayListOf<String>()
                            // When the except setting is missing, allowedCountries is never
                            // assigned and stays empty.
                            if (allExceptAllowedCountries.isNotEmpty()) {
                                when(val value = allExceptAllowedCountries.first().value) {
                                    is String -> {
                                        singleAllExceptCountries = value.toString()
                                    }
                                    is ArrayList<*> -> {
                                        multipleAllExceptCountries = value as ArrayList<String>
                                    }
                                }

                                allowedCountries = ArrayList(countryData)
                                when {
                                    multipleAllExceptCountries.isNotEmpty() -> {
                                        // The countries are removed from a copy, so a later
                                        // ship-to "all" still has them.
                                        multipleAllExceptCountries.forEach { country ->
                                            allowedCountries.removeAll { exceptCountry -> exceptCountry.code == country }
                                        }
                                    }

                                    else -> {
                                        allowedCountries.removeAll { exceptCountry -> exceptCountry.code == singleAllExceptCountries }
                                    }
                                }
                            }
                        }
                        "all" -> {
                            // Uses the cached list object itself, not a copy.
                            allowedCountries = countryData
                        }
                    }
                }
                else -> {
                    allowedCountries = countryData
                }
            }
            ApiData.instance.setBillingCountries(requireContext(), allowedCountries)
            var shipToCountries = arrayListOf<CountryDataItem>()
            val shipToCountriesSetting = it.filter { setting -> setting.id == "woocommerce_ship_to_countries" }
            if (shipToCountriesSetting.isNotEmpty()) {
                // For shipping, "all" ignores the billing restriction, "disabled" sets the flag
                // and leaves the list empty, and "specific" filters by its own codes. An empty or
                // unrecognised value, or a missing setting, reuses the billing list.
                when(shipToCountriesSetting.first().value) {
                    "" -> {
                        shipToCountries = allowedCountries
                    }
                    "all" -> {
                        shipToCountries = countryData
                    }
                    "disabled" -> {
                        shippingDisabled = true
                    }
                    "specific" -> {
                        val specificShipToCountriesSetting = it.filter { setting -> setting.id == "woocommerce_specific_ship_to_countries" }
                        var singleShipToCountries = ""
                        var multipleShipToCountries = arrayListOf<String>()
                        if(specificShipToCountriesSetting.isNotEmpty()) {
                            when (val value = specificShipToCountriesSetting.first().value) {
                                is String -> {
                                    singleShipToCountries = value.toString()
                                }
                                is ArrayList<*> -> {
                                    multipleShipToCountries = value as ArrayList<String>
                                }
                            }
                        }
                        // Follows the same single-or-list rule as billing: without a list, only
                        // the single code matches.
                        if(multipleShipToCountries.isEmpty()) {
                            shipToCountries = ArrayList(countryData.filter { country -> country.code == singleShipToCountries })
                        }else{
                            shipToCountries = ArrayList(countryData.filter { country -> multipleShipToCountries.contains(country.code) })
                        }
                    }
                    else -> {
                        shipToCountries = allowedCountries
                    }
                }
            } else {
                shipToCountries = allowedCountries
            }
            // The flag is stored even when false, but this method only ever sets it to true.
            ApiData.instance.setShippingDisabled(shippingDisabled)
            ApiData.instance.setShippingCountries(requireContext(), shipToCountries)
        }
    }

    /**
     * Builds the adapter on a fresh list from ApiData, not on cartItems. The callback either asks
     * to remove an item flagged with an invalid quantity, or, for a positive quantity, reloads
     * cartItems, rewrites the subtotal and recomputes the total. A quantity of zero or less
     * changes nothing here.
     */
    private fun createCartAdapter() {
        val cartData = ApiData.instance.getCartProducts(requireContext())
        cartAdapter = CartAdapter(requireContext(), cartData) { _, isInvalidQuantity, cartItemPosition, itemQuantity ->
            when {
                isInvalidQuantity -> showAlertBox(cartItemPosition)
                else -> {
                    // Read before anything changes. The text must be "-" plus a one-character
                    // symbol plus a number, or this parse throws.
                    val couponAmount = binding.tvCouponDiscountAmount.text.toString().drop(1).drop(1).toFloat() // Coupon Price
                    if (itemQuantity > 0) {
                        pointsToRedeem += cartItems[cartItemPosition].points
                        cartItems = ApiData.instance.getCartProducts(requireContext())
                        val subtotal = cartItems.map { it.price.drop(1).toFloat() * it.quantity.toFloat() }.sum()
                        if (subtotal > 0) binding.tvSubtotalAmount.text = Html.fromHtml(
                            defaultData.currency_symbol + "$subtotal", Html.FROM_HTML_MODE_COMPACT
                        )
                        // A changed subtotal with a coupon applied clears both the coupon and the
                        // rewards deductions by clicking their cancel icons, and the user is asked
                        // to reapply.
                        if(couponAmount > 0) {
                            binding.ivCouponDiscount.performClick()
                            binding.ivRewardsCancel.performClick()
                            Toasty.error(requireContext(), "Please reapply coupons", Toast.LENGTH_SHORT).show()
                        }
                        calculateTotalPrice()
                    }
                }
            }
        }
        binding.rvCartProducts.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = true
            adapter = cartAdapter
        }
        // Unlike showEmptyCart, this also brings the list back when items exist.
        if (!hasData(cartData)) {
            binding.nestedScrollView.visibility = View.GONE
            binding.rlEmptyCart.visibility = View.VISIBLE
        } else {
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.rlEmptyCart.visibility = View.GONE
        }
    }

    /**
     * A confirmation that cannot be dismissed by tapping outside. Yes removes the item and shows
     * the empty layout if nothing is left; No only closes the dialog.
     */
    private fun showAlertBox(position: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Are you sure you want to remove this item from your cart?")
        builder.setTitle("Alert !")
        builder
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ ->
                removeCartProduct(position)
                if (!hasData(cartItems)) {
                    showEmptyCart()
                }
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Removes the item from storage first, then from cartItems at the same position so both stay
     * aligned. It then refreshes the badge, list, prices and the other product screens. Any
     * failure, such as a position out of range, only rebuilds the adapter from storage.
     */
    private fun removeCartProduct(position: Int) {
        try{
            ApiData.instance.removeCartProduct(requireContext(), position)
            cartItems.removeAt(position)
            setCartCount()
            createCartAdapter()
            refreshPrice()
            productSharedViewModel.updateCartProducts()
            if (cartItems.isEmpty()) {
                binding.rvCartProducts.visibility = View.GONE
            }
        }catch (e: Exception){
            createCartAdapter()
        }
    }

    /**
     * Writes the subtotal rounded to two places, even when it is zero, unlike the initial write.
     * The two programmatic clicks then clear the coupon and rewards deductions and recompute the
     * total.
     */
    private fun refreshPrice() {
        val subtotal = cartItems.map { it.price.drop(1).toFloat() * it.quantity.toFloat() }.sum()
        val roundedSubtotal = subtotal.roundTo(2)
        binding.tvSubtotalAmount.text = Html.fromHtml(
            defaultData.currency_symbol + "$roundedSubtotal", Html.FROM_HTML_MODE_COMPACT
        )
        binding.ivCouponDiscount.performClick()
        binding.ivRewardsCancel.performClick()
    }

    /**
     * A zero count hides the title bar badge. The host activity's count is updated only for a
     * non-zero count.
     */
    private fun setCartCount() {
        val cartProducts = ApiData.instance.getCartProducts(requireContext())
        val cartProductCountAsInt = cartProducts.size

        if (cartProductCountAsInt == 0) {
            binding.amsTitleBar.setCartText(cartProductCountAsInt.toString(), View.GONE)
        } else {
            binding.amsTitleBar.setCartText(cartProductCountAsInt.toString(), View.VISIBLE)
            (activity as HomeActivity).setCartCount(cartProductCountAsInt.toString())
        }
    }

    override fun getViewModel(): Class<CartViewModel> {
        return CartViewModel::class.java
    }

}
