package app.velvevan.android.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies extras for activity-scoped ViewModels; the fallback needs an attached fragment or
 * throws.
 */
class ActivityCreationExtrasProvider8(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val fragment: Fragment,
) : () -> CreationExtras {
  // Falls back to the activity's extras when no producer is given or it yields none
  override fun invoke(): CreationExtras =
    extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
