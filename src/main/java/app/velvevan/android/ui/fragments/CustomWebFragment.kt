/*
 * Loads a web page into the layout's web view and connects the page's location requests to
 * Android's runtime permissions. onViewCreated sets up the title bar and enables JavaScript and
 * geolocation. It also installs a chrome client that grants a location prompt at once when
 * permission is already held. Otherwise the client saves the origin and callback and asks the
 * activity for permission. locationCallback later answers and clears the saved callback, and only
 * one pending prompt is kept at a time. The address comes either straight from the url argument or
 * from the link of a fetched custom post.
 */
package app.velvevan.android.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCustomWebBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.WebviewRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.WebViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

/**
 * Shows the "url" argument in a web view. With custom_api true the address is first read from the
 * custom post id under rest_base. A page asking for the location gets it once the host activity's
 * permission request (code 54) is answered through locationCallback.
 */
class CustomWebFragment : BaseFragment<WebViewModel, FragmentCustomWebBinding, WebviewRepository>(),
    AMSTitleBarListener {

    /**
     * The origin of the page waiting for a location answer. It is saved together with
     * geolocationCallback and read back in locationCallback.
     */
    private var geolocationOrigin: String? = null
    /**
     * Null when no prompt is waiting. A second prompt before an answer overwrites the first one,
     * so only the latest page receives the result.
     */
    private var geolocationCallback: GeolocationPermissions.Callback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        try {
            // Opened from the bottom bar, the left button is a menu or nothing, never back.
            if (arguments?.getBoolean("fromBottom") == true) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            } else {
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.amsTitleBar.setTitleBarHeading(arguments?.getString("postTitle") ?: "")
        // Nested in the home screen, the web view goes without a title bar of its own.
        if (arguments?.getBoolean("is_nested_webview") == true) {
            // Only the title bar is hidden; the heading above has already been set.
            ViewUtils.gone(binding.amsTitleBar)
        }

        binding.webView.settings.javaScriptEnabled = true
        // Geolocation must be enabled in the settings for page location requests to reach
        // onGeolocationPermissionsShowPrompt below.
        binding.webView.settings.setGeolocationEnabled(true)
        // A plain WebViewClient keeps link navigation inside this web view instead of passing it
        // to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Permission is already granted, so the origin is allowed at once. The final
                    // false means the web view does not remember the choice.
                    callback?.invoke(origin, true, false)
                } else {
                    geolocationOrigin = origin
                    geolocationCallback = callback
                    // Both fine and coarse location are requested. The activity receives the
                    // result and answers the page through locationCallback.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                        54
                    )
                }
            }
        }

        if (arguments?.getBoolean("custom_api") == true) {
            // Only a Success that carries a non-null link loads anything; otherwise the web view
            // stays empty.
            viewModel.customApiData.observe(viewLifecycleOwner) {
                if (it is Resource.Success) {
                    it.value.link?.let { link -> binding.webView.loadUrl(link) }
                }
            }
            // The custom post is read from <custom posts apiUrl>/<rest_base>/<id>, and its link is
            // then loaded.
            viewModel.getCustomApiData(
                ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_custom_posts?.apiUrl + "/" + arguments?.getString("rest_base") + "/" + arguments?.getString("id")
            )
        } else {
            // If the url argument is missing, nothing is loaded.
            arguments?.getString("url")?.let { binding.webView.loadUrl(it) }
        }
    }

    /**
     * Called by HomeActivity when this tab, or the home tab holding it, is tapped again.
     */
    fun onRefreshClicked() {
        // Reloads whichever page the web view currently shows.
        binding.webView.reload()
    }

    /**
     * Answers the page's pending location request with the result of request code 54.
     */
    fun locationCallback(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // requestCode and permissions are not checked. The answer is true only when grantResults
        // is non-empty and its first entry, fine location, was granted. An empty result, such as a
        // cancelled request, denies. With no prompt waiting, nothing happens.
        geolocationCallback?.invoke(
            geolocationOrigin,
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED,
            false
        )
        // The callback is cleared so that a later permission result cannot answer the same prompt
        // twice.
        geolocationCallback = null
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomWebBinding = FragmentCustomWebBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): WebviewRepository =
        WebviewRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<WebViewModel> = WebViewModel::class.java

    /**
     * Passes the reported button type to the base fragment's shared handler.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }
}
