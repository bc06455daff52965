/*
 * Shows a list of past search terms for one of four content kinds (post, page, product or custom),
 * chosen by boolean arguments, and opens the matching results fragment when a term is submitted or
 * tapped. onViewCreated copies the arguments into fields and then calls onUpdateUI, which loads
 * that kind's stored history from ApiData into the RecyclerView. onSearchFinished adds a new term
 * to the same in-memory list, saves it and navigates. Product searches also read the stored
 * catalog ordering setting through getOrderBy to build the results URL.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentSearchBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.PostListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.PostSearchListAdapter
import app.velvevan.android.ui.viewmodel.PostsListViewModel
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.CommonUtils

/**
 * Implements AMSTitleBarListener so the title bar's left-button, search, clear and bar-click
 * events come to this fragment.
 */
class SearchFragment : BaseFragment<PostsListViewModel, FragmentSearchBinding, PostListRepository>(),
    AMSTitleBarListener {
    /**
     * Holds the trimmed term that was last submitted or tapped. The get*DataSort methods read it
     * when they build the results bundle.
     */
    private var searchValue = ""
    private var fromSearch = false
    private var fromBottom = false
    /**
     * These flags come from the arguments and are checked in the order post, page, product. If
     * more than one is true the first wins, and if none is true the custom branch runs.
     */
    private var fromPostScreen = false
    private var fromPageScreen = false
    private var fromProductScreen = false
    private var fromCustomScreen = false
    /**
     * Each history list stays null until onUpdateUI assigns it the stored list, or an empty one.
     * That same list object is passed to the adapter.
     */
    private var postsSearchList: ArrayList<String>? = null
    private var pageSearchList: ArrayList<String>? = null
    private var productSearchList: ArrayList<String>? = null
    private var customSearchList: ArrayList<String>? = null
    /**
     * Only CustomSearchFragment receives this value.
     */
    private var restBase = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as its lifecycle owner, so it is tied to
        // the fragment's lifecycle. Any exception is printed and swallowed, so a failed back press
        // does nothing more.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@SearchFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // fromSearch is read only when the key is present; otherwise it keeps its default of
            // false.
            arguments?.let {
                if (it.containsKey("fromSearch")) {
                    fromSearch = it.getBoolean("fromSearch")
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // In search mode the centre of the title bar becomes the search field and the right button
        // is hidden.
        if (fromSearch) {
            binding.titleBarPosts.setRightButton(AMSTitleBar.RightButtonType.NONE)
            binding.titleBarPosts.centerType = AMSTitleBar.CenterType.SEARCH
        }

        // fromBottom also controls whether the post, page and custom paths remove this fragment
        // before opening results.
        fromBottom = arguments?.getBoolean("fromBottom") ?: false
        if (fromBottom) {
            binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
        }

        binding.titleBarPosts.setTitleBarListener(this)

        // Missing keys fall back to false, and rest_base falls back to an empty string.
        fromPostScreen = arguments?.getBoolean("search_post", false) ?: false
        fromPageScreen = arguments?.getBoolean("search_page", false) ?: false
        fromCustomScreen = arguments?.getBoolean("search_custom", false) ?: false
        fromProductScreen = arguments?.getBoolean("search_product", false) ?: false
        restBase = arguments?.getString("rest_base", "") ?: ""
        // This must run after the flags are set, because it picks the history list and the
        // adapter's click path from them.
        onUpdateUI()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun onSearchFinished(textValue: String) {
        super.onSearchFinished(textValue)
        // A term must not be blank and its untrimmed length must be above 2. For example, "  ab"
        // has length 4 and passes, then is stored and searched as "ab".
        if (textValue.isNotEmpty() && textValue.trim().isNotEmpty() && textValue.length > 2) {
            searchValue = textValue.trim()

            if (fromPostScreen) {
                // A repeated term is neither added nor saved again, but the search still
                // navigates.
                postsSearchList?.let {
                    if (!it.contains(searchValue)) {
                        it.add(searchValue)
                        ApiData.getInstance().storePostSearchData(requireContext(), it)
                    }
                } ?: run {
                    postsSearchList = ArrayList()
                    postsSearchList!!.add(searchValue)
                    ApiData.getInstance().storePostSearchData(requireContext(), postsSearchList!!)
                }

                getPostDataSort()

            } else if (fromPageScreen) {
                pageSearchList?.let {
                    if (!it.contains(searchValue)) {
                        it.add(searchValue)
                        ApiData.getInstance().storePageSearchData(requireContext(), it)
                    }
                } ?: run {
                    pageSearchList = ArrayList()
                    pageSearchList!!.add(searchValue)
                    ApiData.getInstance().storePageSearchData(requireContext(), pageSearchList!!)
                }

                getPageDataSort()


            } else if (fromProductScreen) {
                productSearchList?.let {
                    if (!it.contains(searchValue)) {
                        it.add(searchValue)
                        ApiData.getInstance().storeProductSearchData(requireContext(), it)
                    }
                } ?: run {
                    productSearchList = ArrayList()
                    productSearchList!!.add(searchValue)
                    ApiData.getInstance().storeProductSearchData(requireContext(), productSearchList!!)
                }

                getProductDataSort()

            } else {

                // This branch covers both custom screens and the case where no screen flag was
                // set.
                customSearchList?.let {
                    if (!it.contains(searchValue)) {
                        it.add(searchValue)
                        ApiData.getInstance().storeCustomSearchData(requireContext(), it)
                    }
                } ?: run {
                    customSearchList = ArrayList()
                    customSearchList!!.add(searchValue)
                    ApiData.getInstance().storeCustomSearchData(requireContext(), customSearchList!!)
                }

                getCustomDataSort()

            }
        }

    }

    /**
     * Clearing the field rebuilds the history view from storage, which shows any terms saved by
     * earlier submits.
     */
    override fun onSearchClearClicked() {
        super.onSearchClearClicked()
        onUpdateUI()
    }

    override fun onSearchBarClicked() {
        super.onSearchBarClicked()
        onUpdateUI()
    }

    /**
     * Each call shows the list, reloads the stored history and installs a new adapter and layout
     * manager. Tapping a history item navigates without storing the term again.
     */
    private fun onUpdateUI() {
        ViewUtils.show(binding.rvSearch)
        // This label is passed to the adapter and follows the same flag order as the branches
        // below.
        val screenType = when {
            fromPostScreen -> {
                "post"
            }
            fromPageScreen -> {
                "page"
            }
            fromProductScreen -> {
                "product"
            }
            else -> {
                "custom"
            }
        }
        if (fromPostScreen) {
            val search: ArrayList<String> = ApiData.getInstance().getPostSearchData(requireContext()) ?: ArrayList()
            postsSearchList = search

            val adapter = PostSearchListAdapter(search, requireContext(), screenType) {
                CommonUtils.showLogs("Inside on search click")
                searchValue = it
                getPostDataSort()
            }
            binding.rvSearch.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter
        } else if (fromPageScreen) {
            val search: ArrayList<String> = ApiData.getInstance().getPageSearchData(requireContext()) ?: ArrayList()
            pageSearchList = search

            val adapter = PostSearchListAdapter(search, requireContext(), screenType) {
                CommonUtils.showLogs("Inside on search click")
                searchValue = it
                getPageDataSort()
            }
            binding.rvSearch.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter

        } else if (fromProductScreen) {
            val search: ArrayList<String> = ApiData.getInstance().getProductSearchData(requireContext()) ?: ArrayList()
            productSearchList = search

            val adapter = PostSearchListAdapter(search, requireContext(), screenType) {
                CommonUtils.showLogs("Inside on search click")
                searchValue = it
                getProductDataSort()
            }
            binding.rvSearch.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter

        } else {
            val search: ArrayList<String> = ApiData.getInstance().getCustomSearchData(requireContext()) ?: ArrayList()
            customSearchList = search

            val adapter = PostSearchListAdapter(search, requireContext(), screenType) {
                CommonUtils.showLogs("Inside on search click")
                searchValue = it
                getCustomDataSort()
            }
            binding.rvSearch.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.rvSearch.adapter = adapter
        }
    }

    /**
     * Opens product results. Unlike the other three paths, it does not remove this fragment first.
     * getOrderBy runs twice here, reading the settings each time.
     */
    private fun getProductDataSort() {
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val orderBy = getOrderBy().first
        val order = getOrderBy().second
        val productListFragment = ProductListFragment()
        val bundle = Bundle()
        bundle.putString("postTitle", searchValue)
        // For example, with the setting "date" and the term "shoes", the URL ends in
        // "?search=shoes&order=desc&orderby=date". The base URL comes from ColorUtils default
        // data, while the filter URL below comes from ApiData.
        bundle.putString(
            "product_url",
            ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_products?.apiUrl + "?search=" + searchValue + "&order=" + order + "&orderby=" + orderBy
        )
        bundle.putString(
            "filter_url",
            defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl
        )
        bundle.putString("productListTitle", searchValue)
        bundle.putBoolean("is_sticky", true)
        productListFragment.arguments = bundle
        addFragment(productListFragment)
    }

    /**
     * Unless the screen was opened from the bottom bar, this fragment is removed through
     * HomeActivity first, so this path requires the host activity to be a HomeActivity.
     */
    private fun getPostDataSort() {
        if (!fromBottom) {
            (requireActivity() as HomeActivity).removeSubFragment(this)
        }
        val postBlogListFragment = PostBlogListFragment()
        val bundle = Bundle()
        bundle.putString("searchValue", searchValue)
        // fromSearch=true and the term are passed so the list fragment can treat the opening as a
        // search.
        bundle.putBoolean("fromSearch", true)
        bundle.putString("postTitle", searchValue)
        postBlogListFragment.arguments = bundle
        addFragment(postBlogListFragment)
    }

    /**
     * Follows the same steps as the post path but opens PageListFragment.
     */
    private fun getPageDataSort() {
        if (!fromBottom) {
            (requireActivity() as HomeActivity).removeSubFragment(this)
        }
        val pageListFragment = PageListFragment()
        val bundle = Bundle()
        bundle.putString("searchValue", searchValue)
        bundle.putBoolean("fromSearch", true)
        bundle.putString("postTitle", searchValue)
        pageListFragment.arguments = bundle
        addFragment(pageListFragment)
    }

    /**
     * Follows the same steps as the post path and also forwards restBase to CustomSearchFragment.
     */
    private fun getCustomDataSort() {
        if (!fromBottom) {
            (requireActivity() as HomeActivity).removeSubFragment(this)
        }
        val customSearchFragment = CustomSearchFragment()
        val bundle = Bundle()
        bundle.putString("searchValue", searchValue)
        bundle.putBoolean("fromSearch", true)
        bundle.putString("postTitle", searchValue)
        bundle.putString("rest_base", restBase)
        customSearchFragment.arguments = bundle
        addFragment(customSearchFragment)
    }

    /**
     * Maps the stored WooCommerce default catalog orderby setting to an (orderby, order) pair for
     * the product URL.
     */
    private fun getOrderBy(): Pair<String, String> {
        val pair: Pair<String, String>
        val settingsData = ApiData.getInstance().getSettingsData(requireContext())
        if (settingsData != null) {
            val orderBySettings = settingsData.filter {
                it.id == "woocommerce_default_catalog_orderby"
            }

            // Only the first setting with the matching id is read; without one the default below
            // applies.
            pair = when (orderBySettings.firstOrNull()?.value) {
                "price" -> {
                    // Price sorts ascending; every other known value below sorts descending.
                    Pair("price", "asc")
                }

                "date" -> {
                    Pair("date", "desc")
                }

                "rating" -> {
                    Pair("rating", "desc")
                }

                "popularity" -> {
                    Pair("popularity", "desc")
                }

                "menu_order" -> {
                    Pair("menu_order", "desc")
                }
                "price-desc" -> {
                    Pair("price-desc", "desc")
                }

                else -> {
                    // An unknown or missing value gives the same result as "price-desc".
                    Pair("price-desc", "desc")
                }
            }

        } else {
            // With no settings stored, both parts are empty, so the URL ends in
            // "&order=&orderby=".
            pair = Pair("", "")
        }

        return pair
    }

    /**
     * Inflates the view without attaching it to the container; the base class is expected to
     * attach it.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSearchBinding = FragmentSearchBinding.inflate(inflater, container, false)

    /**
     * Builds the repository on an ApiInterface created by the base class's remoteDataSource.
     */
    override fun getFragmentRepository(): PostListRepository {
        return PostListRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    /**
     * Tells the base class which ViewModel class to create for this fragment.
     */
    override fun getViewModel(): Class<PostsListViewModel> =
        PostsListViewModel::class.java

}
