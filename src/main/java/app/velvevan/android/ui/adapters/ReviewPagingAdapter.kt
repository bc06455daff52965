/*
 * Shows paged product reviews in a RecyclerView, one row per review. The paging base class
 * supplies items through getItem, and onBindViewHolder passes each one to the holder. The holder
 * fills in the reviewer, verified badge, stars, formatted date and description. DataDifferentiator
 * lets the paging differ match rows by id and redraw only the rows whose contents changed.
 */
package app.velvevan.android.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.databinding.LayoutItemReviewBinding
import app.velvevan.android.network.models.reviews.ReviewDataItem
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils.asHtmlString
import app.velvevan.android.utililty.ViewUtils.visibleOnlyIf

class ReviewPagingAdapter :
    PagingDataAdapter<ReviewDataItem, ReviewPagingAdapter.CustomViewHolder>(DataDifferentiator) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            LayoutItemReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // getItem can return null for a placeholder position, so the holder accepts a nullable
        // item.
        holder.onBind(getItem(position))
    }

    class CustomViewHolder(private val binding: LayoutItemReviewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(item: ReviewDataItem?) {
            // A null item leaves every view showing what it was last bound with.
            item?.let {
                binding.apply {
                    tvName.text = it.reviewer
                    // The badge shows only when status is exactly the string approved.
                    tvVerified.visibleOnlyIf(it.status == "approved")
                    rbReviews.rating = it.rating
                    tvReviewDate.text = Utils.getDate(it.date_created, "d MMMM, yyyy")
                    // Only literal paragraph tags are stripped, and then one final newline is cut.
                    // For example "<p>Good</p>\n" becomes "Good\n" and then "Good". Any other
                    // markup stays and is rendered by asHtmlString.
                    var desc = it.review.replace("<p>", "").replace("</p>", "")
                    if (desc.endsWith("\n")) {
                        desc = desc.substring(0, desc.lastIndexOf("\n"))
                        tvDescription.text = desc.asHtmlString()
                    } else {
                        tvDescription.text = desc.asHtmlString()
                    }
                }
            }
        }
    }

    object DataDifferentiator : DiffUtil.ItemCallback<ReviewDataItem>() {
        override fun areItemsTheSame(
            oldItem: ReviewDataItem,
            newItem: ReviewDataItem
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ReviewDataItem,
            newItem: ReviewDataItem
        ): Boolean = oldItem == newItem
    }
}
