/*
 * Lets the signed-in customer change their first name, last name and email and save them to the
 * profile endpoint. The save button checks the fields in order, then sends the values with the
 * stored login's token. The result handler stores the returned profile, notifies the shared view
 * model, shows a toast and asks HomeActivity to remove this screen. System back also removes the
 * screen through HomeActivity, while the title bar's back button goes through the base fragment's
 * handler. The progress bar stays visible from sending until a result arrives.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentEditProfileBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.ProfileRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProfileSharedViewModel
import app.velvevan.android.ui.viewmodel.ProfileViewModel
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.show

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson

import es.dmoral.toasty.Toasty

/**
 * Edits the names and email of the signed-in customer. The fields start from the "first_name",
 * "last_name" and "email" arguments. A saved profile replaces the stored one and is announced
 * through ProfileSharedViewModel.profileUpdated before the screen closes.
 */
class EditProfileFragment : BaseFragment<ProfileViewModel, FragmentEditProfileBinding, ProfileRepository>() {

    /**
     * Scoped to the activity, so other fragments using the same activity-scoped view model receive
     * profileUpdated.
     */
    private val profileSharedViewModel: ProfileSharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it handles back only while the
        // fragment is started. It replaces the default back behaviour with removeSubFragment.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as HomeActivity).removeSubFragment(this@EditProfileFragment)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.edit_profile))
        // The fragment does not implement AMSTitleBarListener itself, so an anonymous listener
        // forwards the button to leftButtonHandle.
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                leftButtonHandle(leftButton, this@EditProfileFragment)
            }
        })

        // A missing argument leaves its field empty.
        binding.etFirstName.setText(arguments?.getString("first_name"))
        binding.etLastName.setText(arguments?.getString("last_name"))
        binding.etEmail.setText(arguments?.getString("email"))

        binding.amsButton.createButtonView(getString(R.string.save_profile))
        binding.amsButton.setOnClickListener {
            // Invalid input stops here, before any request is sent or the progress bar is shown.
            if (areDetailsValid()) {
                updateProfile()
            }
        }

        viewModel.editProfileData.observe(viewLifecycleOwner) { response ->
            binding.progressBar.gone()
            when (response) {
                is Resource.Success -> {
                    // The returned profile is stored as Gson JSON and replaces the stored profile,
                    // before any listener is notified.
                    ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(response.value))
                    profileSharedViewModel.profileUpdated()
                    Toasty.success(
                        requireContext(),
                        getString(R.string.profile_update_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    (requireActivity() as HomeActivity).removeSubFragment(this@EditProfileFragment)
                }

                is Resource.Failure -> {
                    // A failure shows the message from the error body, and the screen stays open
                    // so the user can retry.
                    Toasty.error(requireContext(), response.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Checks stop at the first failing field, and only that field shows an error.
     */
    private fun areDetailsValid(): Boolean {
        // Old errors are cleared first, so a corrected field loses its earlier message.
        binding.tilFirstName.error = ""
        binding.tilLastName.error = ""
        binding.tilEmail.error = ""
        if (binding.etFirstName.text.isNullOrEmpty()) {
            // The error shown is the field's label string.
            binding.tilFirstName.error = getString(R.string.first_name)
            return false
        }
        if (binding.etLastName.text.isNullOrEmpty()) {
            binding.tilLastName.error = getString(R.string.last_name)
            return false
        }
        // The email must pass Utils.isValidEmail; both name fields only need to be non-empty.
        if (!Utils.isValidEmail(binding.etEmail.text.toString())) {
            binding.tilEmail.error = getString(R.string.valid_email)
            return false
        }
        return true
    }

    private fun updateProfile() {
        // Without stored login data the method returns before the progress bar is shown, and
        // nothing is sent.
        val loginData = ApiData.getInstance().getLoginData(requireContext()) ?: return
        binding.progressBar.show()
        // The auth string joins token_type and access_token with one space. Names and email are
        // sent exactly as typed, without trimming.
        viewModel.editProfile(
            ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
            "${loginData.token_type} ${loginData.access_token}",
            hashMapOf<String, Any>(
                "first_name" to binding.etFirstName.text.toString(),
                "last_name" to binding.etLastName.text.toString(),
                "email" to binding.etEmail.text.toString()
            )
        )
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentEditProfileBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = ProfileViewModel::class.java
}
