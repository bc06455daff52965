// Stand-in for androidx.databinding (databinding-runtime is not served here): not the real library;
// written from this app's calls only (base/BaseAdapter.kt, base/BaseViewHolder.kt).
package androidx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** A binding whose root is the inflated view. */
public abstract class ViewDataBinding implements ViewBinding {
  private final View root;

  protected ViewDataBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
