// Stand-in for the AppMySite chat library (com.appmysite.chatlibrary): not the real library;
// written from this app's calls only.
package com.appmysite.chatlibrary

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

interface AMSChatView {
    fun setChatConfig(value: AMSChatValue)
    /** Puts a chat button over [activity], [margin] px above the bottom edge. */
    fun initLauncher(context: Context, activity: Activity, margin: Float)
    /** Shows the configured chat inside [container] (a chat screen). */
    fun initChatView(activity: Activity, container: ViewGroup)
}
