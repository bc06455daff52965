/*
 * Shows a flat, tappable list of categories. With custom_api true, the items are the terms of the
 * taxonomy named by rest_base; otherwise they are blog categories. Each list is loaded through
 * CategoryViewModel, and its Resource.Success result is turned into AMSPageListValue items by
 * pageListValue. The fragment is also the list's listener, so onItemClick opens the matching post
 * list with arguments built from this fragment's own arguments.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCategoryBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.CategoryRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.CategoryViewModel

import com.appmysite.baselibrary.custompages.AMSCustomCategotyListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Blog categories (custom_api false) or the terms of a custom taxonomy (custom_api true, named by
 * rest_base). A tap lists the posts of that category or term.
 */
class CategoryFragment :
    BaseFragment<CategoryViewModel, FragmentCategoryBinding, CategoryRepository>(),
    AMSCustomCategotyListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to HomeActivity throws if another activity hosts the fragment. The catch then
        // leaves the left button as it was.
        try {
            // Opened from the bottom bar, the left button is a menu or nothing, never back.
            if (arguments?.getBoolean("fromBottom") == true) {
                // Whether a menu button appears depends on HomeActivity's setting.
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            } else {
                binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.custAllPagesView.setPageListener(this)
        // The heading is postTitle if it is set, else title, else empty.
        binding.custAllPagesView.setTitleHeading(arguments?.getString("postTitle") ?: arguments?.getString("title") ?: "")

        // Read once here, for the custom taxonomy URL.
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        if (arguments?.getBoolean("custom_api") == true) {
            // The observer is tied to the view's lifecycle, so it stops when the view is
            // destroyed. Results other than Success change nothing.
            viewModel.customPageList.observe(viewLifecycleOwner) {
                if (it is Resource.Success) {
                    // A null list from the server shows as an empty list.
                    binding.custAllPagesView.createPageList(
                        it.value.orEmpty().map { term -> pageListValue(term.name, term.id, term.parent) }.toMutableList()
                    )
                }
            }
            // Example: if rest_base is "genre", the URL is the custom posts apiUrl followed by
            // "/genre".
            viewModel.getCustomPageList(defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + arguments?.getString("rest_base"))
        } else {
            viewModel.blogCategories.observe(viewLifecycleOwner) {
                if (it is Resource.Success) {
                    binding.custAllPagesView.createPageList(
                        it.value.orEmpty().map { category -> pageListValue(category.name, category.id, category.parent) }.toMutableList()
                    )
                }
            }
            // A single flag picks the base URL, V2 or V1, for the blog categories endpoint.
            val baseUrl = if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1
            viewModel.getAllBlogCategories(baseUrl + "/" + ApiInventory.GET_ALL_BLOG_CATEGORIES)
        }
    }

    /**
     * The list is flat: no item gets children, so no arrow is shown.
     */
    private fun pageListValue(name: String?, id: Int, parent: Int): AMSPageListValue {
        // The ids become strings, because AMSPageListValue holds them as text.
        val amsPageList = AMSPageListValue()
        amsPageList.itemTitle = name
        amsPageList.itemId = id.toString()
        amsPageList.parentId = parent.toString()
        return amsPageList
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCategoryBinding = FragmentCategoryBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        CategoryRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = CategoryViewModel::class.java

    /**
     * This does nothing, because pageListValue never adds children, so no arrow is ever tapped.
     */
    override fun onArrowClick(positionItem: AMSPageListValue) {
    }

    /**
     * A blog category opens the post list filtered by it; a taxonomy term opens the custom posts
     * of post_type filtered by <rest_base>=<term id>, the URL HomeActivity builds for a term.
     */
    override fun onItemClick(positionItem: AMSPageListValue) {
        // Both branches fill this bundle and open the next screen with addFragment.
        val args = Bundle()
        if (arguments?.getBoolean("custom_api") == true) {
            val fragment = CustomBlogListFragment()
            args.putString("slug", arguments?.getString("slug"))
            args.putString("postTitle", positionItem.itemTitle)
            args.putString(
                "url",
                ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + arguments?.getString("post_type") + "?" + arguments?.getString("rest_base") + "=" + positionItem.itemId + "&taxonomy_title=" + positionItem.itemTitle
            )
            fragment.arguments = args
            addFragment(fragment)
        } else {
            val fragment = PostBlogListFragment()
            // The category id is sent as a string, the same itemId that pageListValue built.
            args.putString("categories", positionItem.itemId)
            args.putString("category_title", positionItem.itemTitle)
            fragment.arguments = args
            addFragment(fragment)
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // The shared handler decides what the left button does: go back or open the menu.
        leftButtonHandle(leftButton, this)
    }

    /**
     * The gallery callback has no use in a category list.
     */
    override fun onGalleyItemClick(imageList: MutableList<String>, position: Int, imageView: ImageView) {
    }
}
