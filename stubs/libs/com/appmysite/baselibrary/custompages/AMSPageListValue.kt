// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompages

/** A page or category row; children in [pageSubList]. A plain holder, so Gson can store it. */
class AMSPageListValue {
    var itemTitle: String? = null
    var itemId: String? = null
    var parentId: String? = null
    var pageSubList: MutableList<AMSPageListValue>? = null
}
