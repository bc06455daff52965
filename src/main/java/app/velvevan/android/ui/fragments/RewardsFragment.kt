/*
 * Lets a signed-in shopper turn reward points into a cart discount. On view creation the fragment
 * requests the store's points-and-rewards settings. When they arrive, it works out the spendable
 * balance, may prefill and lock the points field with a fixed amount, and shows the minimum that
 * can be redeemed. Pressing the redeem button checks the typed points against the balance, zero
 * and that minimum, then sends the cart lines to the effective-discount endpoint. A successful
 * answer goes to the activity-scoped CartSharedViewModel, and the fragment closes through the
 * back-press callback registered in onCreate.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentRewardsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.velvevan.android.network.models.rewards.LineItemsRewards
import app.velvevan.android.network.models.rewards.RewardDiscountModel
import app.velvevan.android.network.models.rewards.RewardPointsDetails
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.RewardsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.RewardsViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import es.dmoral.toasty.Toasty

/**
 * Binds to FragmentRewardsBinding and builds its RewardsRepository from remoteDataSource; as the
 * title-bar listener it receives back-arrow taps.
 */
class RewardsFragment :
    BaseFragment<RewardsViewModel, FragmentRewardsBinding, RewardsRepository>(),
    AMSTitleBarListener {
    /**
     * Selects which money setting priceToPoints converts: the cart minimum discount, the cart
     * maximum discount or the per-product maximum discount.
     */
    enum class RewardSettingMaxDiscount {
        MIN_CART,
        MAX_CART,
        PRODUCT
    }

    /**
     * Smallest number of points buttonClick accepts. It stays 0.0 until checkForMinimumPoints runs
     * on the settings response, and becomes 1.0 when the settings give no cart minimum.
     */
    private var minimumRewardsAmount = 0.0
    private var enableRedeemButton = true
    /**
     * Its appliedPoints are subtracted from the profile balance in userDetailsSuccess once
     * isRewardApplied is true.
     */
    private var rewardDetails: RewardPointsDetails = RewardPointsDetails()
    private var customerID: Int = 0
    private var rewardDiscountPrice: Double = 0.0
    /**
     * Settings from the rewards endpoint, null until the first successful response; every points
     * and money conversion below reads its ratio and discount strings.
     */
    private var redeemSettingsModel: RewardsData? = null
    /**
     * Set by rewardsSuccess; makes userDetailsSuccess deduct rewardDetails.appliedPoints from the
     * balance.
     */
    private var isRewardApplied = false
    /**
     * Points balance taken from the stored profile; it is the upper bound in buttonClick and in
     * the prefill logic.
     */
    private var balance = 0
    /**
     * Scoped to the activity, so the rewards amount stored in rewardsSuccess outlives this
     * fragment.
     */
    private val sharedViewModel: CartSharedViewModel by activityViewModels()
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRewardsBinding {
        return FragmentRewardsBinding.inflate(inflater, container, false)
    }

    /**
     * Each fragment builds its own repository over the ApiInterface service created by
     * remoteDataSource.
     */
    override fun getFragmentRepository(): RewardsRepository=
        RewardsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<RewardsViewModel> = RewardsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading("Redeem Rewards")
        // The settings URL comes from the cached default data; the !! throws if that data has no
        // such endpoint, and the result arrives later through rewardsData.
        val rewardsEndPoint =
            ApiData.instance.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_pr_settings?.apiUrl
        viewModel.getPointsAndRewards(rewardsEndPoint!!)
        val userProfile: UserProfileData? = ApiData.instance.getUserProfileData(requireContext())
        // A stored profile with an id is required here, otherwise the !! throws before the button
        // is set up. The id becomes the customer in the effective-discount request.
        customerID = userProfile?.id!!
        binding.btnRedeemRewards.apply {
            createButtonView("REDEEM POINTS")
            setOnClickListener {
                // The progress bar is shown before validation; showFailure hides it on every
                // rejection, and the effective-discount observer hides it when the request ends.
                ViewUtils.show(binding.progressBar)
                buttonClick()
            }
        }
        // Provisional label from the profile; userDetailsSuccess overwrites it with the computed
        // balance once the settings load.
        val rewardPoints = userProfile.ams_rewards_points_balance.let { it.toString() }
        if (rewardPoints.isNotEmpty() && rewardPoints != "0") {
            binding.tvRewardPoints.text = "${rewardPoints} pts"

        } else {
           binding.tvRewardPoints.text = "0 pts"
        }
        viewModel.rewardsData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // The settings must be stored before userDetailsSuccess runs, because its
                    // prefill logic and the following minimum check both read redeemSettingsModel.
                    this.redeemSettingsModel = it.value
                    // Reads the stored profile again instead of the local copy, and again needs it
                    // to be non-null.
                    userDetailsSuccess(ApiData.instance.getUserProfileData(requireContext())!!)
                    checkForMinimumPoints()
                }

                else -> {
                    // Any state other than Success ends here and shows the generic retry toast.
                    Toasty.error(requireContext(), resources.getString(R.string.plsTry)).show()
                    ViewUtils.printLog(this@RewardsFragment, "Error in rewards API")
                }
            }
        }
    }

    /**
     * Checks the typed points in a fixed order and only then starts the discount request.
     * TextUtils.isDigitsOnly returns true for an empty string, so empty input passes the first
     * check and is caught by isNotEmpty. Input too long for an Int makes toInt throw
     * NumberFormatException, which maps to the smaller-number message. Example with balance 300
     * and minimum 100.0: '450' fails the balance check, '0' the zero check, '50' the minimum
     * check, and '150' is sent.
     */
    private fun buttonClick() {
        val coupon = binding.etCoupon.text.toString()
            if (TextUtils.isDigitsOnly(coupon)) {
                if (coupon.isNotEmpty()) {
                    //Check for used entered Points should be less than balance
                    try {
                        // When the points exceed the balance, the message normally quotes the
                        // balance. If the settings carry a cart maximum discount, it quotes that
                        // maximum converted to points instead; a maximum of 5 at ratio 100:1 gives
                        // 500.0.
                        if (coupon.toInt() > this.balance!!) {
                            var errorMessage =
                                resources.getString(R.string.cantEnter) + " " + this.balance
                            if (redeemSettingsModel?.wc_points_rewards_cart_max_discount != null) {
                                //room for max reward price
                                val roundedDiscount =
                                    ViewUtils.roundTo(redeemSettingsModel?.wc_points_rewards_cart_max_discount!!.toFloat(),2)
                                var discountCap = priceToPointsConvert(
                                    redeemSettingsModel?.wc_points_rewards_redeem_points_ratio,
                                    roundedDiscount.toDouble()
                                )
                                errorMessage =
                                    resources.getString(R.string.cantEnter) + " " + discountCap
                            }
                            showFailure(errorMessage)
                        }
                        //check that enter coupon should not be zero
                        else if (coupon == "0") {
                            showFailure("Please enter your reward points")
                        }
                        //Rewards must be greater than minimum rewards
                        else if (coupon.toDouble() < minimumRewardsAmount) {
                            showFailure("You haven't met the minimum points to redeem")
                        }

                        else {
                            checkForDiscountWithPoints()
                            // The field is locked once the request starts so the sent value stays
                            // on screen unchanged; the effective-discount observer unlocks it on
                            // failure.
                            binding.etCoupon.isEnabled = false
                        }
                    } catch (e: NumberFormatException) {
                        showFailure("Please enter a smaller number")
                    }

                } else {
                    showFailure("Please enter your reward points")
                }
            } else {
                showFailure("Please enter digits")
            }
        }

    /**
     * Sends the cart lines and the typed points to the effective-discount endpoint and lets the
     * server compute the discount. Each cached cart product becomes one LineItemsRewards entry
     * holding its id and quantity.
     */
    private fun checkForDiscountWithPoints() {
        val cartProducts = ApiData.instance.getCartProducts(requireContext())
        val rewardsItems = ArrayList<LineItemsRewards>()
        for (cartProduct in cartProducts) {
            val rewards = LineItemsRewards()

            // An id of 0 makes the variation id stand for the product in the request.
            if (cartProduct.id == 0) {
                rewards.product_id = cartProduct.variationId.toString()
            } else {
                rewards.product_id = cartProduct.id.toString()
            }

            rewards.quantity = cartProduct.quantity.toInt()
            rewardsItems.add(rewards)
        }
        //calculate discount in points
        val rewardsEndPoint =
            ApiData.instance.getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_pr_effective_discount?.apiUrl
         val rewardsModel =
            EffectiveRewardsDiscountModel(customerID.toString(),binding.etCoupon.text.toString().trim(), rewardsItems)
        // The endpoint comes from cached default data and the !! throws if it is absent; the
        // customer is the id stored from the profile.
        viewModel.getEffectiveDiscount(rewardsEndPoint!!, rewardsModel)
        // The observer is added on the first submit only, so each result reaches it once; it hides
        // the progress bar and either applies the discount or unlocks the field again.
        if (!viewModel.effectiveDiscount.hasObservers()) viewModel.effectiveDiscount.observe(viewLifecycleOwner) {
            ViewUtils.gone(binding.progressBar )
            when(it){
                is Resource.Success ->{
                    // Only the first element of the returned list is used, so a successful
                    // response must hold at least one.
                    rewardsSuccess(it.value[0])
                }
                is Resource.Failure ->{
                    binding.etCoupon.isEnabled = true
                    Toasty.error(requireContext(), resources.getString(R.string.plsTry)).show()
                }
                else ->{
                    binding.etCoupon.isEnabled = true
                    Toasty.error(requireContext(), resources.getString(R.string.plsTry)).show()
                }
            }
        }
    }

    /**
     * Stores the server's discount, marks the reward as applied and publishes the amount as a
     * string through the shared view model before closing. The back press reaches the callback
     * registered in onCreate, which removes this fragment.
     */
    private fun rewardsSuccess(rewardDiscountModel: RewardDiscountModel) {
        rewardDiscountPrice = rewardDiscountModel.effective_discount_value
        isRewardApplied = true
        sharedViewModel.setRewardsAmount(rewardDiscountPrice.toString())
        activity?.onBackPressedDispatcher?.onBackPressed()

    }
    /**
     * Shows and stores the minimum points needed to redeem, based on the cart minimum discount in
     * the settings. With no minimum set, the floor is 1 point. Otherwise the unrounded string
     * converter is used: a minimum of 5 at ratio 100:1 shows 500.0 and sets minimumRewardsAmount
     * to 500.0. A null ratio gives an empty string and falls back to 1.
     */
    private fun checkForMinimumPoints(){
    if (redeemSettingsModel?.wc_points_rewards_cart_min_discount.isNullOrEmpty()) {
        binding.tvMinimumPoints.text =
            resources.getString(R.string.minimum_pointsto_redeem) + ": ${1}"
        minimumRewardsAmount = 1.0
    } else {
        val cartMinPointsRounded =
            ViewUtils.roundTo(redeemSettingsModel?.wc_points_rewards_cart_min_discount!!.toFloat(),2)
        val cartMinRewards = priceToPointsConvert(
            redeemSettingsModel?.wc_points_rewards_redeem_points_ratio, cartMinPointsRounded.toDouble()
        )
        this.binding.apply {
            tvMinimumPoints.text =
                resources.getString(R.string.minimum_pointsto_redeem) + ": ${cartMinRewards}"
            minimumRewardsAmount = if (cartMinRewards.isEmpty()) {
                ("1").toDouble()
            } else {
                (cartMinRewards).toDouble()
            }
        }
    }

}
     /**
      * Derives the spendable balance from the profile and decides whether redemption can go ahead.
      * A non-zero balance unlocks the field and continues to the prefill logic. A zero balance
      * sets the hint and error message and clears enableRedeemButton.
      */
     private fun userDetailsSuccess(profile: UserProfileData) {
        balance =
            profile.ams_rewards_points_balance
        if (isRewardApplied) {
            balance =
                balance - rewardDetails.appliedPoints
        }
        binding.tvRewardPoints.text = "${balance} pts"
        // Refreshes customerID from the same profile; the !! requires an id.
        customerID = profile.id!!
        if (balance != 0) {
            binding.etCoupon.isEnabled = true
            checkForPartialPointsRedemption()
        } else {
            binding.etCoupon.hint = "No Rewards Points"
            showFailure("No Rewards Points")
            enableRedeemButton = false
        }
    }
    /**
     * Sums the cart value in money for products whose original product is published and has a
     * known on_sale flag; all other products add nothing. Sale items use sale_price when it is
     * non-empty and price otherwise, and other items use price. Each price passes through
     * ViewUtils.roundTo(…, 2) and is multiplied by the quantity. Example: an item on sale with
     * sale_price 7.5 and quantity 2 adds 15.0. A null price makes the !! throw, which the caller's
     * try catches.
     */
    private fun calculateTotalAmount(products: ArrayList<CartProductItem>): Float {
        var totalAmount = 0F
        for (product in products) {
            if (product.originalProduct?.status == "publish") {
            if (product.originalProduct?.on_sale != null) {
                 totalAmount += if(product.originalProduct?.on_sale!!){
                      val regularPrice = product.originalProduct?.price?.toFloat()
                      if (!product.originalProduct?.sale_price.isNullOrEmpty()){
                           val amount =  product.originalProduct?.sale_price?.toFloat()?.let { ViewUtils.roundTo(it,2) }!!
                           amount * product.quantity.toFloat()
                      }else{
                          regularPrice
                              ?.let { ViewUtils.roundTo(it, 2) }!! * product.quantity.toFloat()
                      }
                }else{
                   val amount =  product.originalProduct?.price?.toFloat()?.let { ViewUtils.roundTo(it,2) }!!
                     amount * product.quantity.toFloat()
                }
        }
        } }
        return totalAmount
    }
    /**
     * Hides the status icon and shows a two-colour HTML label, 'Points Worth:' followed by the
     * store currency symbol and the given price string. Callers pass either a converted points
     * value or the cart total itself.
     */
    private fun showPointsToPriceConversion(price: String) {
        ViewUtils.gone(binding.ivCouponStatus)
        binding.tvCouponStatus.text = Html.fromHtml(
            "<font color=#a1a1a1>Points Worth: </font><font color=#333333>" +
                    "${
                        ApiData.instance.getDefaultData(
                            requireContext()
                        ).currency_symbol
                    }${price}" + "</font>",
            Html.FROM_HTML_MODE_COMPACT
        )
    }
    /**
     * When partial redemption is not 'yes', prefills and locks the points field with a fixed
     * amount instead of letting the user choose. The nested branches pick the smallest of the
     * balance, the cart maximum in points, the cart total in points and, when the per-product cap
     * is positive, total quantity times that cap. A cart maximum of 0 counts as no limit. A
     * balance below the cart minimum blocks redemption instead, and any exception during the
     * calculation is only printed.
     */
    private fun checkForPartialPointsRedemption() {
        if (redeemSettingsModel?.wc_points_rewards_partial_redemption_enabled != "yes") {
            //product wise max discount
            val productwiseMaxDiscount =
                priceToPoints(redeemSettingsModel, RewardSettingMaxDiscount.PRODUCT)
            //Check for minimum rewards allowed
            val minimumCartRewards =
                priceToPoints(redeemSettingsModel, RewardSettingMaxDiscount.MIN_CART)
            //max discount
            val maxCartRewards =
                priceToPoints(redeemSettingsModel, RewardSettingMaxDiscount.MAX_CART)
            //If reward balance is below the minimum cart rewards don't apply
            if (balance!! >= minimumCartRewards) {
                // Example at ratio 100:1 with balance 800, cart maximum 5 (500 points),
                // per-product maximum 2 (200 points) and two items totalling 3.00 (300 points):
                // the total is below the cart maximum and 2 × 200 = 400 is at least 300, so 300 is
                // filled in and the label shows 3.0.
                try {
                    val products =  ApiData.instance.getCartProducts(requireContext())
                    var noOfProducts = 0
                    products.forEach {
                        noOfProducts += it.quantity.toInt()
                    }
                    val totalAmount = calculateTotalAmount(products)
                    val pointsConversion = redeemSettingsModel?.wc_points_rewards_redeem_points_ratio
                    // The cart total in points is rounded to the nearest point by
                    // priceToPointsConvertInt, so it can be compared with the integer caps.
                    val totalConvertedPoints=priceToPointsConvertInt(pointsConversion, totalAmount.toDouble())
                    //Check for max discount
                    if (productwiseMaxDiscount > 0) {
                        if (maxCartRewards > 0) {
                            if (balance!! >= maxCartRewards) {
                                // The cart total is compared in points, as totalConvertedPoints.
                                if (totalConvertedPoints >= maxCartRewards) {
                                    if (noOfProducts * (productwiseMaxDiscount) >= maxCartRewards) {
                                        //apply maximum rewards
                                        binding.etCoupon.setText("${maxCartRewards}")
                                        binding.etCoupon.isEnabled = false
                                        showPointsToPriceConversion(
                                            pointsToPriceConvert(
                                                pointsConversion,
                                                maxCartRewards
                                            )
                                        )
                                    } else {
                                        //apply product * product quantity
                                        binding.etCoupon.setText("${noOfProducts * (productwiseMaxDiscount)}")
                                        binding.etCoupon.isEnabled = false
                                    }
                                } else {
                                    //if sum of product max discount > to cart total amount
                                    if (noOfProducts * (productwiseMaxDiscount) >= totalConvertedPoints) {
                                        //if yes apply cart total amount
                                        binding.etCoupon.setText(
                                            "${totalConvertedPoints}"
                                        )
                                            binding.etCoupon.isEnabled = false
                                        // When the cart total is the limit, the label shows the
                                        // money total directly rather than converting the points
                                        // back.
                                        showPointsToPriceConversion(totalAmount.toString())
                                    } else {
                                        //if no apply no of items * maximum point discount
                                        binding.etCoupon.isEnabled = false
                                        binding.etCoupon.setText("${noOfProducts * (productwiseMaxDiscount)}")
                                        showPointsToPriceConversion(
                                            pointsToPriceConvert(
                                                pointsConversion,
                                                noOfProducts * (productwiseMaxDiscount)
                                            )
                                        )
                                    }
                                }
                            }
                            //If balance is less than max cart rewards
                            else {
                                //check if cart total amount greater then balance
                                if (totalConvertedPoints >= balance!!) {
                                    if (noOfProducts * (productwiseMaxDiscount) >= balance!!) {
                                        binding.etCoupon.setText("${balance!!}")
                                        binding.etCoupon.isEnabled = false
                                        showPointsToPriceConversion(
                                            pointsToPriceConvert(
                                                pointsConversion,
                                                balance!!
                                            )
                                        )
                                    } else {
                                        //Apply no of products x max discount
                                        binding.etCoupon.setText("${noOfProducts * (productwiseMaxDiscount)}")
                                        binding.etCoupon.isEnabled = false
                                        showPointsToPriceConversion(
                                            pointsToPriceConvert(
                                                pointsConversion,
                                                noOfProducts * (productwiseMaxDiscount)
                                            )
                                        )
                                    }
                                } else {
                                    //if sum of product max discount > to cart total amount
                                    if (noOfProducts * (productwiseMaxDiscount) >=
                                        totalConvertedPoints
                                    ) {
                                        binding.etCoupon.setText("${totalConvertedPoints}")
                                        binding.etCoupon.isEnabled = false
                                       showPointsToPriceConversion("${totalAmount}")

                                    } else {
                                        binding.etCoupon.isEnabled = false
                                        //if no apply no of items * maximum point discount
                                        binding.etCoupon.setText("${noOfProducts * (productwiseMaxDiscount)}")
                                        showPointsToPriceConversion(
                                            pointsToPriceConvert(
                                                pointsConversion,
                                                noOfProducts * (productwiseMaxDiscount)
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // No cart maximum: only the balance, the cart total and the
                            // per-product sum limit the amount.
                            if (totalConvertedPoints >= balance!!) {
                                if (noOfProducts*productwiseMaxDiscount >= balance!!) {
                                    binding.etCoupon.setText("${balance!!}")
                                    binding.etCoupon.isEnabled =  false

                                    showPointsToPriceConversion(
                                        (pointsToPriceConvert(
                                            pointsConversion,
                                            balance!!
                                        ))
                                    )
                                }else{
                                    binding.etCoupon.isEnabled =  false

                                    binding.etCoupon.setText("${noOfProducts*productwiseMaxDiscount}")
                                    showPointsToPriceConversion(
                                        (pointsToPriceConvert(
                                            pointsConversion,
                                            noOfProducts*productwiseMaxDiscount
                                        ))
                                    )
                                }
                            } else {
                                if (noOfProducts*productwiseMaxDiscount >= totalConvertedPoints){
                                    binding.etCoupon.setText("${totalConvertedPoints}")
                                    binding.etCoupon.isEnabled = false

                                    showPointsToPriceConversion(
                                        totalAmount.toString()
                                    )
                                }else{
                                    binding.etCoupon.isEnabled =  false

                                    binding.etCoupon.setText("${noOfProducts * (productwiseMaxDiscount)}")
                                    showPointsToPriceConversion(
                                        pointsToPriceConvert(
                                            pointsConversion,
                                            noOfProducts * (productwiseMaxDiscount)
                                        )
                                    )
                                }

                            }
                        }

                    }
                    //if no product wise max discount apply
                    else {
                        // Without a per-product cap, the amount is the smallest of the balance,
                        // the cart total and, when positive, the cart maximum.
                        if (maxCartRewards > 0) {
                            //check if balance > max cart rewards allowed then apply max
                            if (balance!! >= maxCartRewards) {
                                if (totalConvertedPoints >= maxCartRewards) {
                                    binding.etCoupon.setText("${maxCartRewards}")
                                    binding.etCoupon.isEnabled = false
                                    showPointsToPriceConversion(
                                        pointsToPriceConvert(
                                            pointsConversion,
                                            maxCartRewards
                                        )
                                    )
                                } else {
                                    binding.etCoupon.setText("${totalConvertedPoints}")
                                    binding.etCoupon.isEnabled = false
                                    showPointsToPriceConversion(totalAmount.toString())
                                }
                            }
                            //Else balance is below max cart rewards
                            else {
                                if (totalConvertedPoints >= balance!!) {
                                    binding.etCoupon.setText("${balance!!}")
                                    binding.etCoupon.isEnabled = false
                                    showPointsToPriceConversion(
                                        (pointsToPriceConvert(
                                            pointsConversion,
                                            balance!!
                                        ))
                                    )
                                } else {
                                    binding.etCoupon.setText("${totalConvertedPoints}")
                                    binding.etCoupon.isEnabled = false
                                    showPointsToPriceConversion(
                                        totalAmount.toString()
                                    )
                                }
                            }
                        } else {
                            // Neither cap is set, so the field gets the balance or the cart total
                            // in points, whichever is smaller.
                            if (totalConvertedPoints >= balance!!) {
                                binding.etCoupon.setText("${balance!!}")
                                binding.etCoupon.isEnabled = false
                                showPointsToPriceConversion(
                                    (pointsToPriceConvert(
                                        pointsConversion,
                                        balance!!
                                    ))
                                )
                            } else {
                                binding.etCoupon.setText("${totalConvertedPoints}")
                                binding.etCoupon.isEnabled = false
                                showPointsToPriceConversion(
                                    totalAmount.toString()
                                )
                            }
                        }
                    }
                }catch (exc:Exception){
                    exc.printStackTrace()
                }

            } else{
                // Balance below the cart minimum in points: redemption is blocked and the field is
                // locked.
                binding.etCoupon.hint = "No reward points"
                binding.etCoupon.isEnabled = false
                enableRedeemButton = false
                showFailure("No reward points")

            }
        }
    }
    /**
     * Converts one money setting to whole points with the rounding converter. A null settings
     * object or an empty setting yields 0, which the caller treats as no cap for the maxima and as
     * no floor for the minimum. Example: a per-product maximum of 2 at ratio 100:1 gives 200.
     */
    private fun priceToPoints(
        rewardsAmountModel: RewardsData?,
        rewardSetting: RewardSettingMaxDiscount
    ): Int {
        var points = 0
        when (rewardSetting) {
            RewardSettingMaxDiscount.MAX_CART -> {
                if (rewardsAmountModel != null) {
                    if (!rewardsAmountModel.wc_points_rewards_cart_max_discount.isNullOrEmpty()) {
                        val cartMaxPointsRounded =
                            ViewUtils.roundTo(rewardsAmountModel.wc_points_rewards_cart_max_discount!!.toFloat(),2)
                        points = priceToPointsConvertInt(
                            rewardsAmountModel.wc_points_rewards_redeem_points_ratio, cartMaxPointsRounded.toDouble()
                        )
                        return points
                    } else {
                        return points
                    }
                }
            }
            RewardSettingMaxDiscount.MIN_CART -> {
                if (rewardsAmountModel != null) {
                    if (!rewardsAmountModel.wc_points_rewards_cart_min_discount.isNullOrEmpty()) {
                        val cartMinPointsRounded =
                            ViewUtils.roundTo(rewardsAmountModel.wc_points_rewards_cart_min_discount!!.toFloat(),2)

                        points = priceToPointsConvertInt(
                            rewardsAmountModel.wc_points_rewards_redeem_points_ratio,
                            cartMinPointsRounded.toDouble()
                        )
                        return points
                    } else {
                        return points
                    }
                }
            }
            RewardSettingMaxDiscount.PRODUCT -> {
                if (rewardsAmountModel != null) {
                    if (!rewardsAmountModel.wc_points_rewards_max_discount.isNullOrEmpty()) {
                        val productMaxPointsRounded =
                            ViewUtils.roundTo(rewardsAmountModel.wc_points_rewards_max_discount!!.toFloat(),2)

                        points = priceToPointsConvertInt(
                            rewardsAmountModel.wc_points_rewards_redeem_points_ratio,
                            productMaxPointsRounded.toDouble()
                        )
                        return points
                    } else {
                        return points
                    }
                }
            }
        }
        return points
    }
    /**
     * Turns points back into money: the points are divided by the ratio's first number, multiplied
     * by its second, and passed through ViewUtils.roundTo(…, 2). With ratio 100:1, 250 points give
     * 2.5. A null ratio yields an empty string, and a ratio without a colon makes splits[1] throw.
     */
    private fun pointsToPriceConvert(pointsRatio: String?, point: Int): String {
        var price = ""
        if (pointsRatio != null) {
            val splits = pointsRatio.split(":")
            // ratio is "points:price"
            val priceRatio = ViewUtils.roundTo(splits[1].toFloat(), 2)
            price = ViewUtils.roundTo(
                point / ViewUtils.roundTo(splits[0].toFloat(), 2) * priceRatio, 2
            ).toString()
        }
        return price
    }
    /**
     * Money to whole points: price divided by the ratio's second number and multiplied by its
     * first, then 0.5 is added and the result truncated, so non-negative results round to the
     * nearest point. At 100:1, 2.996 gives 299.6 + 0.5 = 300.1, so 300. A null or empty ratio
     * gives 0.
     */
    private fun priceToPointsConvertInt(pointsRatio: String?, price: Double): Int {
        var points = 0
        if (!pointsRatio.isNullOrEmpty()) {
            val splits = pointsRatio.split(":")
            val pointsRatioValue = ViewUtils.roundTo(splits[0].toFloat(), 2)
            points = (price / ViewUtils.roundTo(splits[1].toFloat(), 2) * pointsRatioValue + 0.5).toInt()
        }
        return points
    }
    /**
     * Same conversion without the 0.5 and truncation, returned as a Double string such as 500.0. A
     * null ratio gives an empty string, which checkForMinimumPoints maps to a floor of 1.
     */
    private fun priceToPointsConvert(pointsRatio: String?, price: Double): String {
        var points = ""
        if (pointsRatio != null) {
            val splits = pointsRatio.split(":")
            val pointsRatioValue = ViewUtils.roundTo(splits[0].toFloat(), 2)
            points = (price / ViewUtils.roundTo(splits[1].toFloat(), 2) * pointsRatioValue).toString()
        }
        return points
    }
    /**
     * Resets the progress bar, shows the message in the invalid colour with the incorrect icon,
     * and plays R.anim.error_animation on the redeem button.
     */
    private fun showFailure(errorMessage: String) {
        ViewUtils.gone(binding.progressBar)
        binding.tvCouponStatus.apply {
            text = errorMessage
            setTextColor(resources.getColor(R.color.invalid, resources.newTheme()))
        }
        ViewUtils.show(binding.ivCouponStatus)
        binding.ivCouponStatus.setImageResource(R.drawable.ic_incorrect)
        val animation: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
        binding.btnRedeemRewards.startAnimation(animation)
    }
    /**
     * The title bar's back arrow goes through the same dispatcher, so it ends in the callback
     * registered in onCreate.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
    /**
     * Registers a back-press callback tied to this fragment's lifecycle, so it is active only
     * while the fragment is started and is removed when the fragment is destroyed. Inside
     * HomeActivity the fragment removes itself through removeSubFragment; elsewhere the activity's
     * back stack is popped. Exceptions, such as requireActivity on a detached fragment, are
     * printed instead of propagating.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@RewardsFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

}
