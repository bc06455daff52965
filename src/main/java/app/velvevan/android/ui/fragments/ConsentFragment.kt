/*
 * Shows the consent form at start-up and records acceptance. When accept is tapped, the fragment
 * saves the consentData flag in Prefs. It then reads the default data to decide the next screen,
 * using the same test as the splash: LoginFragment in the same container, or HomeActivity.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentConsentBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.SplashViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils.startNewAndFinishCurrentActivity

/**
 * Consent form shown once at start-up, in AuthActivity's container. Accepting stores the
 * "consentData" flag the splash checks, then goes on as the splash would have: to login when it
 * comes first, else to home.
 */
class ConsentFragment : BaseFragment<SplashViewModel, FragmentConsentBinding, SplashRepository>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAccept.createButtonView(getString(R.string.accept))
        binding.btnAccept.setOnClickListener {
            // The flag is saved before the branch, so both paths count as consent given.
            Prefs.saveBoolean(requireContext(), "consentData", true)
            val data = ApiData.getInstance().getDefaultData(requireContext())
            // generalSettings can be null. The smart cast after the first check makes the later
            // reads non-null.
            val generalSettings = data.theme?.app_settings?.general_settings
            // The same conditions as the splash: login first, not logged in, the login module not
            // disabled and store_authorization not 0.
            if (generalSettings?.is_login_first_screen == 1 &&
                !Prefs.getBoolean(requireContext(), "isLoggedIn") &&
                generalSettings.disable_login_signup_module != 1 && data.store_authorization != 0
            ) {
                // Added to the back stack, so back from login returns to this form.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LoginFragment())
                    .addToBackStack(null)
                    .commit()
            } else {
                // HomeActivity starts and AuthActivity finishes, so back does not return to the
                // consent form.
                requireActivity().startNewAndFinishCurrentActivity(HomeActivity::class.java)
            }
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentConsentBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
