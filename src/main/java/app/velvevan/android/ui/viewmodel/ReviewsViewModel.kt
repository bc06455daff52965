/*
 * Serves a paged review list plus rating summary and review submission for review screens.
 * listData builds a Pager whose source factory reads apiUrl and queryMap each time it creates a
 * ReviewsPagingSource, so these must be set before listData is first collected. The rating and
 * submit calls launch in viewModelScope and publish the repository Resource through LiveData.
 */
package app.velvevan.android.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.reviewRating.ReviewRatingData
import app.velvevan.android.network.models.reviews.ReviewDataItem
import app.velvevan.android.network.models.submitReview.SubmitReviewData
import app.velvevan.android.repository.ReviewsRepository
import app.velvevan.android.ui.pagingSources.ReviewsPagingSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ReviewsViewModel(
    private val repository: ReviewsRepository
): ViewModel() {

    /**
     * Read by the paging source factory on every new source, including after invalidation, so a
     * change takes effect only on the next refresh.
     */
    var apiUrl: String = ""
    var queryMap = HashMap<String, Any>()

    val listData: Flow<PagingData<ReviewDataItem>> = Pager(
        PagingConfig(
            pageSize = API.REVIEWS_LIST_PAGINATION_LIMIT
        ),
        pagingSourceFactory =  { ReviewsPagingSource(repository, apiUrl, queryMap) }
    ).flow.cachedIn(viewModelScope)

    private val _ratingData = MutableLiveData<Resource<ReviewRatingData>>()
    val ratingData: LiveData<Resource<ReviewRatingData>> get() = _ratingData

    private val _submitReviewData = MutableLiveData<Resource<SubmitReviewData>>()
    val submitReviewData: LiveData<Resource<SubmitReviewData>> get() = _submitReviewData

    fun getRatingData(url: String, map: HashMap<String, Int>) = viewModelScope.launch {
        // Rating query values are Int only, unlike the Any values accepted by submitReview.
        _ratingData.value = repository.getReviewRating(url, map)
    }

    fun submitReview(url: String, map: HashMap<String, Any>) = viewModelScope.launch {
        // Holds the last submission result, so a newly attached observer receives it again.
        _submitReviewData.value = repository.submitReview(url, map)
    }

}
