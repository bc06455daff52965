/*
 * Builds a display model for one checkout-form input from a field description: a caption, an input
 * kind and prefilled text. getCustomField reads the field's own properties and matches field_name
 * against fixed billing_ and shipping_ keys. For a matching key, it copies the value from
 * whichever Billing or Shipping profile the caller passes. Text fields with known keys get
 * captions from string resources, and other fields fall back to label, then placeholder. Calls
 * share no state, and each call builds a fresh CustomField.
 */
package app.velvevan.android.network.models.checkoutFields

import android.content.Context
import app.velvevan.android.R
import app.velvevan.android.network.models.userProfile.Billing
import app.velvevan.android.network.models.userProfile.Shipping

/**
 * Nullable string properties default to empty strings, while options and validate default to null.
 * `class` is backticked because class is a Kotlin keyword, and both it and priority are typed Any,
 * so they accept any value. userInput is the only mutable property.
 */
data class CustomCheckoutField(
    val autocomplete: String? = "",
    val `class`: Any,
    val country: String?="",
    val country_field: String? = "",
    val custom: Boolean,
    val enabled: Boolean,
    val field_name: String? = "",
    val label: String? = "",
    val options: List<String>? = null,
    val placeholder: String? = "",
    val priority: Any,
    val required: Boolean,
    val type: String? = "",
    val validate: List<String>? = null,
    var userInput: String? = ""
) {

    /**
     * Result of getCustomField: fieldName is the caption shown to the user, fieldType is the input
     * kind, and fieldText is the prefilled value, which stays empty when no profile value matches.
     */
    data class CustomField(
        var fieldName: String = "",
        var fieldType: String = "text",
        var fieldText: String = ""
    )

    /**
     * billing and shipping are both optional. A billing_ key reads only billing and a shipping_
     * key reads only shipping, so passing just one profile leaves the other side's fields empty
     * rather than failing.
     */
    fun getCustomField(
        context: Context,
        billing: Billing? = null,
        shipping: Shipping? = null,
    ): CustomField {
        var customField = CustomField()

        customField.fieldName = field_name ?: ""
        /**
         * A null type reports "text" here, but the check below compares type itself. So a field
         * with a null type still takes the non-text branch and is captioned by label or
         * placeholder.
         */
        customField.fieldType = type ?: "text"

        if (type == "text") {
            // Each pair of keys shares one caption from string resources, and the inner test then
            // picks the profile. A missing profile and a missing value both give an empty string.
            if (field_name == "shipping_first_name" || field_name == "billing_first_name") {
                customField.fieldName = context.getString(R.string.fname_name)
                if (field_name == "billing_first_name") {
                    customField.fieldText = billing?.first_name ?: ""
                } else {
                    customField.fieldText = shipping?.first_name ?: ""
                }
            } else if (field_name == "shipping_last_name" || field_name == "billing_last_name") {
                customField.fieldName = context.getString(R.string.lname_name)
                if (field_name == "billing_last_name") {
                    customField.fieldText = billing?.last_name ?: ""
                } else {
                    customField.fieldText = shipping?.last_name ?: ""
                }
            } else if (field_name == "shipping_company" || field_name == "billing_company") {
                customField.fieldName = context.getString(R.string.companyOption)
                if (field_name == "billing_company") {
                    customField.fieldText = billing?.company ?: ""
                } else {
                    customField.fieldText = shipping?.company ?: ""
                }
            } else if (field_name == "shipping_country" || field_name == "billing_country") {
                customField.fieldName = context.getString(R.string.country)
                if (field_name == "billing_country") {
                    customField.fieldText = billing?.country ?: ""
                } else {
                    customField.fieldText = shipping?.country ?: ""
                }
            } else if (field_name == "shipping_address_1" || field_name == "billing_address_1") {
                customField.fieldName = context.getString(R.string.addressLine1)
                if (field_name == "billing_address_1") {
                    customField.fieldText = billing?.address_1 ?: ""
                } else {
                    customField.fieldText = shipping?.address_1 ?: ""
                }
            } else if (field_name == "shipping_address_2" || field_name == "billing_address_2") {
                customField.fieldName = context.getString(R.string.addressLin2)
                if (field_name == "billing_address_2") {
                    customField.fieldText = billing?.address_2 ?: ""
                } else {
                    customField.fieldText = shipping?.address_2 ?: ""
                }
            } else if (field_name == "shipping_city" || field_name == "billing_city") {
                customField.fieldName = context.getString(R.string.city)
                if (field_name == "billing_city") {
                    customField.fieldText = billing?.city ?: ""
                } else {
                    customField.fieldText = shipping?.city ?: ""
                }
            } else if (field_name == "shipping_state" || field_name == "billing_state") {
                customField.fieldName = context.getString(R.string.state)
                if (field_name == "billing_state") {
                    customField.fieldText = billing?.state ?: ""
                } else {
                    customField.fieldText = shipping?.state ?: ""
                }
            } else if (field_name == "shipping_postcode" || field_name == "billing_postcode") {
                customField.fieldName = context.getString(R.string.zipCode)
                if (field_name == "billing_postcode") {
                    customField.fieldText = billing?.postcode ?: ""
                } else {
                    customField.fieldText = shipping?.postcode ?: ""
                }
            } else if (field_name == "billing_phone") {
                customField.fieldName = context.getString(R.string.Phone)
                customField.fieldType = "number"
                customField.fieldText = billing?.phone ?: ""

            } else if (field_name == "billing_email") {
                customField.fieldName = context.getString(R.string.email)
                customField.fieldType = "email"
                customField.fieldText = billing?.email ?: ""
            } else {
                // For unknown keys, the caption is the label if present, then the placeholder, and
                // otherwise empty.
                if (!label.isNullOrEmpty()) {
                    customField.fieldName = label
                } else {
                    if (!placeholder.isNullOrEmpty()) {
                        customField.fieldName = placeholder
                    } else {
                        customField.fieldName = ""
                    }
                }
            }
            // A non-empty placeholder overrides the name chosen above
            if (!placeholder.isNullOrEmpty()) {
                // For example, billing_phone with placeholder "Mobile" ends with the caption
                // "Mobile" rather than the resource phone string, though its type stays "number"
                // and its text stays the billing phone.
                customField.fieldName = placeholder
            }
        } else {
            // Non-text fields keep their original type and take label, then placeholder, as their
            // caption.
            if (!label.isNullOrEmpty()) {
                customField.fieldName = label
            } else {
                if (!placeholder.isNullOrEmpty()) {
                    customField.fieldName = placeholder
                } else {
                    customField.fieldName = ""
                }
            }

            // Country prefill keeps the caption taken from label or placeholder, unlike the text
            // branch.
            if (field_name == "shipping_country" || field_name == "billing_country") {
                if (field_name == "billing_country") {
                    customField.fieldText = billing?.country ?: ""
                } else {
                    customField.fieldText = shipping?.country ?: ""
                }
            } else if (field_name == "shipping_state" || field_name == "billing_state") {
                // State is the only non-text case whose caption is replaced by the resource
                // string. Because no placeholder override follows in this branch, the caption
                // always wins over label and placeholder.
                customField.fieldName = context.getString(R.string.state)
                if (field_name == "billing_state") {
                    customField.fieldText = billing?.state ?: ""
                } else {
                    customField.fieldText = shipping?.state ?: ""
                }
            }
        }
        return customField
    }

}
