/*
 * Shows the shipping methods the store offers for the current cart and address, and moves on to
 * payment once the user picks one. When the view is created, the cart is turned into product lines
 * and an address is chosen from local billing or shipping data or the user profile. A single
 * request then goes through ShippingViewModel, and its result fills a list whose click callback
 * records the chosen method. The continue button saves that method through ApiData and opens one
 * of two payment screens, depending on a checkout setting. Back presses from the system or the
 * title bar remove this fragment from HomeActivity, or pop the back stack in any other activity.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentShippingMethodBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.order.ProductItems
import app.velvevan.android.network.models.shipping.Coupons
import app.velvevan.android.network.models.shipping.ShippingMethodModel
import app.velvevan.android.network.models.shipping.ShippingMethodResponse
import app.velvevan.android.network.models.userProfile.Shipping
import app.velvevan.android.repository.ShippingRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.ShippingAdapter
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.ShippingViewModel
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import es.dmoral.toasty.Toasty

/**
 * Listens to its own title bar, so the bar's left button reaches onLeftButtonClick below.
 */
class ShippingMethodFragment :
    BaseFragment<ShippingViewModel, FragmentShippingMethodBinding, ShippingRepository>(),
    AMSTitleBarListener {
    /**
     * Stays null until a row in the list is clicked; the continue button will not move on while it
     * is null.
     */
    var shippingMethodResponse: ShippingMethodResponse? = null
    /**
     * Holds a billing address copied into shipping form. It is sent whenever no usable shipping
     * address is found.
     */
    private var tempShipping: Shipping? = null
    private val sharedViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Set from the shared cart view model and sent as free_shipping_by_coupon.
     */
    private var isFreeShipping = false
    /**
     * Each read builds a new list from the shared coupons. An empty list is used when the LiveData
     * has no value yet.
     */
    private val coupons: ArrayList<Coupons> get() = ArrayList(sharedViewModel.coupons.value.orEmpty())
    /**
     * Cart lines in request form, filled once in onViewCreated and sent as line_items.
     */
    private val products: ArrayList<ProductItems> = arrayListOf()
    /**
     * Assigned only when a successful result has data, so it must not be read before that.
     */
    private lateinit var adapter: ShippingAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading(binding.amsTitleBar.resources.getString(R.string.shipping_method))
        // The flag is read when the request below is built. LiveData only delivers a value once
        // the view lifecycle is started, after the request is built, so its current value is
        // taken here.
        sharedViewModel.freeShipping.observe(viewLifecycleOwner) {
            isFreeShipping = it
        }
        isFreeShipping = sharedViewModel.freeShipping.value ?: false

        // The request's coupons are read from the shared view model when it is built, so this
        // observer only fills a copy.
        sharedViewModel.coupons.observe(viewLifecycleOwner) {
            coupons.addAll(it)
        }

        // A cart item whose id is 0 is sent by its variation id instead. For example, id 0 with
        // variationId "57" gives product_id "57", and id 12 gives "12".
        val cartItems = ApiData.getInstance().getCartProducts(requireContext())
        for (i in cartItems.indices) {
            val productItems = ProductItems()
            if (cartItems[i].id == 0) {
                productItems.product_id = cartItems[i].variationId ?: ""
            } else
                productItems.product_id = cartItems[i].id.toString()
            productItems.quantity = cartItems[i].quantity.toInt()
            products.add(productItems)
            // Each pass stores the list as it stands, so after the last pass the stored product
            // lines hold every cart item.
            ApiData.getInstance().setProductLines(requireContext(), products)
        }

        val billingAddressModel = ApiData.getInstance().getLocalBillingData(requireContext())
        val shippingAddressModel = ApiData.getInstance().getLocalShippingData(requireContext())
        // Without a usable shipping address, the billing address is sent as the shipping address
        if (billingAddressModel == null) {
            val billing = ApiData.getInstance().getUserProfileData(requireContext())?.billing
            val shipping = ApiData.getInstance().getUserProfileData(requireContext())?.shipping
            // A profile shipping address without a first name counts as missing, and the profile's
            // billing address is used in its place.
            if (shipping?.first_name.isNullOrEmpty()) {
                if (billing != null) {
                    tempShipping = Shipping(
                        address_1 = billing.address_1,
                        address_2 = billing.address_2,
                        city = billing.city,
                        company = billing.company,
                        country = billing.country,
                        first_name = billing.first_name,
                        last_name = billing.last_name,
                        postcode = billing.postcode,
                        state = billing.state
                    )
                }

                // tempShipping is still null here when the profile has no billing address; an empty
                // address is sent then, which gets no methods and sends the user back to change it.
                viewModel.getShippingMethods(
                    ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                    ShippingMethodModel(
                        free_shipping_by_coupon = isFreeShipping,
                        coupon_lines = coupons,
                        shipping = tempShipping ?: Shipping(),
                        line_items = products
                    )
                )
            } else {
                // The profile's own shipping address is sent unchanged.
                viewModel.getShippingMethods(
                    ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                    ShippingMethodModel(
                        free_shipping_by_coupon = isFreeShipping,
                        coupon_lines = coupons,
                        shipping = shipping!!,
                        line_items = products
                    )
                )
            }
        } else {
            // Local billing data exists, so a shipping-form copy of it is made first. It is sent
            // unless a local shipping address with a first name is present.
            tempShipping = Shipping(
                address_1 = billingAddressModel.address_1,
                address_2 = billingAddressModel.address_2,
                city = billingAddressModel.city,
                company = billingAddressModel.company,
                country = billingAddressModel.country,
                first_name = billingAddressModel.first_name,
                last_name = billingAddressModel.last_name,
                postcode = billingAddressModel.postcode,
                state = billingAddressModel.state
            )
            // Same rule as for the profile: a local shipping address with no first name is
            // replaced by the billing copy.
            if (shippingAddressModel?.first_name.isNullOrEmpty()) {
                viewModel.getShippingMethods(
                    ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                    ShippingMethodModel(
                        free_shipping_by_coupon = isFreeShipping,
                        coupon_lines = coupons,
                        shipping = tempShipping!!,
                        line_items = products
                    )
                )
            } else {
                // A local shipping address with a first name is sent as it is.
                viewModel.getShippingMethods(
                    ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                    ShippingMethodModel(
                        free_shipping_by_coupon = isFreeShipping,
                        coupon_lines = coupons,
                        shipping = shippingAddressModel!!,
                        line_items = products
                    )
                )
            }
        }

        // Observed after the request has been started. Because LiveData delivers the value it
        // holds when the view starts, a result that arrives earlier is still shown.
        viewModel.shippingMethods.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    ViewUtils.gone(binding.progressBar)
                    // When the result has methods, a fresh adapter replaces any earlier one. Its
                    // click callback only records the clicked method and does not move on.
                    if (ViewUtils.hasData(it.value)) {
                        adapter = ShippingAdapter(
                            itemList = it.value,
                            context = requireContext(),
                            onItemClicked = { response ->
                                shippingMethodResponse = response
                            }
                        )
                        binding.shippingMethodsRecycler.layoutManager = LinearLayoutManager(
                            requireContext(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        // Lets the list take part in nested scrolling with its parent layout.
                        binding.shippingMethodsRecycler.setNestedScrollingEnabled(true)
                        binding.shippingMethodsRecycler.adapter = adapter
                    } else {
                        // With no methods, the user is asked to change the address and sent back.
                        // The back press goes through this fragment's own callback registered in
                        // onCreate.
                        Toasty.error(
                            requireContext(),
                            resources.getString(R.string.change_your_address),
                            Toasty.LENGTH_SHORT
                        ).show()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }

                is Resource.Failure -> {
                    Toasty.error(requireContext(), "Please try again later!", Toasty.LENGTH_SHORT)
                        .show()
                }

                else -> {
                    // Every state other than Success or Failure shows the same retry message as a
                    // failure.
                    Toasty.error(requireContext(), "Please try again later!", Toasty.LENGTH_SHORT)
                        .show()
                }
            }
        }

        binding.btnCheckout.createButtonView(binding.btnCheckout.resources.getString(R.string.continue_))
        binding.btnCheckout.setOnClickListener {
            // Nothing has been picked yet, so the button plays the error animation and the screen
            // stays put.
            if (shippingMethodResponse == null) {
                val errorAnimation =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation);
                binding.btnCheckout.startAnimation(errorAnimation)
            } else {
                // The chosen method is saved before either payment screen opens.
                ApiData.getInstance().setShippingMethod(requireContext(), shippingMethodResponse!!)

                var showPayment = false

                // The payment method screen opens only when this setting is exactly 1. Otherwise,
                // as when the setting is missing, the order is placed at once and the store's
                // payment page takes the payment.
                if (ColorUtils.getDefaultData()?.theme?.app_settings?.checkout_settings?.show_payment_methods_screen_bool != null) {
                    showPayment =
                        ColorUtils.getDefaultData()?.theme?.app_settings?.checkout_settings?.show_payment_methods_screen_bool == 1
                }
                if (showPayment) {
                    addFragment(PaymentMethodFragment())
                } else {
                    addFragment(PaymentsFragment())
                }
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentShippingMethodBinding {
        // The view is not attached here; the fragment manager adds it to the container.
        return FragmentShippingMethodBinding.inflate(inflater, container, false)
    }

    override fun getViewModel(): Class<ShippingViewModel> {
        // Class of the view model, matching the first type argument of BaseFragment.
        return ShippingViewModel::class.java
    }

    override fun getFragmentRepository(): ShippingRepository {
        // Each call builds a new API client from remoteDataSource and wraps it in a
        // ShippingRepository.
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return ShippingRepository(api)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Routes through the same dispatcher as the system back button, so the callback added in
        // onCreate handles both.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment's lifecycle keeps it active only while the fragment
        // is started, and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // In HomeActivity the fragment is removed as a sub fragment. Any other
                        // activity pops its back stack instead.
                        if (requireActivity() is HomeActivity)
                            (requireActivity() as HomeActivity).removeSubFragment(this@ShippingMethodFragment)
                        else
                            requireActivity().supportFragmentManager.popBackStack()
                    } catch (e: java.lang.Exception) {
                        // Failures here, such as a fragment no longer attached to an activity, are
                        // printed and the back press is dropped.
                        e.printStackTrace()
                    }
                }
            })
    }

}
