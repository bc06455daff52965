/*
 * Exception whose text lives in msg; its inherited message stays null.
 */
package app.velvevan.android.exceptions

class TimeoutException(
    val msg: String
) : Exception()
