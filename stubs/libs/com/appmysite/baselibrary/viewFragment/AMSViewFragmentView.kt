// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.viewFragment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.utils.findActivity

/**
 * Shows the tab fragment of the selected slot, with that tab's sub screens stacked over it. A
 * sub screen added with isMain false is an overlay: the screen under it stays visible. The
 * system back button removes the top sub screen of the shown tab.
 */
class AMSViewFragmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var adapter: AMSViewFragmentAdapter? = null
    private var current = 0
    private val subFragments = HashMap<Int, ArrayList<Fragment>>()
    private val overlays = HashSet<Fragment>()
    private val added = HashSet<Fragment>()
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            subFragments[current]?.lastOrNull()?.let { removeSubFragment(it) }
        }
    }

    init {
        if (id == NO_ID) id = generateViewId()
    }

    fun setViewAdapter(adapter: AMSViewFragmentAdapter) {
        this.adapter = adapter
        context.findActivity()?.let { it.onBackPressedDispatcher.addCallback(it, backCallback) }
    }

    fun showViewFragment(position: Int) {
        current = position
        commit(emptyList())
    }

    /** The tab (root) fragment of the slot. */
    fun getCurrentFragment(position: Int): Fragment? = adapter?.fragments?.get(position)

    fun removeAllSubViewFragment(position: Int) {
        val removed = subFragments.remove(position) ?: return
        commit(removed)
    }

    /** Pushes [fragment] over the shown tab; [x] is not used by this stand-in. */
    fun addSubFragment(fragment: Fragment, x: Int, isMain: Boolean) {
        subFragments.values.forEach { it.remove(fragment) }
        subFragments.getOrPut(current) { ArrayList() }.add(fragment)
        if (isMain) overlays.remove(fragment) else overlays.add(fragment)
        commit(emptyList())
    }

    fun removeSubFragment(fragment: Fragment) {
        if (subFragments.values.any { it.remove(fragment) }) commit(listOf(fragment))
    }

    /** Removes [removed], then shows the visible screens of the current tab and hides the rest. */
    private fun commit(removed: List<Fragment>) {
        val adapter = adapter ?: return
        val transaction = adapter.fragmentManager.beginTransaction()
        for (fragment in removed) {
            overlays.remove(fragment)
            if (added.remove(fragment)) transaction.remove(fragment)
        }
        val stack = listOfNotNull(adapter.fragments[current]) + subFragments[current].orEmpty()
        val visible = stack.drop(stack.indexOfLast { it !in overlays }.coerceAtLeast(0))
        for (fragment in added) if (fragment !in visible) transaction.hide(fragment)
        for (fragment in visible) {
            if (added.add(fragment)) transaction.add(id, fragment) else transaction.show(fragment)
        }
        transaction.commitAllowingStateLoss()
        backCallback.isEnabled = !subFragments[current].isNullOrEmpty()
    }
}
