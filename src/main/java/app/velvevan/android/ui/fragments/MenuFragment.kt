/*
 * Runs the menu screen. onViewCreated reads the default data once, sets the title bar, draws the
 * customer block when it is enabled and requests the menu named by menu_type; the menuData
 * observer then fills the list. The customer text comes from setCustomerDetails, which runs at
 * start and again on each loginAction from the activity-scoped ProfileSharedViewModel, so the
 * block follows a login made in the pushed LoginFragment. The isLoggedIn preference that the login
 * screen writes decides both the block text and whether a tap opens the profile or the login.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentMenuBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.MenuRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.MenuViewModel
import app.velvevan.android.ui.viewmodel.ProfileSharedViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.show
import app.velvevan.android.utililty.ViewUtils.showSnackBar

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * The side menu: the entries of the menu named by the theme's menu_type, each opened through
 * HomeActivity.loadScreen, and, when customer information is on, a block that opens the account
 * or the login. It is a bottom-bar tab ("fromBottom" true) or is opened over the current screen
 * by a title bar's MENU button.
 */
class MenuFragment : BaseFragment<MenuViewModel, FragmentMenuBinding, MenuRepository>(),
    AMSTitleBarListener {

    /**
     * Activity-scoped, the same instance LoginFragment reports to.
     */
    private val profileSharedViewModel: ProfileSharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the home screen, only a sub-screen handles back itself.
        if (arguments?.getBoolean("fromBottom") != true) {
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (requireActivity() as HomeActivity).removeSubFragment(this@MenuFragment)
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())

        binding.amsTitleBar.setTitleBarListener(this)
        val postTitle = arguments?.getString("postTitle")
        binding.amsTitleBar.setTitleBarHeading(
            if (postTitle.isNullOrEmpty()) getString(R.string.menu) else postTitle
        )
        // As a tab this is the menu itself, so there is nothing to go back to.
        if (arguments?.getBoolean("fromBottom") == true) {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        } else {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        }

        // Only the integer 1 shows the block. Otherwise the block keeps its layout default and
        // loginAction is not observed.
        if (defaultData.theme?.app_settings?.customer_information?.enable_customer_information_bool == 1) {
            binding.llCustomer.show()
            setCustomerDetails()
            binding.llCustomer.setOnClickListener {
                if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
                    addFragment(ProfileFragment())
                } else {
                    // The shared view model is told before LoginFragment is pushed.
                    profileSharedViewModel.openLoginScreen()
                    addFragment(LoginFragment())
                }
            }
            // Each login report refreshes the name and email from the stored profile.
            profileSharedViewModel.loginAction.observe(viewLifecycleOwner) {
                setCustomerDetails()
            }
        }

        binding.rvMenu.layoutManager = LinearLayoutManager(requireContext())
        val menuName = defaultData.theme?.app_settings?.menu?.menu_type
        // With no menu name no request is made: the list stays empty and the progress bar never
        // shows.
        if (!menuName.isNullOrEmpty()) {
            binding.progressBar.show()
            viewModel.getMenuData(
                (if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.GET_MENU_DATA,
                menuName
            )
        }
        viewModel.menuData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.gone()
            when (response) {
                is Resource.Success -> {
                    // Each row is inflated from layout_item_dropdown and cast to TextView, so that
                    // layout's root must be a TextView.
                    binding.rvMenu.adapter =
                        CommonRecyclerAdapter(R.layout.layout_item_dropdown, response.value) { _, menuItem, _, itemView ->
                            (itemView as TextView).text = menuItem.item_name
                            itemView.setOnClickListener {
                                (requireActivity() as HomeActivity).loadScreen(false, menuItem)?.let {
                                    addFragment(it)
                                }
                            }
                        }
                }

                is Resource.Failure -> showSnackBar(getString(R.string.some_error_occured))
            }
        }
    }

    private fun setCustomerDetails() {
        // When logged in, the name is first and last name joined by a space and trimmed, so a
        // missing last name leaves only the first name with no trailing space.
        if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
            val profile = ApiData.getInstance().getUserProfileData(requireContext())
            binding.tvUsername.text =
                "${profile?.first_name ?: ""} ${profile?.last_name ?: ""}".trim()
            binding.tvEmail.text = profile?.email
        } else {
            // When logged out, the block shows the greeting and the login label instead.
            binding.tvUsername.text = getString(R.string.hi_text)
            binding.tvEmail.text = getString(R.string.login)
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // BaseFragment's leftButtonHandle decides what the tapped button does.
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMenuBinding.inflate(inflater, container, false)

    /**
     * Repository for MenuViewModel, built over the API interface from remoteDataSource.
     */
    override fun getFragmentRepository() =
        MenuRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = MenuViewModel::class.java
}
