/*
 * Shows the account screen: a greeting with name and email, reward points, the app version, and a
 * list of rows whose visibility follows login state and store type. On view creation it reads
 * cached default, login and profile data, fills the views, then asks the view model for a fresh
 * profile and the country list; results are written back to the shared data store and redrawn by
 * LiveData observers. The activity-scoped shared view model's loginAction, profileUpdated and
 * deleteAccount values trigger reloads from storage, so changes made on other screens show here.
 * Row clicks open sub-fragments, and logout clears stored preferences after a confirmation dialog.
 */
package app.velvevan.android.ui.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentProfileBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.countries.CountryData
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.ProfileRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProfileSharedViewModel
import app.velvevan.android.ui.viewmodel.ProfileViewModel
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.Keys
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson

/**
 * Acts as its own title bar listener and click listener, so every registered row click ends up in
 * onClick.
 */
class ProfileFragment :
    BaseFragment<ProfileViewModel, FragmentProfileBinding, ProfileRepository>(),
    AMSTitleBarListener, View.OnClickListener {

    /**
     * Mirrors the "isLoggedIn" preference; handleViewsVisibility and setUserDetails both branch on
     * it, so it must be refreshed before either runs.
     */
    private var isLoggedIn = false
    /**
     * Holds the token pair used by getUserProfile; while null, no profile request is made.
     */
    private var loginData: LoginData? = null
    /**
     * Starts from the stored profile and is replaced by a successful network result or a reload
     * from storage.
     */
    private var userProfileData: UserProfileData? = null
    /**
     * Assigned first in onViewCreated; every other method that reads it must run after that
     * assignment.
     */
    private lateinit var defaultData: DefaultData
    private val profileSharedViewModel by activityViewModels<ProfileSharedViewModel>()
    /**
     * Assigned in showLogoutPopup before the dialog is shown; both button handlers dismiss the
     * dialog through this field.
     */
    private lateinit var mDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it intercepts back presses only
        // while the fragment is active. Inside HomeActivity it removes this sub-fragment; in any
        // other activity it pops the back stack. Exceptions, such as requireActivity failing once
        // detached, are only printed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@ProfileFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the rest of setup, since visibility, colours and both requests read
        // defaultData.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        binding.amsTitleBar.setTitleBarHeading(getString(R.string.myAccount))
        binding.amsTitleBar.setTitleBarListener(this)

        try {
            val bundle = arguments
            if (bundle != null) {
                // A true "fromBottom" picks MENU or NONE from HomeActivity's menu setting, a false
                // value leaves the left button unchanged, and a missing key shows BACK. Any
                // exception here, including the HomeActivity cast, is swallowed and the remaining
                // argument handling is skipped.
                if (bundle.containsKey("fromBottom")) {
                    if (bundle.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).isMenuEnabled())
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                        else
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
                }

                // The heading changes only for a non-empty "postTitle"; an empty one keeps the "My
                // account" string set above.
                if (bundle.containsKey("postTitle")) {
                    val postTitle = bundle.getString("postTitle", "")
                    if (postTitle.isNotEmpty()) {
                        binding.amsTitleBar.setTitleBarHeading(postTitle)
                    }
                }
            }
        } catch (_: Exception) {
        }

        // Requires ColorUtils.getTitleBarColor to return a value, because the !! throws on null.
        binding.amsComposeView.createBackgroundColor(ColorUtils.getTitleBarColor()!!)

        binding.amsTitleBar.setTitleBackgroundColor(
            ColorUtils.getCustomColorString(
                "#FFFFFF",
                "0"
            )
        )
        binding.amsTitleBar.setViewBackgroundColor("#FFFFFF", 0f)

        // Shows the build's code version constant from API.
        binding.tvVersionName.text = "version " + API.APP_CODE_VERSION

        // With no cached profile, the rewards text keeps whatever the layout defines; otherwise a
        // balance of 250 shows as "250 pts".
        val userProfileObj = ApiData.getInstance().getUserProfileData(requireContext())
        if (userProfileObj != null) {
            if (userProfileObj.ams_rewards_points_balance == 0) {
                binding.tvRewards.text = "0 pts"
            } else {
                binding.tvRewards.text =
                    userProfileObj.ams_rewards_points_balance.toString() + " pts"
            }
        }

        // State is reloaded before setUserDetails and handleViewsVisibility, which both read these
        // fields.
        isLoggedIn = Prefs.getBoolean(requireContext(), "isLoggedIn")
        loginData = ApiData.getInstance().getLoginData(requireContext())
        userProfileData = ApiData.getInstance().getUserProfileData(requireContext())

        setUserDetails()

        // Applies the first hex entry of the header secondary colour to both text lines.
        // Color.parseColor throws if that hex string is malformed.
        defaultData.theme?.base_style?.header_secondary_color_object?.app_data?.let { appData ->
            if (!appData.colors.isNullOrEmpty()) {
                val textColor = Color.parseColor("${appData.colors[0].hex}")
                binding.tvEmail.setTextColor(textColor)
                binding.tvUsername.setTextColor(textColor)
            }
        }

        handleViewsVisibility()
        // getUserProfile sends nothing without login data, while the country list is requested
        // every time the view is created.
        getUserProfile()
        getAllCountries()
        // The rewards row is not registered here, so tapping it does nothing.
        Utils.setOnClickListener(
            this,
            binding.clProfile,
            binding.clAddress,
            binding.clPassword,
            binding.clSettings,
            binding.clLogin,
            binding.clLogout,
            binding.clOrders
        )

        // Observers are attached last, after fields and views already hold their initial state.
        registerReceivers()
    }

    private fun registerReceivers() {

        // Observing a shared activity-scoped LiveData that already holds a value runs this at
        // once, including after view recreation, so the login state is re-read from storage.
        profileSharedViewModel.loginAction.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                // Re-reads the profile and login flag but not loginData, so no new profile request
                // starts from this event.
                userProfileData = ApiData.getInstance().getUserProfileData(requireContext())
                isLoggedIn = Prefs.getBoolean(requireContext(), "isLoggedIn")
                handleViewsVisibility()
                setUserDetails()
            }
        })
        // Redraws only the name and email from storage; row visibility is left as it is.
        profileSharedViewModel.profileUpdated.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                userProfileData = ApiData.getInstance().getUserProfileData(requireContext())
                setUserDetails()
            }
        })
        viewModel.userProfile
            .observe(viewLifecycleOwner, object : Observer<Resource<UserProfileData>?> {
                // On success the profile is saved as JSON so later getUserProfileData reads return
                // it; a failure or null value leaves the displayed data unchanged.
                override fun onChanged(value: Resource<UserProfileData>?) {
                    value?.let { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                userProfileData = resource.value
                                if (userProfileData != null)
                                    ApiData.getInstance().setUserProfileData(
                                        requireContext(),
                                        Gson().toJson(userProfileData)
                                    )
                                setUserDetails()
                            }

                            is Resource.Failure -> {

                            }
                        }
                    }
                }
            })
        // Reloads all three stored values, redraws, and requests the profile again; that request
        // is skipped if loginData has become null.
        profileSharedViewModel.deleteAccount.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                isLoggedIn = Prefs.getBoolean(requireContext(), "isLoggedIn")
                loginData = ApiData.getInstance().getLoginData(requireContext())
                userProfileData = ApiData.getInstance().getUserProfileData(requireContext())
                setUserDetails()
                handleViewsVisibility()
                getUserProfile()
            }
        })
        viewModel.countryData
            .observe(viewLifecycleOwner, object : Observer<Resource<CountryData>?> {
                // Only successful results are cached; failures are dropped silently.
                override fun onChanged(resource: Resource<CountryData>?) {
                    if (resource is Resource.Success) {
                        ApiData.getInstance().setCountries(requireContext(), resource.value)
                    }
                }
            })
    }

    /**
     * Logged-in users get the profile, logout, settings and password rows, plus address, orders
     * and rewards only for WooCommerce stores. Logged-out users keep only settings, and the login
     * row too unless the login and signup module is disabled.
     */
    private fun handleViewsVisibility() {
        if (isLoggedIn) {
            if (defaultData.service == Keys.AppType.WOO_COMMERCE) {
                ViewUtils.show(binding.clAddress)
                ViewUtils.show(binding.vwOrders)
                ViewUtils.show(binding.clOrders)
                ViewUtils.show(binding.clRewards)
                ViewUtils.show(binding.vwRewards)
                ViewUtils.show(binding.vwAddress)
            }
            ViewUtils.show(binding.clProfile)
            ViewUtils.show(binding.vwProfile)
            ViewUtils.show(binding.clLogout)
            ViewUtils.show(binding.vwLogout)
            ViewUtils.show(binding.clSettings)
            ViewUtils.show(binding.vwSettings)
            ViewUtils.show(binding.clPassword)
            ViewUtils.show(binding.vwPassword)
            ViewUtils.gone(binding.clLogin)
            ViewUtils.gone(binding.vwLogin)
        } else {

            // Evaluates to null if any link of the settings chain is null, and the !! below then
            // throws, so the chain must be present for logged-out users.
            val isLoginDisabled =
                defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let {
                    ViewUtils.isEnabled(it)
                }

            if (isLoginDisabled!!) {
                ViewUtils.gone(binding.clLogin)
                ViewUtils.gone(binding.vwLogin)
            } else {
                ViewUtils.show(binding.clLogin)
                ViewUtils.show(binding.vwLogin)
            }

            ViewUtils.show(binding.clSettings)
            ViewUtils.show(binding.vwSettings)

            ViewUtils.gone(binding.clProfile)
            ViewUtils.gone(binding.vwProfile)
            ViewUtils.gone(binding.clLogout)
            ViewUtils.gone(binding.vwLogout)
            ViewUtils.gone(binding.clPassword)
            ViewUtils.gone(binding.vwPassword)
            ViewUtils.gone(binding.clAddress)
            ViewUtils.gone(binding.vwAddress)
            ViewUtils.gone(binding.clOrders)
            ViewUtils.gone(binding.clRewards)
        }
    }

    /**
     * Builds greeting + names + "!". For example, first "Ann" with an empty last name gives
     * greeting + " Ann!"; both empty with name "Ann Lee" gives greeting + " Ann Lee!"; both empty
     * and name null gives greeting + " !". When logged in with no profile, the texts are left
     * untouched.
     */
    private fun setUserDetails() {
        if (isLoggedIn) {
            if (userProfileData != null) {
                var username = getString(R.string.hi)

                username =
                    if (userProfileData!!.first_name.isNullOrEmpty() && userProfileData!!.last_name.isNullOrEmpty()) {
                        username + " " + (userProfileData!!.name ?: "")
                    } else {
                        var firstName = ""
                        var lastName = ""

                        if (!userProfileData!!.first_name.isNullOrEmpty())
                            firstName = " " + userProfileData!!.first_name

                        if (!userProfileData!!.last_name.isNullOrEmpty())
                            lastName = " " + userProfileData!!.last_name

                        username + firstName + lastName
                    }

                username = username + "!"

                binding.tvUsername.text = username
                binding.tvEmail.text = userProfileData?.email
            }
        } else {
            binding.tvUsername.text = getString(R.string.hi_text)
            binding.tvEmail.text = ""
        }
    }

    /**
     * Sends an authorization value such as "Bearer abc", made from token type and access token.
     * The profile URL must exist in defaultData, or the !! throws.
     */
    private fun getUserProfile() {
        if (loginData != null) {
            viewModel.getUserProfile(
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                "${loginData?.token_type} ${loginData?.access_token}"
            )
        }
    }


    /**
     * Profile editing receives first and last name defaulting to "", while email may be null.
     * Orders use the base fragment's addFragment, while the other rows use HomeActivity's.
     */
    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                binding.clProfile.id -> {
                    val bundle = Bundle()
                    bundle.putString("first_name", userProfileData?.first_name ?: "")
                    bundle.putString("last_name", userProfileData?.last_name ?: "")
                    bundle.putString("email", userProfileData?.email)
                    val editProfileFragment = EditProfileFragment()
                    editProfileFragment.arguments = bundle
                    (requireActivity() as HomeActivity).addFragment(editProfileFragment)
                }

                binding.clOrders.id -> {
                    addFragment(MyOrdersFragment())
                }

                binding.clPassword.id -> {
                    (requireActivity() as HomeActivity).addFragment(ChangePasswordFragment())
                }

                // Login opens only when store_authorization is non-zero; the shared view model is
                // notified before LoginFragment is added.
                binding.clLogin.id -> {
                    if (defaultData.store_authorization != 0) {
                        profileSharedViewModel.openLoginScreen()
                        (requireActivity() as HomeActivity).addFragment(LoginFragment())
                    }
                }

                binding.clLogout.id -> {
                    showLogoutPopup()
                }

                binding.clSettings.id -> {
                    (requireActivity() as HomeActivity).addFragment(SettingsFragment())
                }

                binding.clAddress.id -> {
                    (requireActivity() as HomeActivity).addFragment(AddressFragment())
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so only its two buttons close it.
     */
    private fun showLogoutPopup() {

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.want_to_logout))
        builder.setPositiveButton(
            getString(R.string.yes)
        ) { dialog, which ->

            Prefs.saveBoolean(requireContext(), "isLoggedIn", false)
            // Removes stored login, profile, billing and shipping data, so later
            // getUserProfileData and getLoginData reads find nothing. The loginData field itself
            // keeps its old value.
            Prefs.remove(requireContext(), "login_data")
            Prefs.remove(requireContext(), "user_profile_data")
            Prefs.remove(requireContext(), "local_billing_data")
            Prefs.remove(requireContext(), "local_shipping_data")

            // Updates the views directly instead of calling setUserDetails, matching its
            // logged-out branch.
            binding.tvUsername.text = getString(R.string.hi_text)
            binding.tvEmail.text = ""
            isLoggedIn = false
            handleViewsVisibility()
            mDialog.dismiss()
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, which -> mDialog.dismiss() }

        mDialog = builder.create()
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        mDialog.show()

        // Button colours are set after show(), since AlertDialog creates its buttons only when the
        // dialog is shown and getButton returns null before that.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.butBlue))

    }

    private fun getAllCountries() {
        // The countries URL must exist in defaultData, or the !! throws.
        viewModel.getCountryData(defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // Passes title bar button taps to the base fragment's shared handler.
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentProfileBinding.inflate(inflater, container, false)

    /**
     * Builds the repository on the ApiInterface service from the base fragment's remote data
     * source.
     */
    override fun getFragmentRepository() = ProfileRepository(
        remoteDataSource.buildApi(
            ApiInterface::class.java
        )
    )

    override fun getViewModel() = ProfileViewModel::class.java
}
