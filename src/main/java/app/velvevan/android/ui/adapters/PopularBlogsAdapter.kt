/*
 * Shows blog posts as rows with an image, title and date, and reports the post's id and rendered
 * title when a row is tapped. The holder is a nested class without access to the adapter, so
 * onBindViewHolder passes it the callback along with the post.
 */
package app.velvevan.android.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.databinding.LayoutItemPopularBlogBinding
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.Utils
import coil.Coil
import coil.request.ImageRequest

class PopularBlogsAdapter(
    private val blogList: List<Value>,
    private val onBlogSelected: ((Int, String) -> Unit)
) : RecyclerView.Adapter<PopularBlogsAdapter.CustomViewHolder>() {

    class CustomViewHolder(
        private val binding: LayoutItemPopularBlogBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            blog: Value,
            onBlogSelected: (Int, String) -> Unit
        ) {
            val imageView = binding.ivGridPost
            // Uses Coil's shared image loader for the view's context; the request draws into
            // imageView and shows img_placeholder until the image arrives.
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(blog.featured_image_src)
                .target(imageView)
                .placeholder(R.drawable.img_placeholder)
                .build()
            imageLoader.enqueue(request)
            binding.tvGridPostDescription.text = blog.title.rendered
            binding.tvGridDate.text = Utils.getDate(blog.date)
            binding.rlPopularBlogParent.setOnClickListener {
                // The listener captures the blog from this bind, so a reused holder reports the
                // post it currently shows.
                onBlogSelected(blog.id, blog.title.rendered)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutItemPopularBlogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return blogList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(blogList[position], onBlogSelected)
    }
}
