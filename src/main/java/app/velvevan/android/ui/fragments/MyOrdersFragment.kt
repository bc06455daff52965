/*
 * Shows the signed-in user's orders as a paged list. onViewCreated gives the view model its
 * listener, the orders endpoint URL and an auth header built from the stored login. It then wires
 * up the title bar, the shop button and the RecyclerView before getData starts collecting paging
 * data into the adapter. updateView, reached through the listener interface, shows or hides the
 * empty-orders layout. The three overrides at the end supply the binding, the repository and the
 * view model class to BaseFragment.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentMyOrdersBinding
import app.velvevan.android.interfaces.MyOrdersInterface
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.MyOrdersRepository
import app.velvevan.android.ui.adapters.MyOrdersAdapter
import app.velvevan.android.ui.viewmodel.MyOrdersViewModel
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.launch

class MyOrdersFragment : BaseFragment<MyOrdersViewModel, FragmentMyOrdersBinding, MyOrdersRepository>(),
    MyOrdersInterface,
    AMSTitleBarListener {

    private lateinit var mAdapter: MyOrdersAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.listener = this

        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.CART)

        //find api
        viewModel.apiUrl =
            ApiData.getInstance().getDefaultData(requireContext())?.run {
                // Each link in this chain may be null; if any is, the elvis yields null and the !!
                // throws, so default data holding this endpoint must be stored before the fragment
                // opens.
                api_version_info?.api_ams_wc_get_orders?.run {
                    apiUrl
                }
            } ?: run { null }!!

        val userData = ApiData.getInstance().getLoginData(requireContext())
        // The header is set only when an access token is non-empty: a token_type of "Bearer" and
        // an access_token of "abc" give "Bearer abc". Otherwise the view model keeps its existing
        // token.
        if (userData?.access_token.isNullOrEmpty().not()) {
            viewModel.token = "${userData?.token_type} ${userData?.access_token}"
        }

        binding.amsTitleBar.setTitleBarHeading(resources.getString(R.string.myOrders))

        //specify an adapter
        mAdapter = MyOrdersAdapter(requireContext()) {
            SentryLogcatAdapter.e(
                "---------->","MyOrderFragment"
            )
        }

        binding.btnHome.apply {
            createButtonView(resources.getString(R.string.shopNow))
            setOnClickListener {
                addFragment(HomeFragment())
            }
        }

        binding.rvMyOrders.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // Only the source's refresh state is checked; an error is just logged, and loading or idle
        // states change nothing on screen.
        mAdapter.addLoadStateListener { loadState ->
            when (loadState.source.refresh) {
                is LoadState.NotLoading -> Unit
                is LoadState.Loading -> Unit
                is LoadState.Error -> SentryLogcatAdapter.e("onError","------------------")
                else -> Unit
            }
        }

        // Runs last, because submitData in getData needs mAdapter to be assigned already.
        getData()
    }

    /***
     * GET DATA FROM API
     */
    private fun getData() {
        // Collection is bound to the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed; each new paging snapshot replaces the adapter's data.
        lifecycleScope.launch {
            viewModel.listData.collect {
                mAdapter.submitData(it)
            }
        }
    }

    /***
     * NO ORDERS VIEW CALLBACK
     */
    override fun updateView(isVisible: Boolean) {
        if (isVisible) {
            ViewUtils.show(binding.rlNoOrders)
        } else {
            ViewUtils.gone(binding.rlNoOrders)
        }
    }

    /***
     * TITLE BAR CALLBACKS
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        // Only the CART type opens a screen; any other right button just prints a message to
        // standard output.
        when (rightButton) {
            AMSTitleBar.RightButtonType.CART -> {
                addFragment(CartFragment())
            }
            else -> System.out.print("Error-------->MyOrdersFragment")
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
       leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMyOrdersBinding.inflate(inflater, container, false)

    /**
     * The repository gets an ApiInterface built by the base class's remoteDataSource.
     */
    override fun getFragmentRepository() =
        MyOrdersRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = MyOrdersViewModel::class.java
}
