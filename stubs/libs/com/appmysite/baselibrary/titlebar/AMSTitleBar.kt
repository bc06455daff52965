// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.colorOf
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.drawableOf
import com.appmysite.baselibrary.utils.statusBarInset

/**
 * Top bar: a left button (back, menu or none), a heading or a search box, and right buttons.
 * Taps and searches go to the [AMSTitleBarListener]. Defaults: BACK on the left, nothing on the right.
 */
class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButtonType { BACK, MENU, NONE }
    enum class RightButtonType { NONE, SEARCH, CART, SIGN_IN, CLEAR, OTHER_TEXT, WISH }
    enum class CenterType { TITLE, SEARCH }

    private var listener: AMSTitleBarListener? = null
    private var leftType = LeftButtonType.BACK
    private var rightTypes: List<RightButtonType> = emptyList()
    private var cartCount = ""
    private var cartVisibility = View.GONE
    private var otherText = ""

    private val leftButton = glyph("")
    private val title = TextView(context).apply {
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.BLACK)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    private val searchBox = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val searchText = EditText(context).apply {
        hint = "Search"
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        textSize = 15f
    }
    private val rightBox = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }

    var centerType: CenterType = CenterType.TITLE
        set(value) {
            field = value
            title.visibility = if (value == CenterType.SEARCH) View.GONE else View.VISIBLE
            searchBox.visibility = if (value == CenterType.SEARCH) View.VISIBLE else View.GONE
            if (value == CenterType.SEARCH) searchText.requestFocus()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        // When the activity draws under the status bar, the bar keeps its content below it.
        setPadding(context.dp(4f), context.statusBarInset(), context.dp(4f), 0)
        minimumHeight = context.dp(56f)
        leftButton.setOnClickListener { listener?.onLeftButtonClick(leftType) }
        addView(leftButton)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = context.dp(8f) })
        searchBox.addView(searchText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        searchBox.addView(glyph("\u2715").apply {
            setOnClickListener {
                searchText.setText("")
                listener?.onSearchClearClicked()
            }
        })
        searchText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener?.onSearchBarClicked() }
        searchText.setOnClickListener { listener?.onSearchBarClicked() }
        searchText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
                listener?.onSearchFinished(searchText.text.toString())
                true
            } else false
        }
        addView(searchBox, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightBox)
        centerType = CenterType.TITLE
        setLeftButton(LeftButtonType.BACK)
    }

    fun setTitleBarListener(listener: AMSTitleBarListener) {
        this.listener = listener
    }

    fun setTitleBarHeading(heading: String) {
        title.text = heading
    }

    /** Shows or hides the heading only; the buttons keep their places. */
    fun setTitleVisibility(visibility: Int) {
        title.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
    }

    fun setLeftButton(type: LeftButtonType) {
        leftType = type
        leftButton.text = when (type) {
            LeftButtonType.BACK -> "\u2190"
            LeftButtonType.MENU -> "\u2630"
            else -> ""
        }
        leftButton.visibility = if (type == LeftButtonType.NONE) View.GONE else View.VISIBLE
    }

    fun setRightButton(type: RightButtonType) = setRightButton(listOf(type))

    fun setRightButton(types: List<RightButtonType>) {
        rightTypes = types.toList()
        rightBox.removeAllViews()
        for (type in rightTypes) {
            val button: View = when (type) {
                RightButtonType.NONE -> continue
                RightButtonType.SEARCH -> ImageView(context).apply {
                    setImageResource(android.R.drawable.ic_menu_search)
                    setColorFilter(Color.BLACK)
                    setPadding(context.dp(8f), context.dp(8f), context.dp(8f), context.dp(8f))
                }
                RightButtonType.CART -> FrameLayout(context).apply {
                    addView(glyph("\uD83D\uDED2"))
                    addView(TextView(context).apply {
                        tag = BADGE
                        textSize = 10f
                        setTextColor(Color.WHITE)
                        gravity = Gravity.CENTER
                        minWidth = context.dp(16f)
                        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
                    }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, context.dp(16f), Gravity.TOP or Gravity.END))
                }
                RightButtonType.SIGN_IN -> glyph("Sign in").apply { textSize = 15f }
                RightButtonType.CLEAR -> glyph("Clear").apply { textSize = 15f }
                RightButtonType.OTHER_TEXT -> glyph("").apply { textSize = 15f; tag = OTHER }
                RightButtonType.WISH -> glyph("\u2661")
            }
            button.setOnClickListener { listener?.onRightButtonClick(type) }
            rightBox.addView(button)
        }
        setCartText(cartCount, cartVisibility)
        setOtherText(otherText)
    }

    /** Count text and visibility of the CART button's badge. */
    fun setCartText(count: String, visibility: Int) {
        cartCount = count
        cartVisibility = visibility
        rightBox.findViewWithTag<TextView>(BADGE)?.let {
            it.text = count
            it.visibility = visibility
        }
    }

    /** Text of the OTHER_TEXT right button. */
    fun setOtherText(text: String) {
        otherText = text
        rightBox.findViewWithTag<TextView>(OTHER)?.text = text
    }

    fun setTitleBackgroundColor(color: AMSColorModel?) {
        background = drawableOf(color)
    }

    fun setViewBackgroundColor(hex: String, alpha: Float) {
        setBackgroundColor(colorOf(hex, alpha, Color.WHITE))
    }

    private fun glyph(text: String) = TextView(context).apply {
        this.text = text
        textSize = 22f
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        minWidth = context.dp(40f)
        minHeight = context.dp(40f)
        setPadding(context.dp(6f), 0, context.dp(6f), 0)
    }

    private companion object {
        const val BADGE = "ams_cart_badge"
        const val OTHER = "ams_other_text"
    }
}
