/*
 * Builds a checkout form from server-described billing and shipping fields and collects what the
 * user enters. On continue it stores the values as local billing and shipping addresses, then
 * opens AdditionalFieldFragment. onViewCreated loads default and settings data, sets up the
 * account rows and the shipping toggle, then requests the field list; a successful response is
 * kept in checkoutFields, and inflateCheckoutFields adds one view per field. Every field view
 * writes its value back into its field's userInput through a callback, so checkoutFields is the
 * shared form state that areDetailsValid checks and the continue handler reads. Country and state
 * views are linked through viewModel.setCountry and viewModel.stateList, and isCountryFromBilling
 * and isDefaultCountryDisplayed decide which state view reacts and whether a saved state is
 * restored.
 */
package app.velvevan.android.ui.fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentCheckoutFieldEditorBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.checkoutFields.CheckoutFieldData
import app.velvevan.android.network.models.checkoutFields.CustomCheckoutField
import app.velvevan.android.network.models.checkoutFields.MultipleOptionData
import app.velvevan.android.network.models.countries.State
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.userProfile.Billing
import app.velvevan.android.network.models.userProfile.Shipping
import app.velvevan.android.repository.FieldEditorRepository
import app.velvevan.android.ui.viewmodel.BillingShippingDetailsSharedViewModel
import app.velvevan.android.ui.viewmodel.FieldEditorViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.hasData
import app.velvevan.android.utililty.ViewUtils.isVisible
import app.velvevan.android.utililty.ViewUtils.show

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

/**
 * The generic arguments name the view model, binding and repository types; the three overrides
 * below supply the matching class, the inflated binding and the repository instance.
 */
class CheckoutFieldEditorFragment : BaseFragment<FieldEditorViewModel, FragmentCheckoutFieldEditorBinding, FieldEditorRepository>() {


    /**
     * One flag serves both the create-account row and the update-account row.
     * checkConditionsForAccountCreations shows at most one of those rows at a time, and the
     * continue handler pairs the flag with each row's visibility.
     */
    private var isRadioSelected: Boolean = false
    /**
     * True while the separate shipping form is open. It is set from the ship-to-destination
     * setting and flipped by toggleShippingForm, and it gates shipping validation in
     * areDetailsValid.
     */
    private var isShippingRadioSelected: Boolean = false
    /**
     * Assigned only from a successful field response. Validation fails while it is unset, so the
     * continue handler reads it only once it is set.
     */
    private lateinit var checkoutFields: CheckoutFieldData
    private val sharedViewModel: BillingShippingDetailsSharedViewModel by activityViewModels()
    /**
     * Assigned at the start of onViewCreated. checkConditionsForAccountCreations and
     * getCustomFields both read it, so both must run after that assignment.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null when no settings are available; the ship-to-destination block is then skipped and the
     * shipping defaults stay as initialised.
     */
    private var settingsData: SettingsData? = null
    /**
     * Cleared when the ship-to-destination setting is neither billing nor shipping, or when
     * reading it throws. While it is false, shipping fields are not validated.
     */
    private var isShippingEnabled: Boolean = true




    override fun getViewModel() = FieldEditorViewModel::class.java

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentCheckoutFieldEditorBinding.inflate(inflater, container, false)

    /**
     * Builds the repository on an API client that remoteDataSource creates for ApiInterface.
     */
    override fun getFragmentRepository() =
        FieldEditorRepository(remoteDataSource.buildApi(ApiInterface::class.java))




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These reads come first because the account rows and the field request further down
        // depend on defaultData.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())

        binding.amsTitleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                // Back navigation is delegated to leftButtonHandle, with this fragment as the
                // target.
                leftButtonHandle(leftButton, this@CheckoutFieldEditorFragment)
            }
        })


        binding.amsButton.createButtonView(getString(R.string.continue_))
        binding.amsButton.setOnClickListener {
            // The keyboard is hidden on every tap, whether or not validation then passes.
            ViewUtils.hideKeyboard(this)
            // Validation must pass before checkoutFields is read below. areDetailsValid returns
            // false while that field is still unset, so this handler never touches the lateinit
            // field early.
            if (areDetailsValid()) {
                // Every billing value starts as "". A field that is absent from the list, or whose
                // input is null, reaches Billing as an empty string.
                var billingFirstName = ""
                var billingLastName = ""
                var billingAddress1 = ""
                var billingAddress2 = ""
                var billingCity = ""
                var billingState = ""
                var billingCountry = ""
                var billingPostcode = ""
                var billingEmail = ""
                var billingPhone = ""
                var billingCompany = ""
                // Starts empty and is replaced by the matched country's states in the country
                // branch. The state branch reads it, so it sees real states only when the country
                // field comes before the state field in the list. For example, with the order
                // state then country, the list is still empty at the state branch, and the typed
                // state text is stored as is.
                var states: List<State>? = ArrayList()

                // Values are picked by field_name, not by type. Any field name not listed below,
                // such as a custom field, contributes nothing to Billing.
                checkoutFields.checkout_billing_fields?.forEach {
                    when (it.field_name) {
                        "billing_first_name" -> {
                            billingFirstName = it.userInput ?: ""
                        }

                        "billing_last_name" -> {
                            billingLastName = it.userInput ?: ""
                        }

                        "billing_company" -> {
                            billingCompany = it.userInput ?: ""
                        }

                        "billing_country" -> {
                            // userInput holds a display name (addCountryView reports
                            // country.name), matched case-insensitively to get the stored code.
                            // first() throws if no name matches. A blank optional country
                            // stays "".
                            if (!it.userInput.isNullOrEmpty()) {
                                val list = ApiData.getInstance().getAllCountries(requireContext())
                                val data = list.first { country ->
                                    country.name.equals(it.userInput, ignoreCase = true)
                                }
                                billingCountry = data.code
                                states = data.states
                            }
                        }

                        "billing_address_1" -> {
                            billingAddress1 = it.userInput ?: ""
                        }

                        "billing_address_2" -> {
                            billingAddress2 = it.userInput ?: ""
                        }

                        "billing_city" -> {
                            billingCity = it.userInput ?: ""
                        }

                        "billing_state" -> {
                            // If the country has states, the chosen name is stored as its code.
                            // Otherwise the free-typed text is kept. A blank optional state
                            // stays "".
                            if (!it.userInput.isNullOrEmpty()) {
                                if (states?.hasData()!!) {
                                    billingState = states!!.first { state ->
                                        state.name.equals(
                                            it.userInput,
                                            ignoreCase = true
                                        )
                                    }.code
                                } else {
                                    billingState = it.userInput ?: ""
                                }
                            }

                        }

                        "billing_postcode" -> {
                            billingPostcode = it.userInput ?: ""
                        }

                        "billing_phone" -> {
                            billingPhone = it.userInput ?: ""
                        }

                        "billing_email" -> {
                            billingEmail = it.userInput ?: ""
                        }

                    }
                }
                // Reset between the two passes so that a shipping state is never matched against
                // the billing country's states. A shipping state listed before the shipping
                // country keeps its raw text.
                states = ArrayList()


                // Shipping has no email or phone, so only nine values are collected for it.
                var shippingFirstName = ""
                var shippingLastName = ""
                var shippingAddress1 = ""
                var shippingAddress2 = ""
                var shippingCity = ""

                var shippingCountry = ""
                var shippingPostcode = ""
                var shippingCompany = ""
                var shippingState = ""

                // The shipping fields are read whatever the toggle state, so a closed form still
                // contributes whatever userInput its fields hold.
                checkoutFields.checkout_shipping_fields?.forEach {
                    when (it.field_name) {
                        "shipping_first_name" -> {
                            shippingFirstName = it.userInput ?: ""
                        }

                        "shipping_last_name" -> {
                            shippingLastName = it.userInput ?: ""
                        }

                        "shipping_company" -> {
                            shippingCompany = it.userInput ?: ""
                        }

                        "shipping_country" -> {


                            // Same lookup as the billing branch: the display name is matched
                            // ignoring case to get the code and the states. Indexing [0] throws if
                            // nothing matches.
                            if (!it.userInput.isNullOrEmpty()) {
                                val list = ApiData.getInstance().getAllCountries(requireContext())
                                val data = list.filter { country ->
                                    country.name.equals(it.userInput, ignoreCase = true)
                                }[0]
                                shippingCountry = data.code
                                states = data.states
                            }

                        }

                        "shipping_address_1" -> {
                            shippingAddress1 = it.userInput ?: ""
                        }

                        "shipping_address_2" -> {
                            shippingAddress2 = it.userInput ?: ""
                        }

                        "shipping_city" -> {
                            shippingCity = it.userInput ?: ""
                        }

                        "shipping_state" -> {

                            if (!it.userInput.isNullOrEmpty()) {
                                if (states?.hasData()!!) {
                                    shippingState = states!!.first { state ->
                                        state.name.equals(
                                            it.userInput,
                                            ignoreCase = true
                                        )
                                    }.code
                                } else {
                                    shippingState = it.userInput ?: ""
                                }
                            }
                        }

                        "shipping_postcode" -> {
                            shippingPostcode = it.userInput ?: ""
                        }
                    }
                }


                // The arguments are positional, in the order address 1, address 2, city, company,
                // country, email, first name, last name, phone, postcode, state. Their order must
                // follow the Billing constructor.
                var billing = Billing(
                    billingAddress1,
                    billingAddress2,
                    billingCity,
                    billingCompany,
                    billingCountry,
                    billingEmail,
                    billingFirstName,
                    billingLastName,
                    billingPhone,
                    billingPostcode,
                    billingState
                )

                // Positional like Billing, but without email and phone; the order must follow the
                // Shipping constructor.
                var shipping = Shipping(
                    shippingAddress1,
                    shippingAddress2,
                    shippingCity,
                    shippingCompany,
                    shippingCountry,
                    shippingFirstName,
                    shippingLastName,
                    shippingPostcode,
                    shippingState
                )

                // Both records are saved before the account flags are published and before the
                // next screen is added.
                ApiData.getInstance().storeLocalBillingData(requireContext(), billing)
                ApiData.getInstance().storeLocalShippingData(requireContext(), shipping)

                // Pairing the shared flag with each row's visibility means only the row actually
                // shown can report true; a hidden row always reports false.
                sharedViewModel.createAccountSelected(binding.clCreateAccount.isVisible && isRadioSelected)
                sharedViewModel.updateAccountSelected(binding.clUpdateAccount.isVisible && isRadioSelected)


                sharedViewModel.createAccountSelected(binding.clCreateAccount.isVisible && isRadioSelected)
                sharedViewModel.updateAccountSelected(binding.clUpdateAccount.isVisible && isRadioSelected)

                // Adds the next checkout step on top; this fragment is not removed here.
                addFragment(AdditionalFieldFragment())
            }
        }

        // Runs before the ship-to-destination block, so the catch branch there can still hide the
        // account rows that this call has just shown.
        checkConditionsForAccountCreations()




        // "shipping" starts with the separate shipping form open, and "billing" starts with it
        // closed. Any other value disables shipping and hides its label, form and toggle.
        if (settingsData != null) {

            // Only the first setting with this id is used. A missing setting leaves shipping
            // enabled, with the form's default visibility.
            var list = settingsData!!.filter { setting -> setting.id == "woocommerce_ship_to_destination" }
            if (list.isNotEmpty()) {
                try {
                    // The value is turned into text before comparison, and the comparisons ignore
                    // case, so "Shipping" opens the form just as "shipping" does.
                    var value = list.first().value.toString()
                    if(value.equals("billing",true)){
                        isShippingRadioSelected = false
                        binding.llContainerShipping.gone()
                        binding.ivShipDiffAddress.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.unchecked
                            )
                        )
                    }else if(value.equals("shipping",true)){
                        isShippingRadioSelected = true
                        binding.llContainerShipping.show()
                        binding.ivShipDiffAddress.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_tick
                            )
                        )
                    }
                    else{
                        // Shipping is switched off both in ApiData and in the local flag.
                        ApiData.getInstance().setShippingDisabled(true)
                        isShippingEnabled = false
                        binding.tvShippingLabel.gone()
                        binding.llContainerShipping.gone()
                        binding.clShipDiffAddress.gone()
                    }
                } catch (e: Exception) {
                    // Any exception in the block above disables shipping as the other-value branch
                    // does, and also hides both account rows.
                    e.printStackTrace()
                    ApiData.getInstance().setShippingDisabled(true)
                    isShippingEnabled = false
                    binding.tvShippingLabel.gone()
                    binding.llContainerShipping.gone()
                    binding.clCreateAccount.gone()
                    binding.clUpdateAccount.gone()
                }
            }
        }


        // Tapping the tick image toggles the shipping form.
        binding.ivShipDiffAddress.setOnClickListener {
            toggleShippingForm()
        }

        // Requested after the listeners are set; the response arrives through checkoutFieldData
        // below.
        getCustomFields()

        viewModel.checkoutFieldData.observe(viewLifecycleOwner, object : Observer<Resource<CheckoutFieldData>?> {
            override fun onChanged(it: Resource<CheckoutFieldData>?) {
                // Any state other than success only hides the progress bar. checkoutFields then
                // stays unset, and continue keeps failing validation.
                when (it) {
                    is Resource.Success -> {
                        binding.progressBar.gone()
                        // The fields are saved to ApiData before being inflated. checkoutFields is
                        // assigned before inflateCheckoutFields runs because that method reads it.
                        ApiData.getInstance().setCheckoutFields(requireContext(), it.value)
                        checkoutFields = it.value
                        inflateCheckoutFields()
                    }

                    else -> binding.progressBar.gone()
                }
            }
        })


    }




    /**
     * Each field gets a view matched to its type, and each input callback writes straight into
     * that field's userInput, so checkoutFields itself holds the form state. Types not listed add
     * no view, and headings get no callback.
     */
    private fun inflateCheckoutFields() {
        checkoutFields.checkout_billing_fields?.forEach {
            when (it.type) {
                "text" -> {
                    addTextView(it, true) { input -> it.userInput = input }
                }
                "textarea" -> {
                    addTextArea(it, true) { input -> it.userInput = input }
                }
                "radio" -> {
                    addRadioView(it, true) { input -> it.userInput = input }
                }
                "checkbox" -> {
                    addCheckBoxView(it, true) { input -> it.userInput = input }
                }
                "multiselect" -> {
                    addMultiSelectLayout(it, true) { input -> it.userInput = input }
                }
                "select" -> {
                    addDropdownView(it, true) { input -> it.userInput = input }
                }
                "country" -> {
                    addCountryView(it, true) { input -> it.userInput = input }
                }
                "state" -> {
                    addStateView(it, true) { input -> it.userInput = input }
                }
                "password" -> {
                    // Password fields reuse the text view; masking depends on fieldType inside
                    // addTextView.
                    addTextView(it, true) { input -> it.userInput = input }
                }
                "date" -> {
                    addDateView(it, true) { input -> it.userInput = input }
                }
                "heading"->{
                    addHeadingView(it,true)
                }

            }
        }



        // Same dispatch as for billing, but with isBilling false, so the views land in the
        // shipping container.
        checkoutFields.checkout_shipping_fields?.forEach {
            when (it.type) {
                "text" -> {
                    addTextView(it, false) { input -> it.userInput = input }
                }

                "textarea" -> {
                    addTextArea(it, false) { input -> it.userInput = input }
                }

                "radio" -> {
                    addRadioView(it, false) { input -> it.userInput = input }
                }

                "checkbox" -> {
                    addCheckBoxView(it, false) { input -> it.userInput = input }
                }

                "multiselect" -> {
                    addMultiSelectLayout(it, false) { input -> it.userInput = input }
                }

                "select" -> {
                    addDropdownView(it, false) { input -> it.userInput = input }
                }

                "country" -> {
                    addCountryView(it, false) { input -> it.userInput = input }
                }

                "state" -> {
                    addStateView(it, false) { input -> it.userInput = input }
                }

                "password" -> {
                    addTextView(it, false) { input -> it.userInput = input }
                }

                "date" -> {
                    addDateView(it, false) { input -> it.userInput = input }
                }
                "heading"->{
                    addHeadingView(it,false)
                }
            }
        }

        // A null list hides its label and container; an empty list just adds no views.
        if (checkoutFields.checkout_billing_fields == null) {
            binding.tvBillingLabel.gone()
            binding.llContainerBilling.gone()
        }

        if (checkoutFields.checkout_shipping_fields == null) {
            binding.tvShippingLabel.gone()
            binding.llContainerShipping.gone()
        }
    }



    /**
     * Reads three yes/no store settings and decides whether the create-account row or the
     * update-account row is shown and ticked. It publishes whether account creation is forced and
     * wires the tap handlers of both rows.
     */
    fun checkConditionsForAccountCreations() {
        var checkoutLogin = false
        var guestCheckout = false
        var signup = false

        var showCreateAccount = false
        var isCheckedCreateAccount = false
        var isForcefullyCreate = false
        // A setting missing from account_settings stays false; only the exact value "yes" turns
        // one on.
        if(defaultData.account_settings!=null){
            defaultData.account_settings?.forEach{
                when(it.id){
                    "woocommerce_enable_checkout_login_reminder" -> checkoutLogin = it.value=="yes"
                    "woocommerce_enable_guest_checkout" -> guestCheckout = it.value=="yes"
                    "woocommerce_enable_signup_and_login_from_checkout" -> signup = it.value=="yes"
                }
            }
        }


        // With guest checkout on and sign-up on, the create row is shown and ticked whatever the
        // login reminder says. With guest checkout off and sign-up on, creation is forced instead,
        // and this flag does not show the row. Every other mix leaves all three flags false.
        // Example: reminder "no", guest "yes", sign-up "yes" hits the third branch, so the row is
        // shown and ticked.
        if (checkoutLogin && guestCheckout && signup) {
             showCreateAccount = true
             isCheckedCreateAccount = true
            }

            else if (checkoutLogin && guestCheckout && !signup) {

            }

            else if (!checkoutLogin && guestCheckout && signup) {
            showCreateAccount = true
            isCheckedCreateAccount = true
            }
            else if (!checkoutLogin && guestCheckout && !signup) {

            }
            else if (checkoutLogin && !guestCheckout && signup) {
            isForcefullyCreate = true
            isCheckedCreateAccount = true
            }
            else if (checkoutLogin && !guestCheckout && !signup) {

            }
            else if (!checkoutLogin && !guestCheckout && signup) {
            isForcefullyCreate = true
            isCheckedCreateAccount = true
            }
            else if (!checkoutLogin && !guestCheckout && !signup) {
            }

        // Forced creation is published only for a signed-out user; a signed-in user always gets
        // false.
        sharedViewModel.setForcefullyAccountCreate(
            Prefs.getBoolean(requireContext(), "isLoggedIn").not() && isForcefullyCreate
        )
        // Each step of this chain is nullable; ViewUtils.isEnabled turns the final value into the
        // boolean used below.
        var canUpdateAccount =
            defaultData.theme?.app_settings?.checkout_settings?.show_update_profile_toogle_on_checkout


        // A missing link of this settings chain leaves the update row hidden.
        var isUpdateAccountVisible = canUpdateAccount?.let { ViewUtils.isEnabled(it) } ?: false

            // Three outcomes follow. The create row is shown to a signed-out user when sign-up is
            // offered. The update row is shown to a signed-in user when the update toggle is
            // enabled. Otherwise both are hidden. At most one row is visible in every case, which
            // lets isRadioSelected serve both.
            if (showCreateAccount || isUpdateAccountVisible) {

                if (showCreateAccount) {

                    // A signed-in user never sees the create row; the update row appears, ticked,
                    // only when the update toggle is enabled.
                    if (Prefs.getBoolean(requireContext(), "isLoggedIn")
                    ) {
                        binding.clCreateAccount.gone()
                        binding.clUpdateAccount.gone()
                        isRadioSelected = false
                        if (isUpdateAccountVisible) {
                            binding.clUpdateAccount.show()
                            isRadioSelected = true
                            binding.ivUpdateAccount.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_tick
                                )
                            )

                        }
                    }
                    // have to open display checkbox for account creation
                    else {
                        binding.clCreateAccount.show()
                        binding.clUpdateAccount.gone()
                        // The row image and the flag are set together, so the tick shown matches
                        // what continue will report.
                        if (isCheckedCreateAccount) {
                            binding.ivCreateAccount.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_tick
                                )
                            )
                            isRadioSelected = true
                        } else {
                            isRadioSelected = false
                            binding.ivCreateAccount.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.unchecked
                                )
                            )

                        }
                    }

                }
                // check for user logged in or not

                else {
                    // Reached only when the update toggle is enabled; a signed-out user then sees
                    // neither row.
                    if (!Prefs.getBoolean(requireContext(), "isLoggedIn")
                    ) {
                        binding.clCreateAccount.gone()
                        binding.clUpdateAccount.gone()
                        isRadioSelected = false
                    }
                    // show update account if needed
                    else {
                        binding.clCreateAccount.gone()
                        binding.clUpdateAccount.show()
                        isRadioSelected = true
                        binding.ivUpdateAccount.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_tick
                            )
                        )
                    }
                }
            }
            // neither the sign-up nor the update checkbox is shown
            else {
                binding.clCreateAccount.gone()
                binding.clUpdateAccount.gone()
            }

            // Both tap handlers flip the same isRadioSelected. Only the visible row can be tapped,
            // so its image stays in step with the flag.
            binding.ivCreateAccount.setOnClickListener {
                // The tap animation plays before the image swaps.
                binding.ivCreateAccount.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.view_tap)
                )
                if (isRadioSelected) {
                    isRadioSelected = false
                    binding.ivCreateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.unchecked
                        )
                    )

                } else {
                    isRadioSelected = true
                    binding.ivCreateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_tick
                        )
                    )
                }
            }

            // Mirror of the create-row handler, for the update row.
            binding.ivUpdateAccount.setOnClickListener {
                binding.ivUpdateAccount.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.view_tap)
                )
                if (isRadioSelected) {
                    isRadioSelected = false
                    binding.ivUpdateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.unchecked
                        )
                    )

                } else {
                    isRadioSelected = true
                    binding.ivUpdateAccount.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_tick
                        )
                    )
                }
            }

    }



    /**
     * Checking stops at the first failure, which shows one toast and returns false. The returns
     * inside forEach leave areDetailsValid itself, because forEach is inline. Order: every billing
     * field in list order, first the required check and then the format rules; after that, the
     * shipping required checks when shipping is enabled and its form is open.
     */
    private fun areDetailsValid(): Boolean {
        // Covers a field response that has not arrived or that failed: checkoutFields is unset
        // then, so nothing below may read it.
        if (!::checkoutFields.isInitialized || checkoutFields.checkout_billing_fields == null) {
            ViewUtils.showToastError(this, requireContext(), getString(R.string.some_error_occured))
            return false
        }

        checkoutFields.checkout_billing_fields?.forEach { field ->
            if (field.required) {
                // The required check runs before the format rules. An empty optional field skips
                // its validate rules.
                if (field.userInput.isNullOrEmpty()) {
                    // The toast joins the display name and the is_required text with no separator
                    // added here. Example: the name "Email" is followed directly by the
                    // is_required string.
                    val fieldName = field.getCustomField(requireContext()).fieldName
                    ViewUtils.showToastError(
                        this, requireContext(), "${fieldName}${getString(R.string.is_required)}"
                    )
                    return false
                }
            }


            // validate tags are compared ignoring case; tags other than phone, email and number
            // are ignored.
            if (!field.userInput.isNullOrEmpty()) field.validate?.forEach {
                if (it.equals("phone", true)) {
                    if (!Utils.isPhoneNumberValid(field.userInput)) {
                        val fieldName = field.getCustomField(requireContext()).fieldName
                        ViewUtils.showToastError(
                            this,
                            requireContext(),
                            getString(R.string.invalid_checkout_field, fieldName)
                        )
                        return false
                    }
                } else if (it.equals("email", true)) {
                    if (!Utils.isValidEmail(field.userInput.toString())) {
                        val fieldName = field.getCustomField(requireContext()).fieldName
                        ViewUtils.showToastError(
                            this,
                            requireContext(),
                            getString(R.string.invalid_checkout_field, fieldName)
                        )
                        return false
                    }
                } else if (it.equals("number", true)) {
                    // The numeric check runs ViewUtils.isNumeric on the raw input.
                    if (!ViewUtils.isNumeric(field.userInput)) {
                        val fieldName = field.getCustomField(requireContext()).fieldName
                        ViewUtils.showToastError(
                            this,
                            requireContext(),
                            getString(R.string.invalid_checkout_field, fieldName)
                        )
                        return false
                    }
                }

            }


        }

        // Shipping fields get only the required check, and only while shipping is enabled and the
        // form is open; a closed form is never checked.
        if (isShippingEnabled&&isShippingRadioSelected) {
            checkoutFields.checkout_shipping_fields?.forEach {
                if (it.required) {
                    if (it.userInput.isNullOrEmpty()) {
                        val fieldName = it.getCustomField(requireContext()).fieldName
                        ViewUtils.showToastError(
                            this, requireContext(), "${fieldName}${getString(R.string.is_required)}"
                        )
                        return false
                    }
                }
            }
        }



        return true
    }




    /**
     * Adds a labelled text input, prefilled from the saved profile when the user is signed in, and
     * reports each edit through onDataInput.
     */
    private fun addTextView(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_textview, isBilling)
        var tilText = view.findViewById<TextInputLayout>(R.id.til_label)
        var etTextView = view.findViewById<TextInputEditText>(R.id.et_value)

        val customField: CustomCheckoutField.CustomField
        // For a signed-in user, the profile's billing and shipping are passed in so that
        // getCustomField can supply fieldText from them.
        if (Prefs.getBoolean(requireContext(), "isLoggedIn")) {
            var data = ApiData.getInstance().getUserProfileData(requireContext())
            customField = customCheckoutField.getCustomField(
                requireContext(), data?.billing, data?.shipping
            )
        } else {
            customField = customCheckoutField.getCustomField(requireContext())
        }
        tilText.hint = customField.fieldName

        // The prefill is reported directly because the TextWatcher is added only afterwards, so
        // setText here does not reach onDataInput by itself.
        if (customField.fieldText.isNotEmpty()) {
            etTextView.setText(customField.fieldText)
            onDataInput(customField.fieldText)
        }


        etTextView.apply {
            // fieldType picks the keyboard: "number" gets the phone keypad, "email" the email
            // keyboard, "password" masked text, and anything else multi-line text.
            when (customField.fieldType) {
                "number" -> {
                    inputType = InputType.TYPE_CLASS_PHONE
                }

                "email" -> {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }

                "password" -> {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    transformationMethod = PasswordTransformationMethod()
                }

                else -> {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                }
            }
        }
        etTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit reports the full text, so userInput mirrors the field, and clearing the
            // field sets it to "".
            override fun afterTextChanged(s: Editable?) {
                onDataInput(s.toString())
            }
        })

    }

    /**
     * Adds a date field filled only from a date picker; it has no prefill.
     */
    private fun addDateView(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_dateview, isBilling)

        var tilText = view.findViewById<TextInputLayout>(R.id.til_label)
        var etTextView = view.findViewById<TextInputEditText>(R.id.et_value)

        var customField = customCheckoutField.getCustomField(requireContext())
        tilText.hint = customField.fieldName

        // keep the soft keyboard away; the value comes from the date picker
        etTextView.inputType = InputType.TYPE_NULL


        // Both a click and a gain of focus open the picker. Each picked date sets the text and
        // reports it.
        etTextView.setOnClickListener {
            openDatePicker(onDateSet = {
                etTextView.setText(it)
                onDataInput(it)
            })
        }

        etTextView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                openDatePicker(onDateSet = {
                    etTextView.setText(it)
                    onDataInput(it)
                })
            }
        }
    }

    /**
     * Adds a dropdown of the field's options. Only picking an item calls onDataInput, so the
     * field's userInput stays unset until an option is chosen.
     */
    private fun addDropdownView(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_dropdown, isBilling)
        var etValue = view.findViewById<AutoCompleteTextView>(R.id.tv_value)

        var customField = customCheckoutField.getCustomField(requireContext())
        etValue.hint = customField.fieldName


        // A null options list gives an empty dropdown.
        var list = customCheckoutField.options ?: ArrayList()
        val dropDownAdapter =
            ArrayAdapter<String?>(requireContext(), R.layout.layout_item_dropdown, list)
        etValue.setOnItemClickListener { adapterView, view, position, id ->
            onDataInput(adapterView.getItemAtPosition(position).toString())
        }
        etValue.setAdapter(dropDownAdapter)
        dropDownAdapter.notifyDataSetChanged()

        // The touch is consumed and always opens the list, so the value is picked from the list
        // rather than typed.
        etValue.setOnTouchListener { v, event ->
            etValue.requestFocus()
            etValue.showDropDown()
            true
        }
    }

    /**
     * Adds a field whose value is a ", "-joined list of choices picked in a popup. mainList is
     * built once per field and kept across popup openings, so its selection flags carry over.
     */
    private fun addMultiSelectLayout(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_multiselect, isBilling)

        var tilText = view.findViewById<TextInputLayout>(R.id.til_label)
        var etTextView = view.findViewById<EditText>(R.id.et_value)

        var customField = customCheckoutField.getCustomField(requireContext())
        tilText.hint = customField.fieldName

        var list = customCheckoutField.options ?: ArrayList()
        val mainList = ArrayList<MultipleOptionData>()
        list.forEach {
            mainList.add(MultipleOptionData(it, false))
        }



        etTextView.setOnClickListener {
            val textInput = etTextView.text.toString()

            // mark the options already present in the field as selected
            if (textInput.isNotEmpty()) {
                // Example: the text "Red, Blue" splits into "Red" and " Blue", and trimming gives
                // names that mark those two options. The text only ever marks options; flags
                // cleared in an earlier popup already live in mainList.
                val inputList = textInput.split(",")
                inputList.forEach {
                    val result  =  mainList.filter { option->option.name==it.trim() }
                    if(result.isNotEmpty()){
                        result.first().isSelected = true
                    }
                }

            }


            // Nothing is reported until Done; the joined result is then written to the field and
            // to userInput together.
            openMultipleSelectionPopup(mainList, onDataInput = {
                etTextView.setText(it)
                onDataInput(it)
            })

        }
    }

    /**
     * Adds a labelled radio group built from the options; nothing is reported until a button is
     * checked. With no options, only the label shows.
     */
    private fun addRadioView(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_radio, isBilling)

        var tvLabel = view.findViewById<TextView>(R.id.tv_label)
        var radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)

        var customField = customCheckoutField.getCustomField(requireContext())
        tvLabel.text = customField.fieldName

        val list = customCheckoutField.options
        if (list != null) {
            list.forEach {

                val radioButton = RadioButton(requireContext())
                radioButton.id = View.generateViewId()
                radioButton.layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT
                )
                radioButton.text = it
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                // Right-to-left direction places each button's circle to the right of its text.
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL
                radioGroup.addView(radioButton)

            }

            // The checked button's position in the group is used as the index into list. That
            // matches only while the group holds just these buttons, in the order they were added.
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val radioButton = radioGroup.findViewById<RadioButton>(checkedId)
                val index = radioGroup.indexOfChild(radioButton)
                onDataInput(list[index])

            }


        }

    }

    private fun addCheckBoxView(
        customCheckoutField: CustomCheckoutField,
        isBilling: Boolean,
        onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_checkbox, isBilling)
        var checkBox = view.findViewById<CheckBox>(R.id.checkbox)
        checkBox.text = customCheckoutField.getCustomField(requireContext()).fieldName
        // Writes "true" when ticked and "" when unticked, so a required box counts as filled only
        // while ticked. Nothing is written until the box is toggled.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDataInput(if (isChecked) "true" else "")
        }

    }

    /**
     * Adds a text heading only; it has no input, so its field's userInput is never written here.
     */
    private fun addHeadingView(
        customCheckoutField: CustomCheckoutField,
        isBilling: Boolean
    ){
        var view = addLayout(R.layout.layout_custom_field_heading, isBilling)
        var tvHeading = view.findViewById<TextView>(R.id.tv_heading)
        tvHeading.text = customCheckoutField.getCustomField(requireContext()).fieldName

    }

    /**
     * Adds a labelled multi-line input with the field's placeholder as its hint. It has no
     * prefill, and each edit reports the full text.
     */
    private fun addTextArea(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_textarea, isBilling)

        var tvLabel = view.findViewById<TextView>(R.id.tv_label)
        var etTextarea = view.findViewById<EditText>(R.id.et_value)
        tvLabel.text = customCheckoutField.getCustomField(requireContext()).fieldName
        etTextarea.hint = customCheckoutField.placeholder
        etTextarea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onDataInput(s.toString())
            }
        })


    }


    /**
     * Adds a country picker over the billing-country list, preselected from the saved profile. It
     * feeds every change to viewModel.setCountry so that the state views can update.
     */
    private fun addCountryView(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_country, isBilling)
        val tilCountry = view.findViewById<TextInputLayout>(R.id.til_country)
        var actTextView = view.findViewById<AutoCompleteTextView>(R.id.tv_country)

        // Profile data is read whether or not the user is signed in, unlike in addTextView.
        var data = ApiData.getInstance().getUserProfileData(requireContext())
        var customField = customCheckoutField.getCustomField(
            requireContext(), data?.billing, data?.shipping
        )
        tilCountry.hint = customField.fieldName


        var countryBillingData = ApiData.getInstance().getAllBillingCountries(requireContext())
        // preselect the saved country, stored as its code
        if (customField.fieldText.isNotEmpty()) {
            // The saved code is looked up among all countries, while the dropdown lists only
            // billing countries.
            var countries = ApiData.getInstance().getAllCountries(requireContext())
            val results =
                countries.filter { it.code.equals(customField.fieldText, ignoreCase = true) }
            if (results.isNotEmpty()) {
                val country = results.first()
                // setText runs before the TextWatcher is attached, so it neither reports nor
                // clears isDefaultCountryDisplayed; the explicit calls after it do the reporting
                // and the state update.
                actTextView.setText(country.name)
                onDataInput(country.name)
                isCountryFromBilling = isBilling
                // The pair carries the billing-country list and the chosen display name.
                viewModel.setCountry(Pair(countryBillingData, country.name))

            }
        }


        // The entries are display names, which is why the continue handler maps names back to
        // codes.
        val countryList = countryBillingData.map { it.name }
        val dropDownAdapter =
            ArrayAdapter<String?>(requireContext(), R.layout.layout_item_dropdown, countryList)

        actTextView.setAdapter(dropDownAdapter)
        dropDownAdapter.notifyDataSetChanged()
        // As with the dropdown, the touch is consumed and the list is shown.
        actTextView.setOnTouchListener { v, event ->
            actTextView.requestFocus()
            actTextView.showDropDown()
            true
        }


        actTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any change, clearing included, marks the saved country as replaced, claims the state
            // observers for this section and republishes the country.
            override fun afterTextChanged(s: Editable?) {
                isDefaultCountryDisplayed = false
                isCountryFromBilling = isBilling
                viewModel.setCountry(
                    Pair (countryBillingData, s.toString())
                )
                onDataInput(s.toString())
            }
        })


    }

    /**
     * Starts true and is set false by the first edit in either country view. Nothing here sets it
     * back, so saved states are restored only until the user changes a country.
     */
    private var isDefaultCountryDisplayed: Boolean = true
    /**
     * Whether the country last passed to viewModel.setCountry came from the billing section.
     */
    private var isCountryFromBilling: Boolean = true
    /**
     * Adds a state picker that starts with the states the view model already holds and swaps its
     * list each time viewModel.stateList changes for this section's country.
     */
    private fun addStateView(
        customCheckoutField: CustomCheckoutField, isBilling: Boolean, onDataInput: (input: String) -> Unit
    ) {
        var view = addLayout(R.layout.layout_custom_field_country, isBilling)
        val tilCountry = view.findViewById<TextInputLayout>(R.id.til_country)
        var actTextView = view.findViewById<AutoCompleteTextView>(R.id.tv_country)

        val data = ApiData.getInstance().getUserProfileData(requireContext())
        var customField = customCheckoutField.getCustomField(requireContext(), data?.billing, data?.shipping)
        tilCountry.hint = customField.fieldName

        // Captured once at creation and reused by the observer to restore the saved state by its
        // code.
        val defaultList : ArrayList<State>? = viewModel.getStates().first
        var stateList =  defaultList?.map { it.name }  ?: listOf<String>()

        var dropDownAdapter =
            ArrayAdapter<String?>(requireContext(), R.layout.layout_item_dropdown, stateList)

        actTextView.setAdapter(dropDownAdapter)
        dropDownAdapter.notifyDataSetChanged()


        // Every state view observes the same stateList, and both country views feed the same
        // viewModel.setCountry. Each state view therefore skips the states of the other section's
        // country.
        viewModel.stateList.observe(viewLifecycleOwner,object : Observer<ArrayList<State>?>{
            override fun onChanged(value: ArrayList<State>?) {
                // Returns early for changes that come from the other section's country; for
                // example, a shipping country edit leaves the billing state untouched.
                if (isCountryFromBilling != isBilling) return
                // keep the saved state only while the saved country is still shown
                if(isDefaultCountryDisplayed){
                    if(defaultList!=null) {
                        val results  = defaultList.filter { it.code.equals(customField.fieldText, ignoreCase = true) }
                        if (results.isNotEmpty()) {
                            actTextView.setText(results.first().name)
                            onDataInput(results.first().name)
                        }
                    }
                }else{
                    // A changed country clears the old state text. Once the watcher below is
                    // attached, this also reports "" as the input.
                    actTextView.setText("")
                }
                // A null list yields an empty dropdown. The adapter is rebuilt because stateList
                // is now a new list.
                stateList = value?.map { it.name } ?: listOf()
                 dropDownAdapter =
                    ArrayAdapter<String?>(requireContext(), R.layout.layout_item_dropdown, stateList)
                actTextView.setAdapter(dropDownAdapter)
                dropDownAdapter.notifyDataSetChanged()
            }
        })





        actTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Typed or picked text is reported as is; the continue handler later maps names to
                // codes when the country has states.
                onDataInput(s.toString())
            }
        })

        actTextView.setOnTouchListener { v, event ->
            actTextView.requestFocus()
            actTextView.showDropDown()
            // Returning false leaves the touch to normal handling, so text can be typed. This
            // happens only when getStates().second is non-empty and its first list is null or
            // empty; otherwise the touch is consumed and only the dropdown opens.
            !(viewModel.getStates().second.isNotEmpty() && viewModel.getStates().first.isNullOrEmpty())
        }
    }

    /**
     * Opens a picker preset to today and reports the pick as "day/ month/ year", with a space
     * after each slash. Months are zero-based in the callback, hence the +1. Example: dayOfMonth
     * 5, monthOfYear 2 and year Y give "5/ 3/ Y".
     */
    private fun openDatePicker(onDateSet: (date: String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(requireContext(), { _, year, monthOfYear, dayOfMonth ->
            val selectedDate = "$dayOfMonth/ ${monthOfYear + 1}/ $year"
            onDateSet(selectedDate)

        }, year, month, day).show()
    }

    /**
     * Shows a searchable checkbox list over array. Ticks change the isSelected flags of array's
     * items directly. Done reports the ticked names joined with ", ". Cancel only dismisses, so
     * ticks already made stay in the flags.
     */
    private fun openMultipleSelectionPopup(array: ArrayList<MultipleOptionData>, onDataInput: (input: String) -> Unit) {
        var view = layoutInflater.inflate(R.layout.layout_multiselect_popup, null)
        var searchView = view.findViewById<SearchView>(R.id.search_view)
        var rvList = view.findViewById<RecyclerView>(R.id.rv_options)
        var btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        var btnDone = view.findViewById<Button>(R.id.btn_done)
        // The search view opens expanded and ready for a query, with no tap on its icon needed.
        searchView.isActivated = true
        searchView.queryHint = getString(R.string.type_your_keyword)
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.isFocusable = false
        searchView.requestFocusFromTouch()


        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setView(view)
        dialogBuilder.setCancelable(true)
        var dialog = dialogBuilder.create()
        // The dialog is shown before the adapter exists; the list fills in once rvList gets its
        // adapter below.
        dialog.show()
        val adapter = CommonRecyclerAdapter<MultipleOptionData>(
            R.layout.layout_item_checkbox, array
        ) { position, item, _, itemView ->
            val checkBox = itemView.findViewById<CheckBox>(R.id.checkbox)
            // The old listener is removed before isChecked is set. Rebinding a recycled row would
            // otherwise fire it and overwrite the flag of the item last bound there.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = item.name
            checkBox.isChecked = item.isSelected
            // The flag is found by name in array, so the first item with a given name receives the
            // change.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                array.first { it.name == item.name }.isSelected = isChecked
            }
        }
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.adapter = adapter

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra; filtering happens as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // The filtered items are the same objects as those in array, so ticks in a
                // filtered view still update array. An empty query matches every name and restores
                // the full list.
                val filtered = array.filter { it.name.contains(newText ?: "", ignoreCase = true) }
                adapter.refreshAdapter(filtered)
                rvList.scrollToPosition(0)
                return true
            }
        })

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnDone.setOnClickListener {
            // The reported order follows array, not the order in which boxes were ticked.
            val selectedArray = array.filter { it.isSelected }
            onDataInput(selectedArray.joinToString(", ") { it.name })
            dialog.dismiss()
        }
    }

    /**
     * Inflating with attachToRoot false returns the child itself, which is then added to the
     * billing or shipping container; inflating with true would return the container instead.
     */
    private fun addLayout(layout: Int, isBilling: Boolean): View {
        val child: View
        if (isBilling) {
            child = layoutInflater.inflate(layout, binding.llContainerBilling, false)
            binding.llContainerBilling.addView(child)
        } else {
            child = layoutInflater.inflate(layout, binding.llContainerShipping, false)
            binding.llContainerShipping.addView(child)
        }
        return child
    }

    /**
     * Flips the flag, the visibility and the tick image together. areDetailsValid checks the flag,
     * so all three must stay in step.
     */
    private fun toggleShippingForm() {
        if (isShippingRadioSelected) {
            isShippingRadioSelected = false
            binding.llContainerShipping.gone()
            binding.ivShipDiffAddress.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.unchecked
                )
            )

        } else {
            isShippingRadioSelected = true
            binding.llContainerShipping.show()
            binding.ivShipDiffAddress.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_tick
                )
            )
        }
    }




    /**
     * Shows the progress bar, which the checkoutFieldData observer hides on any result. The URL
     * comes from defaultData, and !! throws when any link of that chain is null.
     */
    private fun getCustomFields() {
        binding.progressBar.show()
        viewModel.getCustomFields(
            defaultData.api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl!!
        )
    }

}
