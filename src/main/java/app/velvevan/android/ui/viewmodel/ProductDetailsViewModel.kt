/*
 * Holds the state of a product screen: it loads product details, variations, related products,
 * reviews and reward data through the repository into LiveData. It also turns a product's
 * variations into a table of attribute rows that narrows which options can still be chosen. Each
 * load launches in viewModelScope and publishes the repository's Resource on its own LiveData.
 * updateVariationsData fills arrayOfAttributes on the IO dispatcher and calls back on Main, and
 * getOptions then reads those rows together with selectedVariationsList. The caller must assign
 * product before getVisibleAttributes, getOptions or allVariationFieldsFilled run, and
 * getVisibleAttributes prunes product.attributes in place.
 */
package app.velvevan.android.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.velvevan.android.R
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Attribute
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.reviews.ReviewData
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.network.models.variations.VariationsData
import app.velvevan.android.repository.ProductDetailsRepository
import app.velvevan.android.utililty.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each get method calls the repository again and replaces the previous value of its LiveData, so
 * observers see only the latest result of each kind.
 */
class ProductDetailsViewModel(private val repository: ProductDetailsRepository) : ViewModel() {
    /**
     * Private mutable holders paired with the read-only properties below, so only this class can
     * set results; observers get the LiveData view of the same object.
     */
    private val _productDetails = MutableLiveData<Resource<Value>>()
    private val _productVariations = MutableLiveData<Resource<VariationsData>>()
    private val _relatedProducts = MutableLiveData<Resource<ArrayList<Value>>>()
    private val _productReviews = MutableLiveData<Resource<ReviewData>>()
    private val _rewardsData = MutableLiveData<Resource<RewardsData>>()


    /**
     * The getter returns the backing MutableLiveData typed as LiveData, so observers can watch it
     * but cannot assign values.
     */
    val productDetails: LiveData<Resource<Value>>
        get() = _productDetails

    val productVariations: LiveData<Resource<VariationsData>>
        get() = _productVariations

    val relatedProducts: LiveData<Resource<ArrayList<Value>>>
        get() = _relatedProducts

    val productReviews: LiveData<Resource<ReviewData>>
        get() = _productReviews

    val rewardsData: LiveData<Resource<RewardsData>>
        get() = _rewardsData


    /**
     * The caller sets this; nothing in this class assigns it. Reading it before assignment throws
     * UninitializedPropertyAccessException, and isProductInitialized lets callers check first.
     */
    lateinit var product: Value
    /**
     * Rows built by createMatrix: each map has "ID" holding a variation id, plus one entry per
     * attribute name mapping to an option. No method here clears it, so each updateVariationsData
     * call appends to the rows already present. It is written on the IO dispatcher and read by
     * getOptions.
     */
    val arrayOfAttributes = ArrayList<HashMap<String, Any?>>()
    lateinit var addedProductAttributes: String
    /**
     * Pairs of attribute name and chosen option, filled by callers. getOptions narrows
     * arrayOfAttributes with every pair whose name differs from the requested label.
     */
    val selectedVariationsList = arrayListOf<Pair<String, String>>()

    /**
     * viewModelScope runs on the Main dispatcher by default, so setting value directly is allowed.
     * The job is cancelled when the ViewModel is cleared, and the returned Job lets callers wait
     * on it or cancel it.
     */
    fun getProductDetails(url: String) = viewModelScope.launch {
        _productDetails.value = repository.getProductDetails(url)
    }

    fun getProductVariations(url: String) = viewModelScope.launch {
        _productVariations.value = repository.getProductVariations(url)
    }

    /**
     * Publishes the related product list as one Resource; a later call replaces the earlier one.
     */
    fun getRelatedProducts(url: String) = viewModelScope.launch {
        _relatedProducts.value = repository.getRelatedProducts(url)
    }

    fun getProductReviews(url: String, map: HashMap<String, Any?>) = viewModelScope.launch {
        // The map is cast to HashMap<String, Any> without a check; because of generic erasure,
        // null values pass through this cast unchanged.
        _productReviews.value = repository.getProductReviews(url, map as HashMap<String, Any>)
    }

    fun getPointsAndRewards(url: String) = viewModelScope.launch {
        _rewardsData.value = repository.getRewardsAndPoints(url)
    }

    // Function to calculate points based on conversion rate
    fun calculateEarnedRewardPoints(ratioString: String, rounding: String,price: Double): Int {
        // ratioString must hold points before the colon and price after it, for example "10:1".
        // Without a colon, ratios[1] throws IndexOutOfBoundsException.
        val ratios = ratioString.split(":")
        val ratioPoints = ViewUtils.convertStringToDouble(ratios[0], "%.2f")
        val ratioPrice = ViewUtils.convertStringToDouble(ratios[1], "%.2f")
        // Equal sides mean one point per unit of price, so the price is rounded as is. Otherwise
        // price/(ratioPrice/ratioPoints) equals price*ratioPoints/ratioPrice: with "10:1" and
        // price 25.0 that is 25/(1/10) = 250, then rounded using the rounding argument.
        return if (ratioPoints == ratioPrice) {
            ViewUtils.roundToInt(price,rounding)
        }else{
            ViewUtils.roundToInt(price/(ratioPrice/ratioPoints),rounding)
        }
    }


    /**
     * createMatrix appends to arrayOfAttributes from a background thread. onCompletion runs on
     * Main only after the whole matrix is built, so readers such as getOptions should wait for it.
     */
    fun updateVariationsData(product: Value,variationsData: VariationsData, onCompletion: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { // Use IO dispatcher for background work
            // Build the attribute matrix off the main thread
            createMatrix(product,variationsData)

            // Switch to the Main dispatcher to notify completion
            withContext(Dispatchers.Main) {
                onCompletion() // Notify the caller that the matrix is ready
            }
        }
    }


    /**
     * Builds arrayOfAttributes from the product's variation attributes and the variation list.
     * Attribute names are compared as strings: a name that is an Int or a String becomes its
     * toString, and a name of any other type becomes an empty string.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createMatrix(product: Value,variationsData: VariationsData) {
        // Only attributes flagged as variation take part. With no attributes this is null, and the
        // branches that need parent attributes add nothing.
        val parentAttributes = product.attributes?.filter { it.variation } ?: null
        // An empty variation list adds no rows.
        if (variationsData.isNotEmpty()) {
            // Variations that carry no attributes at all.
            val invalidVariations =
                variationsData.filter { it.attributes.isNullOrEmpty() }
            // A usable variation has attributes and at least one non-empty value among price,
            // regular_price and sale_price; other variations produce no rows here.
            val validVariations =
                variationsData.filter {
                    !(it.attributes.isNullOrEmpty()) && !(it.price.isNullOrEmpty() && it.regular_price.isNullOrEmpty() && it.sale_price.isNullOrEmpty())
                }

            // If any attribute-less variation exists, only the first one produces rows. Those rows
            // cover every combination of the parent's variation options under that one variation
            // id.
            if (invalidVariations.isNotEmpty()) {
                val variation = invalidVariations.first()
                // Handle attributes in the parent product that are not present in the variation
                if (!(parentAttributes.isNullOrEmpty())) {
                    // This variation has no attributes, so every parent variation attribute ends
                    // up unmatched.
                    val unmatchedAttributes =
                        parentAttributes.filter { parentAttr ->
                            variation.attributes.orEmpty().none { variationAttr ->
                                (variationAttr.name.takeIf {
                                    it is Int || it is String
                                }?.toString() ?: "") == (parentAttr.name.takeIf {
                                    it is Int || it is String
                                }?.toString() ?: "")
                            }
                        }
                    if (unmatchedAttributes.isNotEmpty()) {
                        // A single attribute yields one row per option: for options [S, M] and
                        // variation id 7 that is {ID=7, Size=S} and {ID=7, Size=M}.
                        if (unmatchedAttributes.size == 1) {
                            val unmatchedAttr = unmatchedAttributes.first()
                            val key = unmatchedAttr.name.takeIf {
                                it is Int || it is String
                            }?.toString() ?: ""
                            val options = unmatchedAttr.options.orEmpty()
                            options.forEach { option ->
                                val rowHashMap = hashMapOf<String, Any?>()
                                rowHashMap["ID"] = variation.id
                                rowHashMap[key] = option
                                arrayOfAttributes.add(rowHashMap)
                            }
                        } else {
                            // Several attributes need the cartesian product of their options,
                            // built with a counter of option indices.
                            val parentAttributeSize = unmatchedAttributes.size
                            // indices[k] is the current option position for
                            // unmatchedAttributes[k]; every index starts at the first option.
                            val indices = MutableList(parentAttributeSize) { 0 }
                            // The for loop and p only keep the iteration going. When p reaches
                            // size-1 it is reset to 0 and the following p++ makes it 1, so the
                            // while loop ends only through break@combinations.
                            combinations@ for (unmatchedAttr in unmatchedAttributes) {
                                var p = 0
                                while (p < unmatchedAttributes.size) {
                                    // True once every index sits on its attribute's last option,
                                    // which is the final combination. Each unmatched attribute
                                    // needs at least one option, because options[currentIndex] is
                                    // read for all of them.
                                    val shouldBreak =
                                        indices.filterIndexed { index, integer ->
                                            integer == (unmatchedAttributes[index].options.orEmpty().size - 1)
                                        }.size == unmatchedAttributes.size
                                    // The last combination is still written as a row before every
                                    // loop is left.
                                    if (shouldBreak) {
                                        // One (name, option) pair per attribute at its current
                                        // index.
                                        val result =
                                            MutableList(unmatchedAttributes.size) { index ->
                                                val options =
                                                    unmatchedAttributes[index].options.orEmpty()
                                                val key =
                                                    unmatchedAttributes[index].name.takeIf {
                                                        it is Int || it is String
                                                    }?.toString() ?: ""
                                                val currentIndex = indices[index]
                                                Pair(key, options[currentIndex])
                                            }
                                        // The variation id goes in first, then one entry per
                                        // attribute name.
                                        val rowHashMap = hashMapOf<String, Any?>()
                                        rowHashMap["ID"] = variation.id
                                        result.forEach {
                                            val key = it.first
                                            val value = it.second
                                            rowHashMap[key] = value
                                        }
                                        arrayOfAttributes.add(rowHashMap)

                                        // Update indices for the next cartesian product
                                        for (i in unmatchedAttributes.size - 1 downTo 0) {
                                            // Advances the rightmost index that is not yet on its
                                            // last option and resets the indices to its right,
                                            // like a counter. For Color [Red, Blue] and Size [S,
                                            // M, L], the rows are Red-S, Red-M, Red-L, Blue-S,
                                            // Blue-M, and then Blue-L on the shouldBreak pass, six
                                            // rows in all.
                                            if (indices[i] < unmatchedAttributes[i].options.orEmpty().size - 1) {
                                                indices[i]++
                                                break
                                            } else {
                                                indices[i] = 0
                                            }
                                        }
                                        // Leaves both the while loop and the for loop, so the
                                        // outer for never reaches its second element.
                                        break@combinations
                                    } else {
                                        // Builds the row for every combination before the last
                                        // one, in the same way as above.
                                        val result =
                                            MutableList(unmatchedAttributes.size) { index ->
                                                val options =
                                                    unmatchedAttributes[index].options.orEmpty()
                                                val key =
                                                    unmatchedAttributes[index].name.takeIf {
                                                        it is Int || it is String
                                                    }?.toString() ?: ""
                                                val currentIndex = indices[index]
                                                Pair(key, options[currentIndex])
                                            }
                                        val rowHashMap = hashMapOf<String, Any?>()
                                        rowHashMap["ID"] = variation.id
                                        result.forEach {
                                            val key = it.first
                                            val value = it.second
                                            rowHashMap[key] = value
                                        }
                                        arrayOfAttributes.add(rowHashMap)

                                        // Update indices for the next cartesian product
                                        for (i in unmatchedAttributes.size - 1 downTo 0) {
                                            if (indices[i] < unmatchedAttributes[i].options.orEmpty().size - 1) {
                                                indices[i]++
                                                break
                                            } else {
                                                indices[i] = 0
                                            }
                                        }
                                        // Keep looping over the positions until every combination is produced
                                        if (p == unmatchedAttributes.size - 1) {
                                            p = 0
                                        }
                                    }
                                    p++
                                }
                            }
                        }
                    }
                }
                // Valid variations are skipped once a variation without attributes exists
                return
            }

            // Reached only when every variation has attributes. Each usable variation adds rows
            // built from its own attribute values.
            validVariations.forEach { validVariation ->
                // Handle attributes in the parent product that are not present in the variation
                if (!(parentAttributes.isNullOrEmpty())) {
                    // Runs once per parent variation attribute; currentIndex decides when a fully
                    // matched row is added.
                    parentAttributes.forEachIndexed { currentIndex, parentAttr ->
                        val matchingVariationAttr =
                            validVariation.attributes.orEmpty().filter { variationAttr ->
                                parentAttributes.any { parentAttr ->
                                    (parentAttr.name.takeIf {
                                        it is Int || it is String
                                    }?.toString() ?: "") == (variationAttr.name.takeIf {
                                        it is Int || it is String
                                    }?.toString() ?: "")
                                }
                            }
                        // Holds (name, option) for every variation attribute whose name appears
                        // among the parent's variation attributes. It does not depend on
                        // parentAttr, so each pass rebuilds it with the same content.
                        val matchedAttributesStrings =
                            ArrayList<Pair<String, Any?>>()
                        if (!matchingVariationAttr.isNullOrEmpty()) {
                            matchingVariationAttr.forEach { matchingAttr ->
                                val key = matchingAttr.name.takeIf {
                                    it is Int || it is String
                                }?.toString() ?: ""
                                // A variation attribute carries one chosen option, unlike the
                                // parent attribute's options list.
                                val option = matchingAttr.option
                                matchedAttributesStrings.add(Pair(key, option))
                            }
                        }
                        // The variation defines the current parent attribute, so its value is
                        // already in matchedAttributesStrings.
                        if (!(validVariation.attributes.isNullOrEmpty()) && validVariation.attributes.orEmpty().any { variationAttr ->
                                (variationAttr.name.takeIf {
                                    it is Int || it is String
                                }?.toString()
                                    ?: "") == (parentAttr.name.takeIf {
                                    it is Int || it is String
                                }?.toString() ?: "")
                            }
                        ) {
                            val matchingAttrs =
                                validVariation.attributes.orEmpty().filter { variationAttr ->
                                    (variationAttr.name.takeIf {
                                        it is Int || it is String
                                    }?.toString()
                                        ?: "") == (parentAttr.name.takeIf {
                                        it is Int || it is String
                                    }?.toString() ?: "")
                                }
                            val rowHashmap = hashMapOf<String, Any?>()
                            rowHashmap["ID"] = validVariation.id
                            matchedAttributesStrings.forEach {
                                val key = it.first
                                val value = it.second
                                rowHashmap[key] = value
                            }
                            val key = parentAttr.name.takeIf {
                                it is Int || it is String
                            }?.toString() ?: ""
                            // Writes the variation's own option for this attribute, the same value
                            // already copied from matchedAttributesStrings.
                            if (matchingAttrs.isNotEmpty()) {
                                val option = matchingAttrs.first().option
                                rowHashmap[key] = option
                            }
                            // If this is the last parent attribute, add the row
                            if (parentAttributes.size == validVariation.attributes.orEmpty().size && parentAttributes.size - 1 == currentIndex) {
                                // A row is added only on the last parent attribute, and only when
                                // the variation has as many attributes as the parent. For a parent
                                // with Color and Size and a variation with Color=Red and Size=M,
                                // this gives the single row {ID, Color=Red, Size=M}.
                                arrayOfAttributes.add(rowHashmap)
                            }
                        } else {
                            // The variation lacks the current parent attribute. Its rows then
                            // combine the variation's own values with every option of the
                            // attributes it leaves open. The validVariations filter already
                            // guarantees non-null attributes here.
                            if (!(validVariation.attributes == null)) {
                                // This is computed over all parent attributes, not only the
                                // current one, so the expansion below runs once for every parent
                                // attribute the variation lacks.
                                val unmatchedAttributes =
                                    parentAttributes.filter { parentAttr ->
                                        validVariation.attributes.orEmpty().none { variationAttr ->
                                            (variationAttr.name.takeIf {
                                                it is Int || it is String
                                            }?.toString() ?: "") == (parentAttr.name.takeIf {
                                                it is Int || it is String
                                            }?.toString() ?: "")
                                        }
                                    }
                                if (unmatchedAttributes.isNotEmpty()) {
                                    // For variation 42 with Color=Red and a parent that also has
                                    // Size [S, M], this adds {ID=42, Color=Red, Size=S} and
                                    // {ID=42, Color=Red, Size=M}.
                                    if (unmatchedAttributes.size == 1) {
                                        val unmatchedAttr = unmatchedAttributes.first()
                                        val key = (unmatchedAttr.name.takeIf {
                                            it is Int || it is String
                                        }?.toString()
                                            ?: "")
                                        val options = unmatchedAttr.options.orEmpty()
                                        options.forEach { option ->
                                            val rowHashMap = hashMapOf<String, Any?>()
                                            matchedAttributesStrings.forEach {
                                                rowHashMap[it.first] = it.second
                                            }
                                            rowHashMap["ID"] = validVariation.id
                                            rowHashMap[key] = option
                                            arrayOfAttributes.add(rowHashMap)
                                        }
                                    } else {
                                        // Uses the same index counter as the attribute-less case,
                                        // but also copies the variation's fixed values into each
                                        // row.
                                        val parentAttributeSize = unmatchedAttributes.size
                                        val indices = MutableList(parentAttributeSize) { 0 }
                                        combinations@ for (unmatchedAttr in unmatchedAttributes) {
                                            var p = 0
                                            while (p < unmatchedAttributes.size) {
                                                // Stops after writing the row for the last
                                                // combination, as above; empty option lists hit the
                                                // same index read.
                                                val shouldBreak =
                                                    indices.filterIndexed { index, integer ->
                                                        integer == (unmatchedAttributes[index].options.orEmpty().size - 1)
                                                    }.size == unmatchedAttributes.size
                                                if (shouldBreak) {
                                                    val result =
                                                        MutableList(unmatchedAttributes.size) { index ->
                                                            val options =
                                                                unmatchedAttributes[index].options.orEmpty()
                                                            val key =
                                                                unmatchedAttributes[index].name.takeIf {
                                                                    it is Int || it is String
                                                                }?.toString()
                                                                    ?: ""
                                                            val currentIndex = indices[index]
                                                            Pair(key, options[currentIndex])
                                                        }
                                                    val rowHashMap = hashMapOf<String, Any?>()
                                                    rowHashMap["ID"] = validVariation.id
                                                    // The variation's fixed values go into every
                                                    // generated row, next to the varying pairs.
                                                    matchedAttributesStrings.forEach {
                                                        rowHashMap[it.first] = it.second
                                                    }
                                                    result.forEach {
                                                        val key = it.first
                                                        val value = it.second
                                                        rowHashMap[key] = value
                                                    }
                                                    arrayOfAttributes.add(rowHashMap)
                                                    // Update indices for the next cartesian product
                                                    for (i in unmatchedAttributes.size - 1 downTo 0) {
                                                        if (indices[i] < unmatchedAttributes[i].options.orEmpty().size - 1) {
                                                            indices[i]++
                                                            break
                                                        } else {
                                                            indices[i] = 0
                                                        }
                                                    }
                                                    break@combinations
                                                } else {
                                                    val result =
                                                        MutableList(unmatchedAttributes.size) { index ->
                                                            val options =
                                                                unmatchedAttributes[index].options.orEmpty()
                                                            val key =
                                                                unmatchedAttributes[index].name.takeIf {
                                                                    it is Int || it is String
                                                                }?.toString()
                                                                    ?: ""
                                                            val currentIndex = indices[index]
                                                            Pair(key, options[currentIndex])
                                                        }
                                                    val rowHashMap = hashMapOf<String, Any?>()
                                                    rowHashMap["ID"] = validVariation.id
                                                    matchedAttributesStrings.forEach {
                                                        rowHashMap[it.first] = it.second
                                                    }
                                                    result.forEach {
                                                        val key = it.first
                                                        val value = it.second
                                                        rowHashMap[key] = value
                                                    }
                                                    arrayOfAttributes.add(rowHashMap)
                                                    // Update indices for the next cartesian product
                                                    for (i in unmatchedAttributes.size - 1 downTo 0) {
                                                        if (indices[i] < unmatchedAttributes[i].options.orEmpty().size - 1) {
                                                            indices[i]++
                                                            break
                                                        } else {
                                                            indices[i] = 0
                                                        }
                                                    }
                                                    // Keep looping over the positions until every combination is produced
                                                    if (p == unmatchedAttributes.size - 1) {
                                                        p = 0
                                                    }
                                                }
                                                p++
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks that each visible attribute has a real selection: defaultSelectedValue must be
     * non-empty and must differ, ignoring case, from the choose-option prompt string. Returns
     * (true, "", name-value pairs) when every attribute passes, which includes the case of no
     * visible attributes.
     */
    fun allVariationFieldsFilled(context: Context): Triple<Boolean, String, ArrayList<Pair<String, String>>> {
        val options = arrayListOf<Pair<String, String>>()
        getVisibleAttributes().forEach { attribute ->
            if (!(attribute.defaultSelectedValue.equals(
                    context.getString(R.string.choose_option_),
                    ignoreCase = true
                ))
                && !(attribute.defaultSelectedValue.isNullOrEmpty())
            ) {
                val name = attribute.name.toString()
                val value = attribute.defaultSelectedValue.orEmpty()
                options.add(Pair(name, value))
            } else {
                // return inside the inline forEach exits allVariationFieldsFilled itself. It
                // reports the first unfilled attribute's name with an empty list.
                return Triple(false, attribute.name.toString(), arrayListOf())
            }
        }
        return Triple(true, "", options)
    }


    // Filter out the attributes that should be displayed
    fun getVisibleAttributes(): ArrayList<Attribute> {
        // product.attributes is cast to ArrayList and pruned in place. After the first call the
        // product keeps only its variation attributes, and the returned list is that same object,
        // not a copy. The cast throws ClassCastException for any other list type, and product must
        // already be set.
        val attributes = product.attributes as ArrayList<Attribute>?
        if (!attributes.isNullOrEmpty()) {
            var i = 0
            // i advances only when nothing was removed, because a removal shifts the next element
            // into position i.
            while (i < attributes.size) {
                if (!attributes[i].variation) {
                    attributes.remove(attributes[i])
                } else {
                    i++
                }
            }
        }
        // Null or empty attributes give a new empty list.
        return if (attributes.isNullOrEmpty()) arrayListOf() else attributes
    }

    /**
     * Returns the options of the attribute named label that are still reachable, given the
     * selections in selectedVariationsList.
     */
    fun getOptions(label: String): ArrayList<String> {
        // Each getVisibleAttributes call also prunes product.attributes, as described there.
        val variationAttributes = getVisibleAttributes().filter { it.name.toString() == label }
        if (variationAttributes.isNotEmpty()) {
            val attribute: Attribute = variationAttributes[0]
            if (selectedVariationsList.isEmpty()) {
                // With no selections every option is returned, and the list is the attribute's own
                // options object, so changes made by the caller reach the product.
                return attribute.options as ArrayList<String>
            } else {
                // Starts from all rows; each selection narrows the set to rows that hold exactly
                // that name and value.
                var filteredHashMap = arrayOfAttributes
                selectedVariationsList.forEach { selectedAttribute ->
                    val key = selectedAttribute.first
                    val value = selectedAttribute.second
                    // A selection for label itself is skipped, so the attribute being chosen is
                    // not narrowed to its own current value.
                    if (key != label) {
                        filteredHashMap = filteredHashMap.filter { parentHashMap ->
                            parentHashMap.any { (parentKey, parentValue) ->
                                parentKey == key && parentValue == value
                            }
                        } as ArrayList<HashMap<String, Any?>>
                    }
                }
                // A cloned copy is pruned so the attribute's own options stay complete.
                val options = (attribute.options as ArrayList<String>).clone() as ArrayList<String>
                var i = 0
                while (i < options.size) {
                    val option = options[i]
                    // An option survives if any remaining row holds it as a value under any key,
                    // the ID entry included. Example: rows {ID=1, Color=Red, Size=S} and {ID=2,
                    // Color=Blue, Size=M}, with selection (Color, Red) and label Size, leave row
                    // 1, so options [S, M, L] become [S].
                    val optionIsAvailable = filteredHashMap.any { parentHashMap ->
                        parentHashMap.any { (_, parentValue) ->
                            parentValue == option
                        }
                    }
                    if (!optionIsAvailable) {
                        // i stays put after a removal, because the next option shifts into
                        // position i.
                        options.remove(option)
                    } else {
                        i++
                    }
                }
                return options
            }
        }
        // No visible attribute carries this label.
        return arrayListOf()
    }

    /**
     * Lets callers avoid reading the lateinit product before it is set.
     */
    fun isProductInitialized(): Boolean {
        return this::product.isInitialized
    }
}
