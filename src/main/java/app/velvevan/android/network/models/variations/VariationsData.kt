package app.velvevan.android.network.models.variations

import app.velvevan.android.network.models.asyncDashboard.Value

/**
 * Subclassing ArrayList gives a named type for a top-level list of variations. A variation has
 * the shape of a product, so its elements are Value.
 */
class VariationsData : ArrayList<Value>()
