/*
 * Runs a two-level product filter screen on state shared through an activity-scoped view model.
 * Tapping a group in the top list slides that list out and slides in a list of the group's values.
 * Ticking values collects term ids in the shared id lists. The left title-bar button then stores
 * those ids in filterMap under the open group's id and slides back. Apply turns filterMap into a
 * query string and hands it to onFilterSelected, while the clear button empties all of this shared
 * state.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager

import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentProductFilterBinding
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.filterSort.Values
import app.velvevan.android.repository.ProductListRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.ProductFilterAdapter
import app.velvevan.android.ui.adapters.ProductFilterListAdapter
import app.velvevan.android.ui.viewmodel.FilterSharedViewModel
import app.velvevan.android.ui.viewmodel.ProductListViewModel
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class ProductFilterFragment : BaseFragment<ProductListViewModel, FragmentProductFilterBinding, ProductListRepository>(),
    AMSTitleBarListener {
    /**
     * Scoped to the activity, so the filter groups, the chosen ids and the applied result are
     * shared with other fragments of the same activity.
     */
    private val filterSharedViewModel : FilterSharedViewModel by activityViewModels()
    private lateinit var adapter: ProductFilterAdapter
    private lateinit var subAdapter: ProductFilterListAdapter
    /**
     * Id of the group whose values are open; onLeftButtonClick uses it as the filterMap key when
     * saving ticked ids.
     */
    private var parentId = ""
    /**
     * Built up by the Apply click and passed to onFilterSelected.
     */
    var params = ""
    private var subFilterList: MutableList<Values> = mutableListOf()

    /**
     * Description:onCreate method is called when the fragment is first created.
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is dropped when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@ProductFilterFragment)
                    }else{
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


    }

    /**
     * Description:onViewCreated method is called just after onCreateView.
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.CLEAR)
        binding.amsTitleBar.setTitleBarListener(this)
        try {
            (activity as HomeActivity).hideBottomBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each new filterData value rebuilds the group adapter; its click handler opens that
        // group's values.
        filterSharedViewModel.filterData.observe(viewLifecycleOwner) {
            adapter = ProductFilterAdapter(requireActivity(), it, filterSharedViewModel.filterMap) { item ->

                parentId = item.id
                animateVisibility(false, binding.filterRecyclerView, Gravity.START)
                subFilterList = item.values.toMutableList()
                createFilterList(subFilterList , item.id)
                // The 150 ms delay equals the slide duration, so the group list finishes leaving
                // before the values list slides in.
                Handler(Looper.getMainLooper()).postDelayed({
                    animateVisibility(true, binding.filterDetailsRecyclerview, Gravity.END)
                }, 150L)

            }
            binding.filterRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
            binding.filterRecyclerView.isNestedScrollingEnabled = true
            binding.filterRecyclerView.adapter = adapter

        }



        binding.btnApply.createButtonView("APPLY")
        binding.btnApply.setOnClickListener {
            // Each entry becomes one query part with brackets and spaces stripped. For example,
            // key "5" with "[12, [15]]" gives "&filter[5]=12,15".
            for ((key, value) in filterSharedViewModel.filterMap) {
                params += "&filter[$key]="+value.replace("[","").replace("]","").replace(" ","")
            }

            filterSharedViewModel.onFilterSelected(params)
            // Dispatching back leaves the screen through the callback registered in onCreate.
            activity?.onBackPressedDispatcher?.onBackPressed()

        }
    }


    /**
     * Description:Builds the list of selectable values for the chosen filter
     */
    private fun createFilterList(filterValues: MutableList<Values> ,key:String) {
        // The adapter receives tempFilterIdList, the shared set of ticked ids, which survives
        // moving between groups.
        subAdapter = ProductFilterListAdapter(requireContext(), filterValues,filterSharedViewModel.tempFilterIdList) { filterValue,checked ->
            if(checked){
                // An id already in the list is removed instead, so a repeated check toggles it off.
                if (!filterSharedViewModel.filterIdList.contains(filterValue.term_id)) {
                    filterSharedViewModel.filterIdList.add( filterValue.term_id)
                    filterSharedViewModel.tempFilterIdList.add(filterValue.term_id)
                }else{
                    filterSharedViewModel.filterIdList.remove( filterValue.term_id)
                    filterSharedViewModel.tempFilterIdList.remove(filterValue.term_id)
                }
            }else{
                // An unticked id is taken out of both lists and out of the ids stored for this
                // filter.
                filterSharedViewModel.filterIdList.remove( filterValue.term_id)
                filterSharedViewModel.tempFilterIdList.remove(filterValue.term_id)
                // Ids are compared as strings. For example, with "[12, 15]" stored and 15
                // unticked, the entry becomes "[12]"; unticking 12 as well removes the key.
                val ids = stringToList(filterSharedViewModel.filterMap[key].orEmpty()).filter { it != filterValue.term_id.toString() }
                if (ids.isEmpty()) filterSharedViewModel.filterMap.remove(key) else filterSharedViewModel.filterMap[key] = ids.toString()
                // Refreshes the group list, whose adapter reads filterMap.
                adapter.notifyDataSetChanged()
            }



        }
        binding.filterDetailsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        binding.filterDetailsRecyclerview.isNestedScrollingEnabled = true
        binding.filterDetailsRecyclerview.adapter = subAdapter
    }


    private fun animateVisibility(visible: Boolean, view: View, gravity: Int): Boolean {
        val slide = Slide(gravity)
        slide.duration = 150
        slide.addTarget(view)
        TransitionManager.beginDelayedTransition(binding.root, slide)
        view.visibility = if (visible) View.VISIBLE else View.GONE
        // Apply is shown only while the group list is visible, so it hides whenever a values list
        // is open.
        binding.btnApply.visibility = if (binding.filterRecyclerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        return true
    }

    /**
     * Description:onPause method is called when the Fragment is no longer resumed
     * or - onPause acts as the opposite of onResume.
     */
    override fun onPause() {
        super.onPause()
        // Restores the bottom bar hidden in onViewCreated.
        try {
            (activity as HomeActivity).showBottomBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Description:return fragment binding class (FragmentProductFilterBinding.inflate)
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentProductFilterBinding.inflate(inflater, container, false)

    /**
     * Description:return fragment repository class
     */
    override fun getFragmentRepository(): ProductListRepository {
        return ProductListRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }



    /**
     * Description: fragment viewModel class reference
     */
    override fun getViewModel() = ProductListViewModel::class.java

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // While a values list is open, this button saves the pending ids and returns to the
        // groups; otherwise it acts as back.
        if (binding.filterDetailsRecyclerview.visibility == View.VISIBLE) {
            if (ViewUtils.hasData(filterSharedViewModel.filterIdList)) {
                val ids = filterSharedViewModel.filterMap[parentId]
                if(!ids.isNullOrEmpty()){
                    // This is a text check of the whole list's string form. For example, with
                    // "[12]" stored and pending [15], "[15]" is not found, so the entry becomes
                    // "[12, [15]]".
                    if (!ids.contains(filterSharedViewModel.filterIdList.toString()) ) {
                        val storedIds = stringToList(ids)
                        val mutableList = storedIds.toMutableList()
                        mutableList.add(filterSharedViewModel.filterIdList.toString())
                        filterSharedViewModel.filterMap[parentId] = mutableList.toString()
                    }
                }else{
                    filterSharedViewModel.filterMap[parentId] = filterSharedViewModel.filterIdList.toString()
                }

                adapter.notifyDataSetChanged()
                // Only the pending list is cleared, so the next group starts empty while
                // tempFilterIdList keeps every tick.
                filterSharedViewModel.filterIdList.clear()
            }

            animateVisibility(false, binding.filterDetailsRecyclerview, Gravity.END)
            Handler(Looper.getMainLooper()).postDelayed({
                animateVisibility(true, binding.filterRecyclerView, Gravity.START)
            }, 150L)
        }else{
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    // Splits a stored "[a, b, c]" string back into its non-empty parts
    private fun stringToList(string: String): List<String> {
        // Because all brackets and commas are dropped, nested text flattens: "[12, [15]]" yields
        // "12" and "15", and an empty string yields an empty list.
        return string
            .trim()
            .replace("[", "")
            .replace(",", "")
            .replace("]","")
            .splitToSequence(' ')
            .filter { it.isNotEmpty() }
            .toList()
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        // Clears every shared selection, including groups the user did not open in this visit.
        filterSharedViewModel.filterMap.clear()
        filterSharedViewModel.filterIdList.clear()
        filterSharedViewModel.tempFilterIdList.clear()
        // Both adapters are created lazily, the first when filter data arrives and the second when
        // a group is opened, so each is refreshed only if it exists.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
        if (::subAdapter.isInitialized) subAdapter.notifyDataSetChanged()

    }
}
