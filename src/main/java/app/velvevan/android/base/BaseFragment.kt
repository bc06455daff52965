/*
 * Generic fragment base that ties a view binding, a repository and a view model together when its
 * view is created. onCreateView asks the subclass for the binding, wraps its repository in
 * ViewModalFactory and obtains the view model from a provider scoped to this fragment, so binding
 * and viewModel are usable only after that call. Navigation helpers forward to the hosting
 * HomeActivity, and lifecycle overrides log each transition through Sentry's logcat adapter.
 */
package app.velvevan.android.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import app.velvevan.android.network.RemoteDataSource
import app.velvevan.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import io.sentry.android.core.SentryLogcatAdapter

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository>() : Fragment()
{
    lateinit var binding: B
        protected set
    lateinit var viewModel: VM
        protected set
    /**
     * Each fragment instance constructs its own RemoteDataSource.
     */
    protected val remoteDataSource = RemoteDataSource()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = getFragmentBinding(inflater, container)
        val factory = ViewModalFactory(getFragmentRepository())
        // The provider reuses an existing view model from this fragment's store, so the factory
        // and repository are consulted only when none exists yet; later onCreateView calls get the
        // same instance.
        viewModel = ViewModelProvider(this,factory).get(getViewModel())

        return binding.root
    }

    abstract fun getViewModel() : Class<VM>

    abstract fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun getFragmentRepository(): R

    fun getResourceDrawable(idValue: Int): Drawable {
        return resources.getDrawable(idValue)
    }

    fun addFragment(fragment: Fragment) {
        // If the host is not a HomeActivity the cast throws, the catch prints the stack trace, and
        // no fragment is added.
        try {
            // isAdded guards requireActivity, which throws when the fragment is not attached; when
            // not added the call does nothing.
            if (isAdded()) {
                (requireActivity() as HomeActivity).addFragment(fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun leftButtonHandle(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment){
        // Same guard and cast as addFragment; any failure is printed and swallowed.
        try {
            if (isAdded()) {
                (requireActivity() as HomeActivity).leftButtonHandle(leftButton, fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        SentryLogcatAdapter.e("${javaClass.name}", "VIEW CREATED")
    }

    override fun onResume()
    {
        super.onResume()
        SentryLogcatAdapter.e("${javaClass.name}", "RESUMED")
    }

    override fun onPause()
    {
        super.onPause()
        SentryLogcatAdapter.e("${javaClass.name}", "PAUSED")
    }

    override fun onStop()
    {
        super.onStop()
        SentryLogcatAdapter.e("${javaClass.name}", "STOPPED")
    }

    override fun onDestroy()
    {
        super.onDestroy()
        SentryLogcatAdapter.e("${javaClass.name}", "DESTROYED")
    }

    override fun onDetach()
    {
        super.onDetach()
        SentryLogcatAdapter.e("${javaClass.name}", "DETACHED")
    }
}
