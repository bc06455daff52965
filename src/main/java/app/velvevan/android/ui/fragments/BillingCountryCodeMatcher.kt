/*
 * Predicate matching a country item whose code equals the string currently held in the shared
 * reference.
 */
package app.velvevan.android.ui.fragments

import app.velvevan.android.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

class BillingCountryCodeMatcher(
  private val billingCountry: Ref.ObjectRef<String>,
) : (CountryDataItem) -> Boolean {
  /**
   * The reference is read on each call, so reassigning it changes later matches.
   */
  override fun invoke(it: CountryDataItem) = it.code == billingCountry.element
}
