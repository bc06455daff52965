/*
 * Predicate matching a country item whose code equals the code fixed at construction.
 */
package app.velvevan.android.ui.fragments

import app.velvevan.android.network.models.countries.CountryDataItem

class CountryCodeMatcher(private val code: String) : (CountryDataItem) -> Boolean {
  override fun invoke(it: CountryDataItem) = it.code == code
}
