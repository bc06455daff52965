// Stand-in for the AppMySite chat library (com.appmysite.chatlibrary): not the real library;
// written from this app's calls only.
package com.appmysite.chatlibrary

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A floating chat button; a tap opens the configured chat (for Intercom, its web messenger with
 * the app id) in a full-screen WebView. initChatView puts the same WebView in a chat screen.
 */
class AMSChatViewImpl(context: Context) : AMSChatView {

    private var value: AMSChatValue? = null

    override fun setChatConfig(value: AMSChatValue) {
        this.value = value
    }

    override fun initLauncher(context: Context, activity: Activity, margin: Float) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val size = (56 * activity.resources.displayMetrics.density).toInt()
        val button = TextView(activity).apply {
            text = "\uD83D\uDCAC"
            textSize = 22f
            gravity = Gravity.CENTER
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.rgb(40, 110, 250)) }
            setOnClickListener { openChat(activity) }
        }
        content.addView(button, FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.END).apply {
            bottomMargin = margin.toInt()
            marginEnd = size / 3
        })
    }

    override fun initChatView(activity: Activity, container: ViewGroup) {
        container.addView(chatWebView(activity) ?: return, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun openChat(activity: Activity) {
        val webView = chatWebView(activity) ?: return
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(webView)
            show()
        }
    }

    /**
     * Intercom gets its web messenger with the app id, a custom URL is opened and a custom script
     * is run in a page; the other services get a plain page naming the service and the app id.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun chatWebView(activity: Activity): WebView? {
        val appId = value?.chatAppId ?: return null
        val page = if (value?.chatType == AMSChatUtils.ChatType.CUSTOM_SCRIPT) {
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>$appId</body></html>"
        } else if (value?.chatType == AMSChatUtils.ChatType.INTERCOM_CHAT) {
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" +
                "<script>window.intercomSettings={app_id:'$appId'};</script>" +
                "<script src=\"https://widget.intercom.io/widget/$appId\"></script>" +
                "<script>window.addEventListener('load',function(){if(window.Intercom)Intercom('show');});</script>" +
                "</body></html>"
        } else {
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" +
                "<p>${value?.chatType} chat: $appId</p></body></html>"
        }
        return WebView(activity).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            if (value?.chatType == AMSChatUtils.ChatType.CUSTOM_URL) loadUrl(appId)
            else loadDataWithBaseURL("https://widget.intercom.io/", page, "text/html", "utf-8", null)
        }
    }
}
