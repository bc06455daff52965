// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.utils

import android.util.Log

object CommonUtils {

    fun showException(e: Exception) {
        Log.e("AMS", e.toString(), e)
    }

    fun showLogs(msg: String) {
        Log.d("AMS", msg)
    }
}
