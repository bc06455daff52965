/*
 * Holds a server string and two date patterns, abbreviated and full month.
 */
package app.velvevan.android.utililty

object Constants {
    const val server = ""
    const val DATE_PATTERN_1 = "d MMM yyyy"
    const val DATE_PATTERN_2 = "d MMMM, yyyy"
}
