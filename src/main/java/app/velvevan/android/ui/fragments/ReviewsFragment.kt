/*
 * Shows the selected product's reviews: a header with the average rating and a per-star breakdown,
 * above a paged list of individual reviews. When the view is created it reads cached default data,
 * settings and the selected product from the ApiData singleton. It stores the list endpoint and
 * query on the view model, requests star ratings and collects the paging flow into the adapter.
 * Star ratings arrive through the ratingData LiveData and fill the counts and progress bars. A
 * review submission reported by the shared view model reloads both the ratings and the list.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentReviewsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.repository.ReviewsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.ReviewPagingAdapter
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.ui.viewmodel.ReviewsViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * Ties BaseFragment to this screen's view model, binding and repository, which the three overrides
 * at the end supply.
 */
class ReviewsFragment : BaseFragment<ReviewsViewModel,
        FragmentReviewsBinding,
        ReviewsRepository>() {

    /**
     * Assigned in onViewCreated before getRatingData reads endpoints from it, so getRatingData
     * must not run any earlier.
     */
    private lateinit var defaultData: DefaultData

    lateinit var mAdapter: ReviewPagingAdapter
    /**
     * Scoped to the activity, so a fragment in the same activity can post to reviewSubmitted and
     * this fragment sees it.
     */
    private val sharedViewModel: ProductSharedViewModel by activityViewModels()

    /**
     * The first element of the pair from getSelectedProduct; its id and rating fields drive both
     * requests and the header.
     */
    private lateinit var mSelectedProduct: Value


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it intercepts back presses only
        // while the fragment is started; it is enabled from creation.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeSubFragment(this@ReviewsFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        // Any exception, such as requireActivity throwing once the fragment is
                        // detached, is printed and the back press is consumed without navigating.
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        mSelectedProduct = ApiData.getInstance().getSelectedProduct().first

        binding.amsTitleBar.apply {
            setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                    leftButtonHandle(leftButton, this@ReviewsFragment)
                }
            })
        }

        ApiData.getInstance().getSettingsData(requireContext())?.let { settingsData ->
            settingsData.forEach { setting ->
                ViewUtils.printLog(this, setting.id)

                if (setting.id.equals("woocommerce_enable_review_rating")) {
                    // Visible only when the value is the String "yes"; a non-String value or any
                    // other text hides the rating bar.
                    ViewUtils.visibleOnlyIf(binding.rbProductRating, setting.value is String && setting.value == "yes")
                } else if (setting.id.equals("woocommerce_review_rating_verification_required")) {
                    // The write-review row shows only when the value is the String "no"; it opens
                    // NewReviewFragment when tapped.
                    ViewUtils.visibleOnlyIf(binding.llWriteReview, setting.value is String && setting.value == "no")
                }
            }
        }

        binding.llWriteReview.setOnClickListener { addFragment(NewReviewFragment()) }

        binding.tvTotalRating.text = ViewUtils.convertStringToDouble(mSelectedProduct.average_rating, "%.1f").toString()
        binding.rbProductRating.rating = ViewUtils.changeToFloat(mSelectedProduct.average_rating)
        // A first count taken from the product; it is replaced by total_star_ratings once the
        // rating request succeeds.
        binding.tvReviews.text = getString(R.string.number_of_reviews, mSelectedProduct.rating_count)

        //--------- Get All Product Reviews with Rating --------------//
        val endpoint = defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!
        viewModel.apiUrl = endpoint
        val queryMap = HashMap<String, Any>()
        // Uses the current time, so each view creation sends a different query value.
        queryMap["timestamp"] = System.currentTimeMillis()
        queryMap["product_id"] = mSelectedProduct.id
        // Both apiUrl and queryMap are set before receiveApiData starts collecting listData.
        viewModel.queryMap = queryMap

        getRatingData()


        // Any response that is not Success, whether loading or failed, resets every count and bar
        // to zero.
        viewModel.ratingData.observe(viewLifecycleOwner, { response ->
            if (response is Resource.Success) {
                val data = response.value
                binding.tvReviews.text = getString(R.string.number_of_reviews, data.total_star_ratings)
                binding.tvExcellentCount.text = data.five_star_ratings.toString()
                binding.tvGoodCount.text = data.four_star_ratings.toString()
                binding.tvAverageCount.text = data.three_star_ratings.toString()
                binding.tvBelowAverageCount.text = data.two_star_ratings.toString()
                binding.tvPoorCount.text = data.one_star_ratings.toString()

                // toFloat avoids integer division, which would give 0 for any count below the
                // total. For example, 3 five-star out of 8 gives 3/8 × 100 = 37.5, truncated to
                // 37. When every count and the total are 0, 0f/0 is NaN and toInt yields 0.
                binding.progressExcellent.progress =
                    ((data.five_star_ratings.toFloat() / data.total_star_ratings) * 100).toInt()
                binding.progressGood.progress =
                    ((data.four_star_ratings.toFloat() / data.total_star_ratings) * 100).toInt()
                binding.progressAverage.progress =
                    ((data.three_star_ratings.toFloat() / data.total_star_ratings) * 100).toInt()
                binding.progressBelowAverage.progress =
                    ((data.two_star_ratings.toFloat() / data.total_star_ratings) * 100).toInt()
                binding.progressPoor.progress =
                    ((data.one_star_ratings.toFloat() / data.total_star_ratings) * 100).toInt()
            } else {
                binding.tvExcellentCount.text = "0"
                binding.tvGoodCount.text = "0"
                binding.tvAverageCount.text = "0"
                binding.tvBelowAverageCount.text = "0"
                binding.tvPoorCount.text = "0"

                binding.progressExcellent.progress = 0
                binding.progressGood.progress = 0
                binding.progressAverage.progress = 0
                binding.progressBelowAverage.progress = 0
                binding.progressPoor.progress = 0
            }
        })

        //--------- Product Reviews Paging Adapter --------------//
        mAdapter = ReviewPagingAdapter()
        binding.rvReviews.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // Only the source refresh state is checked, so loading further pages never shows the
        // progress bar.
        mAdapter.addLoadStateListener { state ->
            when (state.source.refresh) {
                is LoadState.Loading -> {
                    ViewUtils.show(binding.progressBar)
                }
                is LoadState.NotLoading -> {
                    ViewUtils.gone(binding.progressBar)
                }
                is LoadState.Error -> {
                    ViewUtils.gone(binding.progressBar)
                }
            }

        }

        receiveApiData()

        // A submitted review reloads the star ratings and forces the paging adapter to reload from
        // its first page.
        sharedViewModel.reviewSubmitted.observe(viewLifecycleOwner, {
            getRatingData()
            mAdapter.refresh()
        })

    }

    private fun getRatingData() {
        // A separate star-ratings endpoint that is sent only product_id, with no timestamp.
        val endpoint = defaultData.api_version_info?.api_ams_wc_get_product_reviews_star_ratings?.apiUrl!!
        val queryMap = HashMap<String, Int>()
        queryMap["product_id"] = mSelectedProduct.id
        viewModel.getRatingData(endpoint, queryMap)
    }

    private fun receiveApiData() {
        // Runs in the fragment's lifecycleScope rather than the view's, so collection lasts until
        // the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.listData.collect { data ->
                ViewUtils.printLog(this@ReviewsFragment, data.toString())
                // submitData suspends while the current PagingData stays active, and collect hands
                // each new generation to the adapter.
                mAdapter.submitData(data)
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReviewsBinding {
        return FragmentReviewsBinding.inflate(inflater, container, false)
    }

    override fun getFragmentRepository(): ReviewsRepository {
        // Builds the repository on the API interface created by remoteDataSource from the base
        // class.
        return ReviewsRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModel(): Class<ReviewsViewModel> {
        return ReviewsViewModel::class.java
    }

}
