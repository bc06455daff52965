/*
 * A set of Android UI helpers gathered in one object: extension functions on Fragment, Activity,
 * View, Window, String and numbers. Many extensions have a plain twin, often renamed with
 * @JvmName, that forwards to the extension so Java code can call it. The helpers cover snackbars,
 * toasts, dialogs, error-level logging through Sentry's logcat adapter, launching activities into
 * a cleared task, keyboard control, visibility toggles, Coil image loading with a shimmer
 * placeholder, slide animations and lenient number and price parsing. The only state is the
 * last-click time kept by each DoubleClickListener instance.
 */
package app.velvevan.android.utililty

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

import app.velvevan.android.R

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

import es.dmoral.toasty.Toasty

import io.sentry.android.core.SentryLogcatAdapter

import java.util.Locale

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

object ViewUtils {

    /**
     * set show snackBar
     */
    fun Fragment.showSnackBar(text: String, length: Int = Snackbar.LENGTH_SHORT) {
        // A fragment's view is null before onCreateView and after onDestroyView, so at those times
        // no snackbar is shown.
        view?.let {
            Snackbar.make(it, text, length).show()
        }
    }

    /**
     * Forwards to the extension, so the snackbar uses the default short length.
     */
    fun showSnackBar(fragment: Fragment, text: String) = fragment.showSnackBar(text)


    fun Fragment.showAlertBox(
        message: String,
        appActivity: Activity
    ) {
        // An empty message shows no dialog at all.
        if (message.isNotEmpty()) {
            val builder = AlertDialog.Builder(appActivity)
            with(builder)
            {
                setMessage(message)
                // Tapping OK finishes the activity that was passed in, which closes the screen
                // along with the dialog.
                setPositiveButton(
                    "OK"
                ) { _, _ -> appActivity.finish() }
                val alertDialog = create()
                alertDialog.show()
            }
        }

    }

    fun Fragment.printLog(text: String) {
        // Logs at error level, tagged with the runtime class name of the fragment.
        SentryLogcatAdapter.e(this.javaClass.name, text)
    }

    /**
     * The extension compiles to printLog(Fragment, String) on the JVM, so without the rename this
     * function would clash with it.
     */
    @JvmName("printLogFragment") fun printLog(fragment: Fragment, text: String) = fragment.printLog(text)

    /**
     * The given tag is used exactly as passed.
     */
    fun printLog(fragment: Fragment, tag: String, text: String) {
        SentryLogcatAdapter.e(tag, text)
    }

    fun printLog(activity: Activity, text: String) {
        SentryLogcatAdapter.e(activity.javaClass.name, text)
    }

    fun printLog(activity: Activity, tag: String, text: String) {
        SentryLogcatAdapter.e(tag, text)
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the existing task, so the target
     * becomes the root and Back does not return to earlier screens.
     */
    fun <A : Activity> Activity.startNewActivity(activity: Class<A>) {
        Intent(this, activity).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also { startActivity(it) }
    }

    /**
     * Also adds SINGLE_TOP, then finishes the calling activity after the start request.
     */
    fun <A : Activity> Activity.startNewAndFinishCurrentActivity(activity: Class<A>) {

        Intent(this, activity).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.also { startActivity(it) }
        this.finish()
    }

    /**
     * Renamed for the same reason as printLogFragment: the extension already takes the JVM
     * signature (Activity, Class).
     */
    @JvmName("startNewAndFinishCurrentActivityFrom")
    fun <A : Activity> startNewAndFinishCurrentActivity(activity: Activity, target: Class<A>) =
        activity.startNewAndFinishCurrentActivity(target)

    @Suppress("DEPRECATION")
    fun setWindowFlag(bits: Int, on: Boolean, activity: Activity) {

        val window = activity.window
        val layoutParams = window.attributes
        // OR sets the given bits; the else branch clears only those bits. For example, flags
        // 0b1010 with bits 0b0010 turned off gives 0b1000.
        if (on) layoutParams.flags = layoutParams.flags or bits
        else layoutParams.flags = bits.inv() and layoutParams.flags
        // The window applies the change only when the attributes are assigned back.
        window.attributes = layoutParams
    }

    fun setGradient(
        view: ComposeView,
        angle: Float,
        color: List<String>,
        location: List<String>,
        type: String,
        alphaList: List<Float>
    ) {
        val listcolor: MutableList<androidx.compose.ui.graphics.Color> = ArrayList()
        val listLocation: MutableList<Float> = ArrayList()

        // The color, location and alphaList lists are read at the same index, so a location or
        // alpha list shorter than color throws IndexOutOfBoundsException. Color.parseColor throws
        // on an unrecognised color string.
        for (i in color.indices) {
            // Alpha runs from 0 to 1 and is scaled to 0–255. For example, 0.5 becomes 127.5, which
            // rounds to 128.
            listcolor.add(
                androidx.compose.ui.graphics.Color(
                    ColorUtils.setAlphaComponent(
                        Color.parseColor(color[i]),
                        (alphaList[i] * 255).roundToInt()
                    )
                )
            )
            // Locations are percentages, so "25" becomes 0.25.
            listLocation.add(
                location[i].toFloat() / 100
            )
        }
    }


    /**
     * Hide the soft keyboard
     */
    fun Activity.hideKeyboard() {
        val inputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // When no view has focus, nothing is hidden.
        currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    fun Fragment.hideKeyboard() {
        // Uses the fragment's root view token, so this works even when no view has focus. It does
        // nothing if the view or the activity is null.
        view?.let { activity?.hideKeyboard(it) }
    }

    @JvmName("hideKeyboardFragment") fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()
    /**
     * Flag 0 hides the keyboard however it was opened.
     */
    private fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Show the soft keyboard
     */
    fun Activity.showKeyboard() {
        (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    fun showToastError(fragment: Fragment, context: Context, message: String) {
        // Shows a short error-styled toast through Toasty, using the context passed in.
        Toasty.error(context, message, Toast.LENGTH_SHORT).show()
    }

    fun Fragment.showToastSuccess(context: Context, message: String) {
        Toasty.success(context, message, Toast.LENGTH_SHORT).show()
    }

    fun CardView.setBackGroundColor(color: String) {
        // The string goes through Color.parseColor, for example "#FF0000" or "red"; invalid text
        // throws.
        setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(color)))
    }

    /**
     * Change the visibility of the VIEW to GONE
     */
    fun View.gone() {
        visibility = View.GONE
    }

    /**
     * Java entry point for the extension, renamed so it does not clash with it.
     */
    @JvmName("goneView") fun gone(view: View) = view.gone()

    /**
     * Change the visibility of the VIEW to VISIBLE
     */
    fun View.show() {
        visibility = View.VISIBLE
    }

    @JvmName("showView") fun show(view: View) = view.show()

    /**
     * Change the visibility of the VIEW to INVISIBLE
     */
    fun View.invisible() {
        visibility = View.INVISIBLE
    }

    @JvmName("invisibleView") fun invisible(view: View) = view.invisible()

    /**
     * Change the visibility of the view
     */
    fun View.visibleOnlyIf(enabled: Boolean) {
        if (enabled) {
            show()
        } else {
            // The false branch uses GONE, not INVISIBLE, so the view also gives up its layout
            // space.
            gone()
        }
    }

    @JvmName("visibleOnlyIfView") fun visibleOnlyIf(view: View, enabled: Boolean) = view.visibleOnlyIf(enabled)

    /**
     * Check the view visibility status
     */
    val View.isVisible: Boolean
        get() = visibility == View.VISIBLE

    @JvmName("isVisibleView") fun isVisible(view: View) = view.isVisible

    /**
     * Set visibility based on the text availability
     */
    fun View.showIfTextIsNotEmpty(text: String?) {
        // This String overload hides with GONE, while the CharSequence overload below hides with
        // INVISIBLE.
        if (text.isNullOrEmpty()) gone()
        else show()
    }

    /**
     * Set visibility based on the text availability
     */
    fun View.showIfTextIsNotEmpty(text: CharSequence?) {
        // INVISIBLE keeps the view's space in the layout, so surrounding views do not move.
        if (text.isNullOrEmpty()) {
            invisible()
        } else {
            if (text.toString().isEmpty()) {
                invisible()
            } else {
                show()
            }
        }
    }

    fun loadImage(imageView: ImageView, url: String): Unit = with(imageView) {
        // The placeholder pulses left to right for 1800 ms between alpha 0.7 and 0.6 and starts as
        // soon as it is drawn.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()

        // This is the placeholder for the imageView
        val shimmerDrawable = ShimmerDrawable().apply {
            setShimmer(shimmer)
        }

        // Coil's shared singleton loader for this context.
        val imageLoader = Coil.imageLoader(context)

        // The result goes straight into this ImageView. The shimmer shows while loading, and
        // img_placeholder replaces it if the load fails.
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .placeholder(shimmerDrawable)
            .error(ResourcesCompat.getDrawable(resources, R.drawable.img_placeholder, null))
            .build()
        // The request is queued and the function returns before the image arrives.
        imageLoader.enqueue(request)
    }

    /**
     * View click animation
     */
    fun View.startAnimation(context: Context) {
        // Loads the view_tap animation resource again on each call.
        this.startAnimation(
            AnimationUtils.loadAnimation(
                context, R.anim.view_tap
            )
        )
    }

    /**
     *
     * Check if layout is a list or not
     * */
    fun String.isListSelected(): Boolean {
        // Exact, case-sensitive match: "List" returns false.
        return this == "list"
    }

    /**
     * Check if the string is empty or "0"
     */
    fun String.isEmptyOrZero(): Boolean {
        // Only the exact text "0" or an empty string counts; "0.0" and " " return false.
        return this == "0" || this.isEmpty()
    }

    /**
     * Check the respective boolean value with true condition
     */
    fun Boolean.isEnabled(): Boolean {
        return this == true
    }

    /**
     * Check the respective int value with true condition
     */
    fun Int.isEnabled(): Boolean {
        // Only 1 is true; 2 and -1 both return false.
        return this == 1
    }

    @JvmName("isEnabledInt") fun isEnabled(value: Int) = value.isEnabled()

    /**
     * Check the respective boolean value with false condition
     */
    fun Boolean.isNotVisited(): Boolean {
        return this == false
    }

    /**
     * Check if the list is null or empty
     */
    fun List<Any>?.hasData(): Boolean {
        // Both null and an empty list return false.
        return !(this == null || this.isEmpty())
    }

    @JvmName("hasDataList") fun hasData(list: List<Any>?) = list.hasData()


    /**
     * Converts the Amount string value to double format
     */
    fun convertStringToDouble(value: String?): Double {
        var result = 0.0

        if (!value.isNullOrEmpty()) {
            try {
                result = value.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Converts the Amount string value to double format
     */
    fun convertStringToDouble(value: String?, format: String): Double {
        var result = 0.0
        // Empty or null input returns 0.0 without formatting.
        if (value.isNullOrEmpty()) return result

        try {
            // Formats and then re-parses. For example, "%.1f" with "2.46" gives "2.5", then 2.5.
            // Locale.ENGLISH keeps '.' as the decimal separator so the formatted text parses back.
            // A parse failure of the input returns 0.0.
            result = String.format(Locale.ENGLISH, format, value.toDouble()).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Round double value to integer
     * */
    fun roundToInt(value: Double, rounding: String): Int {
        // "round" rounds half toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
        // ceil(-1.2) gives -1 and floor(-1.2) gives -2. Any other mode string, including "Round",
        // returns 0.
        return when (rounding) {
            "round" -> value.roundToInt()
            "ceil" -> ceil(value).toInt()
            "floor" -> floor(value).toInt()
            else -> {
                0
            }
        }
    }


    /**
     * The receiver is used only as the default for value, so "5".getPriceString() gives "$5.0".
     */
    fun String.getPriceString(currency: String? = "$" , value:String? = this ): String {
        // A null or empty value returns an empty string, with no currency symbol.
        return if (value.isNullOrEmpty()) {
            ""
        } else {
            var changePriceAmount = ""

            try {
                // The value is rounded to two places and then parsed back, so trailing zeros are
                // lost. "12.5" becomes "$12.5". Locale.ENGLISH keeps '.' as the decimal separator
                // so the rounded text parses back. A value that fails to parse yields "". The
                // currency is HTML-decoded, so entity text becomes its character.
                val amount = String.format(Locale.ENGLISH, "%.2f", value.toDouble()).toDouble()
                changePriceAmount = "${currency?.asHtmlString()}$amount"
            } catch (e: Exception) {
                e.printStackTrace()
            }

            changePriceAmount
        }
    }


    /**
     * Make the `EditText` focusable and clickable and request focus
     */
    fun TextInputEditText.enable(): Boolean {
        // Returns whether the focus request succeeded.
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        return requestFocus()
    }

    fun TextInputEditText.disable() {
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = false
    }

    /**
     * Show the text struck through
     */
    fun strikeThroughText(textView: TextView, value: String) {
        // The flags are assigned rather than OR-ed in, so strike-through becomes the only paint
        // flag on the view.
        textView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        textView.text = value
    }

    /**
     * String Html for normal viewing
     */
    fun String?.asHtmlString(): String {
        // Decodes entities and strips tags: "&amp;" becomes "&", "<b>x</b>" becomes "x", and null
        // becomes "".
        return (Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_LEGACY)).toString()
    }

    @JvmName("asHtmlStringOf") fun asHtmlString(value: String?) = value.asHtmlString()

    /**
     * String Html for normal viewing
     */
    fun asCharacterString(value: String?): String {
        // Gives the same result as asHtmlString, as a plain function taking the value.
        return (Html.fromHtml(value ?: "", Html.FROM_HTML_MODE_LEGACY)).toString()
    }

    /**
     * Get the SoftInputMode int value
     */
    fun Window.getSoftInputMode(): Int {
        return attributes.softInputMode
    }


    /**
     * To Convert in Float float value
     */
    fun String?.changeToFloat(): Float {
        var result = 0F
        try {
            // A null receiver throws at !!, which is caught, so null gives 0F, just as unparsable
            // text does.
            result = this!!.toFloat()
        } catch (e: Exception) {
        }
        return result
    }

    @JvmName("changeToFloatOf") fun changeToFloat(value: String?) = value.changeToFloat()

    /**
     * To restrict the value of the float Ex: 1.12 (get value by passing place as 2)
     */
    fun Float.roundTo(decimalPlaces: Int): Float {
        // Builds a format such as "%.2f". For example, 1.126f becomes "1.13" and then 1.13f.
        // ENGLISH keeps '.' as the separator so toFloat can parse the text.
        return String.format(Locale.ENGLISH, "%." + decimalPlaces + "f", this).toFloat()
    }

    @JvmName("roundToOf") fun roundTo(value: Float, decimalPlaces: Int) = value.roundTo(decimalPlaces)

    /**
     * Check if the String contain only integer or not
     */
    fun isNumeric(value: String?): Boolean {
        // Null returns false. An empty string returns true because the loop finds nothing to
        // reject. "-1" and "1.5" return false because of the sign and the dot. Character.isDigit
        // also accepts non-ASCII digits.
        value?.let {
            for (c in it) {
                if (!Character.isDigit(c)) return false
            }
            return true
        }
        return false
    }

    /**
     * Convert String to Double - if its number
     */
    fun changeToDouble(value: String): Double {
        // Unlike convertStringToDouble, text that is not a number throws NumberFormatException
        // here.
        return if (value.isNotEmpty()) value.toDouble() else 0.0
    }

    fun slideUp(view: View, onComplete: () -> Unit) = with(view) {
        show()
        // The view starts one view-height below its place and moves up into it. If the view has
        // not been laid out yet, its height is 0 and no movement shows.
        val animation = TranslateAnimation(0.0f, 0.0f, this.height.toFloat(), 0.0f)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onComplete()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        animation.duration = 500
        // fillAfter keeps the last frame's offset in place once the 500 ms animation ends.
        animation.fillAfter = true
        this.startAnimation(animation)
    }

    fun slideDown(view: View, onComplete: () -> Unit) = with(view) {
        // Moves the view down by its own height. Visibility is not changed, so the view keeps its
        // layout space.
        val animation = TranslateAnimation(0.0f, 0.0f, 0.0f, this.height.toFloat())
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The callback runs when the animation finishes, not when it starts.
                onComplete()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })
        animation.duration = 500
        animation.fillAfter = true
        this.startAnimation(animation)
    }

    /**
     * Each instance keeps its own last-click time. A click within 300 ms of the previous one calls
     * onDoubleClick, and a slower click does nothing.
     */
    abstract class DoubleClickListener : View.OnClickListener {
        var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime < 300)
                onDoubleClick(v)
            // The time is updated on every click, so clicks at 0, 200 and 400 ms fire
            // onDoubleClick twice.
            lastClickTime = clickTime
        }

        abstract fun onDoubleClick(v: View)
    }


}
