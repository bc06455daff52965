/*
 * Builds the settings screen: a title bar, a language list and a delete-account entry. Picking a
 * language opens a confirm dialog, and Continue saves the choice and restarts HomeActivity. Delete
 * goes through a yes/cancel alert. deleteAccount then calls the view model with the stored login
 * token, and the userDelete observer hides the progress bar and either clears the session or shows
 * the error. ProfileSharedViewModel is scoped to the activity, so other fragments of the same
 * activity see the deletion.
 */
package app.velvevan.android.ui.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentSettingsBinding
import app.velvevan.android.databinding.LanguageConfirmationDialogBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.customerLanguage.CustomerLanguageModel
import app.velvevan.android.repository.SettingsRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.adapters.LanguageAdapter
import app.velvevan.android.ui.viewmodel.ProfileSharedViewModel
import app.velvevan.android.ui.viewmodel.SettingsViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.show
import app.velvevan.android.utililty.ViewUtils.startNewAndFinishCurrentActivity
import app.velvevan.android.utililty.ViewUtils.visibleOnlyIf

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

import es.dmoral.toasty.Toasty

/**
 * The app language and, for a signed-in customer, account deletion. A confirmed language is
 * stored under "selected_language_code"/"selected_language_name" and applied by restarting
 * HomeActivity, whose setLanguage reads it. A deleted account clears the session like a logout and
 * is announced through ProfileSharedViewModel.accountDeleted.
 */
class SettingsFragment : BaseFragment<SettingsViewModel, FragmentSettingsBinding, SettingsRepository>(),
    AMSTitleBarListener {

    /**
     * activityViewModels returns the instance owned by the host activity, the same one every
     * fragment of that activity gets the same way.
     */
    private val profileSharedViewModel: ProfileSharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back removes this fragment through HomeActivity.removeSubFragment instead of the default
        // back handling. The cast requires a HomeActivity host.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as HomeActivity).removeSubFragment(this@SettingsFragment)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty postTitle argument replaces this heading further down.
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.settings))
        binding.amsTitleBar.setTitleBarListener(this)
        // Opened from the bottom bar the left button is MENU or NONE, otherwise BACK.
        if (arguments?.getBoolean("fromBottom") == true) {
            // The cast requires a HomeActivity host whenever fromBottom is true.
            if ((requireActivity() as HomeActivity).isMenuEnabled())
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
            else
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        } else {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        }
        val postTitle = arguments?.getString("postTitle")
        if (!postTitle.isNullOrEmpty()) {
            binding.amsTitleBar.setTitleBarHeading(postTitle)
        }

        binding.rvLanguage.layoutManager = LinearLayoutManager(requireContext())
        // A tap only opens the confirmation dialog; nothing is saved until Continue is pressed.
        binding.rvLanguage.adapter = LanguageAdapter(Utils.getAllLanguages(), requireContext()) {
            showLanguageDialog(it)
        }

        // visibleOnlyIf hides the entry when the isLoggedIn preference is false. A successful
        // deletion hides it again in the observer below.
        binding.tvDeleteAccount.visibleOnlyIf(Prefs.getBoolean(requireContext(), "isLoggedIn"))
        binding.tvDeleteAccount.setOnClickListener {
            showDeleteAccountPopup()
        }

        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed. The progress bar is hidden on every emission, whether success or failure.
        viewModel.userDelete.observe(viewLifecycleOwner) { response ->
            binding.progressBar.gone()
            when (response) {
                is Resource.Success -> {
                    // The same keys a logout removes.
                    Prefs.saveBoolean(requireContext(), "isLoggedIn", false)
                    Prefs.remove(requireContext(), "login_data")
                    Prefs.remove(requireContext(), "user_profile_data")
                    Prefs.remove(requireContext(), "local_billing_data")
                    Prefs.remove(requireContext(), "local_shipping_data")
                    // Announced only after the preferences are cleared, so anything reacting to it
                    // and reading Prefs already sees the signed-out state.
                    profileSharedViewModel.accountDeleted()
                    binding.tvDeleteAccount.gone()
                    Toasty.success(requireContext(), getString(R.string.account_deleted), Toast.LENGTH_SHORT).show()
                }

                is Resource.Failure -> {
                    // Shows the server's error message text in an error toast.
                    Toasty.error(requireContext(), response.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showLanguageDialog(language: CustomerLanguageModel) {
        val dialog = Dialog(requireContext())
        val dialogBinding = LanguageConfirmationDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnContinue.setOnClickListener {
            // The dialog is dismissed before the restart, so it is not left attached to a
            // finishing activity.
            dialog.dismiss()
            Prefs.saveString(requireContext(), "selected_language_code", language.code)
            Prefs.saveString(requireContext(), "selected_language_name", language.name)
            // The new HomeActivity applies the language when it starts, which is why the activity
            // is restarted instead of refreshed in place.
            requireActivity().startNewAndFinishCurrentActivity(HomeActivity::class.java)
        }
        dialog.show()
    }

    private fun showDeleteAccountPopup() {
        // Cancel passes a null listener, so that button only closes the dialog; Yes starts the
        // deletion.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.want_to_delete_account))
            .setPositiveButton(getString(R.string.yes)) { _, _ -> deleteAccount() }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun deleteAccount() {
        // Without stored login data, nothing is sent and the progress bar is never shown.
        val loginData = ApiData.getInstance().getLoginData(requireContext()) ?: return
        binding.progressBar.show()
        // The header value is token_type and access_token joined by a space; a token_type of
        // "Bearer" and a token of "abc" give "Bearer abc". The URL takes the same v1/v2 base as
        // other calls.
        viewModel.deleteUser(
            (if (ApiInventory.IS_BASE_V2_ENABLED) ApiInventory.BASE_URL_V2 else ApiInventory.BASE_URL_V1) + "/" + ApiInventory.DELETE_ACCOUNT,
            API.AMS_CLIENT_ID,
            "${loginData.token_type} ${loginData.access_token}"
        )
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentSettingsBinding.inflate(inflater, container, false)

    override fun getFragmentRepository() =
        SettingsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SettingsViewModel::class.java
}
