/*
 * Singleton that fetches app info or auth info for a uid through a service built by the base
 * model, and turns the generic request callback into typed results. Each request wraps the
 * caller's callback in a listener. On success the listener casts the data to the expected type and
 * reports code 200 with an empty message. On error it passes the code and message on, with null
 * info.
 */
package chat

import app.callback.RequestCallback
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppInfo
import com.chat.base.entity.AuthInfo

class ChatModel private constructor() : WKBaseModel() {
    companion object {
        @JvmStatic
        val instance = InstanceHolder.model
    }

    /**
     * Holding the instance in a nested object means the model is built the first time the
     * companion reads it, and only once.
     */
    private object InstanceHolder {
        val model = ChatModel()
    }

    fun requestAppInfo(uid: String, callback: AppInfoCallback) {
        val service = createService(InfoService::class.java)
        request(service.getAppInfo(uid), AppInfoListener(callback))
    }

    fun requestAuthInfo(uid: String, callback: AuthInfoCallback) {
        val service = createService(InfoService::class.java)
        request(service.getAuthInfo(uid), AuthInfoListener(callback))
    }

    interface AppInfoCallback {
        fun onResult(code: Int, msg: String?, info: AppInfo?)
    }

    interface AuthInfoCallback {
        fun onResult(code: Int, msg: String?, info: AuthInfo?)
    }

    private class AppInfoListener(
        private val callback: AppInfoCallback
    ) : RequestCallback<Any?> {
        override fun onSuccess(data: Any?) {
            onAppInfoLoaded(data as AppInfo)
        }

        override fun onError(code: Int, msg: String?) {
            callback.onResult(code, msg, null)
        }

        fun onAppInfoLoaded(info: AppInfo) {
            // Success always carries the fixed code 200 and an empty message, so callers can
            // branch on the code alone.
            callback.onResult(200, "", info)
        }
    }

    private class AuthInfoListener(
        private val callback: AuthInfoCallback
    ) : RequestCallback<Any?> {
        override fun onSuccess(data: Any?) {
            onAuthInfoLoaded(data as AuthInfo)
        }

        override fun onError(code: Int, msg: String?) {
            callback.onResult(code, msg, null)
        }

        fun onAuthInfoLoaded(info: AuthInfo) {
            callback.onResult(200, "", info)
        }
    }
}
