/*
 * Supplies the host activity's ViewModel store, so ViewModels are scoped to the activity; throws
 * if unattached.
 */
package app.velvevan.android.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider7(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke() = fragment.requireActivity().viewModelStore
}
