package app.velvevan.android.network.models.asyncDashboard

/**
 * Subclassing ArrayList gives a named type for the top-level list of dashboard sections.
 */
class DashboardData : ArrayList<DashboardDataItem>()
