/*
 * Collects a product review from a form and posts it through ReviewsViewModel, then closes the
 * screen once the post succeeds. onViewCreated reads cached default data, the user profile and
 * store settings from ApiData. These fill in and hide the name and email fields and decide whether
 * the rating bar is shown and whether a rating is required. The submit button checks the fields in
 * a fixed order before submitReview builds the request, and an observer on submitReviewData reacts
 * to the result. Back presses remove this fragment through HomeActivity when it is the host,
 * otherwise they pop the back stack.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentNewReviewBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.submitReview.SubmitReviewData
import app.velvevan.android.repository.ReviewsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.ui.viewmodel.ReviewsViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import es.dmoral.toasty.Toasty

class NewReviewFragment :
    BaseFragment<ReviewsViewModel, FragmentNewReviewBinding, ReviewsRepository>() {

    /**
     * Scoped to the activity, so other screens in the same activity see the onReviewSubmitted call
     * made after a successful post.
     */
    private val sharedViewModel: ProductSharedViewModel by activityViewModels()

    /**
     * Starts as true and changes only when a woocommerce_review_rating_required setting is found;
     * it becomes true only if that value equals "yes".
     */
    private var isRatingMandatory = true
    /**
     * Assigned in onViewCreated before the submit listener is set, so submitReview can read it
     * when the button is clicked.
     */
    private lateinit var defaultData: DefaultData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback runs only while the
        // fragment is at least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeSubFragment(this@NewReviewFragment)
                        } else
                            requireActivity().supportFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded first because submitReview takes the review endpoint from it.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        binding.amsTitleBar.apply {
            this.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            this.setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                    leftButtonHandle(leftButton, this@NewReviewFragment)
                }
            })
        }
        // A known name or email is filled in and its input layout hidden, so validation skips it
        // because the checks test visibility. An empty value leaves its field shown for the user
        // to type.
        if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
            ApiData.getInstance().getUserProfileData(requireContext())?.let { user ->
                if (!user.name.isNullOrEmpty()) {
                    ViewUtils.gone(binding.tilName)
                    binding.etName.setText(user.name)
                } else
                    ViewUtils.show(binding.tilName)
                if (user.email.isEmpty())
                    ViewUtils.show(binding.tilEmail)
                else {
                    ViewUtils.gone(binding.tilEmail)
                    binding.etEmail.setText(user.email)
                }
            }
        }
        // Store settings decide whether the rating bar is shown and whether a rating is required
        ApiData.getInstance().getSettingsData(requireContext())?.let {
            it.forEach { settings ->
                ViewUtils.printLog(this, settings.id)
                if (settings.id == "woocommerce_enable_review_rating")
                    // The rating bar is shown only when the setting value is the String "yes"; any
                    // value that is not a String hides it.
                    ViewUtils.visibleOnlyIf(
                        binding.rbReview, if (settings.value is String) settings.value == "yes"
                        else false
                    )
                else if (settings.id == "woocommerce_review_rating_required")
                    isRatingMandatory = settings.value == "yes"
            }
        }
        binding.btnSubmit.apply {
            createButtonView(getString(R.string.submit_rev))
            setOnClickListener {
                ViewUtils.hideKeyboard(this@NewReviewFragment)
                // Checks run in order and stop at the first failure. For example, with a required
                // rating, a visible bar and 0 stars, only the rating error shows even if the
                // review text is also empty. The rating rule applies only while the bar is
                // visible.
                if (isRatingMandatory && ViewUtils.isVisible(binding.rbReview) && binding.rbReview.rating == 0f) {
                    showError(getString(R.string.rating_required))
                } else if (binding.etReview.text.toString().isEmpty()) {
                    showError(getString(R.string.enter_your_review))
                } else if (ViewUtils.isVisible(binding.tilName) && binding.etName.text.toString()
                        .isEmpty()
                ) {
                    showError(getString(R.string.review_name_error))
                } else if (ViewUtils.isVisible(binding.tilEmail) && binding.etEmail.text.toString()
                        .isEmpty()
                ) {
                    showError(getString(R.string.review_email_error))
                } else if (ViewUtils.isVisible(binding.tilEmail) && !Utils.isValidEmail(
                        binding.etEmail.text.toString()
                    )
                ) {
                    showError(getString(R.string.valid_email))
                } else {
                    submitReview()
                }
            }
        }
        // Observed with viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.submitReviewData.observe(viewLifecycleOwner, object : Observer<Resource<SubmitReviewData>> {
            override fun onChanged(it: Resource<SubmitReviewData>) {
                when (it) {
                    is Resource.Success -> {
                        // Passes the product id returned by the server to the shared view model
                        // before the toast and removal.
                        sharedViewModel.onReviewSubmitted(it.value.product_id)
                        Toasty.success(
                                requireContext(),
                                getString(R.string.review_submit),
                                Toast.LENGTH_SHORT
                            ).show()
                        (requireActivity() as HomeActivity).removeSubFragment(this@NewReviewFragment)
                    }
                    is Resource.Failure -> {
                        Toasty.error(
                            requireContext(),
                            it.errorBody?.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })
    }

    private fun showError(msg: String) {
        Toasty.error(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    private fun submitReview() {
        // The endpoint comes from the default data's API version info; the !! throws if any link
        // in that chain is null.
        val url = defaultData.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl!!

        val params = HashMap<String, Any>()
        params["review"] = binding.etReview.text.toString()
        // The product id is the first element of the selected product pair held by ApiData.
        params["product_id"] = ApiData.getInstance().selectedProduct.first.id
        // Email and name are always sent. When their fields are hidden, they still hold the
        // prefilled profile text.
        params["reviewer_email"] = binding.etEmail.text.toString()
        // The rating is added only while the bar is shown, as the float's text, for example "4.0".
        if (ViewUtils.isVisible(binding.rbReview))
            params["rating"] = binding.rbReview.rating.toString()
        params["reviewer"] = binding.etName.text.toString()

        viewModel.submitReview(url, params)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentNewReviewBinding.inflate(inflater, container, false)

    /**
     * Built on an ApiInterface created by the base class's remoteDataSource.
     */
    override fun getFragmentRepository() =
        ReviewsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = ReviewsViewModel::class.java

}
