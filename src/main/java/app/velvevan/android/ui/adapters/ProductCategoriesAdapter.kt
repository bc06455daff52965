/*
 * Binds a read-only list of category values into RecyclerView rows whose look comes from one
 * shared Style: a display type, text colours, card background and corner shape. The adapter only
 * hands each holder its row's value, the style and the selection callback. All styling is applied
 * in the holder's onBind, so every bind re-runs the style rules on a possibly recycled row. A tap
 * on a row sends the category's id as a string and its name to onCategorySelected.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.databinding.LayoutItemProductCategoriesBinding
import app.velvevan.android.network.models.asyncDashboard.Style
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.ViewUtils

/**
 * One style is shared by every row, and the list is only read by index, so the row count comes
 * straight from its size.
 */
class ProductCategoriesAdapter(
    private val mContext: Context,
    private val categoryList: List<Value>,
    private val style: Style,
    private val onCategorySelected: (id: String, name: String) -> Unit
) : RecyclerView.Adapter<ProductCategoriesAdapter.CustomViewHolder>() {

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the returned view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding = LayoutItemProductCategoriesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    /**
     * The adapter's context is passed rather than the row's; onBind uses it only to turn dp corner
     * radii into pixels.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(
            mContext,
            categoryList[position],
            style,
            onCategorySelected
        )
    }

    class CustomViewHolder(private val binding: LayoutItemProductCategoriesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(
            context: Context,
            category: Value,
            style: Style,
            onCategorySelected: (id: String, name: String) -> Unit
        ) {
            // Both fallbacks are black. They are used when the style gives no colour string, or
            // when the first colour entry has no hex.
            val categorySolidTextColor = "#000000"
            val categoryTextColor = "#000000"
            // Only types 1 and 2 change visibility and text colour; any other value leaves the
            // labels and image as inflated or as an earlier bind left them.
            when (style.product_categories_type) {
                1 -> {//Image
                    // A category with no image passes an empty source string to loadImage.
                    ViewUtils.loadImage(binding.ivProduct, category.image?.src ?: "")
                    // Image mode draws the card with no border.
                    binding.cvImage.strokeWidth = 0
                    // In image mode the name can only appear in tvCategory2; tvCategory1 is hidden
                    // whether or not names are enabled.
                    if (ViewUtils.isEnabled(style.show_product_category_name)) {
                        ViewUtils.gone(binding.tvCategory1)
                        ViewUtils.show(binding.tvCategory2)
                    } else {
                        ViewUtils.gone(binding.tvCategory1)
                        ViewUtils.gone(binding.tvCategory2)
                    }
                    // A colour object with app_data overrides the plain colour string, and only
                    // its first colour entry is used. A null colour string, or a null hex in that
                    // entry, falls back to categoryTextColor.
                    if (style.categories_text_font_color_object?.app_data == null) {
                        binding.tvCategory1.setTextColor(
                            Color.parseColor(style.categories_text_font_color ?: categoryTextColor)
                        )
                        binding.tvCategory2.setTextColor(
                            Color.parseColor(style.categories_text_font_color ?: categoryTextColor)
                        )
                    } else {
                        // An empty colour list sets no text colour, so both labels keep the colour
                        // they already had.
                        if (ViewUtils.hasData(style.categories_text_font_color_object!!.app_data!!.colors)) {
                            binding.tvCategory1.setTextColor(
                                Color.parseColor(
                                    (style.categories_text_font_color_object!!.app_data!!.colors[0]).hex
                                        ?: categoryTextColor
                                )
                            )
                            binding.tvCategory2.setTextColor(
                                Color.parseColor(
                                    (style.categories_text_font_color_object!!.app_data!!.colors[0]).hex
                                        ?: categoryTextColor
                                )
                            )
                        }
                    }
                }
                // Solid mode hides the image and shows the name only in tvCategory1.
                2 -> {//Solid Color
                    ViewUtils.gone(binding.ivProduct)
                    ViewUtils.show(binding.tvCategory1)
                    ViewUtils.gone(binding.tvCategory2)

                    // Same precedence as the image branch, applied to the solid text colour
                    // fields; tvCategory2 is coloured too, although it is hidden here.
                    if (style.categories_solid_text_color_object?.app_data == null) {
                        binding.tvCategory1.setTextColor(
                            Color.parseColor(style.categories_solid_text_color ?: categorySolidTextColor)
                        )
                        binding.tvCategory2.setTextColor(
                            Color.parseColor(style.categories_solid_text_color ?: categorySolidTextColor)
                        )
                    } else {
                        if (ViewUtils.hasData(style.categories_solid_text_color_object!!.app_data!!.colors)) {
                            binding.tvCategory1.setTextColor(
                                Color.parseColor(
                                    (style.categories_solid_text_color_object!!.app_data!!.colors[0]).hex
                                        ?: categorySolidTextColor
                                )
                            )
                            binding.tvCategory2.setTextColor(
                                Color.parseColor(
                                    (style.categories_solid_text_color_object!!.app_data!!.colors[0]).hex
                                        ?: categorySolidTextColor
                                )
                            )
                        }
                    }
                }
            }
            // Both labels get the same HTML-rendered name, whichever one is visible.
            binding.tvCategory1.text = ViewUtils.asHtmlString(category.name)
            binding.tvCategory2.text = ViewUtils.asHtmlString(category.name)
            // Background colour is applied only outside image mode and only for 1 to 4 columns.
            // For example, type 2 with 3 columns is coloured, while type 1 or a 5-column layout is
            // not.
            if (style.product_categories_type != 1
                && (style.product_categories_columns == 1 || style.product_categories_columns == 2 || style.product_categories_columns == 3 || style.product_categories_columns == 4)
            ) {
                // With no colour object, a non-empty plain colour string tints the card; a null or
                // empty string leaves the card's current background.
                if (style.categories_solid_bg_color_object?.app_data == null) {
                    if (!style.categories_solid_bg_color.isNullOrEmpty()) {
                        binding.cvImage.setCardBackgroundColor(
                            ColorStateList.valueOf(Color.parseColor(style.categories_solid_bg_color))
                        )
                    }
                } else {
                    // With a colour object, the whole app_data goes to ColorUtils and the result
                    // is drawn on acvCategoryBg, not on cvImage.
                    if (ViewUtils.hasData(style.categories_solid_bg_color_object!!.app_data!!.colors)) {
                        binding.acvCategoryBg.createBackgroundColor(
                            ColorUtils.getCustomBackgroundColor(style.categories_solid_bg_color_object!!.app_data!!)
                        )
                    }
                }
            }

            // Each shape sets a fixed dp radius, converted to pixels with the screen density. For
            // example, 10 dp on a density of 2 gives 20 px. An unknown shape leaves the radius as
            // it was.
            when (style.product_categories_shape) {
                "round_corner" -> {
                    binding.cvImage.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        context.resources?.displayMetrics
                    )
                }
                "sharp_corner" -> {
                    binding.cvImage.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0f,
                        context.resources?.displayMetrics
                    )
                }
                "circular_corner" -> {
                    binding.cvImage.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        context.resources?.displayMetrics
                    )
                }
            }

            // The listener is replaced on every bind, so a recycled row reports its current
            // category. The id is sent in its string form, and a null name is sent as an empty
            // string.
            binding.clProductCategory.setOnClickListener {
                onCategorySelected.invoke(
                    category.id.toString(),
                    category.name ?: ""
                )
            }
        }
    }
}
