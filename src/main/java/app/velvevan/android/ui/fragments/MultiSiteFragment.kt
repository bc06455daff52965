/*
 * Shows the connected-store picker and carries out the store switch. The store list is read from
 * ApiData's stored default data, and each row is a dropdown item whose click calls takeStore.
 * takeStore rewrites the app settings, sets the multiSite flag, drops the init stamp and then
 * restarts AuthActivity, finishing the current activity. Back handling is registered in onCreate,
 * before any view exists, and depends only on the fromStart argument.
 */
package app.velvevan.android.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentMultiSiteBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.activities.AuthActivity
import app.velvevan.android.ui.viewmodel.SplashViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils.startNewAndFinishCurrentActivity

/**
 * Lists the stores connected to the app. Picking one switches the app to that store's client id
 * and restarts AuthActivity, whose splash then loads that store; the "multiSite" flag keeps the
 * picker from opening again. With "fromStart" true it was opened from the splash, so back leaves
 * the app instead of returning to the splash.
 */
class MultiSiteFragment : BaseFragment<SplashViewModel, FragmentMultiSiteBinding, SplashRepository>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or key counts as false, so back then pops the back stack
        // instead of finishing.
        val fromStart = arguments?.getBoolean("fromStart") ?: false
        // Registering with this fragment as lifecycle owner means the callback is active only
        // while the fragment is started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fromStart) {
                    requireActivity().finish()
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null store list becomes an empty list, so the RecyclerView shows no rows instead of
        // failing.
        val stores = ApiData.getInstance().getDefaultData(requireContext()).multisite_connected_stores
            ?: emptyList()
        binding.rvStores.layoutManager = LinearLayoutManager(requireContext())
        // Each row's view is cast to TextView, so layout_item_dropdown must have a TextView at its
        // root. A null app_name shows as empty text.
        binding.rvStores.adapter =
            CommonRecyclerAdapter(R.layout.layout_item_dropdown, stores) { _, store, _, itemView ->
                (itemView as TextView).text = store.app_name
                itemView.setOnClickListener {
                    // A null client id or name is passed on as an empty string.
                    takeStore(requireActivity(), store.client_id ?: "", store.app_name ?: "")
                }
            }
    }

    companion object {
        /**
         * Switches the app to the store [clientId], as picking it here does, and restarts
         * AuthActivity on it.
         */
        fun takeStore(activity: Activity, clientId: String, appName: String) {
            // The store list carries no secret, so the current one is kept.
            Utils.changeAppSettings(activity, clientId, API.AMS_CLIENT_SECRET, appName)
            // This is saved before the restart, so the value is already stored when the new
            // AuthActivity starts.
            Prefs.saveBoolean(activity, "multiSite", true)
            // Without a stored stamp the splash fetches this store's default data instead of
            // reusing the cached one.
            Prefs.remove(activity, "init_timestamp")
            // This must stay the last step, so that every preference change above is written
            // before the current activity is finished.
            activity.startNewAndFinishCurrentActivity(AuthActivity::class.java)
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMultiSiteBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
