/*
 * Renders paged posts in one of two layouts held in the same item binding. The grid-or-list choice
 * and date visibility are fixed when the adapter is built and applied on every bind.
 * PagingDataAdapter supplies items and diffs updates with DataDifferentiator, which matches rows
 * by id and then checks them for changes with equals. Each bound row sends its post back through
 * onPostSelected when the visible container is tapped.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.databinding.LayoutItemPostBinding
import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * Adapter class for Post List/Grid
 * It is handling the rendering of UI for individual post item of list. It can
 * handle both Grid and List view.
 */
class PostsAdapter(val context: Context,
                   val isGridViewSelected: Boolean,
                   val showDate: Boolean,
                   private val onPostSelected: (PostsDataItem) -> Unit)
    : PagingDataAdapter<PostsDataItem, PostsAdapter.CustomViewHolder>(DataDifferentiator){
    /**
     * attachToParent is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : CustomViewHolder {
        val binding = LayoutItemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // getItem can return null for a paging placeholder. onBind then does nothing, and the
        // recycled views keep what they last showed.
        holder.onBind(context, getItem(position), isGridViewSelected, showDate, onPostSelected)
    }
    /**
     * View holder class, handling UI of both Grid and List view
     */
    class CustomViewHolder(private val binding: LayoutItemPostBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each branch shows one container and hides the other, so a recycled row never shows both
         * layouts.
         */
        fun onBind(context: Context, postsData: PostsDataItem?, isGridSelected: Boolean, showDate: Boolean,
                   onPostSelected: (PostsDataItem) -> Unit) {
            if (postsData != null) {
                if (isGridSelected) {
                    ViewUtils.show(binding.rlGrid)
                    ViewUtils.gone(binding.rlList)
                    // The title is passed to AMSViewUtils.asHtmlString, not set as plain text.
                    binding.tvGridPostDescription.text = AMSViewUtils.asHtmlString(postsData.title.rendered)
                    // Image source order: featured_image_src if it is non-empty, otherwise
                    // source_url if it is non-empty, otherwise an empty string. Example: featured
                    // "" and source_url "a.jpg" loads "a.jpg".
                    if (postsData.featured_image_src == null || postsData.featured_image_src?.isEmpty() == true) {
                        if (postsData.source_url == null || postsData.source_url?.isEmpty() == true) {
                            AMSViewUtils.setImage(context, "", binding.ivGridPost)
                        } else {
                            AMSViewUtils.setImage(context, postsData.source_url, binding.ivGridPost)
                        }
                    } else {
                        AMSViewUtils.setImage(context, postsData.featured_image_src, binding.ivGridPost)
                    }
                    // If Utils.getDate throws, the error is printed and binding continues. The
                    // date text then keeps whatever it held before.
                    try {
                        binding.tvGridDate.text = Utils.getDate(postsData.date)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The listener is replaced on every bind, so a recycled row reports the post
                    // it shows now.
                    binding.rlGrid.setOnClickListener {
                        onPostSelected(postsData)
                    }
                    // Visibility is set apart from the text. The date is still parsed when
                    // showDate is false.
                    if (showDate) {
                        ViewUtils.show(binding.tvGridDate)
                    } else {
                        ViewUtils.gone(binding.tvGridDate)
                    }
                } else {
                    // The list branch does the same steps as the grid branch, using the list
                    // container, image and date views.
                    ViewUtils.gone(binding.rlGrid)
                    ViewUtils.show(binding.rlList)
                    binding.tvListPostDescription.text = AMSViewUtils.asHtmlString(postsData.title.rendered)
                    if (postsData.featured_image_src == null || postsData.featured_image_src?.isEmpty() == true) {
                        if (postsData.source_url == null || postsData.source_url?.isEmpty() == true) {
                            AMSViewUtils.setImage(context, "", binding.ivListPost)
                        } else {
                            AMSViewUtils.setImage(context, postsData.source_url, binding.ivListPost)
                        }
                    } else {
                        AMSViewUtils.setImage(context, postsData.featured_image_src, binding.ivListPost)
                    }
                    try {
                        binding.tvListDate.text = Utils.getDate(postsData.date)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    binding.rlList.setOnClickListener {
                        onPostSelected(postsData)
                    }
                    if (showDate) {
                        ViewUtils.show(binding.tvListDate)
                    } else {
                        ViewUtils.gone(binding.tvListDate)
                    }
                }
            }
        }
    }
    /**
     * areItemsTheSame compares only id, so an edited post with the same id counts as the same row.
     * areContentsTheSame then uses equals to decide whether it is rebound.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<PostsDataItem>(){
        override fun areItemsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem): Boolean {
            return oldItem == newItem
        }
    }
}
