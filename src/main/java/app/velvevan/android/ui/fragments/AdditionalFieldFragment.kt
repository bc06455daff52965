/*
 * Runs a checkout step that collects extra order fields and then moves the user on toward payment
 * or shipping. When the stored checkout field data has no additional field list, it shows only a
 * fixed order-comments text area. Otherwise it inflates one view per field into llContainer, and
 * each view writes its input straight into that field object's userInput. On continue,
 * areDetailsValid checks those objects, and then the click handler takes one of four branches.
 * Registration goes through updateUserProfile, and its success requests auth cookies. The cookie
 * success then opens the payment or shipping screen, chosen by Utils.manageStock, which the cart
 * shared view model keeps updated.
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
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentAdditionalFieldBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.checkoutFields.CheckoutFieldData
import app.velvevan.android.network.models.checkoutFields.CustomCheckoutField
import app.velvevan.android.network.models.checkoutFields.MultipleOptionData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.repository.AdditionalFieldRepository
import app.velvevan.android.ui.viewmodel.AdditionalFieldViewModel
import app.velvevan.android.ui.viewmodel.BillingShippingDetailsSharedViewModel
import app.velvevan.android.ui.viewmodel.CartSharedViewModel
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.show
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.util.Calendar

/**
 * binding, viewModel and remoteDataSource are used below without being declared here, so they come
 * from BaseFragment; the three overrides at the end give it the binding, the repository and the
 * view model class.
 */
class AdditionalFieldFragment :
    BaseFragment<AdditionalFieldViewModel, FragmentAdditionalFieldBinding, AdditionalFieldRepository>() {

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity can set the account choices that are read here.
     */
    private val sharedViewModel: BillingShippingDetailsSharedViewModel by activityViewModels()
    private val cartSharedViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Becomes true only when the additional field list is non-null. Only then does areDetailsValid
     * check anything, so the fallback comments area is never validated.
     */
    private var isCheckoutFieldEditor: Boolean = false
    /**
     * These three mirror the shared LiveData values through the observers in onViewCreated. They
     * stay false until a value is delivered, and they are read only in the continue click handler.
     */
    private var createAccountSelected: Boolean = false
    private var updateAccountSelected: Boolean = false
    private var forcefullyCreateAccount: Boolean = false
    /**
     * Assigned first in onViewCreated. The click handler, getUserAuthCookies and updateUserProfile
     * all read its endpoint URLs, so none of them may run before that.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null means no saved login. getUserAuthCookies and updateUserProfile then do nothing at all,
     * so the create and update paths stop without navigating. Registration success replaces it.
     */
    private var loginData: LoginData? = null
    /**
     * The field objects in this list are mutated by the input callbacks and read back by
     * areDetailsValid. Inflation and validation must therefore see the same instance.
     */
    private var additionalFields: CheckoutFieldData? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        binding.amsTitleBar.apply {
            setTitleBarHeading(getString(R.string.addTxt))
            setTitleBarListener(object : AMSTitleBarListener {
                override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                    leftButtonHandle(leftButton, this@AdditionalFieldFragment)
                }
            })
        }
        // Example: a response whose checkout_additional_fields is an empty list takes the else
        // branch. The container is shown with no views, and validation passes at once.
        additionalFields = ApiData.getInstance().getCheckoutFields(requireContext())
        if (additionalFields?.checkout_additional_fields == null) {
            binding.llContainer.gone()
            // No text watcher is attached to this fallback area here, so its content is neither
            // stored nor checked by this fragment.
            binding.layoutCustomFieldTextArea.apply {
                llTextAreaParent.show()
                tvLabel.text = getString(R.string.order_comments)
                etValue.hint = getString(R.string.extra_order_comments)
            }
        } else {
            additionalFields?.checkout_additional_fields?.let {
                isCheckoutFieldEditor = true
                binding.llContainer.show()
                binding.layoutCustomFieldTextArea.llTextAreaParent.gone()
                // Views are appended in list order, so the screen follows the order of the field
                // list.
                inflateFields(it)
            }
        }

        // LiveData hands a new observer its latest value, so these flags pick up choices made
        // before this view existed.
        sharedViewModel.createAccount.observe(viewLifecycleOwner) {
            createAccountSelected = it

        }
        sharedViewModel.updateAccount.observe(viewLifecycleOwner) {
            updateAccountSelected = it
        }
        sharedViewModel.forcefullyCreateAccount.observe(viewLifecycleOwner) {
            forcefullyCreateAccount = it
        }
        binding.amsButton.apply {
            createButtonView(getString(R.string.continue_))
            setOnClickListener {
                ViewUtils.hideKeyboard(this@AdditionalFieldFragment)
                if (areDetailsValid()) {
                    // Create or forced creation takes priority over update. When create and update
                    // are both true, only registration runs, and it calls updateUserProfile itself
                    // once it succeeds.
                    if (createAccountSelected || forcefullyCreateAccount) {
                        // Without stored billing data this branch does nothing: no request, no
                        // message and no navigation.
                        val localBillingData = ApiData.getInstance().getLocalBillingData(requireContext())
                        localBillingData?.let { data ->
                            binding.progressBar.show()
                            // The !! throws a NullPointerException when the default data has no
                            // register endpoint.
                            val url = defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!
                            // Billing and shipping are put in as whole stored objects, not
                            // flattened fields. The password, social and phone entries are sent as
                            // empty strings, with register_type "0".
                            val params = HashMap<String, Any>()
                            params["email"] = data.email
                            params["password"] = ""
                            params["first_name"] = data.first_name
                            params["last_name"] = data.last_name
                            params["register_type"] = "0"
                            params["social_access_token"] = ""
                            params["social_id"] = ""
                            params["phone"] = ""
                            params["billing"] = data
                            // Shipping is sent only when local shipping data exists.
                            ApiData.getInstance().getLocalShippingData(requireContext())?.let {
                                params["shipping"] = it
                            }
                            viewModel.registerUser(url, params)
                        }
                    } else if (updateAccountSelected) {
                        updateUserProfile()
                    } else if (Utils.manageStock) {
                        addFragment(PaymentMethodFragment())
                    }
                    else {
                        addFragment(ShippingMethodFragment())
                    }
                }
            }
        }

        // Copies the cart's flag into the process-wide Utils.manageStock. Both the click handler
        // and the cookie observer branch on that field.
        cartSharedViewModel.manageStock.observe(viewLifecycleOwner){
            Utils.manageStock = it
        }

        // The progress bar is hidden for every result. On success the new loginData must be set
        // before updateUserProfile, which builds its access token from it.
        viewModel.registerUser.observe(viewLifecycleOwner) {
            binding.progressBar.gone()
            when (it) {
                is Resource.Success -> {
                    loginData = it.value
                    ApiData.getInstance().setLoginData(requireContext(), Gson().toJson(loginData))
                    sharedViewModel.onDetailsUpdate()
                    // Marks the session as logged in under the "isLoggedIn" preference key after
                    // the login JSON has been saved.
                    Prefs.saveBoolean(requireContext(), "isLoggedIn", true)
                    updateUserProfile()

                }

                is Resource.Failure -> {
                    // When the error body or its message is null, toString() turns it into the
                    // text "null", and that text is shown.
                    ViewUtils.showToastError(
                        this@AdditionalFieldFragment,
                        requireContext(),
                        it.errorBody?.message.toString()
                    )
                }
            }
        }
        // Result of updateUserProfile. On success the profile is saved and the local billing and
        // shipping preference entries are removed. Cookies are then requested, and that result
        // decides navigation.
        viewModel.editProfileData.observe(viewLifecycleOwner) {
            binding.progressBar.gone()
            when (it) {
                is Resource.Success -> {
                    ApiData.getInstance().setUserProfileData(
                        requireContext(),
                        Gson().toJson(it.value)
                    )
                    sharedViewModel.onDetailsUpdate()
                    Prefs.remove(requireContext(), "local_billing_data")
                    Prefs.remove(requireContext(), "local_shipping_data")
                    getUserAuthCookies()
                }

                is Resource.Failure -> {
                    ViewUtils.showToastError(
                        this@AdditionalFieldFragment,
                        requireContext(),
                        it.errorBody?.message.toString()
                    )
                }
            }
        }
        // On the create and update account paths, the next screen opens only from here. If the
        // cookie request fails, the user stays on this screen with the error shown.
        viewModel.authCookies.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    ApiData.getInstance().setAuthCookies(
                        requireContext(),
                        Gson().toJson(it.value)
                    )
                    if(Utils.manageStock){
                        addFragment(PaymentMethodFragment())
                    }else{
                        addFragment(ShippingMethodFragment())
                    }
                }

                is Resource.Failure -> {
                    ViewUtils.showToastError(
                        this@AdditionalFieldFragment,
                        requireContext(),
                        it.errorBody?.message.toString()
                    )
                }
                else -> {}
            }
        }
        // Fed by getUserProfile. Only a Success result is saved, but cookies are requested for any
        // non-null result, including a failure.
        viewModel.userProfile.observe(viewLifecycleOwner) {
            binding.progressBar.gone()
            it?.let {
                if (it is Resource.Success) {
                    ApiData.getInstance().setUserProfileData(
                        requireContext(),
                        Gson().toJson(it.value)
                    );
                }
                getUserAuthCookies()
            }
        }
    }

    /**
     * Picks a view builder by the type string. Each callback captures its own field object and
     * overwrites that field's userInput. Types not listed, and "heading", never get their
     * userInput set here. For "password", masking depends on the fieldType that getCustomField
     * returns, not on this string.
     */
    private fun inflateFields(fields: List<CustomCheckoutField>) {
        fields.forEach {
            when (it.type) {
                "text" -> addTextView(it) {input -> it.userInput = input }
                "password" -> addTextView(it) { input -> it.userInput = input }
                "select" -> addDropdownView(it) { input -> it.userInput = input }
                "multiselect" -> addMultiSelectLayout(it) { input -> it.userInput = input }
                "date" -> addDateView(it) { input -> it.userInput = input }
                "radio" -> addRadioView(it) { input -> it.userInput = input }
                "heading" -> addHeadingView(it)
                "checkbox" -> addCheckBoxView(it) { input -> it.userInput = input }
                "textarea" -> addTextArea(it) { input -> it.userInput = input }
            }
        }
    }

    /**
     * Walks the fields in list order and stops at the first failure, showing one toast and
     * returning false. Within a field, the required check comes first, then each validate rule in
     * order. Rule names are lowercased, and names other than phone, number and email are ignored.
     * Example: an optional field with validate ["Email"] and input "abc" fails here if
     * Utils.isValidEmail rejects "abc".
     */
    private fun areDetailsValid(): Boolean {
        if (isCheckoutFieldEditor) {
            if (additionalFields == null) {
                ViewUtils.showToastError(
                    this, requireContext(),
                    getString(R.string.some_error_occured)
                )
                return false
            }
            additionalFields?.checkout_additional_fields?.forEach {
                // isNullOrEmpty treats input that is only spaces as filled, while a field never
                // touched or cleared back to "" counts as missing.
                if (it.required && it.userInput.isNullOrEmpty()) {
                    ViewUtils.showToastError(
                        this, requireContext(),
                        it.getCustomField(requireContext()).fieldName + getString(R.string.is_required)
                    )
                    // forEach is inline, so this return leaves areDetailsValid itself, not just
                    // the lambda.
                    return false
                }
                // An empty optional field skips its validate rules.
                if (it.validate != null && !it.userInput.isNullOrEmpty()) {
                    it.validate?.forEach { validation ->
                        when (validation.lowercase()) {
                            "phone" -> {
                                if (!Utils.isPhoneNumberValid(it.userInput)) {
                                    ViewUtils.showToastError(
                                        this,
                                        requireContext(),
                                        getString(
                                            R.string.invalid_checkout_field,
                                            it.getCustomField(requireContext()).fieldName
                                        )
                                    )
                                    return false
                                }
                            }

                            "number" -> {
                                if (!ViewUtils.isNumeric(it.userInput)) {
                                    ViewUtils.showToastError(
                                        this,
                                        requireContext(),
                                        getString(
                                            R.string.invalid_checkout_field,
                                            it.getCustomField(requireContext()).fieldName
                                        )
                                    )
                                    return false
                                }
                            }

                            "email" -> {
                                if (!Utils.isValidEmail(it.userInput.toString())) {
                                    ViewUtils.showToastError(
                                        this,
                                        requireContext(),
                                        getString(
                                            R.string.invalid_checkout_field,
                                            it.getCustomField(requireContext()).fieldName
                                        )
                                    )
                                    return false
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }


    /**
     * The label goes into the TextInputLayout hint. The keyboard type follows the fieldType from
     * getCustomField: "number" gets the phone keypad, "email" the email variant, "password" masked
     * text, and anything else multi-line text.
     */
    private fun addTextView(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent = addLayout(R.layout.layout_custom_field_textview)
        val tvLabel = parent.findViewById<TextInputLayout>(R.id.til_label)
        val etValue = parent.findViewById<TextInputEditText>(R.id.et_value)
        val customField = field.getCustomField(requireContext())
        tvLabel.hint = customField.fieldName
        when (customField.fieldType) {
            "number" -> {
                etValue.inputType = InputType.TYPE_CLASS_PHONE
            }

            "email" -> {
                etValue.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            "password" -> {
                etValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                etValue.transformationMethod = PasswordTransformationMethod()
            }

            else -> {
                etValue.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }
        // Every edit writes the full current text back. Clearing the box stores "", which then
        // fails a required check.
        etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let { onDataInput(it.toString()) }
            }
        })
    }



    /**
     * TYPE_NULL keeps the soft keyboard from opening, so a date can only come from the picker. The
     * picker opens both on click and on focus, because the first tap on an unfocused view only
     * gives it focus. The chosen text is shown and stored together.
     */
    private fun addDateView(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent: View = addLayout(R.layout.layout_custom_field_dateview)
        val tvLabel = parent.findViewById<TextInputLayout>(R.id.til_label)
        val etValue = parent.findViewById<TextInputEditText>(R.id.et_value)
        tvLabel.hint = field.getCustomField(requireContext()).fieldName
        etValue.inputType = InputType.TYPE_NULL
        etValue.setOnClickListener {
            openDatePicker(onDateSet = {
                etValue.setText(it)
                onDataInput(it)
            })
        }
        etValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                openDatePicker(onDateSet = {
                    etValue.setText(it)
                    onDataInput(it)
                })
            }
        }
    }



    /**
     * The options array, or an empty list, backs the dropdown, and the clicked item's string is
     * stored.
     */
    private fun addDropdownView(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent: View = addLayout(R.layout.layout_custom_field_dropdown)
        val tvLabel = parent.findViewById<AutoCompleteTextView>(R.id.tv_value)
        tvLabel.hint = field.getCustomField(requireContext()).fieldName
        val arrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.layout_item_dropdown, field.options ?: ArrayList()
        )
        tvLabel.setOnItemClickListener { parent, _, position, _ ->
            onDataInput(parent.getItemAtPosition(position).toString())
        }
        tvLabel.setAdapter(arrayAdapter)
        arrayAdapter.notifyDataSetChanged()
        // This listener returns true for every touch event, which consumes it: the view never gets
        // the touch to type or filter. Each event instead focuses the view and opens the full
        // list.
        tvLabel.setOnTouchListener { _, _ ->
            tvLabel.apply {
                requestFocus()
                showDropDown()
            }
            return@setOnTouchListener true
        }
    }



    /**
     * newOptions is built once per field and kept across popup openings. The popup toggles these
     * same objects, so earlier choices are still there when it reopens.
     */
    private fun addMultiSelectLayout(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent: View = addLayout(R.layout.layout_custom_field_multiselect)
        val tvLabel = parent.findViewById<TextInputLayout>(R.id.til_label)
        val etValue = parent.findViewById<EditText>(R.id.et_value)
        tvLabel.hint = field.getCustomField(requireContext()).fieldName
        val newOptions = ArrayList<MultipleOptionData>()
        field.options?.forEach { newOptions.add(MultipleOptionData(it, false)) }
        etValue.setOnClickListener {
            // Re-mark the options already present in the field before reopening the popup
            if (etValue.text.toString().isNotEmpty())
                // Example: the text "Red, Blue" splits into "Red" and " Blue", and trimming
                // matches both option names. That works because the Done button joins names with
                // ", ".
                etValue.text.split(",").forEach {
                    newOptions.filter { option ->
                        option.name == it.trim()
                    }.let { matchingOptions ->
                        if (matchingOptions.isNotEmpty())
                            matchingOptions.first().isSelected = true
                    }
                }

            openMultipleSelectionPopup(newOptions, onDataInput = {
                etValue.setText(it)
                onDataInput(it)
            })
        }
    }

    /**
     * One RadioButton is created per option, each with a generated id. With RTL layout direction
     * the button sits on the right of its text.
     */
    private fun addRadioView(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent: View = addLayout(R.layout.layout_custom_field_radio)
        val tvLabel = parent.findViewById<TextView>(R.id.tv_label)
        val radioGroup = parent.findViewById<RadioGroup>(R.id.radio_group)
        tvLabel.text = field.getCustomField(requireContext()).fieldName
        field.options?.let {
            it.forEach { optionValue ->
                val radioButton = RadioButton(requireContext())
                radioButton.id = View.generateViewId()
                radioButton.layoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                radioButton.text = optionValue
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL
                radioGroup.addView(radioButton)
            }
            // The checked button is mapped back to the option by its child index, which assumes
            // the group holds only these buttons in option order. Example: options ["A", "B"] and
            // tapping the second button gives index 1 and stores "B".
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                val radioButton: RadioButton = radioGroup.findViewById(checkedId)
                onDataInput(it[radioGroup.indexOfChild(radioButton)])
            }
        }
    }


    private fun addCheckBoxView(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent: View = addLayout(R.layout.layout_custom_field_checkbox)
        val checkbox = parent.findViewById<CheckBox>(R.id.checkbox)
        checkbox.text = field.getCustomField(requireContext()).fieldName
        // Stores "true" when ticked and "" when unticked, so a required box counts as filled only
        // while ticked. Nothing is stored until the box has been toggled at least once.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            onDataInput(if (isChecked) "true" else "")
        }
    }

    /**
     * Display only: no callback is given, so a heading never sets its userInput.
     */
    private fun addHeadingView(field: CustomCheckoutField) {
        val parent: View = addLayout(R.layout.layout_custom_field_heading)
        val tvHeading = parent.findViewById<TextView>(R.id.tv_heading)
        tvHeading.text = field.getCustomField(requireContext()).fieldName
    }



    /**
     * Same write-back as addTextView, but the label is a plain TextView and the hint comes from
     * field.placeholder.
     */
    private fun addTextArea(field: CustomCheckoutField, onDataInput: (String) -> Unit) {
        val parent: View = addLayout(R.layout.layout_custom_field_textarea)
        val tvLabel = parent.findViewById<TextView>(R.id.tv_label)
        val etValue = parent.findViewById<EditText>(R.id.et_value)
        tvLabel.text = field.getCustomField(requireContext()).fieldName
        etValue.hint = field.placeholder
        etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let { onDataInput(it.toString()) }
            }
        })
    }


    /**
     * The picker starts at today's date. The lambda's year and month parameters shadow the outer
     * ones. Calendar months are zero-based, so month + 1 is used, and no zero padding is added.
     * Example: day 5 with month index 2 gives "5/ 3/ " followed by the year.
     */
    private fun openDatePicker(onDateSet: (String) -> Unit) {
        val currentDate = Calendar.getInstance()
        val year = currentDate.get(Calendar.YEAR)
        val month = currentDate.get(Calendar.MONTH)
        val day = currentDate.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(requireContext(), { view, year, month, dayOfMonth ->
            onDateSet("$dayOfMonth/ ${month + 1}/ $year")
        },year,month,day).show()

    }

    /**
     * The popup works on the caller's list. A search filters only what is shown, while checkbox
     * changes go to the matching object in the full list. Cancel closes without calling
     * onDataInput, but any toggles already made stay on the objects.
     */
    private fun openMultipleSelectionPopup(
        array: ArrayList<MultipleOptionData>,
        onDataInput: (String) -> Unit
    ) {
        // It is inflated with a null parent because the dialog gets it through setView.
        val popupContainer = layoutInflater.inflate(R.layout.layout_multiselect_popup, null)
        val searchView = popupContainer.findViewById<SearchView>(R.id.search_view)
        val rvOptions = popupContainer.findViewById<RecyclerView>(R.id.rv_options)
        val btnCancel = popupContainer.findViewById<Button>(R.id.btn_cancel)
        val btnDone = popupContainer.findViewById<Button>(R.id.btn_done)
        searchView.apply {
            isActivated = true
            queryHint = getString(R.string.type_your_keyword)
            onActionViewExpanded()
            isIconified = false
            isFocusable = false
            requestFocusFromTouch()
        }
        val popupBuilder = AlertDialog.Builder(requireContext())
        popupBuilder.setView(popupContainer)
        popupBuilder.setCancelable(true)
        val customPopup = popupBuilder.create()
        customPopup.show()
        val adapter =
            CommonRecyclerAdapter(R.layout.layout_item_checkbox, array) { _, item, _, view ->
                view.findViewById<CheckBox>(R.id.checkbox).apply {
                    this.text = item.name
                    isChecked = item.isSelected
                    // The item is found by name in the full array, not the filtered one, so
                    // toggles made in search results still reach the shared objects.
                    setOnCheckedChangeListener { _, isChecked ->
                        array.first { element -> element.name == text }.isSelected = isChecked
                    }
                }
            }
        rvOptions.layoutManager = LinearLayoutManager(requireContext())
        rvOptions.adapter = adapter
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                rvOptions.visibility = View.VISIBLE
                // The search is a case-sensitive substring match. An empty or null query matches
                // every option.
                val filteredList = array.filter { option ->
                    option.name.contains(newText ?: "")
                }
                adapter.refreshAdapter(filteredList)
                return false
            }
        })
        btnCancel.setOnClickListener {
            customPopup.dismiss()
        }
        btnDone.setOnClickListener {
            // Selected names are joined with ", " in the order of the original list. With nothing
            // selected this stores "", which fails a required check.
            onDataInput(array.filter { it.isSelected }.joinToString(", ") { it.name })
            customPopup.dismiss()
        }
    }

    /**
     * Inflating with attachToRoot false and then calling addView applies llContainer's layout
     * params and appends each view in call order. The view is returned so the caller can look up
     * its children.
     */
    private fun addLayout(layout: Int): View {
        val parent =
            layoutInflater.inflate(
                layout,
                binding.llContainer, false
            )
        binding.llContainer.addView(parent)
        return parent
    }

    /**
     * The header value is token_type, a space, then access_token, for example "Bearer abc". The
     * cookie result goes to the authCookies observer, which does the navigation on the create and
     * update paths.
     */
    private fun getUserAuthCookies() {
        loginData?.let { loginData ->
            val url = defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!
            val accessToken = loginData.token_type + " " + loginData.access_token
            viewModel.getUserAuthCookies(url, accessToken)
        }
    }

    /**
     * Sends the same kind of token to the user profile endpoint. The result arrives in the
     * userProfile observer, which saves it and then requests auth cookies.
     */
    private fun getUserProfileData() {
        loginData?.let { loginData ->
            val url =
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            val accessToken = loginData.token_type + " " + loginData.access_token
            viewModel.getUserProfile(url, accessToken)

        }
    }
    /**
     * Sends the locally stored billing and shipping objects, each only if present, with the login
     * token. The result arrives in the editProfileData observer. When loginData is null, not even
     * the progress bar is shown.
     */
    private fun updateUserProfile() {
        loginData?.let { loginData ->
            binding.progressBar.show()
            val url =
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            val accessToken = loginData.token_type + " " + loginData.access_token
            val params = HashMap<String, Any>()
            ApiData.getInstance().getLocalBillingData(requireContext())?.let {
                params["billing"] = it
            }
            ApiData.getInstance().getLocalShippingData(requireContext())?.let {
                params["shipping"] = it
            }
            viewModel.editProfile(url, accessToken, params)
        }
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentAdditionalFieldBinding.inflate(inflater, container, false)


    /**
     * The repository wraps the ApiInterface implementation that remoteDataSource builds.
     * AdditionalFieldViewModel's requests depend on it.
     */
    override fun getFragmentRepository(): AdditionalFieldRepository {
        return AdditionalFieldRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModel(): Class<AdditionalFieldViewModel> {
        return AdditionalFieldViewModel::class.java
    }
}
