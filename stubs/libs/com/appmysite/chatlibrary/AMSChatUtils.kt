// Stand-in for the AppMySite chat library (com.appmysite.chatlibrary): not the real library;
// written from this app's calls only.
package com.appmysite.chatlibrary

object AMSChatUtils {
    enum class ChatType { INTERCOM_CHAT, ZENDESK_CHAT, LIVE_CHAT, TAWK_TO, CUSTOM_URL, CUSTOM_SCRIPT }
}
