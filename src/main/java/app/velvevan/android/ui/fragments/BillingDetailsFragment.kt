/*
 * Runs the billing-address form: it fills the fields from the signed-in user's stored profile or
 * from billing data saved earlier on the device, validates them, and then saves them. The country
 * list from ApiData turns the codes in stored data into names for display, and turns the chosen
 * names back into codes when saving. In the cart flow the address is stored on the device and the
 * next checkout screen opens. Otherwise it is posted to the profile API through the view model,
 * whose result arrives in the observer registered in onViewCreated. The shipping setting chosen
 * here is written to the ApiData singleton, where later screens can read it.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentBillingDetailsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.countries.CountryDataItem
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.userProfile.Billing
import app.velvevan.android.network.models.userProfile.Shipping
import app.velvevan.android.repository.BillingRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.BillingShippingDetailsSharedViewModel
import app.velvevan.android.ui.viewmodel.BillingViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson
import es.dmoral.toasty.Toasty

class BillingDetailsFragment : BaseFragment<BillingViewModel, FragmentBillingDetailsBinding, BillingRepository>() {

    /**
     * Read from the "from_cart_screen" argument and false when no arguments were passed. It sets
     * the button label, chooses between saving on the device and saving to the server, and is
     * passed on to the next fragment.
     */
    private var isFromCartScreen = false
    /**
     * Assigned in onViewCreated before the button listener exists, so it is set by the time
     * updateBillingDetails reads the profile URL from it.
     */
    private lateinit var defaultData: DefaultData
    /**
     * When null, updateBillingDetails does nothing at all, so pressing the button neither saves
     * nor navigates.
     */
    private var settingsData: SettingsData? = null
    /**
     * When null, the profile-save branch does nothing: no progress bar and no request.
     */
    private var loginData: LoginData? = null
    /**
     * Countries with their states, used only to map between display names and codes. It is
     * assigned before the prefill code calls updateStateList, which filters it.
     */
    private lateinit var mainCountriesList: ArrayList<CountryDataItem>

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and can
     * react to onDetailsUpdate.
     */
    private val sharedViewModel: BillingShippingDetailsSharedViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            isFromCartScreen = it.getBoolean("from_cart_screen")
        }
        // All three are read synchronously from ApiData each time the view is created.
        defaultData = ApiData.instance.getDefaultData(requireContext())
        settingsData = ApiData.instance.getSettingsData(requireContext())
        loginData = ApiData.instance.getLoginData(requireContext())

        binding.amsTitleBar.apply {
            setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            setTitleBarHeading(getString(R.string.billing))
            setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) {
                    leftButtonHandle(leftButtonType, this@BillingDetailsFragment)
                }
            })
        }

        // "CONTINUE" leads to the next checkout step, while the profile label saves through the
        // API.
        binding.amsButton.createButtonView(if (isFromCartScreen) getString(R.string.continue_).uppercase() else getString(R.string.save_profile))
        binding.amsButton.setOnClickListener {
            // Errors are cleared first because areDetailsValid marks only the first invalid field,
            // so an old error could otherwise stay on a field that is now valid.
            clearErrors()
            if (areDetailsValid()) {
                updateBillingDetails()
            }
        }

        // Get list of countries, each with its own states list.
        mainCountriesList = ApiData.instance.getAllCountries(requireContext()) as ArrayList<CountryDataItem>

        // Pre-fill the fields with available billing data, if user is logged in.
        if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
            // Stored data holds country and state codes. Each is matched against mainCountriesList
            // so the fields show names instead.
            val userProfileData = ApiData.instance.getUserProfileData(requireContext())
            userProfileData?.billing?.let { billingData ->
                binding.etFirstName.setText(billingData.first_name)
                binding.etLastName.setText(billingData.last_name)
                binding.etCompany.setText(billingData.company)
                binding.etEmail.setText(billingData.email)
                binding.etPhone.setText(billingData.phone)
                binding.etAddressOne.setText(billingData.address_1)
                binding.etAddressTwo.setText(billingData.address_2)
                binding.etCity.setText(billingData.city)
                binding.etPostal.setText(billingData.postcode)
                // The match is case-insensitive on the code. The country field is filled here,
                // before its TextWatcher is attached further down, so this setText does not run
                // updateStateList with an empty state and wipe the state set on the next line.
                mainCountriesList.filter { country -> country?.code.equals(billingData.country, true) }.let { countriesList ->
                    if (countriesList.isNotEmpty()) {
                        val countryData = countriesList.first()
                        binding.tvCountry.setText(countryData?.name)
                        // The stored state code is passed as selectedState, so updateStateList
                        // shows that state's name and loads the country's states into the
                        // dropdown.
                        updateStateList(countryData?.name, billingData.state)
                    }
                }
            }
        } else {
            // For a guest user, retrieve previously provided billing data, if available.
            ApiData.instance.getLocalBillingData(requireContext())?.let { billingData ->
                binding.etFirstName.setText(billingData.first_name)
                binding.etLastName.setText(billingData.last_name)
                binding.etCompany.setText(billingData.company)
                binding.etEmail.setText(billingData.email)
                binding.etPhone.setText(billingData.phone)
                binding.etAddressOne.setText(billingData.address_1)
                binding.etAddressTwo.setText(billingData.address_2)
                binding.etCity.setText(billingData.city)
                binding.etPostal.setText(billingData.postcode)
                // Same lookup as for a signed-in user. If no country has this code, the country
                // and state fields stay empty.
                mainCountriesList.filter { country -> country?.code.equals(billingData.country, true) }.let { countriesList ->
                    if (countriesList.isNotEmpty()) {
                        val countryData = countriesList.first()
                        binding.tvCountry.setText(countryData?.name)
                        updateStateList(countryData?.name, billingData.state)
                    }
                }
            }
        }

        // Load the billing countries into the corresponding dropdown.
        val countryNamesAdapter = ArrayAdapter(
                requireContext(),
                R.layout.layout_item_dropdown,
                ApiData.instance.getAllBillingCountries(requireContext()).map { it.name }
        )
        // The dropdown lists getAllBillingCountries, while name-to-code lookups use
        // mainCountriesList. A name found only in the dropdown list is sent as typed text, not as
        // a code.
        binding.tvCountry.setAdapter(countryNamesAdapter)
        countryNamesAdapter.notifyDataSetChanged()
        binding.tvCountry.apply {
            // Returning true consumes the touch, so the field's own touch handling does not run.
            // Tapping only focuses the field and opens the list.
            setOnTouchListener { _, _ ->
                requestFocus()
                showDropDown()
                true
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // No selectedState is passed, so every change to the country text clears the
                    // state field and loads the new country's states. For example, switching to
                    // another country empties the state field before the user picks a state again.
                    updateStateList(s.toString())
                }

            })
        }

        // Only success and failure are handled. The progress bar is shown by updateBillingDetails
        // before the request, and both branches hide it.
        viewModel.userProfileData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    ViewUtils.gone(binding.progressBar)
                    Toasty.success(requireContext(), getString(R.string.profile_update_success), Toast.LENGTH_LONG).show()
                    // The response body replaces the stored profile, so the next prefill of this
                    // form reads the saved address.
                    ApiData.instance.setUserProfileData(requireContext(), Gson().toJson(response.value))

                    // Notify the shared view model that the details have been updated.
                    sharedViewModel.onDetailsUpdate()

                    // Assumes this fragment is hosted by HomeActivity. The cast throws otherwise.
                    val homeActivity = requireActivity() as HomeActivity
                    homeActivity.removeSubFragment(this)
                }
                is Resource.Failure -> {
                    ViewUtils.gone(binding.progressBar)
                    Toasty.error(requireContext(), response.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * This function updates the user's billing address.
     * */
    private fun updateBillingDetails() {
        // The whole save, including the cart-flow navigation, depends on settings having been
        // loaded.
        settingsData?.let { settingsList ->
            var countryValue = binding.tvCountry.text.toString()
            var stateValue = binding.tvState.text.toString()
            // Matching is case-insensitive. If the typed country matches an item's name, its code
            // is sent, and the state is replaced by the code of the state whose name matches. If
            // nothing matches, the raw field text is sent for that value.
            mainCountriesList.filter { countryItem -> countryItem?.name.equals(binding.tvCountry.text.toString(), true) }.let { countriesList ->
                if (countriesList.isNotEmpty()) {
                    val countryData = countriesList.first()
                    countryValue = countryData.code
                    countryData.let {
                        it.states.filter { state -> state?.name.equals(stateValue, true) }.let { statesList ->
                            if (statesList.isNotEmpty()) {
                                stateValue = statesList.first().code
                            }
                        }
                    }
                }
            }
            // Arguments are positional, in the order address_1, address_2, city, company, country,
            // email, first_name, last_name, phone, postcode, state. Reordering the fields here
            // would send values under the wrong keys.
            val billingObj = Billing(
                    binding.etAddressOne.text.toString(),
                    binding.etAddressTwo.text.toString(),
                    binding.etCity.text.toString(),
                    binding.etCompany.text.toString(),
                    countryValue,
                    binding.etEmail.text.toString(),
                    binding.etFirstName.text.toString(),
                    binding.etLastName.text.toString(),
                    binding.etPhone.text.toString(),
                    binding.etPostal.text.toString(),
                    stateValue
            )

            // Apply this site's shipping destination setting.
            val shippingSettings = settingsList.filter { setting -> setting?.id.equals("woocommerce_ship_to_destination") }
            // The setting id is matched exactly, not ignoring case, and only the first matching
            // entry is read.
            if (shippingSettings.isNotEmpty()) {
                try {
                    val shippingSettingsValue = shippingSettings.first()?.value.toString()
                    // At checkout the value "shipping" sets differentShippingAddress and "billing"
                    // clears it; a profile save does the opposite, which opens the profile's
                    // shipping form after a billing save on a "billing" store.
                    // Any other value, or an error while reading it, disables shipping. If the
                    // setting is absent, the flags stored in ApiData are left unchanged.
                    if (shippingSettingsValue.equals("shipping", true)) {
                        ApiData.instance.differentShippingAddress = isFromCartScreen
                    } else if (shippingSettingsValue.equals("billing", true)) {
                        ApiData.instance.differentShippingAddress = !isFromCartScreen
                    } else {
                        ApiData.instance.setShippingDisabled(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiData.instance.setShippingDisabled(true)
                }
            }

            // The cart flow never calls the API. The address is kept on the device, and the next
            // fragment is added on top.
            if (isFromCartScreen) {
                // Store the billing data locally; if shipping is disabled, store the same address as shipping data too.
                ApiData.instance.storeLocalBillingData(
                        requireContext(),
                        billingObj
                )
                // This flag may have been set by this call or an earlier one, and this method
                // never sets it back to false.
                if (ApiData.instance.getIsShippingDisabled()) {
                    // Shipping takes no email or phone, so those two fields are dropped from the
                    // copied address.
                    val shippingObj = Shipping(
                            binding.etAddressOne.text.toString(),
                            binding.etAddressTwo.text.toString(),
                            binding.etCity.text.toString(),
                            binding.etCompany.text.toString(),
                            countryValue,
                            binding.etFirstName.text.toString(),
                            binding.etLastName.text.toString(),
                            binding.etPostal.text.toString(),
                            stateValue
                    )
                    ApiData.instance.storeLocalShippingData(
                            requireContext(),
                            shippingObj
                    )
                    // With shipping disabled, the shipping form is skipped and the address screen
                    // opens directly. In this branch isFromCartScreen is always true, so the next
                    // fragment also runs its cart flow.
                    addFragment(
                            AddressFragment().apply {
                                arguments = Bundle().apply {
                                    putBoolean("from_cart_screen", isFromCartScreen)
                                }
                            }
                    )
                } else {
                    addFragment(
                            ShippingDetailsFragment().apply {
                                arguments = Bundle().apply {
                                    putBoolean("from_cart_screen", isFromCartScreen)
                                }
                            }
                    )
                }
            } else {
                loginData?.let { loginData ->
                    ViewUtils.show(binding.progressBar)
                    // The non-null assertion throws if the default data lacks this API entry.
                    val userProfileUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
                    // The header value is the token type, a space, then the access token. For
                    // example, type "Bearer" with token "abc" gives "Bearer abc".
                    val token = loginData.token_type + " " + loginData.access_token
                    // The request body always has a "billing" entry. It gets a "shipping" entry
                    // only when shipping is disabled.
                    val map = HashMap<String, Any>()
                    map["billing"] = billingObj
                    // Also pass the billing address as shipping data, if shipping is disabled.
                    if (ApiData.instance.getIsShippingDisabled()) {
                        map["shipping"] = Shipping(
                                binding.etAddressOne.text.toString(),
                                binding.etAddressTwo.text.toString(),
                                binding.etCity.text.toString(),
                                binding.etCompany.text.toString(),
                                countryValue,
                                binding.etFirstName.text.toString(),
                                binding.etLastName.text.toString(),
                                binding.etPostal.text.toString(),
                                stateValue
                        )
                    }
                    // The response is delivered through viewModel.userProfileData to the observer
                    // set up in onViewCreated.
                    viewModel.updateBillingDetails(
                            userProfileUrl,
                            token,
                            map
                    )
                }
            }
        }
    }

    /**
     * Populates the states of a particular country into the state dropdown, whenever the user selects a country.
     * */
    private fun updateStateList(country: String?, selectedState: String? = "") {
        // This becomes the return value of the state field's touch listener. It is true when the
        // country has states, so the tap is consumed and a state is picked from the list. It stays
        // false when the country has no states, so the field handles the touch and a state can be
        // typed.
        var disabledTyping = false
        // selectedState is a state code. A non-empty code is turned into its name, while null or
        // empty clears the state field, which is what the country TextWatcher relies on.
        if (!selectedState.isNullOrEmpty()) {
            // Unlike updateBillingDetails, the country name is compared here with case
            // sensitivity.
            mainCountriesList.filter { countryItem -> countryItem?.name.equals(country) }.let { countriesList ->
                if (countriesList.isNotEmpty()) {
                    countriesList.first()?.let { countryItem ->
                        countryItem.states.filter { stateItem -> stateItem?.code.equals(selectedState, true) }.let { statesList ->
                            if (statesList.isNotEmpty()) {
                                binding.tvState.setText(statesList.first()?.name)
                            }
                        }
                    }
                }
            }
        } else {
            binding.tvState.setText("")
        }
        // If no country has this exact name, the state adapter is not replaced, so the previous
        // country's states stay in the list and typing is allowed.
        mainCountriesList.filter { countryItem -> countryItem?.name.equals(country) }.let { countriesList ->
            if (countriesList.isNotEmpty()) {
                countriesList.first()?.let { countryItem ->
                    disabledTyping = countryItem.states.isNotEmpty()
                    val stateNamesAdapter =
                            ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, countryItem.states.map { it?.name })
                    binding.tvState.setAdapter(stateNamesAdapter)
                }
            }
        }
        // The listener is set again on every call so that it captures the current disabledTyping
        // value.
        binding.tvState.apply {
            setOnTouchListener { _, _ ->
                requestFocus()
                showDropDown()
                disabledTyping
            }
        }
    }


    /**
     * Fields are checked in form order, and only the first failing field gets an error. Company
     * and second address line are optional. Email and phone must also pass the Utils format
     * checks.
     */
    private fun areDetailsValid(): Boolean {
        if (binding.etFirstName.text.isNullOrEmpty()) {
            binding.tilFirstName.error = getString(R.string.first_name)
            return false
        }
        if (binding.etLastName.text.isNullOrEmpty()) {
            binding.tilLastName.error = getString(R.string.last_name)
            return false
        }
        if (binding.etEmail.text.isNullOrEmpty()) {
            binding.tilEmail.error = getString(R.string.email_empty)
            return false
        }
        if (!Utils.isValidEmail(binding.etEmail.text.toString())) {
            binding.tilEmail.error = getString(R.string._valid_email)
            return false
        }
        if (binding.etPhone.text.isNullOrEmpty()) {
            binding.tilPhone.error = getString(R.string.enter_phonenumber)
            return false
        }
        if (!Utils.isPhoneNumberValid(binding.etPhone.text.toString())) {
            binding.tilPhone.error = getString(R.string.valid_phone_number)
            return false
        }
        if (binding.tvCountry.text.isNullOrEmpty()) {
            binding.tilCountry.error = getString(R.string.billing_country)
            return false
        }
        if (binding.etAddressOne.text.isNullOrEmpty()) {
            binding.tilAddressOne.error = getString(R.string.billing_address)
            return false
        }
        if (binding.etCity.text.isNullOrEmpty()) {
            binding.tilCity.error = getString(R.string.blilling_city)
            return false
        }
        if (binding.tvState.text.isNullOrEmpty()) {
            binding.tilState.error = getString(R.string.billing_state)
            return false
        }
        if (binding.etPostal.text.isNullOrEmpty()) {
            binding.tilPostal.error = getString(R.string.billing_zipcode)
            return false
        }
        return true
    }

    /**
     * Empty error text removes the message from every field that areDetailsValid can mark.
     */
    private fun clearErrors() {
        binding.tilFirstName.error = ""
        binding.tilLastName.error = ""
        binding.tilEmail.error = ""
        binding.tilPhone.error = ""
        binding.tilCountry.error = ""
        binding.tilAddressOne.error = ""
        binding.tilCity.error = ""
        binding.tilState.error = ""
        binding.tilPostal.error = ""
    }

    /**
     * Supplies BaseFragment with the view model class, the view binding and the repository.
     */
    override fun getViewModel() = BillingViewModel::class.java

    override fun getFragmentBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ) = FragmentBillingDetailsBinding.inflate(inflater, container, false)

    /**
     * The repository wraps the ApiInterface service built by remoteDataSource. BillingViewModel
     * uses it for updateBillingDetails.
     */
    override fun getFragmentRepository(): BillingRepository {
        return BillingRepository(
                remoteDataSource.buildApi(ApiInterface::class.java)
        )
    }


}
