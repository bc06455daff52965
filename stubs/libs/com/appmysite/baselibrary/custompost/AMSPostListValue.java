// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompost;

import java.util.List;

/** One product or post card of {@link AMSPostListView}; the view reads the fields directly. */
public class AMSPostListValue {
    String itemTitle;
    String itemImageUrl;
    String itemDate;
    private String itemId;
    Integer stockQuantity;
    String currencySymbol;
    Boolean featured;
    String type;
    List<?> variations;
    Integer ratingCount;
    String reviews;
    Boolean onSale;
    Boolean enableDiscount;
    String discountPercentage;
    String discountBadgeColor;
    String discountTextColor;
    Integer showOutOfStock;
    String price;
    String salePrice;
    String stockString;
    Boolean stockStatus;
    Integer showDiscountPercentage;
    Boolean enableRating;
    Boolean addedToCart;
    Integer cartQuantity;

    public String getItemId() { return itemId; }
    public String getItemTitle() { return itemTitle; }

    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public void setItemImageUrl(String itemImageUrl) { this.itemImageUrl = itemImageUrl; }
    public void setItemDate(String itemDate) { this.itemDate = itemDate; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public void setStockQuantity(Integer stockQuantity) { this.stockQuantity = stockQuantity; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public void setFeatured(Boolean featured) { this.featured = featured; }
    public void setType(String type) { this.type = type; }
    public void setVariations(List<?> variations) { this.variations = variations; }
    public void setRatingCount(Integer ratingCount) { this.ratingCount = ratingCount; }
    public void setReviews(String reviews) { this.reviews = reviews; }
    public void setOnSale(Boolean onSale) { this.onSale = onSale; }
    public void setEnableDiscount(Boolean enableDiscount) { this.enableDiscount = enableDiscount; }
    public void setDiscountPercentage(String discountPercentage) { this.discountPercentage = discountPercentage; }
    public void setDiscountBadgeColor(String discountBadgeColor) { this.discountBadgeColor = discountBadgeColor; }
    public void setDiscountTextColor(String discountTextColor) { this.discountTextColor = discountTextColor; }
    public void setShowOutOfStock(Integer showOutOfStock) { this.showOutOfStock = showOutOfStock; }
    public void setPrice(String price) { this.price = price; }
    public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
    public void setStockString(String stockString) { this.stockString = stockString; }
    public void setStockStatus(Boolean stockStatus) { this.stockStatus = stockStatus; }
    public void setShowDiscountPercentage(Integer showDiscountPercentage) { this.showDiscountPercentage = showDiscountPercentage; }
    public void setEnableRating(Boolean enableRating) { this.enableRating = enableRating; }
    public void setAddedToCart(Boolean addedToCart) { this.addedToCart = addedToCart; }
    public void setCartQuantity(Integer cartQuantity) { this.cartQuantity = cartQuantity; }
}
