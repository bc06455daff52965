/*
 * Shows a full-screen image pager with a horizontal thumbnail strip below it, fed by the image
 * list and starting index from the activity-scoped ProductSharedViewModel. Each emission of
 * imageDetails copies the images into imageList and builds both adapters over that same list.
 * Swiping the pager and tapping a thumbnail both go through changeSelectedImage, which flags one
 * image as selected and redraws the thumbnails. Back press and the cancel button restore the
 * HomeActivity bottom bar and remove this fragment.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.velvevan.android.R
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.base.CommonRecyclerAdapter
import app.velvevan.android.databinding.FragmentGalleryBinding
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.models.asyncDashboard.Image
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.ProductSharedViewModel
import app.velvevan.android.ui.viewmodel.SplashViewModel
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class GalleryFragment :
    BaseFragment<SplashViewModel, FragmentGalleryBinding, SplashRepository>() {
    /**
     * Backing list shared by the pager and thumbnail adapters; the observer clears and refills it,
     * so both views always read the same Image objects.
     */
    var imageList: ArrayList<Image> = ArrayList()
    private var oldSelectedPage: Int = 0
    /**
     * Assigned inside the imageDetails observer; changeSelectedImage dereferences it, so it must
     * not run before the first emission.
     */
    private lateinit var allProductImagesAdapter: CommonRecyclerAdapter<Image>
    private val sharedViewModel: ProductSharedViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this fragment's lifecycle, so back presses are intercepted only while it
        // exists; outside HomeActivity it falls back to popping the back stack, and any exception
        // is printed rather than thrown.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).showBottomBar()
                            (requireActivity() as HomeActivity).removeSubFragment(this@GalleryFragment);
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as HomeActivity).hideBottomBar()
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
        binding.amsTitleBar.setTitleVisibility(View.GONE)

        // Runs on every emission, rebuilding both adapters and registering a page callback each
        // time.
        sharedViewModel.imageDetails.observe(viewLifecycleOwner) { productDetailsImageModel ->
            oldSelectedPage = productDetailsImageModel.selectedImage
            imageList.clear()
            imageList.addAll(productDetailsImageModel.imagesList)


            binding.viewPager.adapter = CommonRecyclerAdapter(
                R.layout.layout_item_gallery,
                imageList
            ) { _, image, _, itemView ->
                val ivProduct = itemView.findViewById<ImageView>(R.id.iv_product)

                val loader = Coil.imageLoader(ivProduct.context)
                val request = ImageRequest.Builder(ivProduct.context)
                    .data(image.src)
                    .target(ivProduct)
                request.listener(object : ImageRequest.Listener {
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        super.onSuccess(request, result)
                        // Once the image loads, the view becomes at least as tall as it is wide;
                        // for example, a width of 1080 px gives a minimum height of 1080 px.
                        ivProduct.minimumHeight = ivProduct.width
                    }
                })
                loader.enqueue(request.build())
            }
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the thumbnail highlight in step with swipes.
                    changeSelectedImage(position, imageList)

                }
            })
            // Jump to the initially chosen image once the pager is ready
            binding.viewPager.post {
                binding.viewPager.setCurrentItem(productDetailsImageModel.selectedImage)
                // Deferred with post, so this runs after the observer block has assigned
                // allProductImagesAdapter, which changeSelectedImage needs.
                changeSelectedImage(productDetailsImageModel.selectedImage, imageList)
            }
            binding.rvAllProductImages.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            allProductImagesAdapter = CommonRecyclerAdapter<Image>(
                R.layout.layout_item_secondary_gallery,
                imageList
            ) { position, image, list, itemView ->
                val ivProduct = itemView.findViewById<ImageView>(R.id.iv_product)
                Coil.imageLoader(ivProduct.context)
                    .enqueue(
                        ImageRequest.Builder(ivProduct.context)
                            .data(image.thumbnail)
                            .target(ivProduct)
                            .build()
                    )
                // The outline background marks the thumbnail whose isSelected flag was set by
                // changeSelectedImage.
                if (image.isSelected) {
                    ivProduct.setBackgroundResource(R.drawable.bg_outline)
                } else {
                    ivProduct.setBackgroundResource(android.R.color.transparent)
                }

                ivProduct.setOnClickListener {
                    binding.viewPager.setCurrentItem(position)
                    // The list passed back is the adapter's list, cast to ArrayList to fit
                    // changeSelectedImage.
                    changeSelectedImage(position, list as ArrayList<Image>)
                }

            }
            binding.rvAllProductImages.adapter = allProductImagesAdapter
        }

        binding.cvCancel.setOnClickListener {
            (requireActivity() as HomeActivity).showBottomBar()
            (requireActivity() as HomeActivity).removeSubFragment(this@GalleryFragment);
        }

    }

    /**
     * Sets isSelected only on the image whose index equals currentPage; with 3 images and
     * currentPage 1 the flags become false, true, false. A page outside the list leaves none
     * selected. It then redraws the thumbnail strip.
     */
    fun changeSelectedImage(currentPage: Int, list: ArrayList<Image>) {
        var index = 0
        for (image in list) {
            image.isSelected = index == currentPage
            index++
        }

        oldSelectedPage = currentPage
        allProductImagesAdapter.refreshAdapter(list)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentGalleryBinding.inflate(inflater, container, false)

    /**
     * The repository wraps an ApiInterface built from the base class's remoteDataSource.
     */
    override fun getFragmentRepository() =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel() = SplashViewModel::class.java
}
