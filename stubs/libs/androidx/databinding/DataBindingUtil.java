// Stand-in for androidx.databinding (databinding-runtime is not served here): not the real library;
// written from this app's calls only (base/BaseAdapter.kt). Without the data-binding compiler no
// layout has a generated ViewDataBinding, so inflating through it fails plainly.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class DataBindingUtil {
  private DataBindingUtil() {
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always throws; the library instead inflates the layout and returns its binding.
    throw new IllegalStateException("No data binding class is generated for layout " + layoutId);
  }
}
