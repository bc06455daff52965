/*
 * Shows the signed-in user's saved billing and shipping addresses. When the screen is opened from
 * the cart, it also shows a create-account or update-profile toggle and a continue button.
 * onViewCreated first loads the cached default, settings and login data from ApiData and renders
 * the cached profile. If the user is logged in, it requests a fresh profile, and the userProfile
 * observer caches the response and renders it again. From the cart, locally stored billing and
 * shipping drafts are rendered over the profile values. fetchCountriesAndStates turns the store
 * settings into allowed billing and shipping country lists and saves them in ApiData. The continue
 * button records the toggle choice in the activity-scoped BillingShippingDetailsSharedViewModel
 * before opening AdditionalFieldFragment.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentAddressBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.countries.CountryDataItem
import app.velvevan.android.network.models.defaultData.AccountSettings
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.repository.AddressRepository
import app.velvevan.android.ui.viewmodel.AddressViewModel
import app.velvevan.android.ui.viewmodel.BillingShippingDetailsSharedViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.gson.Gson

class AddressFragment : BaseFragment<AddressViewModel, FragmentAddressBinding, AddressRepository>() {
    /**
     * One flag is shared by the create-account and update-account toggles. It is set by
     * checkConditionsForAccountCreations and flipped by either tap listener, and the continue
     * button reads it for whichever of the two sections is visible.
     */
    private var isRadioSelected = false
    /**
     * Set from the "from_cart_screen" argument and false when there are no arguments. It decides
     * whether the action area and the account toggles appear, and it is passed on to the billing
     * and shipping edit screens.
     */
    private var isFromCartScreen = false

    /**
     * This is lateinit and is assigned at the top of onViewCreated. It must be assigned before
     * checkConditionsForAccountCreations and getUserProfile run, because both read it and would
     * throw if it were still unset.
     */
    private lateinit var defaultData : DefaultData
    /**
     * This is non-null only when the "isLoggedIn" preference was true at view creation. It gates
     * the profile request and supplies the token for its auth header.
     */
    private var loginData : LoginData? = null
    private var settingsData : SettingsData? = null

    /**
     * Scoped to the activity, so other fragments in the same activity see the same instance. It
     * carries the create and update choices, the forced-creation flag and the profileDetails
     * signal.
     */
    private val sharedViewModel: BillingShippingDetailsSharedViewModel by activityViewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        // Login data is read only for a logged-in user, so loginData stays null for guests and no
        // profile request is made.
        if(Prefs.getBoolean(requireContext(), "isLoggedIn")) {
            loginData = ApiData.getInstance().getLoginData(requireContext())
        }

        binding.amsTitleBar.apply {
            setTitleBarHeading(getString(R.string.myaddress))
            setLeftButton(AMSTitleBar.LeftButtonType.BACK)

            setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                    leftButtonHandle(leftButton, this@AddressFragment)
                }
            })
        }

        arguments?.let {
            isFromCartScreen = it.getBoolean("from_cart_screen")
        }

        // Outside the cart flow, all account-related areas are hidden, so the continue button's
        // visibility checks later yield false for both choices.
        if(isFromCartScreen) {
            ViewUtils.show(binding.clButtonAction)
            checkConditionsForAccountCreations()
        } else {
            ViewUtils.gone(binding.clButtonAction)
            ViewUtils.gone(binding.clCreateAccount)
            ViewUtils.gone(binding.clUpdateAccount)
        }

        binding.amsButton.apply {
            createButtonView(getString(R.string.continue_).uppercase())

            this.setOnClickListener {
                // Both flags use the one isRadioSelected value, so they depend on which section is
                // visible at the moment of the click. In every branch of
                // checkConditionsForAccountCreations, at most one of clCreateAccount and
                // clUpdateAccount is shown, so at most one of these flags can be true.
                sharedViewModel.createAccountSelected(ViewUtils.isVisible(binding.clCreateAccount) && isRadioSelected)
                sharedViewModel.updateAccountSelected(ViewUtils.isVisible(binding.clUpdateAccount) && isRadioSelected)

                addFragment(AdditionalFieldFragment())
            }
        }

        // The edit screens receive the same cart flag so that they know which flow they belong to.
        binding.ivEditBilling.setOnClickListener {
            val billingFragment = BillingDetailsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("from_cart_screen", isFromCartScreen)
                }
            }
            addFragment(billingFragment)
        }

        binding.ivEditShipping.setOnClickListener {
            val shippingFragment = ShippingDetailsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("from_cart_screen", isFromCartScreen)
                }
            }
            addFragment(shippingFragment)
        }

        // The cached profile is read before the network request so that the screen shows something
        // at once. The fresh response is rendered again through the userProfile observer.
        val profileData = ApiData.getInstance().getUserProfileData(requireContext())
        if (loginData != null) {
            getUserProfile()
        }
        // The order matters here. inflateAddressDetails and inflateLocalAddressDetails only show
        // views and set text for non-empty fields and never clear them. Any non-empty local draft
        // field therefore overwrites the profile text, while an empty draft field leaves the
        // profile value on screen.
        inflateAddressDetails(profileData)
        if(isFromCartScreen) {
            inflateLocalAddressDetails()
        }

        // The emitted value is ignored. Each emission re-reads the profile from the ApiData cache
        // and re-renders only the profile data, not the local drafts.
        sharedViewModel.profileDetails.observe(viewLifecycleOwner, Observer { update ->
            val profileData = ApiData.getInstance().getUserProfileData(requireContext())

            inflateAddressDetails(profileData)
        })

        // This runs after the first render. The address text itself resolves names from the full
        // country list in ApiData, not from the filtered lists computed here.
        fetchCountriesAndStates()

        // The progress bar is hidden on every result. Only a Success value is saved to ApiData as
        // the checkout fields.
        viewModel.checkoutFieldData.observe(viewLifecycleOwner, Observer { apiResponse ->
            if(apiResponse is Resource.Success) {
                ViewUtils.gone(binding.progressBar)

                val checkoutFields = apiResponse.value
                ApiData.getInstance().setCheckoutFields(requireContext(), checkoutFields)
            } else {
                ViewUtils.gone(binding.progressBar)
            }
        })

        // A successful profile is serialized to JSON with Gson and cached. Later calls to
        // getUserProfileData, such as the one in the profileDetails observer, then return it, and
        // the screen is re-rendered from the response object directly.
        viewModel.userProfile.observe(viewLifecycleOwner, Observer { apiResponse ->
            if(apiResponse != null) {
                if (apiResponse is Resource.Success) {
                    val response = apiResponse.value

                    val userData = Gson().toJson(response)
                    ApiData.getInstance().setUserProfileData(requireContext(), userData)
                    inflateAddressDetails(response)
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Renders the profile's billing and shipping blocks into the address card, and a null profile
     * or a null section is skipped. Fields are joined with ", " and a leading separator is
     * stripped afterwards. For example, if address_1 is empty, address_2 is "Flat 4" and city is
     * "Pune", the text builds to ", Flat 4, Pune" and ends as "Flat 4, Pune".
     */
    private fun inflateAddressDetails(profileData: UserProfileData?) {
        if(profileData != null && profileData.billing != null ) {
            val billingData = profileData.billing!!

            // Each text view is only made visible and filled when its value is non-empty. An empty
            // value leaves the view in whatever state the layout or an earlier render left it.
            if (billingData.email.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingEmail)

                binding.tvBillingEmail.text = billingData.email
            }

            // The name is the first name plus a space plus the last name when both exist, only the
            // last name when the first is empty, and unchanged when both are empty.
            if (billingData.first_name.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingName)

                var name = billingData.first_name
                if (billingData.last_name.isNotEmpty()) name = "$name ${billingData.last_name}"
                binding.tvBillingName.text = name
            } else if(billingData.last_name.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingName)

                binding.tvBillingName.text = billingData.last_name
            }

            if (billingData.company.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingCompany)

                binding.tvBillingCompany.text = billingData.company
            }

            if (billingData.phone.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingPhone)

                binding.tvBillingPhone.text = billingData.phone
            }

            // When Utils.anyNotEmpty reports none of the six address parts, the address view is
            // left untouched. Otherwise the parts are joined below.
            if (!Utils.anyNotEmpty(
                    billingData.address_1,
                    billingData.address_2,
                    billingData.city,
                    billingData.state,
                    billingData.country,
                    billingData.postcode
                )
            ) {
                // if all fields are empty
            } else {
                ViewUtils.show(binding.tvBillingAddress)

                var address = ""

                if (billingData.address_1.isNotEmpty()) address = "$address${billingData.address_1}"
                if (billingData.address_2.isNotEmpty()) address = "$address, ${billingData.address_2}"
                if (billingData.city.isNotEmpty()) address = "$address, ${billingData.city}"

                var countryName = billingData.country
                var stateName = billingData.state

                // Country and state codes are matched ignoring case against the full country list.
                // The state is looked up only inside a matched country, and any code that is not
                // found is displayed as the raw stored code.
                val countries = ApiData.getInstance().getAllCountries(requireContext())
                val countryWithCode = countries.filter { it.code.equals(billingData.country, ignoreCase = true) }
                if (countryWithCode.isNotEmpty()) {
                    countryName = countryWithCode.first().name
                    val states = countryWithCode.first().states
                    val stateWithCode = states.filter { it.code.equals(billingData.state, ignoreCase = true) }
                    if (stateWithCode.isNotEmpty()) {
                        stateName = stateWithCode.first().name
                    }
                }

                // The state is appended only when its raw code is non-empty, using the resolved
                // name if one was found. The same applies to the country.
                if (billingData.state.isNotEmpty()) address = "$address, $stateName"
                if (billingData.country.isNotEmpty()) address = "$address, $countryName"
                if (billingData.postcode.isNotEmpty()) address = "$address, ${billingData.postcode}"

                // Only address_1 is appended without a separator, so a leading ", " appears
                // exactly when address_1 is empty and some later part is not.
                if(address.startsWith(", ")) {
                    address = address.removePrefix(", ")
                }

                binding.tvBillingAddress.text = address
            }
        }

        // The shipping block follows the same rules as billing but has no email or phone fields.
        if(profileData != null && profileData.shipping != null ) {
            val shippingData = profileData.shipping!!

            if (shippingData.first_name.isNotEmpty()) {
                ViewUtils.show(binding.tvShippingName)

                var name = shippingData.first_name
                if (shippingData.last_name.isNotEmpty()) name = "$name ${shippingData.last_name}"
                binding.tvShippingName.text = name
            } else if(shippingData.last_name.isNotEmpty()) {
                ViewUtils.show(binding.tvShippingName)

                binding.tvShippingName.text = shippingData.last_name
            }

            if (shippingData.company.isNotEmpty()) {
                ViewUtils.show(binding.tvShippingCompany)

                binding.tvShippingCompany.text = shippingData.company
            }

            if (!Utils.anyNotEmpty(
                    shippingData.address_1,
                    shippingData.address_2,
                    shippingData.city,
                    shippingData.state,
                    shippingData.country,
                    shippingData.postcode
                )
            ) {
                // if all fields are empty
            } else {
                ViewUtils.show(binding.tvShippingAddress)

                var address = ""

                if (shippingData.address_1.isNotEmpty()) address = "$address${shippingData.address_1}"
                if (shippingData.address_2.isNotEmpty()) address = "$address, ${shippingData.address_2}"
                if (shippingData.city.isNotEmpty()) address = "$address, ${shippingData.city}"

                var countryName = shippingData.country
                var stateName = shippingData.state

                val countries = ApiData.getInstance().getAllCountries(requireContext())
                val countryWithCode = countries.filter { it.code.equals(shippingData.country, ignoreCase = true) }
                if (countryWithCode.isNotEmpty()) {
                    countryName = countryWithCode.first().name
                    val states = countryWithCode.first().states
                    val stateWithCode = states.filter { it.code.equals(shippingData.state, ignoreCase = true) }
                    if (stateWithCode.isNotEmpty()) {
                        stateName = stateWithCode.first().name
                    }
                }

                if (shippingData.state.isNotEmpty()) address = "$address, $stateName"
                if (shippingData.country.isNotEmpty()) address = "$address, $countryName"
                if (shippingData.postcode.isNotEmpty()) address = "$address, ${shippingData.postcode}"

                if(address.startsWith(", ")) {
                    address = address.removePrefix(", ")
                }

                binding.tvShippingAddress.text = address
            }
        }
    }

    /**
     * Applies the locally stored billing and shipping drafts with the same rendering rules as
     * inflateAddressDetails. Each draft may be null independently, in which case only that half is
     * skipped.
     */
    private fun inflateLocalAddressDetails() {
        val billingData = ApiData.getInstance().getLocalBillingData(requireContext())
        if(billingData != null) {
            if (billingData.email.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingEmail)

                binding.tvBillingEmail.text = billingData.email
            }

            if (billingData.first_name.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingName)

                var name = billingData.first_name
                if (billingData.last_name.isNotEmpty()) name = "$name ${billingData.last_name}"
                binding.tvBillingName.text = name
            } else if(billingData.last_name.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingName)

                binding.tvBillingName.text = billingData.last_name
            }

            if (billingData.company.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingCompany)

                binding.tvBillingCompany.text = billingData.company
            }

            if (billingData.phone.isNotEmpty()) {
                ViewUtils.show(binding.tvBillingPhone)

                binding.tvBillingPhone.text = billingData.phone
            }

            // As in the profile rendering, the address view stays as it is unless
            // Utils.anyNotEmpty reports at least one part.
            if (!Utils.anyNotEmpty(
                    billingData.address_1,
                    billingData.address_2,
                    billingData.city,
                    billingData.state,
                    billingData.country,
                    billingData.postcode
                )
            ) {
                // if all fields are empty
            } else {
                ViewUtils.show(binding.tvBillingAddress)

                var address = ""

                if (billingData.address_1.isNotEmpty()) address = "$address${billingData.address_1}"
                if (billingData.address_2.isNotEmpty()) address = "$address, ${billingData.address_2}"
                if (billingData.city.isNotEmpty()) address = "$address, ${billingData.city}"

                var countryName = billingData.country
                var stateName = billingData.state

                val countries = ApiData.getInstance().getAllCountries(requireContext())
                val countryWithCode = countries.filter { it.code.equals(billingData.country, ignoreCase = true) }
                if (countryWithCode.isNotEmpty()) {
                    countryName = countryWithCode.first().name
                    val states = countryWithCode.first().states
                    val stateWithCode = states.filter { it.code.equals(billingData.state, ignoreCase = true) }
                    if (stateWithCode.isNotEmpty()) {
                        stateName = stateWithCode.first().name
                    }
                }

                if (billingData.state.isNotEmpty()) address = "$address, $stateName"
                if (billingData.country.isNotEmpty()) address = "$address, $countryName"
                if (billingData.postcode.isNotEmpty()) address = "$address, ${billingData.postcode}"

                // The leading ", " is stripped for the same reason as in inflateAddressDetails:
                // address_1 is the only part appended without a separator.
                if(address.startsWith(", ")) {
                    address = address.removePrefix(", ")
                }

                binding.tvBillingAddress.text = address
            }
        }

        val shippingData = ApiData.getInstance().getLocalShippingData(requireContext())
        if (shippingData != null) {

            if (shippingData.first_name.isNotEmpty()) {
                ViewUtils.show(binding.tvShippingName)

                var name = shippingData.first_name
                if (shippingData.last_name.isNotEmpty()) name = "$name ${shippingData.last_name}"
                binding.tvShippingName.text = name
            } else if(shippingData.last_name.isNotEmpty()) {
                ViewUtils.show(binding.tvShippingName)

                binding.tvShippingName.text = shippingData.last_name
            }

            if (shippingData.company.isNotEmpty()) {
                ViewUtils.show(binding.tvShippingCompany)

                binding.tvShippingCompany.text = shippingData.company
            }

            // The shipping draft skips email and phone, like the profile shipping block.
            if (!Utils.anyNotEmpty(
                    shippingData.address_1,
                    shippingData.address_2,
                    shippingData.city,
                    shippingData.state,
                    shippingData.country,
                    shippingData.postcode
                )
            ) {
                // if all fields are empty
            } else {
                ViewUtils.show(binding.tvShippingAddress)

                var address = ""

                if (shippingData.address_1.isNotEmpty()) address = "$address${shippingData.address_1}"
                if (shippingData.address_2.isNotEmpty()) address = "$address, ${shippingData.address_2}"
                if (shippingData.city.isNotEmpty()) address = "$address, ${shippingData.city}"

                var countryName = shippingData.country
                var stateName = shippingData.state

                val countries = ApiData.getInstance().getAllCountries(requireContext())
                val countryWithCode = countries.filter { it.code.equals(shippingData.country, ignoreCase = true) }
                if (countryWithCode.isNotEmpty()) {
                    countryName = countryWithCode.first().name
                    val states = countryWithCode.first().states
                    val stateWithCode = states.filter { it.code.equals(shippingData.state, ignoreCase = true) }
                    if (stateWithCode.isNotEmpty()) {
                        stateName = stateWithCode.first().name
                    }
                }

                if (shippingData.state.isNotEmpty()) address = "$address, $stateName"
                if (shippingData.country.isNotEmpty()) address = "$address, $countryName"
                if (shippingData.postcode.isNotEmpty()) address = "$address, ${shippingData.postcode}"

                if(address.startsWith(", ")) {
                    address = address.removePrefix(", ")
                }

                binding.tvShippingAddress.text = address
            }
        }
    }

    /**
     * The binding is inflated without attaching to the container, leaving attachment to the
     * fragment framework.
     */
    override fun getFragmentBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentAddressBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): AddressRepository {
        // The repository is built around the ApiInterface created by the remoteDataSource
        // inherited from BaseFragment.
        return AddressRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModel(): Class<AddressViewModel> {
        return AddressViewModel::class.java
    }

    /**
     * Derives the allowed billing and shipping country lists from store settings and saves both,
     * together with a shipping-disabled flag, into ApiData. When settingsData is null, nothing is
     * computed or stored.
     */
    private fun fetchCountriesAndStates() {
        if (settingsData != null) {
            // billing countries
            var billingCountries = ArrayList<CountryDataItem>()
            val countries = ApiData.getInstance().getAllCountries(requireContext())
            // The cast requires getAllCountries to return an ArrayList at runtime. Otherwise it
            // throws ClassCastException.
            val allCountries = countries as ArrayList<CountryDataItem>

            // Settings are matched by id, and only the first matching entry is used.
            val allowedCountriesAll = settingsData!!.filter { it.id == "woocommerce_allowed_countries" }
            if (allowedCountriesAll.isNotEmpty()) {
                val allowedCountriesType = allowedCountriesAll.first().value.toString()
                // Any value of this setting other than "all", "all_except" or "specific" leaves
                // billingCountries as the empty list created above. "all" reuses the same list
                // instance as allCountries.
                when (allowedCountriesType) {
                    "all" -> {
                        billingCountries = allCountries
                    }

                    "all_except" -> {
                        // The exclusion setting may hold a single code string or a list of codes.
                        // If the setting is missing, billingCountries stays empty.
                        val allowedCountriesExcept =
                            settingsData!!.filter { it.id == "woocommerce_all_except_countries" }
                        var billingCountriesExceptTypeValue = ""
                        var billingCountriesExceptTypeArrayValue = ArrayList<String>()
                        if (allowedCountriesExcept.isNotEmpty()) {
                            val allowedCountriesExceptData = allowedCountriesExcept.first().value
                            when (allowedCountriesExceptData) {
                                is String -> {
                                    billingCountriesExceptTypeValue = allowedCountriesExceptData.toString()
                                }
                                is ArrayList<*> -> {
                                    billingCountriesExceptTypeArrayValue =
                                        allowedCountriesExceptData as ArrayList<String>
                                }
                                else -> {}
                            }

                            // A copy is needed because removeAll would otherwise modify
                            // allCountries, which the "all" shipping case also uses. For example,
                            // an exclusion list of ["US", "CA"] removes both countries from the
                            // copy only.
                            billingCountries = ArrayList(allCountries)
                            if (billingCountriesExceptTypeArrayValue.isNotEmpty()) {
                                for (country in billingCountriesExceptTypeArrayValue) {
                                    billingCountries.removeAll { it.code == country }
                                }
                            } else {
                                // With no list value, the single string code is removed. An empty
                                // code removes only countries whose code is "".
                                billingCountries.removeAll { it.code == billingCountriesExceptTypeValue }
                            }
                        }
                    }

                    "specific" -> {
                        // The specific setting may hold one code or a list of codes. When it is
                        // missing, the string stays "" and the filter below keeps only countries
                        // with an empty code.
                        val allowedCountriesSpecific =
                            settingsData!!.filter { it.id == "woocommerce_specific_allowed_countries" }
                        var billingCountriesSpecificTypeValue = ""
                        var billingCountriesSpecificTypeArrayValue = ArrayList<Any>()
                        if (allowedCountriesSpecific.isNotEmpty()) {
                            val allowedCountriesSpecificData =
                                allowedCountriesSpecific.first().value
                            when (allowedCountriesSpecificData) {
                                is String -> {
                                    billingCountriesSpecificTypeValue =
                                        allowedCountriesSpecificData.toString()
                                }
                                is ArrayList<*> -> {
                                    billingCountriesSpecificTypeArrayValue =
                                        allowedCountriesSpecificData as ArrayList<Any>
                                }
                                else -> {}
                            }
                        }

                        if (billingCountriesSpecificTypeArrayValue.isNotEmpty()) {
                            // The list membership test compares each country code with list
                            // elements typed as Any. The cast to ArrayList relies on Kotlin's
                            // filter building its result in an ArrayList.
                            billingCountries = allCountries.filter {
                                billingCountriesSpecificTypeArrayValue.contains(
                                    it.code
                                )
                            } as ArrayList<CountryDataItem>
                        } else {
                            billingCountries = allCountries.filter {
                                it.code == billingCountriesSpecificTypeValue
                            } as ArrayList<CountryDataItem>
                        }
                    }
                    else -> {}
                }
            } else {
                billingCountries = allCountries
            }

            // The billing list is saved before shipping is derived, because several shipping cases
            // reuse it.
            ApiData.getInstance().setBillingCountries(requireContext(), billingCountries)


            // shipping countries
            val shippingCountries: ArrayList<CountryDataItem>
            val shippingDisabled: Boolean
            // Shipping cases: "" or any unrecognized value or a missing setting use the billing
            // list; "all" uses every country; "disabled" uses an empty list and sets the disabled
            // flag; "specific" filters by the specific-ship-to setting.
            val shipToCountries = settingsData!!.filter { it.id == "woocommerce_ship_to_countries" }
            if (shipToCountries.isNotEmpty()) {
                val shipToCountriesValue = shipToCountries.first().value
                if(shipToCountriesValue == "") {
                    shippingCountries = billingCountries
                    shippingDisabled = false
                } else if(shipToCountriesValue == "all") {
                    shippingCountries = allCountries
                    shippingDisabled = false
                } else if(shipToCountriesValue == "disabled") {
                    shippingCountries = ArrayList()
                    shippingDisabled = true
                } else if(shipToCountriesValue == "specific") {
                    // This reads the specific ship-to setting in the same way as the billing
                    // "specific" case: a single code string or a list, with an empty code when the
                    // setting is missing.
                    val shipToSpecificCountries = settingsData!!.filter { it.id == "woocommerce_specific_ship_to_countries" }

                    var shipToCountriesSpecificTypeValue = ""
                    var shipToCountriesSpecificTypeArrayValue = ArrayList<Any>()
                    if (shipToSpecificCountries.isNotEmpty()) {
                        val shipToCountriesSpecificData = shipToSpecificCountries.first().value
                        when (shipToCountriesSpecificData) {
                            is String -> shipToCountriesSpecificTypeValue =
                                shipToCountriesSpecificData.toString()
                            is ArrayList<*> -> shipToCountriesSpecificTypeArrayValue =
                                shipToCountriesSpecificData as ArrayList<Any>
                            else -> {}
                        }
                    }

                    if (shipToCountriesSpecificTypeArrayValue.isNotEmpty()) {
                        shippingCountries = allCountries.filter {
                            shipToCountriesSpecificTypeArrayValue.contains(
                                it.code
                            )
                        } as ArrayList<CountryDataItem>
                    } else {
                        shippingCountries = allCountries.filter {
                            it.code == shipToCountriesSpecificTypeValue
                        } as ArrayList<CountryDataItem>
                    }

                    shippingDisabled = false
                } else {
                    shippingCountries = billingCountries
                    shippingDisabled = false
                }
            } else {
                shippingCountries = billingCountries
                shippingDisabled = false
            }

            // The disabled flag is stored without a context, unlike the country lists.
            ApiData.getInstance().setShippingDisabled(shippingDisabled)
            ApiData.getInstance().setShippingCountries(requireContext(), shippingCountries)
        }
    }

    /**
     * Reads three yes/no checkout settings from defaultData and decides whether to offer the
     * create-account toggle, the update-profile toggle or neither, and whether account creation is
     * forced. Any setting that is missing or not exactly "yes" counts as disabled. This assigns
     * isRadioSelected and installs the tap listeners for both toggles.
     */
    fun checkConditionsForAccountCreations() {
        var isEnabledCheckoutLogin = false
        var isEnabledCheckoutGuest = false
        var isEnabledCheckoutLoginCreate = false
        defaultData.account_settings?.forEach { setting: AccountSettings ->
            when(setting.id) {
                "woocommerce_enable_checkout_login_reminder" -> isEnabledCheckoutLogin = setting.value == "yes"
                "woocommerce_enable_guest_checkout" -> isEnabledCheckoutGuest = setting.value == "yes"
                "woocommerce_enable_signup_and_login_from_checkout" -> isEnabledCheckoutLoginCreate = setting.value == "yes"
            }
        }

        var canCreateAccountCondition = false
        var showCreateAccountOption = false
        var forceAccountCreation = false
        // Combinations not listed here leave all three results false: login reminder only, guest
        // checkout only, or none of the settings. For example, login and guest enabled without
        // signup also leaves them all false.
        if(isEnabledCheckoutLogin && isEnabledCheckoutGuest && isEnabledCheckoutLoginCreate) {
            // Allow user to create account or checkout as guest
            canCreateAccountCondition = true
            showCreateAccountOption = true
        } else if(isEnabledCheckoutLogin && isEnabledCheckoutGuest && !isEnabledCheckoutLoginCreate) {
            // Allow user to just checkout as a guest or login
        } else if(isEnabledCheckoutLogin && !isEnabledCheckoutGuest && isEnabledCheckoutLoginCreate) {
            // allow user to just create an account or login
            showCreateAccountOption = true
            forceAccountCreation = true
        } else if(!isEnabledCheckoutLogin && isEnabledCheckoutGuest && isEnabledCheckoutLoginCreate) {
            // allow just user to create an account or checkout as guest
            canCreateAccountCondition = true
            showCreateAccountOption = true
        } else if(!isEnabledCheckoutLogin && !isEnabledCheckoutGuest && isEnabledCheckoutLoginCreate) {
            // account creation should be highlighted as secondary
            showCreateAccountOption = true
            forceAccountCreation = true
        }

        // Forced creation applies only to a user who is not logged in. A logged-in user is never
        // forced, whatever the settings say.
        sharedViewModel.setForcefullyAccountCreate(!Prefs.getBoolean(requireContext(), "isLoggedIn") && forceAccountCreation)

        // A null anywhere in this settings chain gives false. Otherwise ViewUtils.isEnabled
        // decides from the stored value.
        val showUpdateAccountOption = defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout?.let { ViewUtils.isEnabled(it) } ?: false

        if(canCreateAccountCondition || showUpdateAccountOption) {
            // Account login condition - show login / create account screen
            if (canCreateAccountCondition) {
                // A logged-in user never sees the create toggle. The update toggle appears
                // pre-ticked only when the theme setting enables it, and otherwise both sections
                // stay hidden with the flag false.
                if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
                    ViewUtils.gone(binding.clCreateAccount)
                    ViewUtils.gone(binding.clUpdateAccount)
                    isRadioSelected =  false

                    if (showUpdateAccountOption) {
                        ViewUtils.show(binding.clUpdateAccount)
                        binding.ivUpdateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick))
                        isRadioSelected = true
                    }
                } else {
                    // A guest sees only the create toggle. Its initial tick follows
                    // showCreateAccountOption, which every settings case setting
                    // canCreateAccountCondition also sets to true.
                    ViewUtils.show(binding.clCreateAccount)
                    ViewUtils.gone(binding.clUpdateAccount)

                    if (showCreateAccountOption) {
                        binding.ivCreateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick))
                        isRadioSelected = true
                    } else {
                        binding.ivCreateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.unchecked))
                        isRadioSelected = false
                    }
                }
            } else {
                // This branch is reached only when the update toggle is enabled without creation.
                // Guests see neither section, and logged-in users see the update toggle
                // pre-ticked.
                if ( !Prefs.getBoolean(requireContext(), "isLoggedIn") ) {
                    ViewUtils.gone(binding.clCreateAccount)
                    ViewUtils.gone(binding.clUpdateAccount)
                    isRadioSelected = false
                } else {
                    ViewUtils.gone(binding.clCreateAccount)
                    ViewUtils.show(binding.clUpdateAccount)
                    binding.ivUpdateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick))
                    isRadioSelected = true
                }
            }
        } else {
            // With neither option available, both sections are hidden. isRadioSelected keeps its
            // current value, but the continue button ignores it because both visibility checks
            // fail.
            ViewUtils.gone(binding.clCreateAccount)
            ViewUtils.gone(binding.clUpdateAccount)
        }

        // Each tap plays the tap animation and flips the shared flag and the icon together, so the
        // icon always reflects isRadioSelected. The listener is attached even when the section is
        // hidden.
        binding.ivCreateAccount.setOnClickListener {
            binding.ivCreateAccount.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.view_tap))

            if (isRadioSelected) {
                isRadioSelected = false
                binding.ivCreateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.unchecked))
            } else {
                isRadioSelected = true
                binding.ivCreateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick))
            }
        }

        binding.ivUpdateAccount.setOnClickListener {
            binding.ivUpdateAccount.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.view_tap))

            if (isRadioSelected) {
                isRadioSelected = false
                binding.ivUpdateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.unchecked))
            } else {
                isRadioSelected = true
                binding.ivUpdateAccount.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tick))
            }
        }
    }

    /**
     * Requests the profile with an auth header made of the token type and the access token joined
     * by one space. The !! throws if default data has no profile URL, so the call expects a
     * logged-in user with a configured profile API.
     */
    private fun getUserProfile() {
        if(loginData != null) {
            viewModel.getUserProfile(defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!, "${loginData!!.token_type} ${loginData!!.access_token}")
        }
    }
}
