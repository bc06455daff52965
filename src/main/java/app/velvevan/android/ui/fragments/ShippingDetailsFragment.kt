/*
 * Shows a shipping-address form, fills it from stored data, and on save either sends the address
 * to the server or passes it on to an address screen. onViewCreated reads cached defaults, login
 * and country data, then wires the title bar, the save button, the toggle for a separate shipping
 * address, the country and state dropdowns, and an observer on the view model's profile response.
 * Saving runs clearErrors, then areDetailsValid, then updateShippingDetails, which builds a
 * Shipping from the form or copies it from billing data. isShippingRadioSelected and the form's
 * visibility are kept in step, and validation and the choice of data source both depend on them.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentShippingDetailsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.countries.CountryDataItem
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.userProfile.Shipping
import app.velvevan.android.repository.ShippingRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.BillingShippingDetailsSharedViewModel
import app.velvevan.android.ui.viewmodel.ShippingViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson
import es.dmoral.toasty.Toasty

class ShippingDetailsFragment : BaseFragment<ShippingViewModel, FragmentShippingDetailsBinding, ShippingRepository>() {

    /**
     * Set in onViewCreated and later read for the profile API URL, so it must be loaded before any
     * save.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null when no login is cached; a server update is only sent when this is non-null.
     */
    private var loginData: LoginData? = null
    /**
     * Assigned only inside updateShippingDetails, and only when a data source is found; the
     * isInitialized check there guards its use.
     */
    private lateinit var shippingDetails: Shipping
    private var settingsData: SettingsData? = null
    /**
     * Full country list used to look up codes, names and states; the country dropdown itself is
     * filled from a separate shipping-countries list.
     */
    private lateinit var mainCountriesList: ArrayList<CountryDataItem>
    /**
     * True when the user enters a separate shipping address; it mirrors the visibility of
     * clShippingFormParent.
     */
    private var isShippingRadioSelected = false
    /**
     * Read from the "from_cart_screen" argument; stays false when there are no arguments or the
     * key is absent.
     */
    private var isFromCartScreen: Boolean = false

    /**
     * Activity-scoped, so other fragments in the same activity share the instance that
     * onDetailsUpdate notifies.
     */
    private val sharedViewModel: BillingShippingDetailsSharedViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cached data is read first because the prefill, the dropdowns and saving all depend on
        // it.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        arguments?.let {
            isFromCartScreen = it.getBoolean("from_cart_screen")
        }
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.shipping))
        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                leftButtonHandle(leftButton, this@ShippingDetailsFragment)
            }
        })
        binding.amsButton.createButtonView(getString(R.string.save_profile))
        binding.amsButton.setOnClickListener {
            // Old errors are cleared before validating, so only the first failing field found in
            // this attempt shows an error.
            clearErrors()
            if (areDetailsValid()) {
                updateShippingDetails()
            }
        }
        // The toggle's starting state comes from ApiData, and the form and tick icon are set to
        // match it.
        isShippingRadioSelected = ApiData.getInstance().isShipForDiffAddress()
        if (isShippingRadioSelected) {
            ViewUtils.show(binding.clShippingFormParent)
            binding.ivShipDiffAddress.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_tick
                )
            )
        } else {
            ViewUtils.gone(binding.clShippingFormParent)
            binding.ivShipDiffAddress.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.unchecked
                )
            )
        }
        binding.ivShipDiffAddress.setOnClickListener {
            toggleShippingForm()
        }
        // Loaded before the prefill below, which matches saved country codes against this list.
        mainCountriesList = ApiData.getInstance().getAllCountries(requireContext()) as ArrayList<CountryDataItem>
        // Logged-in users are prefilled from the profile's shipping block, and others from locally
        // stored shipping data. The country is matched by code, ignoring case: saved "us" matches
        // code "US", that country's name is shown, and the saved state code is passed on so
        // updateStateList can show the state's name.
        if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
            val userData = ApiData.getInstance().getUserProfileData(requireContext())
            userData?.let { profileData ->
                profileData.shipping?.let { shipping ->
                    binding.etFirstName.setText(shipping.first_name)
                    binding.etLastName.setText(shipping.last_name)
                    binding.etCompany.setText(shipping.company)
                    binding.etAddressOne.setText(shipping.address_1)
                    binding.etAddressTwo.setText(shipping.address_2)
                    binding.etCity.setText(shipping.city)
                    binding.etPostal.setText(shipping.postcode)
                    mainCountriesList.filter { it.code.equals(shipping.country, true) }
                        .also {
                            if (it.isNotEmpty()) {
                                val validCountry = it.first()
                                binding.tvCountry.setText(validCountry.name)
                                updateStateList(validCountry.name, shipping.state)
                            }
                        }
                }
            }
        } else {
            // With no local shipping data, the form is left empty.
            val localShippingData = ApiData.getInstance().getLocalShippingData(requireContext())
            localShippingData?.let { shipping ->
                binding.etFirstName.setText(shipping.first_name)
                binding.etLastName.setText(shipping.last_name)
                binding.etCompany.setText(shipping.company)
                binding.etAddressOne.setText(shipping.address_1)
                binding.etAddressTwo.setText(shipping.address_2)
                binding.etCity.setText(shipping.city)
                binding.etPostal.setText(shipping.postcode)
                mainCountriesList.filter { it.code.equals(shipping.country, true) }
                    .also {
                        if (it.isNotEmpty()) {
                            val validCountry = it.first()
                            binding.tvCountry.setText(validCountry.name)
                            updateStateList(validCountry.name, shipping.state)
                        }
                    }
            }
        }
        // Built from getAllShippingCountries, not mainCountriesList. A chosen name missing from
        // mainCountriesList gets no state adapter and is later saved as raw text.
        val countriesAdapter = ArrayAdapter(
            requireContext(),
            R.layout.layout_item_dropdown,
            ApiData.getInstance().getAllShippingCountries(requireContext()).map { it.name })
        binding.tvCountry.setAdapter(countriesAdapter)
        countriesAdapter.notifyDataSetChanged()
        // Consuming the touch opens the dropdown without bringing up the keyboard, so the country
        // is chosen from the list.
        binding.tvCountry.setOnTouchListener { _, _ ->
            binding.tvCountry.requestFocus()
            binding.tvCountry.showDropDown()
            true
        }
        // Attached after the prefill, so the prefill's setText does not reach this watcher;
        // otherwise the saved state would be cleared at once.
        binding.tvCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(country: Editable?) {
                // Any change to the country, typed or picked, passes no state, so the state field
                // is cleared and its list rebuilt for the new country.
                updateStateList(country.toString())
            }
        })

        // Fires with the result of viewModel.updateShippingDetails. On success, the returned
        // profile is cached as JSON, listeners are notified and this screen is removed. On
        // failure, the server message is shown. Other states do nothing here.
        viewModel.userProfileData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.Success -> {
                    ViewUtils.gone(binding.progressBar)
                    Toasty.success(
                        requireContext(),
                        getString(R.string.profile_update_success),
                        Toast.LENGTH_LONG
                    ).show()
                    ApiData.getInstance().setUserProfileData(
                        requireContext(),
                        Gson().toJson(response.value)
                    )
                    sharedViewModel.onDetailsUpdate()
                    (requireActivity() as HomeActivity).removeSubFragment(
                        this@ShippingDetailsFragment
                    )
                }

                is Resource.Failure -> {
                    ViewUtils.gone(binding.progressBar)
                    Toasty.error(requireContext(), response.errorBody?.message.toString(), Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        }
    }

    /**
     * Rebuilds the state dropdown for a country name. The name must match exactly, including case.
     * If selectedState is a code found in that country's states, its name is shown; a state not in
     * the list, such as free text for a country without states, is shown as saved. An empty
     * selectedState clears the field. If the country is not found, the current adapter is left in
     * place and keyboard input stays enabled.
     */
    private fun updateStateList(country: String?, selectedState: String = "") {
        // Reset on every call, so a country without states, or one not found, leaves keyboard
        // input allowed.
        var disableStateKeyboardInput = false
        if (selectedState.isNotEmpty()) {
            run {
                // Saved state codes match case-insensitively: "ca" finds the state with code "CA"
                // and shows its name.
                mainCountriesList.filter { it.name == country }.also {
                    if (it.isNotEmpty()) {
                        val stateList = it.first().states
                        stateList.filter {
                            it.code.equals(
                                selectedState,
                                true
                            )
                        }.also {
                            if (it.isNotEmpty()) {
                                val validState = it.first()
                                binding.tvState.setText(validState.name)
                            } else {
                                binding.tvState.setText(selectedState)
                            }
                        }
                    }
                }
            }
        } else {
            binding.tvState.setText("")
        }
        run {
            mainCountriesList.filter { it.name == country }.also {
                if (it.isNotEmpty()) {
                    val listOfState = it.first().states.map { it.name }
                    // For example, a country with no states gives an empty list, so touches are
                    // not consumed and the user can type the state.
                    disableStateKeyboardInput = listOfState.isNotEmpty()
                    val statesAdapter =
                        ArrayAdapter(
                            requireContext(),
                            R.layout.layout_item_dropdown,
                            listOfState
                        )
                    // Replaces the adapter only when the country is found; the list holds state
                    // names, which updateShippingDetails turns back into codes.
                    binding.tvState.setAdapter(statesAdapter)
                }
            }
        }
        // The touch is consumed (no keyboard) only when the country has a list of states to pick from
        binding.tvState.setOnTouchListener { _, _ ->
            binding.tvState.requestFocus()
            binding.tvState.showDropDown()
            disableStateKeyboardInput
        }
    }

    /**
     * Builds the Shipping to save, then either stores it locally and opens AddressFragment, or
     * sends it to the server. The form is read only when the separate-address toggle is on;
     * otherwise billing data is copied.
     */
    private fun updateShippingDetails() {
        if (isShippingRadioSelected) {
            var selectedCountry: String
            // Here the country name is matched ignoring case, unlike the exact match in
            // updateStateList. For example, "united states" matches "United States", its code "US"
            // is stored, and a state typed as "california" is saved as its code "CA".
            mainCountriesList.filter {
                it.name.equals(
                    binding.tvCountry.text.toString(),
                    true
                )
            }.also {
                if (it.isNotEmpty()) {
                    val validCountry = it.first()
                    run {
                        selectedCountry = validCountry.code
                        val stateList = validCountry.states
                        stateList.filter {
                            it.name.equals(
                                binding.tvState.text.toString(),
                                true
                            )
                        }.also {
                            if (it.isNotEmpty()) {
                                val validState = it.first()
                                run {
                                    shippingDetails = Shipping(
                                        address_1 = binding.etAddressOne.text.toString(),
                                        address_2 = binding.etAddressTwo.text.toString(),
                                        city = binding.etCity.text.toString(),
                                        company = binding.etCompany.text.toString(),
                                        country = selectedCountry,
                                        first_name = binding.etFirstName.text.toString(),
                                        last_name = binding.etLastName.text.toString(),
                                        postcode = binding.etPostal.text.toString(),
                                        state = validState.code
                                    )
                                }
                            } else {
                                // The state is not in the country's list, or the country has none,
                                // so the text as entered is saved as the state.
                                shippingDetails = Shipping(
                                    address_1 = binding.etAddressOne.text.toString(),
                                    address_2 = binding.etAddressTwo.text.toString(),
                                    city = binding.etCity.text.toString(),
                                    company = binding.etCompany.text.toString(),
                                    country = selectedCountry,
                                    first_name = binding.etFirstName.text.toString(),
                                    last_name = binding.etLastName.text.toString(),
                                    postcode = binding.etPostal.text.toString(),
                                    state = binding.tvState.text.toString()
                                )
                            }
                        }
                    }
                } else {
                    // Unknown country name: the raw text goes into the country field in place of a
                    // code.
                    selectedCountry = binding.tvCountry.text.toString()
                    shippingDetails = Shipping(
                        address_1 = binding.etAddressOne.text.toString(),
                        address_2 = binding.etAddressTwo.text.toString(),
                        city = binding.etCity.text.toString(),
                        company = binding.etCompany.text.toString(),
                        country = selectedCountry,
                        first_name = binding.etFirstName.text.toString(),
                        last_name = binding.etLastName.text.toString(),
                        postcode = binding.etPostal.text.toString(),
                        state = binding.tvState.text.toString()
                    )
                }
            }
        } else {
            // Form hidden: logged-in users outside the cart flow copy their profile billing
            // address; all others copy locally stored billing data. If neither source has data,
            // shippingDetails is not assigned in this call.
            if (loginData != null && !isFromCartScreen) {
                val userProfileData =
                    ApiData.getInstance().getUserProfileData(requireContext())
                userProfileData.let { profileData ->
                    profileData?.billing?.let {
                        run {
                            shippingDetails = Shipping(
                                address_1 = it.address_1,
                                address_2 = it.address_2,
                                city = it.city,
                                company = it.company,
                                country = it.country,
                                first_name = it.first_name,
                                last_name = it.last_name,
                                postcode = it.postcode,
                                state = it.state
                            )
                        }
                    }
                }
            } else {
                ApiData.getInstance().getLocalBillingData(requireContext())?.let {
                    shippingDetails = Shipping(
                        it.address_1,
                        it.address_2,
                        it.city,
                        it.company,
                        it.country,
                        it.first_name,
                        it.last_name,
                        it.postcode,
                        it.state
                    )
                }
            }
        }
        // Only a Shipping built in this or an earlier call can be used; otherwise a generic error
        // is shown.
        if (::shippingDetails.isInitialized) {
            ViewUtils.printLog(
                this,
                "shipping details are --------------- $shippingDetails"
            )
            if (isFromCartScreen) {
                // In the cart flow the address is only stored on the device and the same flag is
                // passed to the next screen; nothing is sent to the server.
                ApiData.getInstance().storeLocalShippingData(requireContext(), shippingDetails)
                val shippingDetailsFragment = AddressFragment()
                val bundle = Bundle()
                bundle.putBoolean("from_cart_screen", isFromCartScreen)
                shippingDetailsFragment.arguments = bundle
                addFragment(shippingDetailsFragment)
            } else {
                loginData?.let {
                    ViewUtils.show(binding.progressBar)
                    // The Authorization value joins the token type and the token with a space,
                    // such as "Bearer abc". The body has the single key "shipping". The result
                    // reaches the observer set up in onViewCreated.
                    viewModel.updateShippingDetails(
                        defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                        "${it.token_type} ${it.access_token}",
                        hashMapOf<String, Any>().apply {
                            this["shipping"] = shippingDetails
                        }
                    )
                }
            }
        } else {
            ViewUtils.showSnackBar(
                this,
                getString(R.string.some_error_occured)
            )
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, setting the error on that
     * field's layout. A hidden form always passes, because its address then comes from billing
     * data.
     */
    private fun areDetailsValid(): Boolean {
        if (ViewUtils.isVisible(binding.clShippingFormParent)) {
            if (binding.etFirstName.text.isNullOrEmpty()) {
                binding.tilFirstName.error = getString(R.string.first_name)
                return false
            }
            if (binding.etLastName.text.isNullOrEmpty()) {
                binding.tilLastName.error = getString(R.string.last_name)
                return false
            }
            if (binding.tvCountry.text.isNullOrEmpty()) {
                binding.tilCountry.error = getString(R.string.shipping_country)
                return false
            }
            if (binding.etAddressOne.text.isNullOrEmpty()) {
                binding.tilAddressOne.error = getString(R.string.enter_shipping_address)
                return false
            }
            if (binding.etCity.text.isNullOrEmpty()) {
                binding.tilCity.error = getString(R.string.shipping_city)
                return false
            }
            if (binding.tvState.text.isNullOrEmpty()) {
                binding.tilState.error = getString(R.string.shipping_state)
                return false
            }
            if (binding.etPostal.text.isNullOrEmpty()) {
                binding.tilPostal.error = getString(R.string.billing_zipcode)
                return false
            }
        }
        return true
    }

    /**
     * Empty strings clear the error text on every field that validation can flag.
     */
    private fun clearErrors() {
        binding.tilFirstName.error = ""
        binding.tilLastName.error = ""
        binding.tilCountry.error = ""
        binding.tilAddressOne.error = ""
        binding.tilCity.error = ""
        binding.tilState.error = ""
        binding.tilPostal.error = ""
    }

    /**
     * The flag, the form's visibility and the icon change together; validation reads the
     * visibility and updateShippingDetails reads the flag, so they must stay in step.
     */
    private fun toggleShippingForm() {
        if (isShippingRadioSelected) {
            isShippingRadioSelected = false
            ViewUtils.gone(binding.clShippingFormParent)
            binding.ivShipDiffAddress.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.unchecked
                )
            )
        } else {
            isShippingRadioSelected = true
            ViewUtils.show(binding.clShippingFormParent)
            binding.ivShipDiffAddress.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_tick
                )
            )
        }
    }

    /**
     * Called by BaseFragment to inflate this screen's view binding.
     */
    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentShippingDetailsBinding =
        FragmentShippingDetailsBinding.inflate(inflater, container, false)

    /**
     * The repository gets an API client built by remoteDataSource.
     */
    override fun getFragmentRepository(): ShippingRepository =
        ShippingRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    /**
     * Tells BaseFragment which view model class to create for this screen.
     */
    override fun getViewModel(): Class<ShippingViewModel> = ShippingViewModel::class.java
}
