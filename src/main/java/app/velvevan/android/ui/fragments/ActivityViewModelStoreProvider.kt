/*
 * Yields the host activity's view model store, so models kept there are shared at activity scope;
 * the fragment must be attached.
 */
package app.velvevan.android.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
