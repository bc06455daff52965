// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.viewFragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Slot -> tab fragment for an [AMSViewFragmentView]. Slots are keys (gaps allowed); adding again replaces. */
class AMSViewFragmentAdapter(internal val fragmentManager: FragmentManager) {

    internal val fragments = HashMap<Int, Fragment>()

    fun addFragment(slot: Int, fragment: Fragment) {
        fragments[slot] = fragment
    }
}
