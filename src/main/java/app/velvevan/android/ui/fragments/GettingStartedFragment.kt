/*
 * Entry screen of the sign-in flow. Continue opens the client portal's sign-in page in a custom
 * tab and starts a service on the host AuthActivity, while Skip applies a fixed pair of
 * credentials and loads default data. Default data comes from a V2 endpoint, falls back to V1 on a
 * network error, and comes from stored data when offline. A successful result is saved to ApiData
 * and updates theme colors and the shared ApiInventory endpoints. The screen then routes to the
 * multisite picker, consent, login or home, using Prefs flags to skip steps already seen.
 */
package app.velvevan.android.ui.fragments

import android.provider.Settings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentGettingStartedBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.defaultData.ApiVersionInfo
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.defaultData.MultisiteConnectedStores
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.activities.AuthActivity
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.SplashViewModel
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.Keys
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.isEnabled
import app.velvevan.android.utililty.ViewUtils.isNotVisited
import app.velvevan.android.utililty.ViewUtils.show
import app.velvevan.android.utililty.ViewUtils.showSnackBar
import kotlin.text.equals

/**
 * The view model, binding and repository types come from the BaseFragment type parameters and are
 * supplied by the overrides at the end of the class.
 */
class GettingStartedFragment : BaseFragment<SplashViewModel, FragmentGettingStartedBinding, SplashRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            btnContinue.setOnClickListener {
                // Settings.Secure.ANDROID_ID is the per-device identifier, sent as the deviceid
                // query parameter.
                val deviceId = Settings.Secure.getString(
                    requireActivity().contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // The base URL is joined with no separator, so it must end in a slash; with
                // deviceId "abc123" the suffix is "sign-in?deviceid=abc123".
                val clientPortalUrl = API.CLIENT_PORTAL_URL + "sign-in?deviceid=${deviceId}"
                Utils.openLinkInCustomTab(requireContext(), clientPortalUrl)
                (requireActivity() as AuthActivity).startService()
            }
            tvSkip.setOnClickListener {
                val clientId: String
                val secretKey: String
                // The comparison is exact and case-sensitive, so any value other than "test"
                // selects the second credential pair.
                if (API.AMS_ENVIRONMENT == "test") {
                    clientId = "YOUR_TEST_CLIENT_ID"
                    secretKey = "YOUR_TEST_SECRET_KEY"
                } else {
                    clientId = "YOUR_CLIENT_ID"
                    secretKey = "YOUR_SECRET_KEY"
                }
                // This runs before getDefaultData, so the default-data request is only made after
                // the app settings are changed.
                Utils.changeAppSettings(
                    requireContext(), clientId, secretKey,
                    getString(R.string.app_name)
                )
                getDefaultData()
            }
        }
    }

    /**
     * Tries the V2 default endpoint first and hands any usable result to onDefaultSuccess, which
     * hides the progress bar.
     */
    private fun getDefaultData() {
        binding.apply {
            progressBar.show()
            if (Utils.isOnline(requireContext())) {
                viewModel.getDefaultDataV2(ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default")
                // The observer is bound to viewLifecycleOwner, so results stop arriving once the
                // view is destroyed.
                viewModel.defaultDataV2.observe(viewLifecycleOwner) { response ->
                    when (response) {
                        is Resource.Success -> {
                            onDefaultSuccess(response.value)
                        }
                        is Resource.Failure -> {
                            // Only a network error falls back to the V1 endpoint; any other
                            // failure shows an error and stops here.
                            if (response.isNetworkError) {
                                getDefaultDataV1()
                            } else {
                                showSnackBar(getString(R.string.some_error_occured))
                                progressBar.gone()
                            }
                        }
                    }
                }
            } else {
                // Offline, the stored copy is used; if nothing was stored, onDefaultSuccess
                // receives null and shows the error snackbar.
                onDefaultSuccess(ApiData.getInstance().getDefaultData(requireContext()))
            }
        }
    }

    /**
     * Fallback for a V2 network error, with the same offline rule as getDefaultData.
     */
    private fun getDefaultDataV1() {
        binding.apply {
            progressBar.show()
            if (Utils.isOnline(requireContext())) {
                viewModel.getDefaultDataV1(ApiInventory.DEFAULT_BASE_URL_V1 + "/api/wc/default")
                viewModel.defaultDataV1.observe(viewLifecycleOwner) { response ->
                    when (response) {
                        // A null value in the LiveData is ignored, so nothing happens until a real
                        // response arrives.
                        null -> {}
                        is Resource.Success -> {
                            onDefaultSuccess(response.value)
                        }
                        else -> {
                            // Every non-success response, including a network error, ends here;
                            // there is no further fallback.
                            showSnackBar("Please try again later!")
                            progressBar.gone()
                        }
                    }
                }
            } else {
                onDefaultSuccess(ApiData.getInstance().getDefaultData(requireContext()))
            }
        }
    }

    /**
     * Writes the global ApiInventory fields that later requests read, including the settings URL
     * built in onDefaultSuccess. A null base URL keeps the current value.
     */
    private fun setEndPoints(defaultData: DefaultData) {
        ApiInventory.IS_BASE_V2_ENABLED = defaultData.api_v2_status.isEnabled()
        ApiInventory.BASE_URL_V1 = defaultData.api_v1_baseurl ?: ApiInventory.BASE_URL_V1
        ApiInventory.BASE_URL_V2 = defaultData.api_v2_baseurl ?: ApiInventory.BASE_URL_V2
        if (defaultData.api_version_info == null) {
            // If no endpoints are provided, fall back to the default version info
            defaultData.api_version_info = ApiVersionInfo()
        }
        // This overwrites the copy saved in onDefaultSuccess with one whose api_version_info is
        // never null.
        ApiData.getInstance().setDefaultData(
            requireContext(),
            Gson().toJson(defaultData)
        )
    }

    /**
     * Saves the data and applies theme colors and endpoints, then either fetches settings or
     * routes to the next screen. Null data only shows an error.
     */
    private fun onDefaultSuccess(defaultData: DefaultData?) {
        binding.progressBar.gone()
        defaultData?.let {
            val json = Gson().toJson(defaultData)
            ApiData.getInstance().setDefaultData(requireContext(), json)

            // The JSON round trip gives a separate DefaultData, so setEndPoints fills
            // api_version_info on dataObj only and never on defaultData; it is read from dataObj.
            val dataObj: DefaultData = Gson().fromJson(json, DefaultData::class.java)
            //  Update Theme Colors
            ColorUtils.updateColorTheme(dataObj)
            // Save api end points
            setEndPoints(dataObj)
            // For service 5 the next screen waits for a successful settings response, from the
            // default data's settings URL or else the app's own settings endpoint.
            if (defaultData.service == Keys.AppType.WOO_COMMERCE) {
                // setEndPoints has already run, so the fallback uses the updated flag; for
                // example, with V2 enabled the URL is BASE_URL_V2 + "/" + GET_SETTINGS.
                val apiUrl = dataObj.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
                    ?: ((if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.GET_SETTINGS)
                viewModel.getSettings(apiUrl)
            } else {
                showNextScreen(defaultData)
            }
            // Only Success responses act here, so a failed settings call leaves the user on this
            // screen with the progress bar hidden.
            viewModel.settingsData.observe(viewLifecycleOwner) { settingResponse ->
                if (settingResponse is Resource.Success) {
                    // Save Settings data
                    ApiData.getInstance().setSettingsData(
                        requireContext(),
                        Gson().toJson(settingResponse.value)
                    )
                    if (json != null) {
                        showNextScreen(defaultData)
                    } else {
                        showSnackBar(getString(R.string.some_error_occured))
                    }
                }
            }
        } ?: showSnackBar(getString(R.string.some_error_occured))
    }

    /**
     * Routing order is multisite, then consent, then login, then home. Any exception is printed
     * and swallowed, so the screen stays as it is.
     */
    private fun showNextScreen(data: DefaultData) {
        try {
            // The multisite feature counts as on only when its status is exactly 1; a null
            // anywhere in the chain counts as off.
            val multiSiteEnabled = data.theme?.subscription_add_ons?.multisite_support_feature?.status == 1
            // The "multiSite" pref stops the picker from showing again once it has been visited.
            if (multiSiteEnabled && Prefs.getBoolean(requireContext(), "multiSite").isNotVisited()) {
                // Multisite is on but no stores are connected, so routing goes on as if multisite
                // were off.
                if (data.multisite_connected_stores.isNullOrEmpty()) {
                    skipMultiSite(data)
                } else {
                    // Exactly one store whose country matches the device country is taken as if
                    // picked in MultiSiteFragment, and the launcher starts again on it; zero or
                    // several matches open the picker.
                    val clientId = checkList(data.multisite_connected_stores, getCurrentLocale())
                    if (clientId != null) {
                        MultiSiteFragment.takeStore(
                            requireActivity(), clientId,
                            data.multisite_connected_stores.first { it.client_id == clientId }.app_name ?: ""
                        )
                    } else
                        openMultisiteFragment()
                }
            } else {
                skipMultiSite(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fromStart argument marks that the picker was opened from this screen. The back-stack
     * entry lets Back return here.
     */
    private fun openMultisiteFragment() {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, MultiSiteFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("fromStart", true)
                }
            })
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Replaces the container content and records the step on the back stack, so Back returns to
     * this screen.
     */
    private fun addNewFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun skipMultiSite(data: DefaultData) {
        //    skip consent form if status 0
        val consentForm = data.theme?.subscription_add_ons?.consent_form_feature
        val consentFormStatus = consentForm?.status?.isEnabled()
        // A null consent form, status or form_bool counts as off.
        if (consentFormStatus == true && consentForm?.data?.form_bool?.isEnabled() == true &&
            Prefs.getBoolean(requireContext(), "consentData").isNotVisited()
        ) {
            addNewFragment(ConsentFragment())
        } else {
            skipConsentScreen(data)
        }
    }

//    check login first fragment should be displayed or not
    private fun skipConsentScreen(data: DefaultData) {
        // Login shows first only if the theme asks for it, the "isLoggedIn" pref is not yet set
        // and store_authorization is not 0.
        if (data.theme?.app_settings?.general_settings?.is_login_first_screen == 1 &&
            Prefs.getBoolean(requireContext(), "isLoggedIn").isNotVisited() && data.store_authorization!= 0) {
            addNewFragment(LoginFragment())
        } else {
            openHomeScreen()
        }
    }
    private fun openHomeScreen() {
        // Results can arrive after the fragment is detached, when requireActivity would throw, so
        // the activity switch is skipped then.
        if (isAdded) {
            ViewUtils.startNewAndFinishCurrentActivity(requireActivity(), HomeActivity::class.java)
        }
    }

    /**
     * Scans every store and counts country_iso values equal to the country, ignoring case, keeping
     * the client_id of the last match. Example: with "US" and stores US, us and GB, two match and
     * null is returned; with GB alone and "gb", that store's client_id is returned.
     */
    private fun checkList(list: List<MultisiteConnectedStores>, country: String): String? {
        var clientId: String? = ""
        var appName: String?
        var matchCount = 0
        for (store in list) {
            store.apply {
                if (country.equals(country_iso, ignoreCase = true)) {
                    matchCount++
                    clientId = this.client_id
                    appName = this.app_name
                }
            }
        }

        // Only a single store matching the locale counts as a match
        return if (matchCount == 1) {
            clientId
        } else {
            null
        }
    }

    private fun getCurrentLocale(): String {
        // Locale.getCountry gives the region code, for example "US", or an empty string when the
        // locale has no region.
        val country = context?.resources?.configuration?.locale?.country
        return country!!
    }


    /**
     * These BaseFragment hooks supply the view-model class, the inflated binding and the
     * repository.
     */
    override fun getViewModel() = SplashViewModel::class.java
    /**
     * The binding is inflated with attachToParent false, as fragments require; the fragment
     * manager attaches the view.
     */
    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGettingStartedBinding.inflate(inflater, container, false)

    /**
     * The repository wraps an ApiInterface built by the base class's remoteDataSource.
     */
    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))


}
