/*
 * Binds a list of blog Values into card rows, each showing a featured image, an HTML-rendered
 * title and a date, with the card styled from one shared Style. onBindViewHolder passes the row's
 * Value, the Style and the selection callback to CustomViewHolder.onBind. onBind sets the views
 * and makes a card tap report that Value through onBlogSelected.
 */
package app.velvevan.android.ui.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.databinding.LayoutItemRecentBlogsBinding
import app.velvevan.android.network.models.asyncDashboard.Style
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils
import coil.load
import coil.transform.RoundedCornersTransformation

class RecentBlogsAdapter(
    private val recentBlogsList: List<Value>,
    private val style: Style,
    private val onBlogSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecentBlogsAdapter.CustomViewHolder>() {

    class CustomViewHolder(
        private val binding: LayoutItemRecentBlogsBinding
        ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            recentBlog: Value,
            style: Style,
            position: Int,
            onBlogSelected: (Value) -> Unit
        ) {
            // A non-null section_button_color_object takes precedence, its app_data drives
            // compView's background, and section_button_color is then ignored. Only when the
            // object is null does the plain colour string apply, and a null or empty string leaves
            // the card colour as inflated.
            style.section_button_color_object?.let {
                binding.compView.createBackgroundColor(ColorUtils.getCustomBackgroundColor(it.app_data))
            } ?: run {
                if (!style.section_button_color.isNullOrEmpty()) {
                    setCardColor(style.section_button_color!!)
                }
            }

            // A null or empty featured_image_src shows the placeholder.
            recentBlog.featured_image_src.let {
                if (it?.isNotEmpty() == true) {
                    // The placeholder shows while loading, and the loaded image is drawn with
                    // 10-pixel rounded corners.
                    binding.ivRecentBlog.load(it) {
                        placeholder(R.drawable.img_placeholder)
                        transformations(RoundedCornersTransformation(10f))
                    }
                } else {
                    binding.ivRecentBlog.load(R.drawable.img_placeholder)
                }
            }

            binding.tvRecentBlogTitle.text = ViewUtils.asHtmlString(recentBlog.title.rendered)
            binding.tvRecentBlogDate.text = Utils.getDate(recentBlog.date)

            binding.cvParent.setOnClickListener {
                onBlogSelected.invoke(recentBlog)
            }
        }

        /**
         * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any other string makes
         * it throw IllegalArgumentException, which is not caught here.
         */
        private fun setCardColor(color: String) {
            binding.cvParent.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(color)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            LayoutItemRecentBlogsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return recentBlogsList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(recentBlogsList[position], style, position, onBlogSelected)
    }

}
