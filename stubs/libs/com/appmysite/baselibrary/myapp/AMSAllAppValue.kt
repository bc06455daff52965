// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.myapp

/** One app of the account's app list. */
class AMSAllAppValue {
    var app_name: String? = null
    var id: String? = null
    var client_id: String? = null
    var client_secret: String? = null
    var image: String? = null
    var website_technology: String? = null
}
