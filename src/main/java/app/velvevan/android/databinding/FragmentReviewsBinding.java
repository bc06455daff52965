/*
 * Binds the views of the fragment_reviews layout so callers reach them as typed, non-null fields
 * instead of repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated root to bind; both paths end in bind, which looks up
 * seventeen child views by id and only then calls the private constructor. Because the constructor
 * is reached only after every lookup succeeds, every public field is set and non-null for the life
 * of the instance. A missing view stops binding with an exception naming its id, so a layout edit
 * that drops or renames one of these ids fails at bind time rather than later at use.
 */
package app.velvevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvevan.android.R;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Views of fragment_reviews. The five progress bars other than progressBar show the share of each
 * star rating.
 */
public final class FragmentReviewsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given view to FrameLayout, so
   * the layout's outer element must be a FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final LinearLayout llWriteReview;

  @NonNull
  public final ProgressBar progressAverage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBelowAverage;

  @NonNull
  public final ProgressBar progressExcellent;

  @NonNull
  public final ProgressBar progressGood;

  @NonNull
  public final ProgressBar progressPoor;

  @NonNull
  public final RatingBar rbProductRating;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final TextView tvAverageCount;

  @NonNull
  public final TextView tvBelowAverageCount;

  @NonNull
  public final TextView tvExcellentCount;

  @NonNull
  public final TextView tvGoodCount;

  @NonNull
  public final TextView tvPoorCount;

  @NonNull
  public final TextView tvReviews;

  @NonNull
  public final TextView tvTotalRating;

  /**
   * Private so that instances come only from bind, which passes a found view for every parameter;
   * the constructor itself checks nothing.
   */
  private FragmentReviewsBinding(@NonNull FrameLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull LinearLayout llWriteReview, @NonNull ProgressBar progressAverage,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBelowAverage,
      @NonNull ProgressBar progressExcellent, @NonNull ProgressBar progressGood,
      @NonNull ProgressBar progressPoor, @NonNull RatingBar rbProductRating,
      @NonNull RecyclerView rvReviews, @NonNull TextView tvAverageCount,
      @NonNull TextView tvBelowAverageCount, @NonNull TextView tvExcellentCount,
      @NonNull TextView tvGoodCount, @NonNull TextView tvPoorCount, @NonNull TextView tvReviews,
      @NonNull TextView tvTotalRating) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.llWriteReview = llWriteReview;
    this.progressAverage = progressAverage;
    this.progressBar = progressBar;
    this.progressBelowAverage = progressBelowAverage;
    this.progressExcellent = progressExcellent;
    this.progressGood = progressGood;
    this.progressPoor = progressPoor;
    this.rbProductRating = rbProductRating;
    this.rvReviews = rvReviews;
    this.tvAverageCount = tvAverageCount;
    this.tvBelowAverageCount = tvBelowAverageCount;
    this.tvExcellentCount = tvExcellentCount;
    this.tvGoodCount = tvGoodCount;
    this.tvPoorCount = tvPoorCount;
    this.tvReviews = tvReviews;
    this.tvTotalRating = tvTotalRating;
  }

  /**
   * Returns the view that was passed to bind, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the outer element's layout_ attributes get no LayoutParams from a
   * parent and the returned root is attached to nothing; the caller must add it to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, using the parent only as a source of LayoutParams;
    // the view is then added by hand below, so bind always receives the layout's own root rather
    // than the parent, which is what inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewsBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is named in the exception.
    int id;
    // Each lookup stores its id in id before searching, so on break id still holds the id that
    // failed. The ids are tried in alphabetical order of their names; if both rv_reviews and
    // tv_reviews are missing, the check for rv_reviews breaks first and the message names only it.
    missingId: {
      id = R.id.ams_title_bar;
      // findChildViewById searches the views under rootView; a view found with this id but of
      // another class makes the assignment throw ClassCastException instead of reaching the null
      // check.
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_write_review;
      LinearLayout llWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (llWriteReview == null) {
        break missingId;
      }

      id = R.id.progress_average;
      ProgressBar progressAverage = ViewBindings.findChildViewById(rootView, id);
      if (progressAverage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_below_average;
      ProgressBar progressBelowAverage = ViewBindings.findChildViewById(rootView, id);
      if (progressBelowAverage == null) {
        break missingId;
      }

      id = R.id.progress_excellent;
      ProgressBar progressExcellent = ViewBindings.findChildViewById(rootView, id);
      if (progressExcellent == null) {
        break missingId;
      }

      id = R.id.progress_good;
      ProgressBar progressGood = ViewBindings.findChildViewById(rootView, id);
      if (progressGood == null) {
        break missingId;
      }

      id = R.id.progress_poor;
      ProgressBar progressPoor = ViewBindings.findChildViewById(rootView, id);
      if (progressPoor == null) {
        break missingId;
      }

      id = R.id.rb_product_rating;
      RatingBar rbProductRating = ViewBindings.findChildViewById(rootView, id);
      if (rbProductRating == null) {
        break missingId;
      }

      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.tv_average_count;
      TextView tvAverageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageCount == null) {
        break missingId;
      }

      id = R.id.tv_below_average_count;
      TextView tvBelowAverageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBelowAverageCount == null) {
        break missingId;
      }

      id = R.id.tv_excellent_count;
      TextView tvExcellentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellentCount == null) {
        break missingId;
      }

      id = R.id.tv_good_count;
      TextView tvGoodCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodCount == null) {
        break missingId;
      }

      id = R.id.tv_poor_count;
      TextView tvPoorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPoorCount == null) {
        break missingId;
      }

      id = R.id.tv_reviews;
      TextView tvReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvReviews == null) {
        break missingId;
      }

      id = R.id.tv_total_rating;
      TextView tvTotalRating = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRating == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views, which is why every field can be
      // declared non-null.
      return new FragmentReviewsBinding((FrameLayout) rootView, amsTitleBar, llWriteReview,
          progressAverage, progressBar, progressBelowAverage, progressExcellent, progressGood,
          progressPoor, rbProductRating, rvReviews, tvAverageCount, tvBelowAverageCount,
          tvExcellentCount, tvGoodCount, tvPoorCount, tvReviews, tvTotalRating);
    }
    // getResourceName gives the full package:id/entry name, so a missing progress_bar yields a
    // message ending in :id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
