/*
 * Shows the payment gateways available for the stored shipping method and saves the one the user
 * picks. The request URL comes from the ApiData default data, with a shipping_method query built
 * from the saved shipping method. The ViewModel result fills a list, and the list's click callback
 * stores the selection in paymentMethodResponse. The continue button checks that field, then
 * either plays an error animation or saves the choice and adds PaymentsFragment. Title-bar back
 * and system back both go through the callback registered in onCreate.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentPaymentMethodBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.payments.PaymentMethodResponse
import app.velvevan.android.repository.PaymentsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.PaymentMethodsAdapter
import app.velvevan.android.ui.viewmodel.PaymentsViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import es.dmoral.toasty.Toasty

class PaymentMethodFragment : BaseFragment<PaymentsViewModel, FragmentPaymentMethodBinding, PaymentsRepository>(), AMSTitleBarListener {
    private lateinit var adapter: PaymentMethodsAdapter
    /**
     * Stays null until the adapter callback reports a choice. The checkout button uses it to
     * decide between the error animation and moving on.
     */
    var paymentMethodResponse: PaymentMethodResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarHeading(binding.amsTitleBar.resources.getString(R.string.paymentopt))

        // The !! throws a NullPointerException if the default data has no payment-gateway endpoint
        // at any level.
        val url =
            ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_payment_gateways?.apiUrl!!
        val shippingMethod = ApiData.getInstance().getShippingMethod(requireContext())
        // Example: a method_id of flat_rate and an id of 3 give "shipping_method=flat_rate:3". If
        // no shipping method is stored, Kotlin interpolation writes "null:null".
        val param = "shipping_method=${shippingMethod?.method_id}:${shippingMethod?.id}"
        viewModel.getPaymentsMethods(url+"?"+param)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on the next onViewCreated.
        viewModel.paymentsMethods.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.Success -> {
                    ViewUtils.gone(binding.progressBar)
                    // A null enabled flag counts as false. Example: methods flagged true, null and
                    // false leave only the first one in the list.
                    val methodsList = response.value.filter { it.enabled ?: false }
                    // A new adapter is built for each Success. Its callback writes the tapped
                    // method into the fragment field that the checkout button reads.
                    adapter = PaymentMethodsAdapter(methodsList, requireContext()) { paymentMethodResponse ->
                        this@PaymentMethodFragment.paymentMethodResponse = paymentMethodResponse
                    }
                    binding.paymentsMethodsRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    binding.paymentsMethodsRecycler.setNestedScrollingEnabled(true)
                    binding.paymentsMethodsRecycler.adapter = adapter
                }
                is Resource.Failure -> {
                    Toasty.error(requireContext(), "Please try again later!", Toast.LENGTH_SHORT).show()
                }

                else ->{
                    Toasty.error(requireContext(), "Please try again later!", Toast.LENGTH_SHORT).show()
                }
            }

        })

        binding.btnCheckout.createButtonView(binding.btnCheckout.resources.getString(R.string.continue_))
        binding.btnCheckout.setOnClickListener {
            if (paymentMethodResponse == null){
                val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
                binding.btnCheckout.startAnimation(animation)
            } else{
                // Saves the selected method through ApiData before adding PaymentsFragment.
                ApiData.getInstance().setPaymentMethod(requireContext(), paymentMethodResponse!!)
                addFragment(PaymentsFragment())
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPaymentMethodBinding {
        return FragmentPaymentMethodBinding.inflate(inflater, container, false)
    }

    override fun getFragmentRepository(): PaymentsRepository {
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return PaymentsRepository(api)
    }

    override fun getViewModel(): Class<PaymentsViewModel> = PaymentsViewModel::class.java

    //setting click listener for left button click
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Goes through the dispatcher, so it reaches the same handler as system back while the
        // callback from onCreate is the most recently added enabled one.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
//system back removes this fragment from the host
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is the lifecycle owner, so this callback intercepts back only while the
        // fragment is at least started. It is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // requireActivity throws if the fragment is no longer attached. That exception is
                // caught and printed, so back does nothing in that case.
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@PaymentMethodFragment)

                    } else {
                        // Outside HomeActivity, back pops the activity's own fragment back stack
                        // instead.
                        requireActivity().supportFragmentManager.popBackStack()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
