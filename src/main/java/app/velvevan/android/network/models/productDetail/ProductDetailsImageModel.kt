package app.velvevan.android.network.models.productDetail

import app.velvevan.android.network.models.asyncDashboard.Image

/**
 * The images of a product and the position of the one to show first.
 */
data class ProductDetailsImageModel(
    val selectedImage: Int,
    val imagesList: ArrayList<Image>
)
