package app.velvevan.android.network.models.countries

/**
 * Subclassing ArrayList gives a named type for a top-level list of CountryDataItem.
 */
class CountryData : ArrayList<CountryDataItem>()
