/*
 * Hosts a web view that loads the address passed in the "url" argument under a fixed heading.
 * Before loading, the address gets an http scheme when it is not already an http or https address.
 * A back-press callback registered in onCreate removes the fragment from HomeActivity, or pops the
 * back stack in any other host.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.OnBackPressedCallback
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentSimpleWebViewBinding
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.SplashViewModel
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.webview.AMSSimpleWebView

class SimpleWebViewFragment  : BaseFragment<SplashViewModel, FragmentSimpleWebViewBinding, SplashRepository>(){

    /**
     * Assigned in onViewCreated from the binding; reading it before then throws.
     */
    private lateinit var amsSimpleWebview: AMSSimpleWebView

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSimpleWebViewBinding {
        return FragmentSimpleWebViewBinding.inflate(inflater, container, false)
    }

    override fun getFragmentRepository(): SplashRepository {
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return SplashRepository(api)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so it only handles back presses while the fragment is
        // started.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeSubFragment(this@SimpleWebViewFragment)
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            ViewUtils.printLog(this, "WebviewMain", "ActivityCreated")

            amsSimpleWebview = binding.simpleWebview
            amsSimpleWebview.setTitleHeading(title = "Terms & Conditions")
            try {
                var url = arguments!!.getString("url")
                // Add a scheme when the given address has none
                if (!URLUtil.isNetworkUrl(url)) {
                    url = "http://$url"
                }
                // url cannot be null at this point, because a null value was replaced in the
                // branch above.
                amsSimpleWebview.loadWebUrl(url = url!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun getViewModel(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }
}
