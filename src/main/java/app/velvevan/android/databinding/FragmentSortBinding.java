/*
 * Holds typed references to the sort screen: a title bar and six sort options. Each option is a
 * text label with a matching arrow image: date, menu order, popularity, price, price descending
 * and rating. inflate parses the layout and defers to bind, which finds all thirteen children by
 * id in a fixed order and passes them to the private constructor. A single missing child aborts
 * the whole binding, so callers get either every view or an exception.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public final class FragmentSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * Arrow images and labels share suffixes, for example imgArrowPrice and tvSortPrice. The binding
   * connects each pair only through these names and in no other way.
   */
  @NonNull
  public final ImageView imgArrowDate;

  @NonNull
  public final ImageView imgArrowMenuOrder;

  @NonNull
  public final ImageView imgArrowPopularity;

  @NonNull
  public final ImageView imgArrowPrice;

  @NonNull
  public final ImageView imgArrowPriceDesc;

  @NonNull
  public final ImageView imgArrowRating;

  @NonNull
  public final TextView tvSortDate;

  @NonNull
  public final TextView tvSortMenuOrder;

  @NonNull
  public final TextView tvSortPopularity;

  @NonNull
  public final TextView tvSortPrice;

  @NonNull
  public final TextView tvSortPriceDesc;

  @NonNull
  public final TextView tvSortRating;

  /**
   * The parameter order must match the argument order in bind's return. All six images share one
   * type and all six labels share another, so swapping two of them would still compile.
   */
  private FragmentSortBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull ImageView imgArrowDate, @NonNull ImageView imgArrowMenuOrder,
      @NonNull ImageView imgArrowPopularity, @NonNull ImageView imgArrowPrice,
      @NonNull ImageView imgArrowPriceDesc, @NonNull ImageView imgArrowRating,
      @NonNull TextView tvSortDate, @NonNull TextView tvSortMenuOrder,
      @NonNull TextView tvSortPopularity, @NonNull TextView tvSortPrice,
      @NonNull TextView tvSortPriceDesc, @NonNull TextView tvSortRating) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.imgArrowDate = imgArrowDate;
    this.imgArrowMenuOrder = imgArrowMenuOrder;
    this.imgArrowPopularity = imgArrowPopularity;
    this.imgArrowPrice = imgArrowPrice;
    this.imgArrowPriceDesc = imgArrowPriceDesc;
    this.imgArrowRating = imgArrowRating;
    this.tvSortDate = tvSortDate;
    this.tvSortMenuOrder = tvSortMenuOrder;
    this.tvSortPopularity = tvSortPopularity;
    this.tvSortPrice = tvSortPrice;
    this.tvSortPriceDesc = tvSortPriceDesc;
    this.tvSortRating = tvSortRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach return the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the optional parent only provides layout params. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      // All six arrow images are checked before any label. If both img_arrow_price and
      // tv_sort_price are absent, the exception names img_arrow_price, the earlier of the two.
      id = R.id.img_arrow_date;
      ImageView imgArrowDate = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDate == null) {
        break missingId;
      }

      id = R.id.img_arrow_menu_order;
      ImageView imgArrowMenuOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowMenuOrder == null) {
        break missingId;
      }

      id = R.id.img_arrow_popularity;
      ImageView imgArrowPopularity = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowPopularity == null) {
        break missingId;
      }

      id = R.id.img_arrow_price;
      ImageView imgArrowPrice = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowPrice == null) {
        break missingId;
      }

      id = R.id.img_arrow_price_desc;
      ImageView imgArrowPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowPriceDesc == null) {
        break missingId;
      }

      id = R.id.img_arrow_rating;
      ImageView imgArrowRating = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRating == null) {
        break missingId;
      }

      id = R.id.tv_sort_date;
      TextView tvSortDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDate == null) {
        break missingId;
      }

      id = R.id.tv_sort_menu_order;
      TextView tvSortMenuOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSortMenuOrder == null) {
        break missingId;
      }

      id = R.id.tv_sort_popularity;
      TextView tvSortPopularity = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPopularity == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      TextView tvSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPrice == null) {
        break missingId;
      }

      id = R.id.tv_sort_price_desc;
      TextView tvSortPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_sort_rating;
      TextView tvSortRating = ViewBindings.findChildViewById(rootView, id);
      if (tvSortRating == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, and only after all thirteen
      // lookups have succeeded.
      return new FragmentSortBinding((RelativeLayout) rootView, amsTitleBar, imgArrowDate,
          imgArrowMenuOrder, imgArrowPopularity, imgArrowPrice, imgArrowPriceDesc, imgArrowRating,
          tvSortDate, tvSortMenuOrder, tvSortPopularity, tvSortPrice, tvSortPriceDesc,
          tvSortRating);
    }
    // The value left in id becomes its full package:type/entry resource name for the exception
    // text. For example, the name ends in id/tv_sort_rating when only the last label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
