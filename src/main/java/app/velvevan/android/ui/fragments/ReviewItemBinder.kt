/*
 * Fills one review row's views from a ReviewDataItem in the four-argument binder shape, ignoring
 * position and list. It sets the reviewer name, the verified badge, the rating and the formatted
 * date, then strips paragraph tags from the review text before rendering it as HTML.
 */
package app.velvevan.android.ui.fragments

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import app.velvevan.android.R
import app.velvevan.android.network.models.reviews.ReviewDataItem
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils

object ReviewItemBinder: Function4<Int, ReviewDataItem, List<ReviewDataItem>, View, Unit> {
    override fun invoke(position: Int, data: ReviewDataItem, list: List<ReviewDataItem>, view: View) {
        //Views to be mutated
        val tvName:TextView = view.findViewById(R.id.tv_name)
        val tvVerified:TextView = view.findViewById(R.id.tv_verified)
        val rbReviews:RatingBar = view.findViewById(R.id.rb_reviews)
        val tvReviewDate:TextView = view.findViewById(R.id.tv_review_date)
        val tvDescription:TextView = view.findViewById(R.id.tv_description)

        //Data mutation
        tvName.text = data.reviewer
        // The badge's visibility follows whether the status equals "approved" exactly, so the
        // match is case-sensitive.
        ViewUtils.visibleOnlyIf(tvVerified, data.status == "approved")
        rbReviews.rating = data.rating
        tvReviewDate.text = Utils.getDate(data.date_created, "d MMMM, yyyy")

        // Removes every <p> and </p> tag, so "<p>Nice</p>\n" becomes "Nice\n".
        var review = data.review.replace("<p>", "").replace("</p>","")
        // Drops only one trailing newline, so "Nice\n\n" becomes "Nice\n".
        if (review.endsWith("\n")){
            val lastIndex = review.lastIndexOf("\n")
            review = review.substring(0, lastIndex)
        }
        tvDescription.text = ViewUtils.asHtmlString(review)
    }
}
