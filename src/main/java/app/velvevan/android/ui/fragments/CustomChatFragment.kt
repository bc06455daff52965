/*
 * Shows the support chat configured in the stored default data inside the flChat container.
 * onViewCreated sets up the title bar and calls loadChat, and onRefreshClick calls loadChat again.
 * Each load reads the settings afresh and picks the first active support module. It maps that
 * module's name to a chat type, builds a chat value from the module's Android app id and key, and
 * starts a new chat view in the cleared container. Because the settings are read on every call,
 * stored changes take effect on the next tab switch.
 */
package app.velvevan.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.velvevan.android.base.BaseFragment
import app.velvevan.android.databinding.FragmentCustomChatBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.repository.SplashRepository
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.viewmodel.SplashViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.chatlibrary.AMSChatUtils
import com.appmysite.chatlibrary.AMSChatValue
import com.appmysite.chatlibrary.AMSChatView
import com.appmysite.chatlibrary.AMSChatViewImpl

/**
 * Support chat tab: shows the first active customer support module of the default data in the
 * chat library's view.
 */
class CustomChatFragment : BaseFragment<SplashViewModel, FragmentCustomChatBinding, SplashRepository>(),
    AMSTitleBarListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        try {
            // Opened from the bottom bar, the left button is a menu or nothing, never back.
            if (arguments?.getBoolean("fromBottom") == true) {
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            } else {
                binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing postTitle gives an empty heading.
        binding.amsTitleBar.setTitleBarHeading(arguments?.getString("postTitle") ?: "")
        loadChat()
    }

    /**
     * Called by HomeActivity each time the chat tab is switched to; the chat is loaded again.
     */
    fun onRefreshClick() {
        loadChat()
    }

    private fun loadChat() {
        // A module counts as active only when module_status is 1. If no module is active, or the
        // list is missing at any level, module is null.
        val module = ApiData.getInstance().getDefaultData(requireContext())
            .theme?.subscription_add_ons?.customer_support_modules?.data?.firstOrNull { it.module_status == 1 }
        // Any module name other than the five API constants, including a null module, falls
        // through to the else branch's chat type.
        val chatType = when (module?.module) {
            API.ZENDESK_CHAT -> AMSChatUtils.ChatType.ZENDESK_CHAT
            API.LIVE_CHAT -> AMSChatUtils.ChatType.LIVE_CHAT
            API.TAWK_TO -> AMSChatUtils.ChatType.TAWK_TO
            API.CUSTOM_URL -> AMSChatUtils.ChatType.CUSTOM_URL
            API.CUSTOM_SCRIPT -> AMSChatUtils.ChatType.CUSTOM_SCRIPT
            else -> AMSChatUtils.ChatType.INTERCOM_CHAT
        }
        // Missing module data gives empty strings for the app id and the key, never null.
        val value = AMSChatValue.Builder
            .setChatType(chatType)
            .setChatAppId(module?.module_data?.android_app_id ?: "")
            .setChatApiKey(module?.module_data?.android_api_key ?: "")
            .build()
        // A new chat view is created on every load; the previous one is not reused.
        val chatView: AMSChatView = AMSChatViewImpl(requireContext())
        chatView.setChatConfig(value)
        // The container is cleared first, so repeated loads leave exactly one chat view in flChat.
        binding.flChat.removeAllViews()
        chatView.initChatView(requireActivity(), binding.flChat)
    }

    override fun getFragmentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomChatBinding = FragmentCustomChatBinding.inflate(inflater, container, false)

    override fun getFragmentRepository(): SplashRepository =
        SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModel(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * Passes the reported button type to the base fragment's shared handler.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        leftButtonHandle(leftButton, this)
    }
}
