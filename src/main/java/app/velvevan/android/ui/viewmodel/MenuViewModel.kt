/*
 * Fetches the custom menu with the given name from the URL in a viewModelScope coroutine and sets
 * the repository's Resource on menuData on the main thread. The last result stays held for
 * observers that attach later.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.customMenu.CustomMenu
import app.velvevan.android.repository.MenuRepository

import kotlinx.coroutines.launch

class MenuViewModel(private val repository: MenuRepository) : ViewModel() {

    private val _menuData = MutableLiveData<Resource<CustomMenu>>()
    val menuData: LiveData<Resource<CustomMenu>>
        get() = _menuData

    fun getMenuData(url: String, menuName: String) = viewModelScope.launch {
        _menuData.value = repository.getMenuData(url, menuName)
    }
}
