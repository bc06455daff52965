/*
 * Lets the user enter a coupon code, fetches it through the view model, and works out which cart
 * products it applies to and how much it saves. A tap on the apply button calls checkCoupon. The
 * coupon observer appends the result to couponsArray and coupons. createCartWithCoupons then
 * rebuilds couponsProducts from the cart, applyCouponCode runs every coupon through the limit and
 * product checks, and calculateDiscountedProducts prices the newest coupon. The saving is stored
 * in priceMap and added to CartSharedViewModel's appliedCouponsPrice and couponsArray, which
 * deleteSpecificCoupon later reverses for one code.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentApplyCouponBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.cart.CouponModelElement
import app.velvevan.android.network.models.cart.CouponsAppliedProduct
import app.velvevan.android.repository.ApplyCouponRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.CouponsAdapter
import app.velvevan.android.ui.viewmodel.ApplyCouponViewModel
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import io.sentry.android.core.SentryLogcatAdapter

/**
 * BaseFragment gets the view model class, the binding and the repository from the three overrides
 * below, and AMSTitleBarListener routes the title bar's left button to back navigation.
 */
class ApplyCouponFragment() : BaseFragment<ApplyCouponViewModel, FragmentApplyCouponBinding, ApplyCouponRepository>(),
    AMSTitleBarListener {

    private var isCouponApplied: Boolean = false
    private var isFreeShipping = false
    /**
     * The cart subtotal passed in the "total_price" argument; every minimum and maximum amount
     * check compares against it.
     */
    private var totalPrice: Double = 0.0
    private var couponsAdapter: CouponsAdapter? = null
    /**
     * Rebuilt from the cart on each successful lookup; each entry carries the coupon codes
     * attached to that product, and those lists drive the pricing.
     */
    private val couponsProducts: ArrayList<CouponsAppliedProduct> = ArrayList()
    /**
     * Coupons fetched on this screen, in fetch order; the last element is treated as the newest
     * coupon when pricing and recording savings, and the limit check may replace the whole list.
     */
    private var couponsArray: ArrayList<CouponModelElement> = ArrayList()
    /**
     * Codes recorded one per successful lookup and removed by deleteSpecificCoupon; when no
     * product takes a coupon, its first entry names the coupon that is dropped.
     */
    private val coupons: ArrayList<String> = ArrayList()
    /**
     * Coupons already in the shared list when the fragment was created; they are placed ahead of
     * couponsArray whenever the combined list is published.
     */
    private val earlierCoupons = ArrayList<CouponModelElement>()
    /**
     * Rounded saving of each pricing pass; only its last value is added to the shared total.
     */
    private val appliedCouponsArray = ArrayList<Float>()

    private val sharedViewModel by activityViewModels<CartSharedViewModel>()
    /**
     * Maps a coupon code to the discount computed for it, so that deleting that code subtracts the
     * same amount; a repeated code overwrites its entry.
     */
    private var priceMap: HashMap<String, Double> = HashMap<String, Double>()

    override fun getViewModel(): Class<ApplyCouponViewModel> {
        return ApplyCouponViewModel::class.java
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentApplyCouponBinding {
        return FragmentApplyCouponBinding.inflate(inflater, container, false)
    }


    override fun getFragmentRepository(): ApplyCouponRepository {
        return ApplyCouponRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading("Apply Coupon")
        // With no arguments this falls back to 0.0, so any coupon with a minimum amount above zero
        // then fails the limit check.
        totalPrice = arguments?.getDouble("total_price") ?: 0.0
        binding.btnApplyCoupon.apply {
            createButtonView("APPLY")
            setOnClickListener {
                // The emptiness test uses the raw text, while the duplicate check and the request
                // use the trimmed text.
                if(binding.etCoupon.text.toString().isNotEmpty()){
                    // The trimmed text, as it is sent, is compared with codes already applied, so a
                    // match is rejected without calling the API.
                    val tempCouponArray = sharedViewModel.tempCouponArray.filter { it.code == binding.etCoupon.text.toString().trim() }
                    if(tempCouponArray.isEmpty()){
                        // The request path is the configured coupon endpoint plus the trimmed code
                        // as the last segment; for example, " SAVE10 " becomes ".../SAVE10". The
                        // !! calls throw when that configuration is absent.
                        viewModel.checkCoupon(
                            "${ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_coupon!!.apiUrl!!}/${binding.etCoupon.text.toString().trim()}"
                        )
                    }else{
                        showFailure("Coupon Already Applied")
                    }
                }else{
                    showFailure(resources.getString(R.string.add_coupon))
                }
            }
        }
        // On success every returned coupon joins couponsArray and the whole cart is repriced; on
        // failure only the status line changes. Other response states are not handled here.
        viewModel.coupon.observe(viewLifecycleOwner, { response ->
            when (response) {
                is Resource.Success -> {
                    couponsArray.addAll(response.value)
                    // Only the first returned code is recorded, and the index needs a non-empty
                    // list.
                    coupons.add(response.value[0].code!!)
                    createCartWithCoupons()
                }
                is Resource.Failure -> {
                    showFailure("Invalid coupon code.")
                }
            }
        })
        // Keeps tempCouponArray equal to the latest shared list, so the duplicate check at apply
        // time also sees coupons published by checkForAmountSaved and deleteSpecificCoupon.
        sharedViewModel.couponsArray.observe(viewLifecycleOwner,{
            sharedViewModel.tempCouponArray = it
        })
    }

    /**
     * Marks the status line with the invalid colour and the incorrect icon, then plays
     * error_animation on the apply button; the coupon list is left untouched.
     */
    private fun showFailure(message: String) {
        binding.tvCouponStatus.text = message
        binding.tvCouponStatus
            .setTextColor(binding.tvCouponStatus.resources.getColor(R.color.invalid, binding.tvCouponStatus.resources.newTheme()))
        binding.ivCouponStatus
            .setImageResource(R.drawable.ic_incorrect)
        val animation: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
        binding.btnApplyCoupon.startAnimation(animation)
    }

    /**
     * Builds a new adapter on every call, and so needs at least one cart product. It is only
     * reached when some product carries a coupon, which guarantees that.
     */
    private fun showSuccess() {
        // The list shows the coupons attached to the first cart product. A delete tap removes
        // the coupon with the tapped code from couponsArray and coupons.
        couponsAdapter = CouponsAdapter(requireContext(), couponsProducts[0].coupons) { item: String, _: Int ->
            deleteSpecificCoupon(findCouponIndex(item), item)
        }
        binding.rvCoupons.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = true
            adapter = couponsAdapter
        }
        binding.tvCouponStatus.text = binding.tvCouponStatus.resources.getString(R.string.applicable)
        binding.tvCouponStatus
            .setTextColor(binding.tvCouponStatus.resources.getColor(R.color.in_stock, binding.tvCouponStatus.resources.newTheme()))
        binding.ivCouponStatus
            .setImageResource(R.drawable.ic_correct)
    }

    /**
     * Clearing first means each pass starts from a cart with no coupons attached, and every coupon
     * in couponsArray is then reapplied from scratch.
     */
    private fun createCartWithCoupons() {
        couponsProducts.apply {
            clear()
        }
        ApiData.getInstance().getCartProducts(requireContext()).forEach { cartItem ->
            val regularPrice = cartItem.price.drop(1)
            val salePrice = cartItem.price.drop(1)
            var basePrice = 0.0
            var onSale = false
            if (cartItem.value?.on_sale == true) {
                onSale = true
                // onSale is already true here, so the branch depends only on whether the sale
                // price string is empty; an empty one is priced through changeToDouble and the
                // item is counted as not on sale.
                if (onSale && salePrice.isNotEmpty()) {
                    // Sale price times quantity; for example, "15.00" with quantity 3 gives 45.0.
                    basePrice = (salePrice.toDouble() * cartItem.quantity.toDouble())
                } else {
                    basePrice = ViewUtils.changeToDouble(regularPrice) * cartItem.quantity.toDouble()
                    onSale = false
                }
            } else {
                onSale = false
                basePrice = ViewUtils.changeToDouble(regularPrice) * cartItem.quantity.toDouble()
            }
            // Every cart item must carry its product data, since value!! throws otherwise.
            couponsProducts.add(
                CouponsAppliedProduct(
                    cartItem.value!!,
                    cartItem.quantity.toInt(), basePrice, onSale
                )
            )
        }
        applyCouponCode()
    }

    private fun applyCouponCode() {
        // The checks may shrink or replace couponsArray, so they run over a copy and skip the
        // coupons that an earlier check dropped.
        couponsArray.toList().forEach { coupon ->
            val couponType = coupon.discount_type
            if (coupon in couponsArray && !couponType.isNullOrEmpty()) {
                checkIfCouponIsApplicable(coupon, couponType)
            }
        }
        calculateDiscountedProducts()
    }

    /**
     * A limit of 0.0 means that side is unbounded. For example, with min 20, max 100 and total 60
     * the third branch passes; with min 0, max 100 and total 120 every branch fails and the coupon
     * is dropped. Both limits are expected to be present, because the !! calls throw on null.
     */
    private fun checkIfCouponIsApplicable(couponData: CouponModelElement, type: String) {
        val maximumAmount = couponData.maximum_amount?.toDouble()
        val minimumAmount = couponData.minimum_amount?.toDouble()

        if (maximumAmount != 0.0 || minimumAmount != 0.0) {
            if (minimumAmount!! <= totalPrice && maximumAmount == 0.0) {
                individualUseCase(couponData, type)
            } else if (minimumAmount == 0.0 && maximumAmount!! >= totalPrice) {
                individualUseCase(couponData, type)
            } else if (maximumAmount!! >= totalPrice && totalPrice >= minimumAmount) {
                individualUseCase(couponData, type)
            } else {
                // Dropping the code here makes applyCouponCode's membership test skip it for the
                // rest of the pass, so it reaches no product.
                this.couponsArray = couponsArray.filter { couponData.code != it.code } as ArrayList<CouponModelElement>
                showFailure("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
            }
        } else {
            individualUseCase(couponData, type)
        }
    }

    /**
     * An individual-use coupon alongside others shrinks couponsArray to itself alone and attaches
     * nothing in this call; later coupons in applyCouponCode's copy are then skipped. A lone
     * individual-use coupon goes on to the product checks.
     */
    private fun individualUseCase(couponData: CouponModelElement, type: String) {
        if (couponData.individual_use == true) {
            if (couponsArray.size > 1) {
                couponsArray.apply {
                    clear()
                    add(couponData)
                }
            } else {
                SentryLogcatAdapter.e("IndividualUseCase", "Only one coupon code this one")
                checkForCouponsAllowedOnProduct(couponData, type)
            }
        } else {
            checkForCouponsAllowedOnProduct(couponData, type)
        }
    }

    /**
     * Each restriction below adds or removes this code on the same cart products in turn, so the
     * result depends on this order. For example, a product-id list can re-attach a code that a
     * category exclusion removed earlier, and sale items are left out after every attaching step.
     */
    private fun checkForCouponsAllowedOnProduct(couponData: CouponModelElement, type: String) {
        val couponCode = couponData.code
        val couponAmount = couponData.amount
        val description = couponData.description ?: resources.getString(R.string.once_applied)
        // Read with !! further down, so it must not be null.
        val excludeSaleItems = couponData.exclude_sale_items

        // A null or empty amount skips every step below, so the coupon reaches no product.
        if (!couponAmount.isNullOrEmpty()) {

            //This code is used to check for coupons which are allowed on specific product categories.
            if (couponData.product_categories!!.size > 0) {
                // Every product and its category list must be non-null here, because the !! after
                // any() throws on null.
                couponData.product_categories!!.forEach { allowedCategory ->
                    val categoryAllowedProducts = couponsProducts.filter { product ->
                        product.product?.categories?.any {
                            it.id == allowedCategory
                        }!!
                    }

                    categoryAllowedProducts.forEach { product ->
                        product.addCoupons(couponCode!!, type, couponAmount, description)
                    }
                }
            } else {
                // Without a category list the code goes to every cart product, and later steps
                // only narrow that set.
                couponsProducts.forEach { couponProduct ->
                    couponProduct.addCoupons(couponCode!!, type, couponAmount, description)
                }
            }

            //This code is used to check for coupons which are removed from specific product categories.
            if (couponData.excluded_product_categories!!.size > 0) {
                couponData.excluded_product_categories!!.forEach { excludedCategory ->
                    val categoryExcludedProducts = couponsProducts.filter { product ->
                        product.product?.categories?.any {
                            it.id == excludedCategory
                        }!!
                    }

                    categoryExcludedProducts.forEach { product ->
                        product.removeCoupons(couponCode!!)
                    }
                }
            }

            //This code checks for coupons which are allowed on products
            if (couponData.product_ids!!.size > 0) {
                // The id list decides for each product on its own: listed products gain the code
                // even if a category excluded them, and unlisted ones lose it even if a category
                // allowed them.
                couponsProducts.forEach { couponProduct ->
                    if (couponData.product_ids!!.contains(couponProduct.product?.id!!)) {
                        couponProduct.addCoupons(couponCode!!, type, couponAmount, description)
                    }else{
                        couponProduct.removeCoupons(couponCode!!)
                    }
                }
            }

            //This code is used to exclude coupons which are allowed on sale products
            if (excludeSaleItems!!) {
                couponsProducts.forEach { couponProduct ->
                    if (couponProduct.onSale) {
                        couponProduct.removeCoupons(couponCode!!)
                    }
                }
            }

            //This code is used to check for coupons which are excluded from particular products
            if (couponData.excluded_product_ids!!.size > 0) {
                // Each excluded id strips the code from the matching products; product ids must be
                // non-null.
                couponData.excluded_product_ids!!.forEach { excludedProductId ->
                    val excludedProducts = couponsProducts.filter {
                        it.product?.id!! == excludedProductId
                    }

                    excludedProducts.forEach { product ->
                        product.removeCoupons(couponCode!!)
                    }
                }
            }

            //This code is used to check number of times a coupon can be used by user
            if ((couponData.usage_limit_per_user ?: 0) > 0) {
                val registeredUserData = ApiData.getInstance().getUserProfileData(requireContext())
                // used_by holds user ids as strings. With a per-user limit of 1, used_by ["7","9"]
                // and user 7, the count is 1, which meets the limit, so the code is removed
                // everywhere.
                val usageCount = couponData.used_by!!.filter {
                    it == (registeredUserData?.id?.toString() ?: "null")
                }

                if (ViewUtils.hasData(couponData.used_by) && usageCount.size >= (couponData.usage_limit_per_user
                        ?: 0)
                ) {
                    couponsProducts.forEach { couponProduct ->
                        couponProduct.removeCoupons(couponCode!!)
                    }
                }
            }

            //This code checks for number of coupons that can be used by all customers
            if ((couponData.usage_limit ?: 0) >= 1 && (couponData.usage_limit ?: 0) <= (couponData.usage_count
                    ?: 0)
            ) {
                couponsProducts.forEach { couponProduct ->
                    couponProduct.removeCoupons(couponCode!!)
                }
            }

            //This code removes the coupon when the user's email matches none of the email restrictions
            if (couponData.email_restrictions!!.size > 0) {
                val registeredUserData = ApiData.getInstance().getUserProfileData(requireContext())
                val userEmail = registeredUserData?.billing?.email

                if (!userEmail.isNullOrEmpty()) {
                    val emailAllowed = couponData.email_restrictions!!.any { email ->
                        val replacedEmail = email.replace("*", "")
                        userEmail.contains(replacedEmail)
                    }
                    if (!emailAllowed) {
                        couponsProducts.forEach { couponProduct ->
                            couponProduct.removeCoupons(couponCode!!)
                        }
                        return
                    }
                } else {
                    // Without a billing email the coupon is withdrawn from every product and the
                    // user is asked to sign in.
                    couponsProducts.forEach { couponProduct ->
                        couponProduct.removeCoupons(couponCode!!)
                    }
                    showFailure("Please sign in to apply coupon")
                    return
                }
            }
        }
    }

    /**
     * Returns the position of the first coupon in couponsArray with this code, or -1 when none
     * matches; deleteSpecificCoupon ignores -1.
     */
    private fun findCouponIndex(code: String): Int {
        var index = 0
        couponsArray.forEach {
            if (it.code == code) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Counts fixed_cart entries over all products, so one such coupon on three products counts 3;
     * callers only test for a count above zero.
     */
    private fun calculateFixedCartCouponCount(): Int {
        var count = 0
        couponsProducts.forEach {
            it.coupons.forEach { couponProperties ->
                if (couponProperties.type == "fixed_cart") {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Computes the saving of the newest coupon in couponsArray only; earlier coupons are still
     * attached to products and shown, but they are not priced again here.
     */
    private fun calculateDiscountedProducts() {
        var discount = 0.0
        val allowedProducts = couponsProducts.filter { couponProduct ->
            couponProduct.coupons.size > 0
        }

        if (allowedProducts.isEmpty()) {
            // When no product carries any code, the coupon in coupons' first slot is removed, the
            // failure is shown, and every product's coupon list is emptied.
            val couponCode = coupons.first()
            if (couponCode.isNotEmpty()) {
                val couponIndex = findCouponIndex(couponCode)
                if (couponIndex >= 0) {
                    deleteSpecificCoupon(couponIndex, couponCode)
                }
                showFailure("${couponCode.uppercase()} can not be applied")
                deleteAppliedCoupon()
            }
        } else {
            // A fixed_cart coupon is not spread over products: when the newest coupon is one, its
            // amount is the whole discount.
            if (calculateFixedCartCouponCount() > 0 && couponsArray[couponsArray.size - 1].discount_type == "fixed_cart") {
                // For a fixed_cart coupon the saving is its amount; for example, amount "10" gives
                // 10.0, whether it is the only coupon or the last of several.
                val basePriceArray = couponsProducts.map { it.basePrice }
                discount = if (couponsArray.size == 1) {
                    couponsArray[couponsArray.size - 1].youSaved
                    couponsArray[couponsArray.size - 1].amount!!.toDouble()
                } else {
                    val couponAmountArray = couponsArray.map {
                        it.amount?.toDouble()
                    }
                    couponAmountArray.last()!!
                }
                showSuccess()
            } else {
                // Each product carrying the newest code is priced on its own. For example, at 10
                // percent, bases 45 and 20 give 40.5 and 18; the running discount becomes 4.5 and
                // then 6.5, and the coupon's shown amount on each product is set to that running
                // total.
                showSuccess()
                couponsProducts.forEach { product ->
                    if (product.coupons.size > 0) {
                        product.coupons.forEach { couponProperties ->
                            if (couponProperties.code == couponsArray[couponsArray.size - 1].code) {
                                // A product whose discountedPrice is already non-zero adds its
                                // whole base price to the discount instead.
                                if (product.discountedPrice == 0.0) {
                                    when (couponProperties.type) {
                                        "percent" -> {
                                            product.discountedPrice =
                                                product.basePrice - ((product.basePrice * (couponProperties.amount!!.toDouble() / 100)))
                                            discount += (product.basePrice - product.discountedPrice)
                                            couponProperties.amount = discount.toString()
                                        }
                                        "fixed_product" -> {
                                            // A fixed_product amount comes off each product's base
                                            // price; base 45 with amount 5 gives 40 and adds 5 to
                                            // the discount.
                                            product.discountedPrice =
                                                product.basePrice - couponProperties.amount!!.toDouble()
                                            discount += (product.basePrice - product.discountedPrice)
                                            couponProperties.amount = discount.toString()
                                        }
                                        "fixed_cart" -> {
                                            SentryLogcatAdapter.e(
                                                "Coupon Type: ",
                                                couponProperties.type!!
                                            )
                                        }
                                        else -> {
                                            SentryLogcatAdapter.e(
                                                "--------->",
                                                "Logic is wrong"
                                            )
                                        }
                                    }
                                } else {
                                    discount += product.basePrice
                                    SentryLogcatAdapter.e("---------->>>", "$discount")
                                    couponProperties.amount = discount.toString()
                                }
                            }
                        }
                    }
                }
            }
        }
        // The saving is keyed by the newest coupon's code, so a later deletion of that code can
        // subtract it from the shared total.
        if (couponsArray.isNotEmpty()) {
            priceMap[couponsArray[couponsArray.size - 1].code!!] = discount
            checkForAmountSaved(discount)
        }
        couponsAdapter?.notifyDataSetChanged()
    }

    /**
     * Records the saving on the newest coupon and rounds it to two places. Each coupon adds its
     * saving to whatever total the shared view model already holds.
     */
    private fun checkForAmountSaved(couponAppliedTotalPrice: Double) {
        isCouponApplied = true
        if (ViewUtils.hasData(couponsArray)) {
            couponsArray[couponsArray.size - 1].youSaved = couponAppliedTotalPrice
        }

        // Adding to tempCouponArray here lets the duplicate check reject a code that was just
        // applied, even before the shared list's observer fires.
        sharedViewModel.tempCouponArray.addAll(couponsArray)
        sharedViewModel.createCouponsArray(ArrayList(earlierCoupons + couponsArray))

        appliedCouponsArray.add(ViewUtils.roundTo(couponAppliedTotalPrice.toFloat(),2))

        // A missing shared total counts as 0; for example, 3.0 already saved plus a new 4.5
        // publishes 7.5.
        val initialAmount = sharedViewModel.appliedCouponsPrice.value?: 0.0F
        sharedViewModel.onAppliedCouponsPrice(ViewUtils.roundTo(appliedCouponsArray.last() + initialAmount, 2))
    }

    /**
     * Strips every code from every product but leaves couponsArray, coupons and the shared total
     * as they are.
     */
    private fun deleteAppliedCoupon() {
        couponsProducts.forEach { product ->
            product.removeAllCoupons()
        }
        isCouponApplied = false
        isFreeShipping = false
        couponsAdapter?.notifyDataSetChanged()
    }

    /**
     * A negative index, such as the -1 returned by findCouponIndex, is ignored. A code with no
     * recorded discount leaves the shared total as it is.
     */
    private fun deleteSpecificCoupon(index: Int, code: String) {
        if (index >= 0) {
            couponsArray.removeAt(index)
            coupons.remove(code)
            // The republished list still puts earlierCoupons first, so coupons from earlier visits
            // are never removed by this screen.
            sharedViewModel.createCouponsArray(ArrayList(earlierCoupons + couponsArray))
            val appliedPrice = sharedViewModel.appliedCouponsPrice.value?:0.0F
            val couponDiscount = priceMap[code]
            if(couponDiscount != null){
                // For example, a shared total of 7.5 and a stored discount of 4.5 for this code
                // leave 3.0.
                sharedViewModel.onAppliedCouponsPrice(ViewUtils.roundTo((appliedPrice - couponDiscount).toFloat(),2))
            }else{
                sharedViewModel.onAppliedCouponsPrice(ViewUtils.roundTo(appliedPrice,2))
            }
            // Removing the code from products as well keeps the adapter's rows in line with
            // couponsArray after the refresh.
            couponsProducts.forEach { product ->
                product.removeCoupons(code)
            }
            if(couponsArray.size == 0){
                isCouponApplied = false
            }
            couponsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Back navigation goes through the dispatcher, so the callback registered in onCreate decides
     * how this fragment closes.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Coupons applied on earlier visits to this screen stay in the cart's list beside this
        // screen's own.
        earlierCoupons.addAll(sharedViewModel.couponsArray.value.orEmpty())
        activity?.let {
            val callback: OnBackPressedCallback =
                object : OnBackPressedCallback(
                    true  // default to enabled
                ) {
                    override fun handleOnBackPressed() {
                        try {
                            // Inside HomeActivity the fragment is removed as a sub-fragment; any
                            // other host pops its back stack, and exceptions from either path are
                            // printed rather than thrown.
                            if (requireActivity() is HomeActivity) {
                                (requireActivity() as HomeActivity).removeSubFragment(
                                    this@ApplyCouponFragment
                                )
                            } else requireActivity().supportFragmentManager.popBackStack()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            // With the fragment as lifecycle owner, the callback is active only while the fragment
            // is started and is removed when the fragment is destroyed.
            it.onBackPressedDispatcher.addCallback(this, callback)
        }
    }
}
