/*
 * Shows the result screen after a payment, picking success or failure visuals from a boolean
 * fragment argument. On success it also clears the stored cart and tells the activity-scoped
 * product and cart view models to refresh. Both the action button and the home link open another
 * fragment through addFragment. The binding, repository and view model class are supplied to
 * BaseFragment through the overridden hooks at the end.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentTransactionBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.ui.viewmodel.SplashViewModel

class TransactionFragment :
    BaseFragment<SplashViewModel, FragmentTransactionBinding, SplashRepository>() {

    /**
     * Obtained with activityViewModels, so these are the activity's instances, and the refresh
     * calls made here reach other fragments of the same activity.
     */
    private val sharedViewModel: CartSharedViewModel by activityViewModels()
    private val productSharedViewModel: ProductSharedViewModel by activityViewModels()

    /**
     * Needs an arguments bundle, because the !! throws when there is none; a bundle without
     * "is_success" reads as false and shows the failure screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Determine payment success/failure
        val isSuccess = arguments?.getBoolean("is_success")!!

        // Show appropriate UI based on status
        if (isSuccess) {
            showSuccess()
        } else {
            showFailure()
        }

        // Set button text based on status
        binding.btnAction.run {
            // Only the label depends on the outcome; the click action below is the same in both
            // cases.
            if (isSuccess) {
                createButtonView(resources.getString(R.string.view_Orders))
            } else {
                createButtonView(resources.getString(R.string.myOrders))
            }

            setOnClickListener {
                addFragment(MyOrdersFragment())
            }
        }

        binding.tvHome.setOnClickListener {
            addFragment(HomeFragment())
        }
    }

    private fun showSuccess() {
        binding.ivTransactionStatus.setImageResource(R.drawable.ic_transaction_success)
        binding.tvMessage.text = resources.getString(R.string.order_rceived)
        binding.tvTransactionLabel.text = resources.getString(R.string.thank_you)

        // Empty the cart
        ApiData.getInstance().emptyCartData(requireContext())

        // Now we need to refresh the cart
        productSharedViewModel.updateCartProducts()
        // Runs after emptyCartData, so the refreshed view models read the already emptied cart.
        sharedViewModel.refreshCartProducts(true)
    }

    private fun showFailure() {
        binding.ivTransactionStatus.setImageResource(R.drawable.ic_transaction_fail)
        binding.tvMessage.text = resources.getString(R.string.failed_payment)
        binding.tvTransactionLabel.text = resources.getString(R.string.failed)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTransactionBinding {
        return FragmentTransactionBinding.inflate(inflater, container, false)
    }

    override fun getFragmentRepository(): SplashRepository {
        // The API service comes from remoteDataSource and is used only to build the repository.
        val apiService = remoteDataSource.buildApi(ApiInterface::class.java)
        return SplashRepository(apiService)
    }

    override fun getViewModel(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }
}
