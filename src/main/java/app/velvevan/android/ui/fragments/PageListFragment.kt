/*
 * Shows pages in the AMS page list view, fed by PageListViewModel's paging flow. onViewCreated
 * first sets up the title bar. It then fills the view model's listener, query map and URL, and
 * only after that starts collecting, because the pager builds each paging source from those
 * fields. Taps come back through AMSCustomPageListener: the left button goes to the base class
 * handler, and an item opens either a web screen or DetailsFragment, depending on a CMS setting in
 * the default data.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentPageListBinding
import app.velvevan.android.interfaces.PagePagingListener
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.models.pagesData.PagesData
import app.velvevan.android.repository.PageListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.PageListViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.custompages.AMSCustomPageListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch

/**
 * Page list screen, paged. With a searchValue argument (from SearchFragment) only the pages
 * matching it are listed.
 */
class PageListFragment : BaseFragment<PageListViewModel, FragmentPageListBinding, PageListRepository>(),
    AMSCustomPageListener, PagePagingListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If title setup throws, for example a ClassCastException when fromBottom is true but the
        // host is not a HomeActivity, the error is printed and the rest of the list setup still
        // runs.
        try {
            binding.amsPageListView.setTitleHeading("Pages")
            // Opened from the bottom bar, the left button is a menu or nothing, never back.
            if (arguments?.getBoolean("fromBottom") == true) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            } else {
                binding.amsPageListView.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            }
            // A postTitle key holding null leaves the "Pages" heading in place.
            arguments?.getString("postTitle")?.let { binding.amsPageListView.setTitleHeading(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is registered outside the try block, so item and button taps still arrive when
        // title setup failed.
        binding.amsPageListView.setPageListener(this)

        // Without a search value the map stays empty and carries no search key.
        val queryData = HashMap<String, Any>()
        val searchValue = arguments?.getString("searchValue")
        // An empty search string is treated the same as no search argument.
        if (!searchValue.isNullOrEmpty()) {
            queryData["search"] = searchValue
        }
        // These three assignments must come before listData is collected. The pager's factory
        // reads them when it builds a paging source, and listener is lateinit.
        viewModel.listener = this
        viewModel.queryMap = queryData
        // The v2 flag picks the base URL, and the path is joined with a single slash, giving
        // BASE_URL_V2 + "/" + GET_PAGES when v2 is on.
        val baseUrl = if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1
        viewModel.apiUrl = baseUrl + "/" + ApiInventory.GET_PAGES

        // lifecycleScope belongs to the fragment, so this collection runs until the fragment is
        // destroyed. collect suspends inside the launched coroutine, so onViewCreated returns
        // right away.
        lifecycleScope.launch {
            viewModel.listData.collect {
                // Each PagingData emission, including ones after a refresh, is handed to the list
                // view to render.
                binding.amsPageListView.updatePageListView(it)
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPageListBinding = FragmentPageListBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): PageListRepository = PageListRepository(
        remoteDataSource.buildApi(ApiInterface::class.java)
    )

    override fun getViewModel(): Class<PageListViewModel> = PageListViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // The base class decides what MENU, BACK or NONE does for this fragment.
        leftButtonHandle(leftButton, this)
    }

    /**
     * Opens the page in a web screen through the custom API when the CMS web view setting is on,
     * otherwise in DetailsFragment, as HomeActivity does for a page with an id.
     */
    override fun onItemClick(positionItem: AMSPageListValue) {
        // The default data is read again on every tap, so a changed CMS setting applies to the
        // next tap.
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Any null along the settings chain, or isEnabled returning false, selects
        // DetailsFragment.
        if (defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.let { ViewUtils.isEnabled(it) } == true) {
            val fragment = CustomWebFragment()
            val bundle = Bundle()
            bundle.putBoolean("custom_api", true)
            bundle.putString("rest_base", "pages")
            // The page id goes under "id" here, but under "pageId" in the DetailsFragment branch.
            bundle.putString("id", positionItem.itemId)
            bundle.putString("postTitle", positionItem.itemTitle)
            fragment.arguments = bundle
            addFragment(fragment)
        } else {
            val fragment = DetailsFragment()
            val bundle = Bundle()
            bundle.putString("pageId", positionItem.itemId)
            bundle.putString("postTitle", positionItem.itemTitle)
            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    override fun onWebviewRedirection(url: String) {
    }

    override fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView) {
    }

    override fun updatePageList(pageData: PagesData) {
    }

    override fun onSocketTimeout() {
    }
}
