// Stand-in for the AppMySite chat library (com.appmysite.chatlibrary): not the real library;
// written from this app's calls only.
package com.appmysite.chatlibrary

/** Chat configuration; [Builder] is used without "()", and build() starts a fresh value. */
class AMSChatValue {
    internal var chatType: AMSChatUtils.ChatType? = null
    internal var chatAppId: String? = null
    internal var chatApiKey: String? = null

    object Builder {
        private var value = AMSChatValue()
        fun setChatType(type: AMSChatUtils.ChatType) = apply { value.chatType = type }
        fun setChatAppId(appId: String) = apply { value.chatAppId = appId }
        fun setChatApiKey(apiKey: String) = apply { value.chatApiKey = apiKey }
        fun build(): AMSChatValue = value.also { value = AMSChatValue() }
    }
}
