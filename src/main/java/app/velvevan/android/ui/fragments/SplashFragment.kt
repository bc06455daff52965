/*
 * Picks the backend credentials, configuration and first screen while the splash screen shows.
 * initFragment takes the client id and secret from preferences or from API's defaults.
 * startNormalApp stores them in API, may subscribe to a push topic, then calls getInitData.
 * getInitData compares the server's init timestamp with the saved one to reuse cached default data
 * or fetch it again. Default data comes from the V2 endpoint, from V1 after a network failure, or
 * from the cache when offline; onDefaultSuccess stores it, applies colours and endpoints, and
 * showNextScreen walks the multisite, consent and login checks before HomeActivity opens.
 */
package app.velvevan.android.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentSplashBinding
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
import app.velvevan.android.utililty.ColorUtils.updateColorTheme
import app.velvevan.android.utililty.Keys
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils.isOnline
import app.velvevan.android.utililty.ViewUtils.isEmptyOrZero
import app.velvevan.android.utililty.ViewUtils.isEnabled
import app.velvevan.android.utililty.ViewUtils.isNotVisited
import app.velvevan.android.utililty.ViewUtils.showAlertBox
import app.velvevan.android.utililty.ViewUtils.showSnackBar
import app.velvevan.android.utililty.ViewUtils.startNewAndFinishCurrentActivity

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.Gson

class SplashFragment : BaseFragment<SplashViewModel, FragmentSplashBinding, SplashRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs from onViewCreated because later steps observe LiveData with viewLifecycleOwner,
        // which exists only once the view has been created.
        initFragment()
    }

    private fun initFragment() {
        val clientId = Prefs.getString(requireContext(), "client_id")
        val clientSecret = Prefs.getString(requireContext(), "client_secret")

        // In demo mode, missing credentials lead to AuthActivity after 3000 ms with no data
        // loaded, while saved credentials are copied into API before startNormalApp.
        if (API.IS_DEMO) {
            if (clientId.isEmptyOrZero() && clientSecret.isEmptyOrZero()) {
                if (isAdded) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // isAdded is checked again inside the delayed runnable because the
                        // fragment may detach during the 3 seconds, and requireContext would then
                        // throw.
                        if (isAdded) {
                            startActivity(Intent(requireContext(), AuthActivity::class.java))
                            requireActivity().finish()
                        }
                    }, 3000)
                }
            } else {
                API.AMS_CLIENT_ID = clientId
                API.AMS_CLIENT_SECRET = clientSecret
                startNormalApp(clientId, clientSecret)
            }
        } else {
            // API's built-in credentials are used only when both saved values pass isEmptyOrZero;
            // if only one does, the saved pair is still used.
            if (clientId.isEmptyOrZero() && clientSecret.isEmptyOrZero()) {
                startNormalApp(API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET)
            } else {
                startNormalApp(clientId, clientSecret)
            }
        }
    }

    private fun startNormalApp(clientId: String?, clientSecret: String?) {
        // A null argument keeps the current API value, so passing API's own fields leaves them
        // unchanged.
        API.AMS_CLIENT_ID = clientId ?: API.AMS_CLIENT_ID
        API.AMS_CLIENT_SECRET = clientSecret ?: API.AMS_CLIENT_SECRET
        if (API.isPushNotificationEnable == 1) {
            // The topic is the package name plus "-android", for example pkg-android; any
            // exception is printed and the flow still goes on to getInitData.
            try {
                val notificationTopic: String =
                    requireActivity().applicationContext.packageName + "-android"
                Firebase.messaging.subscribeToTopic(notificationTopic)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        getInitData()
    }


    private fun getInitData() {
        if (requireContext().isOnline()) {
            // IS_BASE_V2_ENABLED is read here before setEndPoints sets it later in this flow, so
            // it holds whatever value it had at this point.
            viewModel.getInitData(if (ApiInventory.IS_BASE_V2_ENABLED) "https://v2.backend.example/api/init" else "https://backend.example/api/wc/init")
            viewModel.initData.observe(viewLifecycleOwner) {
                when (it) {
                    null -> {}
                    is Resource.Success -> {
                        val savedInitTimestamp = Prefs.getString(requireContext(), "init_timestamp")
                        // A matching timestamp means the cached default data is used without a
                        // network call; a new timestamp is saved first so the next launch compares
                        // against it.
                        if (savedInitTimestamp == it.value.init_updated_at) {
                            onDefaultSuccess(
                                ApiData.getInstance().getDefaultData(requireContext())
                            )
                        } else {
                            Prefs.saveString(
                                requireContext(),
                                "init_timestamp",
                                it.value.init_updated_at
                            )
                            getDefaultData()
                        }

                    }
                    else -> {
                        // Any other non-null state also falls back to a fresh default-data fetch,
                        // so an init failure does not stop startup.
                        getDefaultData()
                    }
                }
            }
        } else {
            getDefaultData()
        }
    }


    /**
     *  NEW API
     */
    private fun getDefaultData() {
        // Offline, the cached copy from ApiData is passed on, and onDefaultSuccess shows a snack
        // bar if that copy is null.
        if (requireContext().isOnline()) {
            viewModel.getDefaultDataV2("${ApiInventory.DEFAULT_BASE_URL_V2}/api/default")
            viewModel.defaultDataV2.observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> onDefaultSuccess(it.value)
                    is Resource.Failure -> {
                        // Only a network error retries on the V1 endpoint; any other failure stops
                        // with an alert and no navigation.
                        if (it.isNetworkError) {
                            getDefaultDataV1()
                        } else {
                            showAlertBox(
                                getString(R.string.some_error_occured),
                                requireActivity()
                            )
                        }
                    }
                    else -> {}
                }
            }
        } else {
            onDefaultSuccess(
                ApiData.getInstance().getDefaultData(requireContext())
            )
        }
    }

    private fun getDefaultDataV1() {
        if (requireContext().isOnline()) {
            viewModel.getDefaultDataV1("${ApiInventory.DEFAULT_BASE_URL_V1}/api/wc/default")
            viewModel.defaultDataV1.observe(viewLifecycleOwner) {
                // Null is ignored, and any other non-success state shows the retry alert, since V1
                // is the last fallback.
                when (it) {
                    null -> {}
                    is Resource.Success -> {
                        onDefaultSuccess(it.value)
                    }
                    else -> showAlertBox("Please try again later!", requireActivity())
                }
            }
        } else {
            onDefaultSuccess(
                ApiData.getInstance().getDefaultData(requireContext())
            )
        }
    }

    private fun onDefaultSuccess(defaultData: DefaultData?) {
        if (defaultData != null) {
            // The JSON string is cached in ApiData and parsed back into gsonData, a separate
            // object that setEndPoints then changes, while showNextScreen still receives the
            // original defaultData.
            val jsonData = Gson().toJson(defaultData)
            ApiData.getInstance().setDefaultData(requireContext(), jsonData)
            val gsonData = Gson().fromJson(jsonData, DefaultData::class.java)
            updateColorTheme(gsonData)

            setEndPoints(gsonData) {
                if (jsonData != null) {
                    showNextScreen(defaultData)
                } else {
                    showSnackBar(getString(R.string.some_error_occured))
                }
            }
        } else {
            showSnackBar(getString(R.string.some_error_occured))
        }
    }

    private fun setEndPoints(defaultData: DefaultData, onComplete: () -> Unit) {
        // Base URLs from the server replace the stored ones only when present; a null URL keeps
        // the current value.
        ApiInventory.IS_BASE_V2_ENABLED = defaultData.api_v2_status.isEnabled()
        ApiInventory.BASE_URL_V1 = defaultData.api_v1_baseurl ?: ApiInventory.BASE_URL_V1
        ApiInventory.BASE_URL_V2 = defaultData.api_v2_baseurl ?: ApiInventory.BASE_URL_V2

        // A missing api_version_info is filled with an empty ApiVersionInfo and the data is cached
        // again, so later reads of the cache find that object set.
        if (defaultData.api_version_info == null) {
            defaultData.api_version_info = ApiVersionInfo()
        }
        ApiData.getInstance().setDefaultData(requireContext(), Gson().toJson(defaultData))

        // For service 5, navigation waits until settings are fetched, from the default data's
        // settings URL or else the app's own settings endpoint; other services continue at once.
        if (defaultData.service == Keys.AppType.WOO_COMMERCE) {
            viewModel.getSettings(
                defaultData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
                    ?: ((if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.GET_SETTINGS)
            )
        } else {
            onComplete.invoke()
        }

        // onComplete runs only on a settings success, which is what lets navigation go on after
        // getSettings; a failed request never calls it, so the splash stays on screen.
        viewModel.settingsData.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                ApiData.getInstance()
                    .setSettingsData(requireContext(), Gson().toJson(it.value))
                onComplete.invoke()
            }
        }
    }


    /**
     * Any exception in these checks is only printed, leaving the splash screen shown.
     */
    private fun showNextScreen(data: DefaultData) {
        try {
            // The picker opens only when the multisite feature is 1, it was never visited, stores
            // exist, and the device country does not match exactly one store; a single match
            // switches to that store without it.
            if (data.theme?.subscription_add_ons?.multisite_support_feature?.status == 1) {
                if (Prefs.getBoolean(requireContext(), "multiSite")
                        .isNotVisited()
                ) {
                    if (data.multisite_connected_stores.isNullOrEmpty()) {
                        skipMultiSite(data)
                    } else {
                        val list: MutableList<MultisiteConnectedStores> =
                            data.multisite_connected_stores!!.toMutableList()

                        // For example, stores with country_iso US and GB and a device country of
                        // gb give GB's client id, because checkList ignores case.
                        val clientId = checkList(list, currentLocale)
                        if (clientId != null) {
                            // The one store of the device's country is taken as if picked in
                            // MultiSiteFragment, and the splash starts again on it.
                            MultiSiteFragment.takeStore(
                                requireActivity(), clientId,
                                list.first { it.client_id == clientId }.app_name ?: ""
                            )
                        } else {
                            openMultisiteFragment()
                        }
                    }
                } else
                    skipMultiSite(data)
            } else
                skipMultiSite(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like addNewFragment, this replaces R.id.container and adds the transaction to the back
     * stack, so Back returns to the splash; in addition, MultiSiteFragment receives fromStart set
     * to true in its arguments.
     */
    private fun openMultisiteFragment() {
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val fragment = MultiSiteFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromStart", true)
        fragment.arguments = bundle
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun addNewFragment(fragment: Fragment) {
        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun skipMultiSite(data: DefaultData) {
        // The consent feature is read once here, and both its status and its form_bool must pass
        // isEnabled.
        val isConsentAcceptFormVisible = data.theme?.subscription_add_ons?.consent_form_feature
        // Consent shows only when the feature status and form_bool are enabled and it was not yet
        // seen; a missing feature, status or form_bool counts as off.
        if (isConsentAcceptFormVisible?.status?.isEnabled() == true && isConsentAcceptFormVisible?.data?.form_bool?.isEnabled() == true && Prefs.getBoolean(
                requireContext(),
                "consentData"
            ).isNotVisited()
        ) {
            addNewFragment(ConsentFragment())
        } else {
            skipConsentScreen(data)
        }
    }

    private fun skipConsentScreen(data: DefaultData) {
        // Login opens only when is_login_first_screen is 1, isLoggedIn is not visited,
        // store_authorization is not 0, and the disable flag is not enabled; a null disable flag
        // counts as not disabled because of the != true test.
        if (data.theme?.app_settings?.general_settings?.is_login_first_screen == 1) {
            if (Prefs.getBoolean(requireContext(), "isLoggedIn")
                    .isNotVisited() && data.theme?.app_settings?.general_settings?.disable_login_signup_module?.isEnabled() != true && data.store_authorization != 0
            ) {
                addNewFragment(LoginFragment())
            } else {
                openHomeScreen()
            }
        } else {
            openHomeScreen()
        }
    }

    private fun openHomeScreen() {
        // Home opens after 1000 ms and replaces the current activity; the isAdded guard skips this
        // if the fragment has left during the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) requireActivity().startNewAndFinishCurrentActivity(
                HomeActivity::class.java
            )
        }, 1000)
    }

    /**
     * Returns the client id of the only store matching the given country, or null when
     * none or several stores match.
     */
    private fun checkList(
        stores: List<MultisiteConnectedStores>, currentLocale: String
    ): String? {
        // clientId is overwritten on every match, so it is returned only when count is exactly 1;
        // stores US, us and GB with locale US give a count of 2 and null.
        var count = 0
        var clientId: String? = ""
        for (store in stores) {
            if (currentLocale.equals(store.country_iso, ignoreCase = true)) {
                count = count + 1
                clientId = store.client_id
            }
        }
        return if (count == 1) {
            clientId
        } else {
            null
        }
    }

    /**
     * Recomputed on every read from the configuration locale's country code, such as US, which
     * checkList compares with each store's country_iso.
     */
    private val currentLocale: String
        get() = context?.resources?.configuration?.locale?.country!!

    override fun getFragmentBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentSplashBinding.inflate(inflater, container, false)

    /**
     * The repository wraps an ApiInterface built by remoteDataSource, and the base fragment uses
     * it along with the binding and the view model class below.
     */
    override fun getFragmentRepository() = SplashRepository(
        remoteDataSource.buildApi(
            ApiInterface::class.java
        )
    )

    override fun getViewModel(): Class<SplashViewModel> = SplashViewModel::class.java
}
