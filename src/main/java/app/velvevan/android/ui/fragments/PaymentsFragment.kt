/*
 * Places a checkout order built from stored cart, billing, shipping and payment data, shows the
 * returned payment page in a web view, and polls the order until it reaches a final state, then
 * opens TransactionFragment with a success flag. onViewCreated assembles the order map and calls
 * createOrder; that observer either opens the checkout URL through startTimer or goes straight to
 * the status screen. startTimer runs a five-minute deadline and a ten-second poll, and each poll
 * result either restarts the poll or calls showStatusFragment, which stops both and schedules the
 * redirect. The isPolling flag and the pending redirection Runnable let onPause and onResume stop
 * and restart the timers and the delayed redirect.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentPaymentsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.order.CreateOrderModel
import app.velvevan.android.network.models.order.GetOrderDetails
import app.velvevan.android.network.models.order.ProductItems
import app.velvevan.android.network.models.order.ShippingMethod
import app.velvevan.android.network.models.shipping.Coupons
import app.velvevan.android.network.models.userProfile.Shipping
import app.velvevan.android.repository.PaymentsRepository
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.PaymentsViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

import es.dmoral.toasty.Toasty

import java.util.concurrent.TimeUnit

class PaymentsFragment : BaseFragment<PaymentsViewModel, FragmentPaymentsBinding, PaymentsRepository>(),
    AMSTitleBarListener {
    /**
     * Target for the billing fields when no shipping address is stored locally or in the profile;
     * in that case its value becomes the order's shipping address.
     */
    var tempShippingData: Shipping? = null
    /**
     * Holds the shipping line sent as shipping_lines; onViewCreated appends to it each time the
     * view is created.
     */
    private val shippingMethodList = ArrayList<ShippingMethod>()
    /**
     * Builds a new list from the shared view model's coupons on every read, so the order gets the
     * coupons present when the map is filled; an unset value gives an empty list.
     */
    private val coupons get() = ArrayList<Coupons>(sharedViewModel.coupons.value.orEmpty())
    /**
     * Scoped to the activity, so it holds the same coupon state that earlier cart screens set.
     */
    private val sharedViewModel:CartSharedViewModel by activityViewModels()
    /**
     * One entry per cart product, sent as line_items.
     */
    private var productLines = ArrayList<ProductItems>()
    var orderHashMap = HashMap<String, Any>()
    /**
     * True from startTimer until showStatusFragment; onResume uses it to decide whether to restart
     * the deadline and the poll.
     */
    private var isPolling = false
    /**
     * Bound to the main looper so the redirect Runnable runs on the UI thread, where addFragment
     * performs its fragment transaction.
     */
    private val redirectionHandler = Handler(Looper.getMainLooper())
    /** The pending move to TransactionFragment while the redirect countdown runs. */
    private var redirection: Runnable? = null

    /**
     * Five-minute (300000 ms) payment deadline that ticks once a second; if it finishes before a
     * final order state arrives, the failure screen is shown.
     */
    private val timer=object : CountDownTimer(300000,1000){
        override fun onTick(millisUntilFinished: Long) {
            // Splits the remaining time into minutes and leftover seconds without zero padding,
            // e.g. 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown as "2:5".
            val hms= java.lang.String.format(
                "%d:%d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            )

            // Hands the text to Utils; onViewCreated shows the values of Utils.timer in the title
            // bar.
            Utils.setTimer(hms)
        }

        override fun onFinish() {
            showStatusFragment(false)
        }
    }

    // Re-queries the order status once it runs out
    private val apiTimer = object : CountDownTimer(10000,1000){
        // Fires a single status query ten seconds after each start; the getOrderDetails observer
        // decides whether to start it again, so polling is a chain of one-shot timers.
        override fun onFinish() {
            callOrderAPI()
        }

        override fun onTick(millisUntilFinished: Long) {

        }

    }

    /**
     * Five-second countdown text for the redirect banner; it matches the 5000 ms delay of the
     * redirection Runnable, which does the actual navigation.
     */
    private val redirectionTimer = object : CountDownTimer(5000,1000){
        override fun onTick(millisUntilFinished: Long) {
            // Only the seconds within the current minute are shown, e.g. 3400 ms gives 3.
            val hms= java.lang.String.format("%d",
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            )

            binding.tvRedirection.text = Html.fromHtml("Redirecting in $hms seconds")
        }

        override fun onFinish() {

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both order-creation endpoint URLs must be present in the default data, since the !!
        // throws otherwise.
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
         val createOrderUrl = defaultData.api_version_info?.api_ams_wc_post_create_order?.apiUrl!!
         val createGuestUrl = defaultData.api_version_info?.api_ams_wc_post_create_guest_order?.apiUrl!!

        val paymentMethod = ApiData.getInstance().getPaymentMethod(requireContext())

        var shippingData = ApiData.getInstance().getLocalShippingData(requireContext())
        var billingData = ApiData.getInstance().getLocalBillingData(requireContext())
        val shippingMethod = ApiData.getInstance().getShippingMethod(requireContext())
        // The shipping line's cost is cost plus tax summed as BigDecimal, e.g. "5.00" and "0.50"
        // give "5.50"; with no stored method all four fields are empty strings.
        val shipping = ShippingMethod(
            shippingMethod?.let { (it.cost.toBigDecimal() + it.tax.toBigDecimal()).toPlainString() } ?: "",
            shippingMethod?.title ?: "",
            shippingMethod?.method_id ?: "",
            shippingMethod?.id ?: ""
        )
        // Billing falls back to the user profile's billing when nothing is stored locally, and
        // shipping falls back the same way below.
        if (billingData == null) {
            billingData = ApiData.getInstance().getUserProfileData(requireContext())
                ?.billing
        }
        if (shippingData == null) {
            shippingData = ApiData.getInstance().getUserProfileData(requireContext())?.shipping
        }
        // When shipping is still null, billing must be non-null here, because each copied field is
        // read with !!.
        if (shippingData == null) {
            tempShippingData?.address_1 = billingData?.address_1!!
            tempShippingData?.address_2 = billingData!!.address_2
            tempShippingData?.city = billingData!!.city
            tempShippingData?.company = billingData!!.company
            tempShippingData?.country = billingData!!.country
            tempShippingData?.first_name = billingData!!.first_name
            tempShippingData?.last_name = billingData!!.last_name
            tempShippingData?.postcode = billingData!!.postcode
            tempShippingData?.state = billingData!!.state
            shippingData = tempShippingData
        }
         shippingMethodList.add(shipping)
         sharedViewModel.coupons.observe(viewLifecycleOwner,{
             coupons.addAll(it)
         })


        val cartData = ApiData.getInstance().getCartProducts(requireContext())

        for (i in 0 until cartData.size) {
            val productItem = ProductItems()
            // A variation line (one with a variationId) sends its variationId as the product id.
            if (cartData[i].variationId != null)
                productItem.product_id = cartData[i].variationId ?: ""
            else
                productItem.product_id = cartData[i].id.toString()
            productItem.quantity = cartData[i].quantity.toInt()


            productLines.add(productItem)
        }
        // Chooses between the member endpoint with an auth header and the guest endpoint with an
        // empty header.
        val isLoggedIn = Prefs.getBoolean(requireContext(), "isLoggedIn")
         orderHashMap.apply {
             put("customer_id",defaultData.user_id.toString())
             // Payment keys are added only when non-empty, shipping_lines only when a stored
             // method has a title, and coupon_lines only when coupons exist.
             if (paymentMethod?.id.isNullOrEmpty().not())
                 put("payment_method", paymentMethod?.id ?: "")
             if (paymentMethod?.method_title.isNullOrEmpty().not())
                 put("payment_method_title",paymentMethod?.method_title ?: "")
             put("currency", defaultData.currency.toString())
             // Both addresses must be resolved by now; the !! throws if neither local nor profile
             // data supplied them.
             put("shipping", shippingData!!)
             put("billing",billingData!!)
             if (shippingMethod?.title != null)
                 put("shipping_lines", shippingMethodList)
             put("line_items", productLines)
             if (coupons.isNullOrEmpty().not())
                 put("coupon_lines", coupons)
         }
          if (isLoggedIn){
             val loginData=ApiData.getInstance().getLoginData(requireContext())
            // The header value is token type and access token joined by a space, e.g. "Bearer"
            // followed by the token.
            viewModel.createOrder(createOrderUrl, orderHashMap,"${loginData?.token_type} ${loginData?.access_token}")
        }else
        viewModel.createOrder(createGuestUrl, orderHashMap,"")

        // Cancelled or failed orders go to the failure screen at once; the other branches open the
        // checkout page and start polling, or go straight to the success screen.
        viewModel.createOrder.observe(viewLifecycleOwner,{orderResponse->
            if (orderResponse is Resource.Success){
                val order = orderResponse.value
                if (order.status=="cancelled" || order.status=="failed")
                    showStatusFragment(false)
                else{
                    if (order.payment_method!=""){
                        // Matching ignores case, so "BACS" or "cod" match; an offline method
                        // counts as done at once unless the order is on_hold.
                        if (order.payment_method.contains("bacs",true) || order.payment_method.contains("cod",true) || order.payment_method.contains("cheque",true)){
                            if(order.status=="on_hold"){
                                startTimer(order.order_checkout_payment_url!!)
                            }
                            else{
                                showStatusFragment(true)
                            }
                        }else
                            startTimer(order.order_checkout_payment_url!!)
                    }else if(order.status =="procesing" || order.status == "completed" || order.status == "processing")
                         startTimer(order.order_checkout_payment_url!!)
                     else if (order.date_paid!=null || order.date_paid !=""){
                        startTimer(order.order_checkout_payment_url!!)
                     }

                }

            }else if (orderResponse is Resource.Failure){
                // Any result other than Success, including Failure, shows the same retry toast.
                Toasty.error(
                    requireContext(),
                    resources.getString(R.string.plsTry),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else
                Toasty.error(
                    requireContext(),
                    resources.getString(R.string.plsTry),
                    Toast.LENGTH_SHORT
                ).show()
        })
        // The right button is switched to its text mode so setOtherText can show the countdown.
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.OTHER_TEXT)
        Utils.timer.observe(viewLifecycleOwner,{
            binding.amsTitleBar.setOtherText(it)
        })
        // Every branch that does not end on a status screen restarts apiTimer, so the order is
        // polled every 10 seconds until it is paid, cancelled or failed, the timeout fires, or the
        // user leaves.
        viewModel.getOrderDetails.observe(viewLifecycleOwner,{result->
            if (result is Resource.Success){
                // Only the first order in the returned list is examined.
                val order = result.value[0]
                if (order.status=="cancelled" || order.status=="failed")
                    showStatusFragment(false)
                else {
                    // A processing or completed order ends the flow as a success.
                    if(order.status =="procesing" || order.status == "completed" || order.status == "processing")
                             showStatusFragment(true)
                    else if (order.date_paid==null || order.date_paid ==""){
                        if (order.payment_method!=""){
                            if (order.payment_method.contains("bacs",true) || order.payment_method.contains("cod",true)  || order.payment_method.contains("cheque",true)){
                                if(order.status=="on_hold"){
                                    apiTimer.start()
                                }
                                else{
                                    showStatusFragment(true)
                                }
                            }else
                                apiTimer.start()
                        }else
                            apiTimer.start()
                    }else
                        apiTimer.start()
                }


            }else if (result is Resource.Failure){
                Toasty.error(
                    requireContext(),
                    resources.getString(R.string.plsTry),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else
                Toasty.error(
                    requireContext(),
                    resources.getString(R.string.plsTry),
                    Toast.LENGTH_SHORT
                ).show()
        })

    }

    private fun createPaymentURL(
        order: CreateOrderModel,
        startingURL: String
    ): String {
        return ""
    }

    /**
     * The binding is inflated without attaching to the container; the fragment framework adds the
     * view.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPaymentsBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): PaymentsRepository {
        // The repository wraps the ApiInterface built by the base class's remoteDataSource.
        return PaymentsRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    /**
     * The back button asks for confirmation in a dialog that cannot be dismissed by tapping
     * outside it.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        val builder = android.app.AlertDialog.Builder(requireContext())
        builder.setMessage(resources.getString(R.string.cancelTransac))
        builder.setTitle("Alert !")
        builder.setCancelable(false)
        builder.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            apiTimer.cancel()
            // All timers stop before leaving, so no poll or deadline callback runs after the user
            // cancels.
            redirectionTimer.cancel()
            timer.cancel()
            leftButtonHandle(leftButton, this)
        }
        builder.setNegativeButton("No") { dialogInterface, _ ->
            dialogInterface.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun showStatusFragment(status:Boolean){
        // Stopping the deadline and the poll first keeps either from firing again once a final
        // state is known.
        timer.cancel()
        apiTimer.cancel()
        isPolling = false
        // Clears the countdown from the title bar while the redirect banner shows.
        binding.amsTitleBar.setOtherText("")
        redirectionTimer.start()
        ViewUtils.show(binding.llRedirection)
        // The Runnable clears its own reference before navigating, so onResume will not post it
        // again once it has run.
        redirection = Runnable {
            redirection = null
            val fragment=TransactionFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_success",status)
            fragment.arguments=bundle
            addFragment(fragment)
        }
        // The 5000 ms delay matches redirectionTimer's length, so navigation happens when the
        // countdown text reaches its end.
        redirectionHandler.postDelayed(redirection!!,5000)



    }

    /**
     * Loads the checkout page, starts the deadline and the poll, and queries the order status once
     * right away.
     */
    private fun startTimer(checkoutUrl:String) {
        binding.wvPayments.loadUrl(checkoutUrl)
        timer.start()
        apiTimer.start()
        isPolling = true
        callOrderAPI()
    }

    private fun callOrderAPI(){
        // Any exception, such as a missing activity or order-details URL, is only printed, and
        // since apiTimer is not restarted on that path, polling stops.
        try {
            val url = ApiData.getInstance().getDefaultData(activity?.applicationContext!!)
                .api_version_info?.api_ams_wc_get_order_details?.apiUrl
            val orderDetails = GetOrderDetails()
            // The order id comes from the Success value that the createOrder LiveData still holds.
            orderDetails.order_id = (viewModel.createOrder.value as? Resource.Success)?.value?.id.toString()
            viewModel.getOrderDetails(url!!,orderDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops every timer and removes the pending redirect but keeps its reference, so onResume can
     * post it again.
     */
    override fun onPause() {
        super.onPause()
        timer.cancel()
        apiTimer.cancel()
        redirectionTimer.cancel()
        redirection?.let { redirectionHandler.removeCallbacks(it) }
    }

    /**
     * Restarts the polling and the deadline that onPause stopped while the order is still awaited;
     * the deadline then runs its full five minutes again. A redirect that onPause stopped runs its
     * five seconds again.
     */
    override fun onResume() {
        super.onResume()
        if (isPolling) {
            timer.start()
            apiTimer.start()
        }
        redirection?.let {
            redirectionTimer.start()
            redirectionHandler.postDelayed(it, 5000)
        }
    }

    /**
     * Tells the base class which view model class to create for this fragment.
     */
    override fun getViewModel(): Class<PaymentsViewModel> {
        return PaymentsViewModel::class.java

    }


}
