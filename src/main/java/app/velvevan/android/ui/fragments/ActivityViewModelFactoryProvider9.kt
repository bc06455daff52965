/*
 * Supplies the host activity's default ViewModel factory; calling it before the fragment is
 * attached throws.
 */
package app.velvevan.android.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider9(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
