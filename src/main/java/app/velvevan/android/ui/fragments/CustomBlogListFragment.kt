/*
 * Shows a paged list of custom posts read from the url argument, and holds the list setup that
 * CustomSearchFragment also uses. onViewCreated first sets up the title bar. It then takes the
 * post type from the URL, builds the adapter through showCustomPosts, gives the URL to the view
 * model and feeds every PagingData that listData emits into that adapter. mAdapter has to be built
 * before collection starts, because each emission goes straight into it. The helper below reads
 * the stored post settings to decide whether a tapped row opens in a web view or in
 * DetailsFragment.
 */
package app.velvevan.android.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCustomBlogListBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.repository.PostListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.PostsAdapter
import app.velvevan.android.ui.viewmodel.PostsListViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * Paged list of the custom posts at the "url" argument (a custom-posts URL built by the caller,
 * possibly filtered by a taxonomy term).
 */
class CustomBlogListFragment : BaseFragment<PostsListViewModel, FragmentCustomBlogListBinding, PostListRepository>(),
    AMSTitleBarListener {

    /**
     * Set in onViewCreated before listData is collected. Because it is lateinit, reading it
     * earlier throws.
     */
    lateinit var mAdapter: PostsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        // If anything here throws, such as the HomeActivity cast when another activity hosts the
        // fragment, the exception is only printed. The heading and the list setup below still run.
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
        // A missing postTitle gives an empty heading.
        binding.amsTitleBar.setTitleBarHeading(arguments?.getString("postTitle") ?: "")

        val url = arguments?.getString("url") ?: ""
        // The post type is the last path segment of the list URL: ".../custom-posts/<type>".
        val restBase = Uri.parse(url).lastPathSegment
        mAdapter = showCustomPosts(restBase, binding.rvPosts, binding.progressBar)

        // The URL is handed over before the collect below starts, so the view model already has it
        // when listData is first collected.
        viewModel.apiUrl = url
        // The collector lives in the fragment's lifecycleScope. Each PagingData emitted is passed
        // to submitData, which replaces what the adapter shows.
        lifecycleScope.launch {
            viewModel.listData.collect {
                mAdapter.submitData(it)
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomBlogListBinding = FragmentCustomBlogListBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): PostListRepository =
        PostListRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<PostsListViewModel> = PostsListViewModel::class.java

    /**
     * Passes the reported button type to the base fragment's shared handler.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }
}

/**
 * The paged list of custom posts, shared with CustomSearchFragment: a row opens the post in the web
 * view when the store's post settings ask for it, else in DetailsFragment; the progress bar shows
 * while the list loads.
 */
internal fun BaseFragment<*, *, *>.showCustomPosts(restBase: String?, list: RecyclerView, progressBar: View): PostsAdapter {
    // If any level from theme down to post_settings is missing, postSettings is null and both
    // flags below fall back to their defaults.
    val postSettings = ApiData.getInstance().getDefaultData(requireContext()).theme?.app_settings?.post_settings
    // When the setting is missing, rows open in DetailsFragment. Otherwise ViewUtils.isEnabled
    // decides from the stored value.
    val isWebView = postSettings?.enable_web_view_interface_bool?.let {
        ViewUtils.isEnabled(it)
    } ?: false
    // The second argument is always false here. The third argument comes from
    // show_publish_date_for_listing and is true when that setting is missing.
    val adapter = PostsAdapter(
        requireContext(),
        false,
        postSettings?.show_publish_date_for_listing?.let {
            ViewUtils.isEnabled(it)
        } ?: true
    ) { postsData: PostsDataItem ->
        if (isWebView) {
            // Only the post's link is passed and custom_api stays unset, so CustomWebFragment
            // loads that link directly.
            addFragment(CustomWebFragment().apply {
                arguments = bundleOf("url" to postsData.link)
            })
        } else {
            // DetailsFragment in custom_api mode fetches <custom posts apiUrl>/<rest_base>/<id>.
            // The id is stored as a String because DetailsFragment reads it with getString.
            addFragment(DetailsFragment().apply {
                arguments = bundleOf(
                    "custom_api" to true,
                    "rest_base" to restBase,
                    "id" to postsData.id.toString(),
                    "postTitle" to postsData.title.rendered
                )
            })
        }
    }
    // Every call sets a new layout manager and adapter on the given RecyclerView.
    list.layoutManager = LinearLayoutManager(requireContext())
    list.adapter = adapter
    // Only the source's refresh state controls the bar. It is visible during an initial or
    // refreshed load and hidden once that load succeeds or fails. Loading of further pages never
    // shows it.
    adapter.addLoadStateListener { loadState ->
        if (loadState.source.refresh is LoadState.Loading) {
            ViewUtils.show(progressBar)
        } else {
            ViewUtils.gone(progressBar)
        }
    }
    return adapter
}
