/*
 * Sets up a page list screen: when page-list monetization is switched on, the first configured
 * page list ad is placed into the list view's top and bottom ad slots. The title then starts as
 * "Pages", and the fragment arguments can override it and choose the left title-bar button.
 * Observers are registered and pages are requested before this fragment becomes the list's page
 * listener. Its reads go through the shared ApiData singleton.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.velvevan.android.ads.AdClassView
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentPageSearchBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.defaultData.PageListAd
import app.velvevan.android.repository.PageListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.PageListViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.custompages.AMSCustomPageListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class PageSearchFragment : BaseFragment<PageListViewModel, FragmentPageSearchBinding, PageListRepository>(), AMSCustomPageListener {

    private lateinit var defaultData: DefaultData
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned on every view creation before any other use, because later steps in this method
        // depend on it.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        var pageListAd: PageListAd? = null

        // The "== true" comparison treats a null at any point in this chain the same as a disabled
        // toggle, so no ad is set up.
        if (defaultData.theme?.app_monetization?.android?.page_lists_toggle
                ?.let { ViewUtils.isEnabled(it) } == true
        ) {
            defaultData.theme?.app_monetization?.android?.let {
                // Only the first ad entry is used. An empty or null list leaves pageListAd null,
                // and ad setup is skipped.
                pageListAd = it.page_lists_ads?.firstOrNull()
            }

            if (pageListAd != null) {

                var topAdView = binding.amsPageListView.topAdView
                var bottomAdView = binding.amsPageListView.bottomAdView

                var adView = AdClassView()
                // A missing unit id or position reaches AdClassView as an empty string rather than
                // null.
                adView.AdInitalize(
                    requireContext(), pageListAd?.ad_unit_id ?: "",
                    pageListAd?.ad_position ?: "", topAdView, bottomAdView
                )
            }
        }


        // If there is no arguments bundle, requireArguments throws. If the host is not a
        // HomeActivity, the cast throws. Either exception is caught and printed here, and the
        // heading stays "Pages".
        try {
            binding.amsPageListView.setTitleHeading("Pages")

            // getBoolean returns false when the key is absent, so the left button is only changed
            // for screens opened with fromBottom set.
            if (requireArguments().getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            }
                try {
                    // Replaces the "Pages" heading. A key stored with a null value is skipped by
                    // let, so the default heading stays.
                    if (requireArguments().containsKey("postTitle"))
{
                    requireArguments().getString("postTitle")?.let { binding.amsPageListView.setTitleHeading(it) }
                }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

        }catch (e: Exception){
            e.printStackTrace()
        }
        registerObservers()
        getAllPages()
        binding.amsPageListView.setPageListener(this)

    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPageSearchBinding = FragmentPageSearchBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): PageListRepository = PageListRepository(
        remoteDataSource.buildApi(ApiInterface::class.java)
    )

    private fun getAllPages() {

    }


    private fun registerObservers() {

    }

    override fun getViewModel(): Class<PageListViewModel> = PageListViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
    }

    override fun onItemClick(positionItem: AMSPageListValue) {

    }

    override fun onWebviewRedirection(url: String) {
    }

    override fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView) {

    }

}
