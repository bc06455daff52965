/*
 * Lists the terms of a taxonomy and opens the matching post list when a term is tapped. After
 * setting up the page list view, onViewCreated chooses one of two sources from custom_api. The
 * first is the view model's customPageList, fetched from the custom posts endpoint plus rest_base.
 * The second is blogCategories, fetched from the blog categories endpoint. Both results pass
 * through showTerms into the page list. onItemClick reads the arguments again to build the next
 * screen, so in custom mode post_type and rest_base must still be present. The web redirection and
 * gallery callbacks of the page listener do nothing here.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCustomPageListBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.customApi.pages.CustomPageList
import app.velvevan.android.repository.CustomPageRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.CustomPageViewModel

import com.appmysite.baselibrary.custompages.AMSCustomPageListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Terms of a taxonomy as a page list: the post categories (custom_api false) or the terms of the
 * custom taxonomy rest_base (custom_api true). A tap lists the posts of that term.
 */
class CustomPageListFragment :
    BaseFragment<CustomPageViewModel, FragmentCustomPageListBinding, CustomPageRepository>(),
    AMSCustomPageListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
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
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is set here, so taps on list items reach onItemClick below.
        binding.amsPageListView.setPageListener(this)
        binding.amsPageListView.setTitleHeading(arguments?.getString("postTitle") ?: "")

        if (arguments?.getBoolean("custom_api") == true) {
            // The observer is tied to viewLifecycleOwner, so results stop reaching showTerms once
            // the view is destroyed.
            viewModel.customPageList.observe(viewLifecycleOwner) { showTerms(it) }
            // For example, apiUrl <apiUrl> with rest_base "genre" requests <apiUrl>/genre, which
            // returns the terms of that taxonomy.
            viewModel.getCustomPageList(ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + arguments?.getString("rest_base"))
        } else {
            viewModel.blogCategories.observe(viewLifecycleOwner) { showTerms(it) }
            // IS_BASE_V2_ENABLED chooses which base address the categories request uses.
            val baseUrl = if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1
            // The categories path is appended after a slash to the chosen base.
            viewModel.getAllBlogCategories(baseUrl + "/" + ApiInventory.GET_ALL_BLOG_CATEGORIES)
        }
    }

    /**
     * The list is flat: no term gets children.
     */
    private fun showTerms(response: Resource<CustomPageList?>) {
        // Results other than Success are ignored, so while loading or after a failure the list
        // keeps whatever it showed before.
        if (response is Resource.Success) {
            // A null value gives an empty list. Each term's name, id and parent become one
            // AMSPageListValue, with the id and parent converted to Strings.
            binding.amsPageListView.createPageList(response.value.orEmpty().map { term ->
                val amsPageList = AMSPageListValue()
                amsPageList.itemTitle = term.name
                amsPageList.itemId = term.id.toString()
                amsPageList.parentId = term.parent.toString()
                amsPageList
            }.toMutableList())
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomPageListBinding = FragmentCustomPageListBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        CustomPageRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = CustomPageViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    /**
     * A post category opens the post list filtered by it; a taxonomy term opens the custom posts
     * of post_type filtered by <rest_base>=<term id>, the URL HomeActivity builds for a term.
     */
    override fun onItemClick(positionItem: AMSPageListValue) {
        // A new bundle is built for each tap; this fragment's own arguments are only read from.
        val args = Bundle()
        if (arguments?.getBoolean("custom_api") == true) {
            val fragment = CustomBlogListFragment()
            args.putString("slug", arguments?.getString("slug"))
            args.putString("postTitle", positionItem.itemTitle)
            // With post_type "book", rest_base "genre" and term id 7, the address is
            // <apiUrl>/book?genre=7. CustomBlogListFragment takes "book" from its last path
            // segment.
            args.putString(
                "url",
                ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + arguments?.getString("post_type") + "?" + arguments?.getString("rest_base") + "=" + positionItem.itemId
            )
            fragment.arguments = args
            addFragment(fragment)
        } else {
            val fragment = PostBlogListFragment()
            // The term id String is passed under categories, and the term's name under
            // category_title.
            args.putString("categories", positionItem.itemId)
            args.putString("category_title", positionItem.itemTitle)
            fragment.arguments = args
            addFragment(fragment)
        }
    }

    /**
     * Does nothing; this list acts only on item clicks.
     */
    override fun onWebviewRedirection(url: String) {
    }

    /**
     * Does nothing; this list has no gallery.
     */
    override fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView) {
    }
}
