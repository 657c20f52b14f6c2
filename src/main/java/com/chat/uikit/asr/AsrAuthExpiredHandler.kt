package com.chat.uikit.asr

import android.text.TextUtils
import apkmanager.stringen.v1.Hd47efa63
import app.util.AppCache
import com.chat.base.config.AppConfig
import com.xinbida.wukongim.WKIM
import core.AppContext
import event.EventBus

/**
 * ASR token 过期时的即时登出：
 *
 * - [AppContext.release]
 * - [AppConfig.logout]：清 AppConfig 状态
 * - disconnect + [AppCache.clear]：切断 WK 连接
 * - 通过 [EventBus] 发出通知
 *
 * 重复调用安全：token 已为空时直接 return。
 */
object AsrAuthExpiredHandler {

    fun handle() {
        if (TextUtils.isEmpty(AppConfig.getInstance().token)) return

        AppContext.getInstance().release()
        AppConfig.getInstance().logout()
        WKIM.getInstance().connectionManager.disconnect(true)
        AppCache.getInstance().clear()

        EventBus.getInstance().post(Hd47efa63._se_v1("").intern(), 0)
    }
}
