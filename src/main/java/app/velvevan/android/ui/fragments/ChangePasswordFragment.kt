/*
 * Changes the signed-in customer's password. The button first checks the three fields locally with
 * arePasswordsValid. Only then does changePassword send them, authorised with the stored login
 * token. The response is handled by the observer on changePasswordData. On success, the fragment
 * removes itself through HomeActivity, and a system back press does the same. On failure, the
 * server's message is shown.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentChangePasswordBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.ProfileRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProfileViewModel
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.show

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

import es.dmoral.toasty.Toasty

/**
 * Changes the signed-in customer's password. The new password needs at least
 * API.PASSWORD_CHARACTER_LIMIT characters and must match its confirmation.
 */
class ChangePasswordFragment : BaseFragment<ProfileViewModel, FragmentChangePasswordBinding, ProfileRepository>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is.
        // Back then removes this fragment through HomeActivity instead of using the default back
        // behaviour.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as HomeActivity).removeSubFragment(this@ChangePasswordFragment)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar's back button goes to the shared leftButtonHandle.
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.change_password))
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                leftButtonHandle(leftButton, this@ChangePasswordFragment)
            }
        })

        binding.amsButton.createButtonView(getString(R.string.change_password))
        // Nothing is sent, and no progress bar is shown, until all three fields pass.
        binding.amsButton.setOnClickListener {
            if (arePasswordsValid()) {
                changePassword()
            }
        }

        viewModel.changePasswordData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.gone()
            when (response) {
                is Resource.Success -> {
                    Toasty.success(
                        requireContext(),
                        getString(R.string.password_changed),
                        Toast.LENGTH_SHORT
                    ).show()
                    (requireActivity() as HomeActivity).removeSubFragment(this@ChangePasswordFragment)
                }

                is Resource.Failure -> {
                    Toasty.error(requireContext(), response.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Checks stop at the first failing field, and only that field shows an error.
     */
    private fun arePasswordsValid(): Boolean {
        // Old errors are cleared first, so a field that has been fixed no longer shows its last
        // error.
        binding.tilOldPassword.error = ""
        binding.tilNewPassword.error = ""
        binding.tilConfirmPassword.error = ""
        if (binding.etOldPassword.text.isNullOrEmpty()) {
            binding.tilOldPassword.error = getString(R.string.enter_password)
            return false
        }
        // The test is "<", so a password exactly API.PASSWORD_CHARACTER_LIMIT characters long
        // passes, and one character fewer fails.
        if (binding.etNewPassword.text.toString().length < API.PASSWORD_CHARACTER_LIMIT) {
            binding.tilNewPassword.error = getString(R.string.password_too_short, API.PASSWORD_CHARACTER_LIMIT)
            return false
        }
        // An exact string match, so case and spaces count.
        if (binding.etConfirmPassword.text.toString() != binding.etNewPassword.text.toString()) {
            binding.tilConfirmPassword.error = getString(R.string.passwords_do_not_match)
            return false
        }
        return true
    }

    private fun changePassword() {
        // Without stored login data, the method returns before the progress bar is shown, and
        // nothing is sent.
        val loginData = ApiData.getInstance().getLoginData(requireContext()) ?: return
        binding.progressBar.show()
        // The header is token_type and access_token joined by a space, such as "Bearer abc".
        viewModel.changePassword(
            (if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.CHANGE_PASSWORD,
            "${loginData.token_type} ${loginData.access_token}",
            hashMapOf(
                "old_password" to binding.etOldPassword.text.toString(),
                "new_password" to binding.etNewPassword.text.toString(),
                "confirm_password" to binding.etConfirmPassword.text.toString()
            )
        )
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentChangePasswordBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = ProfileViewModel::class.java
}
