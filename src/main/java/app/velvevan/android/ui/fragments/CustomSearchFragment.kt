/*
 * Searches the custom posts of one post type and shows the results using the same list setup as
 * CustomBlogListFragment. onViewCreated builds the adapter through showCustomPosts. It then gives
 * the view model a query map holding the search text and the address <custom posts
 * apiUrl>/<rest_base>. Finally it feeds each PagingData emitted by listData into the adapter. The
 * query map and the address are both set before collection starts.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCustomSearchBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.CustomSearchRepository
import app.velvevan.android.ui.adapters.PostsAdapter
import app.velvevan.android.ui.viewmodel.CustomSearchViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch

/**
 * Results of a search among the custom posts of rest_base, opened by SearchFragment with the
 * searchValue argument.
 */
class CustomSearchFragment : BaseFragment<CustomSearchViewModel, FragmentCustomSearchBinding, CustomSearchRepository>(),
    AMSTitleBarListener {

    lateinit var mAdapter: PostsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        binding.amsTitleBar.setTitleBarListener(this)
        // The left button is always back here, unlike the other screens, which check fromBottom.
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(arguments?.getString("postTitle") ?: "")

        // A missing rest_base becomes an empty String. That value is used both in the request
        // address and as rest_base for the DetailsFragment opened from a row.
        val restBase = arguments?.getString("rest_base") ?: ""
        mAdapter = showCustomPosts(restBase, binding.rvPosts, binding.progressBar)

        // The map holds only the "search" key. A missing searchValue sends an empty search term.
        val queryData = HashMap<String, Any>()
        queryData["search"] = arguments?.getString("searchValue") ?: ""
        viewModel.queryMap = queryData
        viewModel.apiUrl = defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + restBase
        // Each emitted page replaces the adapter's content through submitData, for as long as the
        // fragment's lifecycleScope is active.
        lifecycleScope.launch {
            viewModel.listData.collect {
                mAdapter.submitData(it)
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomSearchBinding = FragmentCustomSearchBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): CustomSearchRepository =
        CustomSearchRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<CustomSearchViewModel> = CustomSearchViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }
}
