/*
 * Shows a tree of product categories in a custom page view and opens either a deeper category
 * level or a product list when the user taps. On view creation, the arguments decide the title
 * bar's left button, the heading, and whether the tree comes from a child list stored in ApiData
 * or from a network fetch through the view model. Both paths turn their entries into
 * AMSPageListValue nodes recursively, append them to one shared list, and hand that list to
 * createPageList. Tapping an arrow stores the tapped node's children in ApiData and pushes a new
 * instance of this fragment flagged to read them back.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentProductCategoryBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.productCategory.Children
import app.velvevan.android.repository.ProductCategoryRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProductCategoryViewModel
import app.velvevan.android.utililty.ColorUtils

import com.appmysite.baselibrary.custompages.AMSCustomCategotyListener
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class ProductCategoryFragment :
    BaseFragment<ProductCategoryViewModel, FragmentProductCategoryBinding, ProductCategoryRepository>(),
    AMSCustomCategotyListener {

    /**
     * Top-level nodes for the page view; createList and the categoryList observer both append here
     * and pass the whole list on, and nothing in this class clears it.
     */
    private var amsPageListValue: MutableList<AMSPageListValue> =
        mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            try {
                // The left button changes only when "fromBottom" is present: true gives MENU or
                // NONE depending on the host's menu setting, false gives BACK; a host that is not
                // HomeActivity makes the cast throw, which the catch logs.
                if (it.containsKey("fromBottom")) {
                    if (arguments?.getBoolean("fromBottom") == true) {
                        val homeActivity = requireActivity() as HomeActivity
                        if (homeActivity.isMenuEnabled()) {
                            binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                        } else {
                            binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                        }
                    } else {
                        binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Routes arrow, item and left-button taps from the page view to the overrides below.
        binding.custAllPagesView.setPageListener(this)

        try {
            val isCategoryChildList = arguments?.containsKey("is_category_child_list")
            // With no "category_title" argument, toString on the null result sets the heading to
            // the text "null".
            binding.custAllPagesView.setTitleHeading(arguments?.getString("category_title").toString())
            // A child list is passed in through ApiData; otherwise the categories are fetched from the URL
            if (isCategoryChildList!! && arguments?.getBoolean("is_category_child_list") == true) {
                createList(ApiData.getInstance().getCategoryChildListValue(requireContext()))
            } else {
                // The result is not returned here; it arrives through the categoryList observer
                // registered below.
                viewModel.getAllCategories(arguments?.getString("category_url").toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only Resource.Success is handled; any other Resource value leaves the page list
        // unchanged.
        viewModel.categoryList.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                it.value.forEachIndexed { index, productCategoryResponse ->
                    val amsPageList = AMSPageListValue()
                    amsPageList.itemTitle = productCategoryResponse.name.toString()
                    amsPageList.itemId = productCategoryResponse.term_id.toString()
                    amsPageList.parentId = productCategoryResponse.parent.toString()
                    // Nested Children become sublists through getChildren, so the whole tree is
                    // built here at once.
                    amsPageList.pageSubList = getChildren(productCategoryResponse.children!!)
                    amsPageListValue.add(amsPageList)
                }
                binding.custAllPagesView.createPageList(amsPageListValue)
            }
        }
    }

    /**
     * Copies each stored node into a fresh AMSPageListValue, with ids turned to strings; each
     * node's pageSubList must be non-null, and an empty sublist ends the recursion for that
     * branch.
     */
    private fun createList(categories: List<AMSPageListValue>) {
        categories.forEachIndexed { index, category ->
            val amsPageList = AMSPageListValue()
            amsPageList.itemTitle = category.itemTitle
            amsPageList.itemId = category.itemId.toString()
            amsPageList.parentId = category.parentId.toString()
            amsPageList.pageSubList = getPageListChildren(category.pageSubList!!)
            amsPageListValue.add(amsPageList)
        }
        binding.custAllPagesView.createPageList(amsPageListValue)

    }

    /**
     * Recursive copy for one level. For example, two children with empty sublists give two nodes
     * with empty sublists, and the recursion stops there.
     */
    private fun getPageListChildren(childList: List<AMSPageListValue>): MutableList<AMSPageListValue> {
        val childrenList: MutableList<AMSPageListValue> =
            mutableListOf()
        childList.forEachIndexed { index, child ->
            val amsPageList = AMSPageListValue()
            amsPageList.itemTitle = child.itemTitle.toString()
            amsPageList.itemId = child.itemId.toString()
            amsPageList.parentId = child.parentId.toString()
            amsPageList.pageSubList = getPageListChildren(child.pageSubList!!)
            childrenList.add(amsPageList)
        }
        return childrenList
    }

    /**
     * Same recursive build as getPageListChildren, but from network Children, using name, term_id
     * and parent for the title and ids.
     */
    private fun getChildren(childList: List<Children>): MutableList<AMSPageListValue> {
        val childrenList: MutableList<AMSPageListValue> =
            mutableListOf()
        childList.forEachIndexed { index, child ->
            val amsPageList = AMSPageListValue()
            amsPageList.itemTitle = child.name.toString()
            amsPageList.itemId = child.term_id.toString()
            amsPageList.parentId = child.parent.toString()
            amsPageList.pageSubList = getChildren(child.children!!)
            childrenList.add(amsPageList)
        }
        return childrenList
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductCategoryBinding =
        FragmentProductCategoryBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        ProductCategoryRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun onArrowClick(positionItem: AMSPageListValue) {
        val fragment = ProductCategoryFragment()
        val args = Bundle()
        // Only nodes with a non-empty sublist open a deeper level; a tap on a leaf's arrow does
        // nothing.
        if (positionItem.pageSubList != null && positionItem.pageSubList!!.isNotEmpty()) {
            ApiData.getInstance()
                .setCategoryChildListValue(requireContext(), positionItem.pageSubList as List<AMSPageListValue>)
            // Because "is_category_child_list" is true, the new instance reads its list from
            // ApiData and does not fetch this URL.
            args.putString("category_url", "${ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl}?category=")
            args.putString("category_title", positionItem.itemTitle)
            args.putBoolean("is_category_child_list", true)
            fragment.arguments = args
            addFragment(fragment)
        }
    }

    override fun onItemClick(positionItem: AMSPageListValue) {
        val fragment = ProductListFragment()
        val args = Bundle()
        args.putString("productListTitle", positionItem.itemTitle)
        // With itemId 15 and title Shoes, this gives the search base URL followed by
        // "?category=15&category_title=Shoes&order=asc&orderby=price"; the title is inserted as
        // given.
        args.putString("product_url",
            "${ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=${positionItem.itemId}"+ "&category_title="+positionItem.itemTitle+ "&order=asc&orderby=price")
        args.putString("filter_url", "${ColorUtils.getDefaultData()?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?category=${positionItem.itemId}")
        args.putBoolean("is_sticky", true)
        fragment.arguments = args
        addFragment(fragment)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Passes the button type and this fragment to the base helper, which handles it.
        leftButtonHandle(leftButton, this)
    }

    override fun getViewModel() = ProductCategoryViewModel::class.java

    /**
     * Required by the listener interface; gallery taps have no effect on this page.
     */
    override fun onGalleyItemClick(imageList: MutableList<String>, position: Int, imageView: ImageView) {
    }

}
