/*
 * Shows blog posts from a paged source in one RecyclerView, as a one-column list or a two-column
 * grid, filtered by values from the fragment arguments. onViewCreated reads the arguments and the
 * saved view style, then calls toggleBlogsViewType, which builds a new PostsAdapter and calls
 * getData. getData puts the filters and API URL on the view model and collects its listData flow
 * into that adapter. refreshAdapter adds load-state listeners that switch between the progress
 * bar, timeout image, empty image and list, and tapping a post opens a web fragment or a details
 * fragment depending on a theme setting.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.velvevan.android.R
import app.velvevan.android.ads.AdClassView
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentPostBlogListBinding
import app.velvevan.android.exceptions.TimeoutException
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.repository.PostListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.PostsAdapter
import app.velvevan.android.ui.viewmodel.PostsListViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostBlogListFragment : BaseFragment<PostsListViewModel, FragmentPostBlogListBinding, PostListRepository>(),
    AMSTitleBarListener {

    /**
     * Holds "list" or "grid"; it is also saved in Prefs under "blogViewType", so the last choice
     * is used the next time.
     */
    private var blogsViewType = "list"
    private var sortingValue: String = ""
    private var isGridSelected: Boolean = false
    private var searchValue: String? = ""
    private var titleHeading: String? = "Blogs"
    /**
     * The same map is reused by every getPostDataSort call and no key is ever removed, so a filter
     * stays set once it has been added.
     */
    private var queryData = HashMap<String, Any>()
    private lateinit var defaultData: DefaultData
    private var categoryId: String = ""
    private var categoryTitle: String = ""
    private var isSticky: Boolean = false
    private var fromSearch: Boolean = false
    /**
     * Collector of the previous listData flow; getData cancels it before starting a new one, so
     * only one collector feeds mAdapter.
     */
    private var dataJob: Job? = null

    /**
     * Replaced on every view toggle; refreshAdapter and handleVisibility always act on whichever
     * instance is current.
     */
    lateinit var mAdapter: PostsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be loaded before toggleBlogsViewType runs, since that method and getPostDataSort
        // read the theme and API info from it.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        //Search Icon
        if (defaultData.theme?.app_settings?.post_settings?.enable_post_search?.let { ViewUtils.isEnabled(it) } == true) {
            binding.amsPostTitleBar.setRightButton(AMSTitleBar.RightButtonType.SEARCH)
        }
        binding.amsPostTitleBar.setTitleBarListener(this)


        try {
            // The menu button is set only when the screen was opened with "fromBottom" true; the
            // cast to HomeActivity throws under any other host, and the catch below then just
            // prints the trace.
            if (arguments != null && arguments!!.containsKey("fromBottom") && arguments!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else binding.amsPostTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (arguments != null) {
                if (arguments!!.containsKey("fromSearch"))
                    fromSearch = requireArguments().getBoolean("fromSearch")
                if (arguments!!.containsKey("searchValue"))
                    searchValue = requireArguments().getString("searchValue")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (arguments != null) {
                if (arguments!!.containsKey("categories")) {
                    categoryId = arguments!!.getString("categories", "")
                }
                if (arguments!!.containsKey("category_title")) {
                    categoryTitle = arguments!!.getString("category_title", "")
                    titleHeading = categoryTitle
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without arguments or without the key this stays false, so the "sticky" filter is not
        // sent.
        isSticky = arguments?.getBoolean("is_sticky", false) ?: false

        try {
            // Read after "category_title", so when both are given the post title wins as heading.
            if (arguments != null && arguments!!.containsKey("postTitle")) {
                titleHeading = arguments!!.getString("postTitle")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.amsPostTitleBar.setTitleBarHeading(titleHeading!!)

        // An empty pref means no style was saved yet, so the theme's posts_view_style is taken and
        // saved as the first value.
        val newBlogsViewType = Prefs.getString(requireContext(), "blogViewType")
        if (newBlogsViewType.isEmpty()) {
            blogsViewType = defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            Prefs.saveString(requireContext(), "blogViewType", blogsViewType)
        } else blogsViewType = newBlogsViewType


        // Creates mAdapter, so it must run before the swipe listener can fire and before
        // refreshAdapter(false) below.
        toggleBlogsViewType()

        binding.ivList.setOnClickListener {
            blogsViewType = "list"
            Prefs.saveString(requireContext(), "blogViewType", blogsViewType)
            toggleBlogsViewType()
        }

        binding.ivGrid.setOnClickListener {
            blogsViewType = "grid"
            Prefs.saveString(requireContext(), "blogViewType", blogsViewType)
            toggleBlogsViewType()
        }

        binding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once; loading is shown by the progress bar through
            // the load-state listener instead.
            binding.swipeRefresh.isRefreshing = false
            refreshAdapter(true)
        }

        // Passes false because toggleBlogsViewType has already started the data load; this call
        // only adds a listener or shows the offline image.
        refreshAdapter(false)

        //Ads
        try {
            if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != null && defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle != 0) {
                if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads != null && defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!!.isNotEmpty()
                    && !defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.get(0)?.ad_unit_id.isNullOrEmpty()
                ) {
                    val adUnitId = defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!![0]!!.ad_unit_id
                        ?: ""
                    val adPosition = defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!![0]!!.ad_position
                        ?: ""
                    val adClass = AdClassView()
                    adClass.AdInitalize(
                        requireContext(),
                        adUnitId,
                        adPosition,
                        binding.adView,
                        binding.adViewBottom
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Each online call registers one more listener on the current mAdapter, and all of them make
     * the same visibility updates. Offline, no refresh or listener is added; the no-internet image
     * replaces the list.
     */
    private fun refreshAdapter(isCallRequired: Boolean) {
        if (Utils.isOnline(requireContext())) {
            if (isCallRequired) mAdapter.refresh()
            mAdapter.addLoadStateListener { loadState ->
                if (loadState.source.refresh is LoadState.Loading) {
                    ViewUtils.show(binding.progressBar)
                } else if (loadState.source.refresh is LoadState.Error) {
                    ViewUtils.gone(binding.progressBar)
                    // Only a TimeoutException shows the timeout image; any other error goes to the
                    // same empty-or-list check as a finished load.
                    if ((loadState.source.refresh as LoadState.Error).error is TimeoutException) {
                        handleVisibility(true)
                    } else {
                        handleVisibility(false)
                    }
                } else if (loadState.source.refresh is LoadState.NotLoading) {
                    ViewUtils.gone(binding.progressBar)
                    handleVisibility(false)
                }
            }
        } else {
            ViewUtils.show(binding.ivTimeout)
            binding.ivTimeout.setImageResource(R.drawable.img_no_internet)
            ViewUtils.gone(binding.rvPosts)
        }
    }

    /**
     * Without a timeout, the adapter's item count decides the view: for example 0 items after a
     * load shows ivNoBlog and hides the list, while 3 items hide ivNoBlog and show the list.
     */
    private fun handleVisibility(isTimeOutException: Boolean) {
        if (isTimeOutException) {
            ViewUtils.show(binding.ivTimeout)
            ViewUtils.gone(binding.rvPosts)
        } else {
            ViewUtils.gone(binding.ivTimeout)
            if (mAdapter.itemCount > 0) {
                ViewUtils.gone(binding.ivNoBlog)
                ViewUtils.show(binding.rvPosts)
            } else {
                ViewUtils.show(binding.ivNoBlog)
                // ivTimeout is hidden here, but its image is reset from no-internet to the timeout
                // drawable so its next showing uses that one.
                binding.ivTimeout.setImageResource(R.drawable.ic_api_timeout)
                ViewUtils.gone(binding.rvPosts)
            }
        }
    }


    /**
     * The new collector runs in the view lifecycle scope, so it stops with the view; the query has
     * to be set first so the view model builds its source with the current filters.
     */
    private fun getData() {
        getPostDataSort()
        dataJob?.cancel()
        dataJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listData.collect {
                ViewUtils.printLog(this@PostBlogListFragment, it.toString())
                mAdapter.submitData(it)
            }
        }
    }

    /**
     * Copies only non-empty filters into the map, for example categoryId "12" gives
     * queryData["categories"] = "12", and isSticky adds the Boolean true under "sticky".
     */
    private fun getPostDataSort() {
        if (sortingValue.isNotEmpty())
            queryData["order"] = sortingValue

        if (!searchValue.isNullOrEmpty())
            queryData["search"] = searchValue!!

        if (categoryId.isNotEmpty())
            queryData["categories"] = categoryId


        if (categoryTitle.isNotEmpty())
            queryData["category_title"] = categoryTitle
        if (isSticky)
            queryData["sticky"] = true

        viewModel.queryMap = queryData     // Set Query data

        val url =
            defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl     // API URL
        // Throws if the API info has no blogs URL; the call after it adds a load-state listener to
        // the newly built adapter.
        viewModel.apiUrl = url!!
        refreshAdapter(false)

    }

    private fun toggleBlogsViewType() {
        // Case-insensitive, so "Grid" also selects the grid; any other value means the list view.
        isGridSelected = blogsViewType.equals("grid", true)
        if (isGridSelected) {
            binding.ivGrid.setImageDrawable(getResourceDrawable(R.drawable.menu_grid_select))
            binding.ivList.setImageDrawable(getResourceDrawable(R.drawable.menu_list))
        } else {
            binding.ivGrid.setImageDrawable(getResourceDrawable(R.drawable.menu_grid))
            binding.ivList.setImageDrawable(getResourceDrawable(R.drawable.menu_list_select))
        }

        //Adapter
        var isDateRequiredInCol =
            defaultData.theme?.app_settings?.post_settings?.show_publish_date_for_listing?.let {
                // The publish date is shown when the theme omits this setting.
                ViewUtils.isEnabled(
                    it
                )
            } ?: true
        mAdapter = PostsAdapter(
            requireContext(),
            isGridSelected,
            isDateRequiredInCol
        ) { postsData: PostsDataItem ->
            if (defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let {
                    // The web view is used only when the setting exists and is enabled; otherwise
                    // the post opens in DetailsFragment by id and rendered title.
                    ViewUtils.isEnabled(it)
                } ?: false) {
                CustomWebFragment().apply {
                    arguments = bundleOf(
                        "url" to postsData.link
                    )
                }.also {
                    addFragment(it)
                }
            } else {
                DetailsFragment().apply {
                    arguments = bundleOf(
                        "postId" to postsData.id.toString(),
                        "postTitle" to postsData.title.rendered,
                        "fromPost" to true
                    )
                }.also {
                    addFragment(it)
                }
            }
        }
        //Grid
        binding.rvPosts.layoutManager = GridLayoutManager(
            requireContext(),
            if (isGridSelected) 2 else 1
        )
        binding.rvPosts.adapter = mAdapter
        // Called after the new adapter is attached, so the fresh collector submits data to the
        // adapter now on screen.
        getData()
        // The dividers of an earlier toggle are removed before the two below are added.
        while (binding.rvPosts.itemDecorationCount > 0) binding.rvPosts.removeItemDecorationAt(0)
        //Col divider
        val columnDivider = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
        columnDivider.setDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.bg_grid_divider
            )!!
        )
        // Both dividers use the same drawable and are added in list mode as well as in grid mode.
        binding.rvPosts.addItemDecoration(columnDivider)
        //Row divider
        val rowDivider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        rowDivider.setDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.bg_grid_divider
            )!!
        )
        binding.rvPosts.addItemDecoration(rowDivider)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostBlogListBinding {
        return FragmentPostBlogListBinding.inflate(
            inflater, container, false
        )
    }

    override fun getFragmentRepository(): PostListRepository {
        // Builds the repository on an ApiInterface instance created by remoteDataSource.
        return PostListRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModel(): Class<PostsListViewModel> = PostsListViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this@PostBlogListFragment)
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        // The base handler runs first; only the search button adds a SearchFragment, flagged as a
        // post search.
        super.onRightButtonClick(rightButton)
        if (rightButton == AMSTitleBar.RightButtonType.SEARCH) {
            SearchFragment().apply {
                arguments = bundleOf("fromSearch" to true, "search_post" to true)
            }.also {
                addFragment(it)
            }
        }
    }

}
