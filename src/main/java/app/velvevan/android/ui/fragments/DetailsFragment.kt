/*
 * Loads the HTML body of a page, blog post or custom post into a web view. It checks custom_api
 * first, then fromPost, and otherwise treats the screen as a page. Each branch observes its own
 * LiveData from the view model, then calls the matching fetch, and passes the rendered content to
 * loadContent. For a blog post, a successful result also starts the related posts list. That list
 * pages through listData in relatedPostView and uses this fragment as its listener, so a tapped
 * post opens a new DetailsFragment. Links tapped inside the content open a new CustomWebFragment
 * and never navigate within this web view.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentDetailsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.DetailsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.DetailsViewModel
import app.velvevan.android.utililty.Keys
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.custompost.AMSPostListListener
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * One page (pageId), blog post (postId, with fromPost) or custom post (custom_api with rest_base
 * and id). A blog post is followed by the posts of its categories.
 */
class DetailsFragment : BaseFragment<DetailsViewModel, FragmentDetailsBinding, DetailsRepository>(),
    AMSTitleBarListener, AMSPostListListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        try {
            // Opened from the bottom bar, the left button is a menu or nothing, never back.
            if (arguments?.getBoolean("fromBottom") == true) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            } else {
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The title also goes with the page request in the page branch below.
        val title = arguments?.getString("postTitle") ?: ""
        binding.amsTitleBar.setTitleBarHeading(title)
        // Links in the content open in CustomWebFragment.
        binding.wvContent.webViewClient = object : WebViewClient() {
            // Always returns true, even when request or its URL is null, so the content web view
            // never follows a link itself.
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest?): Boolean {
                request?.url?.let { url ->
                    val webViewFragment = CustomWebFragment()
                    webViewFragment.arguments = Bundle().apply { putString("url", url.toString()) }
                    addFragment(webViewFragment)
                }
                return true
            }
        }

        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val baseUrl = if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1
        // custom_api takes priority: if both it and fromPost are set, the custom post is loaded.
        if (arguments?.getBoolean("custom_api") == true) {
            viewModel.customApiDetails.observe(viewLifecycleOwner) {
                if (it is Resource.Success) {
                    loadContent(it.value.content?.rendered)
                }
            }
            // The id travels as a String, matching what showCustomPosts puts in the bundle.
            viewModel.getCustomApiDetails(
                defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + arguments?.getString("rest_base") + "/" + arguments?.getString("id")
            )
        } else if (arguments?.getBoolean("fromPost") == true) {
            val postId = arguments?.getString("postId") ?: ""
            viewModel.postDetails.observe(viewLifecycleOwner) {
                // An empty list of results is ignored. Only the first post is shown.
                if (it is Resource.Success && it.value.isNotEmpty()) {
                    val post = it.value[0]
                    loadContent(post.content?.rendered)
                    // The String id from the arguments is converted to an Int and passed with the
                    // category ids of the loaded post.
                    showRelatedPosts(postId.toInt(), post.categories)
                }
            }
            // The blog endpoint is queried with the post id under Keys.Api.BLOG_ID, and the result
            // arrives as a list.
            viewModel.getPostDetails(
                defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!,
                hashMapOf(Keys.Api.BLOG_ID to postId)
            )
        } else {
            viewModel.pageDetails.observe(viewLifecycleOwner) {
                if (it is Resource.Success) {
                    loadContent(it.value.content?.rendered)
                }
            }
            // The page request uses the chosen base plus the pages path, the pageId (empty if
            // missing) and the heading.
            viewModel.getPageDetails(baseUrl + "/" + ApiInventory.GET_PAGES, arguments?.getString("pageId") ?: "", title)
        }
    }

    private fun loadContent(html: String?) {
        // The base URL is null, so relative addresses in the HTML have no base to resolve against.
        // A null body loads an empty page.
        binding.wvContent.loadDataWithBaseURL(null, html ?: "", "text/html", "UTF-8", null)
    }

    /**
     * Lists the other posts of the same categories. The view model reads blogId, apiUrl and
     * queryMap when the first page is loaded, so they are set before collecting.
     */
    private fun showRelatedPosts(postId: Int, categories: List<Int>) {
        viewModel.blogId = postId
        viewModel.apiUrl = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_blogs?.apiUrl!!
        if (categories.isNotEmpty()) {
            // Category ids 3 and 8 become "3,8". With no categories, this call adds no categories
            // filter.
            viewModel.queryMap[Keys.Api.CATEGORIES] = categories.joinToString(",")
        }
        ViewUtils.show(binding.relatedPostView)
        binding.relatedPostView.setListener(this)
        binding.relatedPostView.createProductList(true)
        // Called after createProductList, so the filter and sort controls of the list that was
        // just built are hidden.
        binding.relatedPostView.hideFilterAndSort(hideData = true, hideFilterData = true)
        // Each emitted page replaces the content of relatedPostView for as long as the fragment's
        // lifecycleScope is active.
        lifecycleScope.launch {
            viewModel.listData.collect {
                binding.relatedPostView.updateProductListView(it)
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDetailsBinding = FragmentDetailsBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): DetailsRepository =
        DetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<DetailsViewModel> = DetailsViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    /**
     * A tapped related post opens DetailsFragment in fromPost mode, with the item's id as postId.
     * That screen fetches the post and lists its own related posts.
     */
    override fun onItemClickedPageDetail(itemId: AMSPostListValue) {
        val fragment = DetailsFragment()
        val bundle = Bundle()
        bundle.putString("postId", itemId.itemId)
        bundle.putString("postTitle", itemId.itemTitle)
        bundle.putBoolean("fromPost", true)
        fragment.arguments = bundle
        addFragment(fragment)
    }

    override fun onItemClickedPageDetail(itemId: AMSPostListValue, isAdded: Boolean, quantity: Int) {
        // The added flag and the quantity are ignored; a tap opens the post just as the
        // one-argument version does.
        onItemClickedPageDetail(itemId)
    }

    /**
     * Does nothing; the filter control is hidden in showRelatedPosts.
     */
    override fun onFilterClicked() {
    }

    /**
     * Does nothing; the sort control is hidden in showRelatedPosts.
     */
    override fun onSortingClicked() {
    }

    override fun getAdapterType(isProductList: Boolean) {
    }

    override fun onRefreshButtonClick() {
    }

    override fun getPostResponse() {
    }
}
