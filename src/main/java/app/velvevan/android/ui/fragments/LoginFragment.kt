/*
 * Runs the login screen. The login button checks the fields and calls LoginViewModel; the
 * loginData observer stores the token and logged-in flag and then requests the profile, and the
 * userProfile observer ends the flow. The forgot-password link uses a separate
 * ForgotPasswordViewModel scoped to this fragment. Back handling, the title bar and the final
 * navigation all depend on whether the host is HomeActivity. All three requests share one progress
 * bar, which each observer hides when its reply arrives.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.ViewModalFactory
import app.velvevan.android.databinding.FragmentLoginBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.ForgotPasswordRepository
import app.velvevan.android.repository.LoginRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ForgotPasswordViewModel
import app.velvevan.android.ui.viewmodel.LoginViewModel
import app.velvevan.android.ui.viewmodel.ProfileSharedViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.hideKeyboard
import app.velvevan.android.utililty.ViewUtils.show
import app.velvevan.android.utililty.ViewUtils.startNewAndFinishCurrentActivity

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson

import es.dmoral.toasty.Toasty

/**
 * Logs the customer in, then fetches and stores the profile before reporting the login through
 * ProfileSharedViewModel.onLoginSuccess. Inside HomeActivity the screen then closes; in
 * AuthActivity (login shown first) home opens. "Forgot password" sends a reset link to the
 * address typed in the email field.
 */
class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding, LoginRepository>() {

    /**
     * Activity-scoped so other screens in the same activity see the login report.
     */
    private val profileSharedViewModel: ProfileSharedViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built through ViewModalFactory, because its repository differs
     * from the one BaseFragment creates for LoginViewModel.
     */
    private val forgotPasswordViewModel: ForgotPasswordViewModel by viewModels {
        ViewModalFactory(ForgotPasswordRepository(remoteDataSource.buildApi(ApiInterface::class.java)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Always registered, with this fragment as owner. Inside HomeActivity it closes the
        // sub-screen; in any other host it pops that activity's fragment back stack.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).removeSubFragment(this@LoginFragment)
                } else {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.login))
        // In AuthActivity there is no screen to go back to.
        if (requireActivity() is HomeActivity) {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        } else {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        }
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                leftButtonHandle(leftButton, this@LoginFragment)
            }
        })

        binding.btnLogin.createButtonView(getString(R.string.login))
        binding.btnLogin.setOnClickListener {
            hideKeyboard()
            // Earlier errors are cleared first, so only the current problem shows.
            binding.tilEmail.error = ""
            binding.tilPassword.error = ""
            // Only emptiness is checked, email first, and the first empty field stops the check;
            // with both fields empty, only the email field is marked.
            if (binding.etEmail.text.isNullOrEmpty()) {
                binding.tilEmail.error = getString(R.string.email_empty)
            } else if (binding.etPassword.text.isNullOrEmpty()) {
                binding.tilPassword.error = getString(R.string.enter_password)
            } else {
                binding.progressBar.show()
                // The typed email is sent as username.
                viewModel.login(
                    (if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.USER_LOGIN,
                    hashMapOf(
                        "username" to binding.etEmail.text.toString(),
                        "password" to binding.etPassword.text.toString()
                    )
                )
            }
        }

        binding.tvForgotPassword.setOnClickListener {
            binding.tilEmail.error = ""
            // Only the email field is needed; an empty one shows the same error as the login
            // check.
            if (binding.etEmail.text.isNullOrEmpty()) {
                binding.tilEmail.error = getString(R.string.email_empty)
            } else {
                binding.progressBar.show()
                forgotPasswordViewModel.forgotPassword(
                    (if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.FORGOT_PASSWORD,
                    binding.etEmail.text.toString()
                )
            }
        }

        viewModel.loginData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    // The whole login reply is kept as JSON.
                    ApiData.getInstance().setLoginData(requireContext(), Gson().toJson(response.value))
                    // isLoggedIn is the flag MenuFragment reads to choose between the account and
                    // the login. The profile request below authorizes with token_type and
                    // access_token joined by a space, for example "Bearer abc".
                    Prefs.saveBoolean(requireContext(), "isLoggedIn", true)
                    // The screen closes only after the profile request, so screens told about the
                    // login find the profile stored.
                    viewModel.getUserProfile(
                        ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                        "${response.value.token_type} ${response.value.access_token}"
                    )
                }

                is Resource.Failure -> {
                    // On failure the bar hides and the message from errorBody is shown through
                    // toString.
                    binding.progressBar.gone()
                    Toasty.error(requireContext(), response.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewModel.userProfile.observe(viewLifecycleOwner) { response ->
            // The view model clears this after delivery; null carries nothing.
            response?.let {
                binding.progressBar.gone()
                // A failed profile request still completes the login; it only skips storing the
                // profile.
                if (it is Resource.Success) {
                    ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(it.value))
                }
                // Reported after the profile is stored, so a screen reacting to the login can read
                // it.
                profileSharedViewModel.onLoginSuccess()
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).removeSubFragment(this@LoginFragment)
                } else {
                    // In any other host, the flow ends by starting HomeActivity through
                    // startNewAndFinishCurrentActivity.
                    requireActivity().startNewAndFinishCurrentActivity(HomeActivity::class.java)
                }
            }
        }
        forgotPasswordViewModel.forgotPasswordData.observe(viewLifecycleOwner) { response ->
            // Cleared after delivery like the profile above.
            response?.let {
                binding.progressBar.gone()
                when (it) {
                    is Resource.Success -> {
                        // Success shows the server's message in a long toast; errors use a short
                        // one.
                        Toasty.success(requireContext(), it.value.message, Toast.LENGTH_LONG).show()
                    }

                    is Resource.Failure -> {
                        Toasty.error(requireContext(), it.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view itself.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLoginBinding.inflate(inflater, container, false)

    /**
     * Repository for LoginViewModel, built over the API interface from remoteDataSource.
     */
    override fun getFragmentRepository() =
        LoginRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = LoginViewModel::class.java
}
