/*
 * Builds screen ViewModels whose constructors take a repository, which the default no-argument
 * factory cannot create. The caller supplies one repository when constructing the factory. When a
 * ViewModelProvider asks for a class, create checks a fixed list of classes in order, downcasts
 * the stored repository to the type the matched ViewModel needs, and returns a new instance. The
 * repository passed in must match the ViewModel later requested through this factory, because that
 * pairing is only checked at the cast. Any class not in the list is rejected with an exception.
 */
package app.velvevan.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.velvevan.android.repository.AdditionalFieldRepository
import app.velvevan.android.repository.AddressRepository
import app.velvevan.android.repository.ApplyCouponRepository
import app.velvevan.android.repository.BillingRepository
import app.velvevan.android.repository.CartRepository
import app.velvevan.android.repository.CategoryRepository
import app.velvevan.android.repository.CustomPageRepository
import app.velvevan.android.repository.CustomSearchRepository
import app.velvevan.android.repository.DetailsRepository
import app.velvevan.android.repository.FieldEditorRepository
import app.velvevan.android.repository.ForgotPasswordRepository
import app.velvevan.android.repository.HomeRepository
import app.velvevan.android.repository.LoginRepository
import app.velvevan.android.repository.MenuRepository
import app.velvevan.android.repository.MyAppsRepository
import app.velvevan.android.repository.MyOrdersRepository
import app.velvevan.android.repository.PageListRepository
import app.velvevan.android.repository.PaymentsRepository
import app.velvevan.android.repository.PostListRepository
import app.velvevan.android.repository.ProductCategoryRepository
import app.velvevan.android.repository.ProductDetailsRepository
import app.velvevan.android.repository.ProductListRepository
import app.velvevan.android.repository.ProfileRepository
import app.velvevan.android.repository.ReviewsRepository
import app.velvevan.android.repository.RewardsRepository
import app.velvevan.android.repository.SettingsRepository
import app.velvevan.android.repository.ShippingRepository
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.repository.WebviewRepository
import app.velvevan.android.ui.viewmodel.AdditionalFieldViewModel
import app.velvevan.android.ui.viewmodel.AddressViewModel
import app.velvevan.android.ui.viewmodel.ApplyCouponViewModel
import app.velvevan.android.ui.viewmodel.BillingViewModel
import app.velvevan.android.ui.viewmodel.CartViewModel
import app.velvevan.android.ui.viewmodel.CategoryViewModel
import app.velvevan.android.ui.viewmodel.CustomPageViewModel
import app.velvevan.android.ui.viewmodel.CustomSearchViewModel
import app.velvevan.android.ui.viewmodel.DetailsViewModel
import app.velvevan.android.ui.viewmodel.FieldEditorViewModel
import app.velvevan.android.ui.viewmodel.ForgotPasswordViewModel
import app.velvevan.android.ui.viewmodel.HomeViewModel
import app.velvevan.android.ui.viewmodel.LoginViewModel
import app.velvevan.android.ui.viewmodel.MenuViewModel
import app.velvevan.android.ui.viewmodel.MyAppsViewModel
import app.velvevan.android.ui.viewmodel.MyOrdersViewModel
import app.velvevan.android.ui.viewmodel.PageListViewModel
import app.velvevan.android.ui.viewmodel.PaymentsViewModel
import app.velvevan.android.ui.viewmodel.PostsListViewModel
import app.velvevan.android.ui.viewmodel.ProductCategoryViewModel
import app.velvevan.android.ui.viewmodel.ProductDetailsViewModel
import app.velvevan.android.ui.viewmodel.ProductListViewModel
import app.velvevan.android.ui.viewmodel.ProfileViewModel
import app.velvevan.android.ui.viewmodel.ReviewsViewModel
import app.velvevan.android.ui.viewmodel.RewardsViewModel
import app.velvevan.android.ui.viewmodel.SettingsViewModel
import app.velvevan.android.ui.viewmodel.ShippingViewModel
import app.velvevan.android.ui.viewmodel.SplashViewModel
import app.velvevan.android.ui.viewmodel.WebViewModel

/**
 * The `as T` casts below cannot be checked at runtime because T is erased, so this suppression
 * only hides the warning. Type safety rests on each branch constructing the same class it tested
 * for.
 */
@Suppress("UNCHECKED_CAST")
class ViewModalFactory(
    private val repository: BaseRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * ViewModelProvider calls this only when its store has no instance for the requested class
     * yet. Each call therefore constructs a fresh object, and the factory keeps no cache of its
     * own.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first match wins. isAssignableFrom is true when
        // modelClass is the listed class or any supertype of it. So a request for
        // ViewModel::class.java itself matches the first branch and yields a SplashViewModel;
        // order decides what a broad supertype request produces.
        return when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                // If the factory holds a repository of another type, this cast throws
                // ClassCastException instead of returning a value. The same holds for every branch
                // below.
                SplashViewModel(repository as SplashRepository) as T
            }
            modelClass.isAssignableFrom(MyAppsViewModel::class.java) -> {
                MyAppsViewModel(repository as MyAppsRepository) as T
            }
            modelClass.isAssignableFrom(MenuViewModel::class.java) -> {
                MenuViewModel(repository as MenuRepository) as T
            }
            modelClass.isAssignableFrom(PageListViewModel::class.java) -> {
                PageListViewModel(repository as PageListRepository) as T
            }
            modelClass.isAssignableFrom(PostsListViewModel::class.java) -> {
                PostsListViewModel(repository as PostListRepository) as T
            }
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                // A LoginViewModel request needs a factory built with a LoginRepository. If the
                // factory was built with, say, a ProfileRepository, creation fails at this cast
                // rather than later inside the ViewModel.
                LoginViewModel(repository as LoginRepository) as T
            }
            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                ForgotPasswordViewModel(repository as ForgotPasswordRepository) as T
            }
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(repository as ProfileRepository) as T
            }
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                SettingsViewModel(repository as SettingsRepository) as T
            }
            modelClass.isAssignableFrom(DetailsViewModel::class.java) -> {
                DetailsViewModel(repository as DetailsRepository) as T
            }
            modelClass.isAssignableFrom(WebViewModel::class.java) -> {
                WebViewModel(repository as WebviewRepository) as T
            }
            modelClass.isAssignableFrom(CustomPageViewModel::class.java) -> {
                CustomPageViewModel(repository as CustomPageRepository) as T
            }
            modelClass.isAssignableFrom(CustomSearchViewModel::class.java) -> {
                CustomSearchViewModel(repository as CustomSearchRepository) as T
            }
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                // Every ViewModel here receives exactly one repository, so a ViewModel whose
                // constructor needed two could not be served by this factory without changing its
                // single field.
                HomeViewModel(repository as HomeRepository) as T
            }
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {
                CategoryViewModel(repository as CategoryRepository) as T
            }
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
                ProductDetailsViewModel(repository as ProductDetailsRepository) as T
            }
            modelClass.isAssignableFrom(ProductListViewModel::class.java) -> {
                ProductListViewModel(repository as ProductListRepository) as T
            }
            modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> {
                ProductCategoryViewModel(repository as ProductCategoryRepository) as T
            }
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                ReviewsViewModel(repository as ReviewsRepository) as T
            }
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                // Getting both a BillingViewModel and a ShippingViewModel takes two factory
                // instances, one constructed with each repository. A single factory holds exactly
                // one repository.
                BillingViewModel(repository as BillingRepository) as T
            }
            modelClass.isAssignableFrom(ShippingViewModel::class.java) -> {
                ShippingViewModel(repository as ShippingRepository) as T
            }
            modelClass.isAssignableFrom(CartViewModel::class.java) -> {
                CartViewModel(repository as CartRepository) as T
            }
            modelClass.isAssignableFrom(ApplyCouponViewModel::class.java) -> {
                ApplyCouponViewModel(repository as ApplyCouponRepository) as T
            }
            modelClass.isAssignableFrom(RewardsViewModel::class.java) -> {
                RewardsViewModel(repository as RewardsRepository) as T
            }
            modelClass.isAssignableFrom(FieldEditorViewModel::class.java) -> {
                FieldEditorViewModel(repository as FieldEditorRepository) as T
            }
            modelClass.isAssignableFrom(AddressViewModel::class.java) -> {
                AddressViewModel(repository as AddressRepository) as T
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository) as T
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository) as T
            }
            modelClass.isAssignableFrom(PaymentsViewModel::class.java) -> {
                // PaymentsViewModel and MyOrdersViewModel are tested last. For an exact class
                // request the position has no effect, because only that class's own check can
                // match.
                PaymentsViewModel(repository as PaymentsRepository) as T
            }
            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) -> {
                MyOrdersViewModel(repository as MyOrdersRepository) as T
            }
            else ->{
                // Reached for any class without a branch above. Supporting a new ViewModel means
                // adding a branch here that casts to its repository type. The exception propagates
                // out of ViewModelProvider.get to whoever requested the ViewModel.
                throw IllegalArgumentException("------ViewModel Class not found!")
            }
        }
    }
}
