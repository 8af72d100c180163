/*
 * Holds a WeChat state string read once from AppConfig.
 */
package app.config

import com.obvovik.base.AppConfig

class WechatConfig {
    companion object {
        val instance: WechatConfig? = null
        val wechatState: String = AppConfig.wechatState()
    }
}
