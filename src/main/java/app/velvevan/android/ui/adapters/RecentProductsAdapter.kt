/*
 * Shows recently viewed products as cards with the first product image and an HTML-rendered name,
 * styled from one shared Style, and reports a tapped product through onProductSelected. The list
 * starts as the constructor argument. updateRecentlyViewedProducts can later replace it as a whole
 * by reloading it from ApiData and redrawing every row.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.databinding.LayoutItemRecentProductsBinding
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.models.asyncDashboard.Style
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.ViewUtils
import coil.load
import coil.transform.RoundedCornersTransformation

/**
 * recentProductsList is a var so that updateRecentlyViewedProducts can replace the reference; this
 * class never adds to or removes from the list it holds.
 */
class RecentProductsAdapter(
    private var recentProductsList: ArrayList<Value>,
    private val style: Style,
    private val onProductSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecentProductsAdapter.CustomViewHolder>() {

    class CustomViewHolder(private val binding: LayoutItemRecentProductsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            product: Value,
            style: Style,
            onProductSelected: (Value) -> Unit
        ) {

            // A non-null section_button_color_object wins. Otherwise a non-empty
            // section_button_color string is parsed, and otherwise the inflated card colour stays.
            style.section_button_color_object?.let {
                binding.compView.createBackgroundColor(ColorUtils.getCustomBackgroundColor(it.app_data))
            } ?: run {
                if (!style.section_button_color.isNullOrEmpty()) {
                    setCardColor(style.section_button_color!!)
                }
            }

            // Only the first image is shown. A null or empty images list shows the placeholder.
            if (!product.images.isNullOrEmpty()) {
                // Index 0 is safe here only because the isNullOrEmpty check above guarantees at
                // least one image; its src goes to Coil, with the placeholder shown while loading.
                binding.ivRecentProduct.load(product.images!![0].src) {
                    placeholder(R.drawable.img_placeholder)
                    transformations(RoundedCornersTransformation(10f))
                }
            } else {
                binding.ivRecentProduct.load(R.drawable.img_placeholder)
            }

            binding.tvProductTitle.text = ViewUtils.asHtmlString(product.name)
            binding.cvParent.setOnClickListener {
                onProductSelected.invoke(product)
            }
        }

        private fun setCardColor(color: String) {
            binding.cvParent.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(color)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            LayoutItemRecentProductsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return recentProductsList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val product = recentProductsList[position]
        holder.onBind(product, style, onProductSelected)
    }

    /**
     * Replaces the list with ApiData's current recently viewed products for the given context and
     * calls notifyDataSetChanged, so every row rebinds without item animations. Like any adapter
     * notification, it must run on the main thread.
     */
    fun updateRecentlyViewedProducts(context: Context) {

        recentProductsList = ApiData.getInstance().getRecentlyViewedProducts(context)
        notifyDataSetChanged()
    }
}
