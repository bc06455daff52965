/*
 * Keeps the checkout form's field definitions and the state list for the chosen country.
 * getCustomFields loads field data into checkoutFieldData. setCountry stores the country list with
 * the selected name, and getStates then looks that name up to push its states to stateList.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.checkoutFields.CheckoutFieldData
import app.velvevan.android.network.models.countries.CountryDataItem
import app.velvevan.android.network.models.countries.State
import app.velvevan.android.repository.FieldEditorRepository

import kotlinx.coroutines.launch

class FieldEditorViewModel(private val repository: FieldEditorRepository) : ViewModel() {

    /**
     * First is every country and second is the selected country's name; it stays null until
     * setCountry runs.
     */
    private var _countryData: Pair<List<CountryDataItem>, String> ? = null

    private val _checkoutFieldData = MutableLiveData<Resource<CheckoutFieldData>>()

    private val _stateList = MutableLiveData<ArrayList<State>>()

    val checkoutFieldData: LiveData<Resource<CheckoutFieldData>>
        get() = _checkoutFieldData

    val stateList: LiveData<ArrayList<State>>
        get() = _stateList

    fun getCustomFields(url: String) = viewModelScope.launch {
        _checkoutFieldData.value = repository.getCheckoutFields(url)
    }

    fun setCountry(pair: Pair<List<CountryDataItem>, String>) {
        _countryData = pair
        getStates().first?.let { states ->
            _stateList.value = states
        }
    }

    fun getStates(): Pair<ArrayList<State>?, String> {
        // first throws if no item's name equals the stored name, so the name must come from the
        // same list. With no country set, the result is (null, "").
        return _countryData?.let { data ->
            val (countryDataItem, countryName) = data.first.first { countryData ->
                data.second == countryData.name
            } to data.second
            return Pair(countryDataItem.states as ArrayList<State>, countryName)
        } ?: Pair(null, "")
    }
}
