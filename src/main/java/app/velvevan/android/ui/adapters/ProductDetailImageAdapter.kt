/*
 * Shows a product's images in a RecyclerView, loading each one with Coil under a shimmer that
 * stops once the load succeeds. A tap reports the row's position together with the whole list it
 * was bound from. onImagesUpdate swaps in a new list and redraws every row, and rows then bind
 * against that list.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.databinding.LayoutItemProductDetailPhotoBinding
import app.velvevan.android.network.models.asyncDashboard.Image
import app.velvevan.android.utililty.ViewUtils
import coil.load
import coil.request.ImageRequest
import coil.request.SuccessResult
import io.sentry.android.core.SentryLogcatAdapter

class ProductDetailImageAdapter(
    private val context: Context,
    private var imageList: ArrayList<Image>,
    private val onImageClicked: (pos: Int, list: ArrayList<Image>) -> Unit
) : RecyclerView.Adapter<ProductDetailImageAdapter.CustomViewHolder>() {

    /**
     * The new list reference replaces the old one and is not copied. All rows are redrawn because
     * no per-item change is computed. The new size is logged at error level through
     * SentryLogcatAdapter.
     */
    fun onImagesUpdate(list: ArrayList<Image>) {
        SentryLogcatAdapter.e("Adapter", "on list updated with list size ${list.size}")
        imageList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding = LayoutItemProductDetailPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // The position and list passed here are what a tap later reports, so they stay as they
        // were at this bind.
        holder.onBind(context, position, imageList[position], imageList, onImageClicked)
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    class CustomViewHolder(private val binding: LayoutItemProductDetailPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            context: Context,
            position: Int,
            image: Image,
            list: ArrayList<Image>,
            onImageClicked: (pos: Int, list: ArrayList<Image>) -> Unit
        ) {
            // The shimmer is restarted on every bind because a recycled row may have had it hidden
            // by an earlier successful load.
            ViewUtils.show(binding.shimmerViewContainer)
            binding.shimmerViewContainer.startShimmer()
            // On this path no listener is attached, so the shimmer keeps running over the
            // placeholder.
            if (image.src.isNullOrEmpty()) {
                binding.ivProduct.load(R.drawable.img_placeholder)
            } else {
                binding.ivProduct.load(image.src) {
                    placeholder(R.drawable.img_placeholder)
                    // Only success is handled. It hides the shimmer and sets the image's minimum
                    // height to its width, so a 360 px wide image is at least 360 px tall.
                    listener(
                        onSuccess = { request: ImageRequest, result: SuccessResult ->
                            binding.shimmerViewContainer.stopShimmer()
                            ViewUtils.gone(binding.shimmerViewContainer)
                            binding.ivProduct.minimumHeight = binding.ivProduct.width
                        }
                    )
                }
            }
            binding.ivProduct.setOnClickListener {
                onImageClicked.invoke(position, list)
            }
        }
    }
}
