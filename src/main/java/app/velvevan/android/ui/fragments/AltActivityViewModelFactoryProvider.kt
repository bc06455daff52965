/*
 * Yields the host activity's default view model factory whenever it is invoked.
 */
package app.velvevan.android.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AltActivityViewModelFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws unless the fragment is attached to an activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
