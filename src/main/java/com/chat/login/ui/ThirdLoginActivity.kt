/*
 * Runs a browser-based third-party login: a button asks OAuthClient for an auth code, opens
 * WKWebViewActivity on a URL built from it, and starts a one-second timer that polls the code's
 * status. Success runs the click listeners of tasks queried from EventBus and closes the screen,
 * and failure shows a toast. authCode and authTimer tie these steps together, and polling only
 * begins after openAuthWebPage stores the code. A dialog, offered when the API config allows it,
 * stores a new API URL.
 */
package com.chat.login.ui

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import apkmanager.stringen.v1.Hd47efa63
import app.binding.ActivityThirdLoginBinding
import app.util.DialogManager
import com.chat.base.act.WKWebViewActivity
import com.chat.base.base.WKBaseActivity
import com.chat.base.common.CommonManager
import com.chat.base.config.AppConfig
import com.chat.base.config.AvatarUrls
import com.chat.base.config.WKSharedPreferencesUtil
import event.EventBus
import login.R
import oauth.OAuthClient
import java.util.Locale

class ThirdLoginActivity : WKBaseActivity<ActivityThirdLoginBinding>() {
    /**
     * pollAuthStatus reads this, and the timer that calls it is started only after openAuthWebPage
     * assigns it.
     */
    private lateinit var authCode: String

    /**
     * Created in initListener; 10 minutes of 1-second ticks gives at most about 600 polls per
     * login attempt, and onDestroy cancels it.
     */
    private lateinit var authTimer: CountDownTimer

    private fun startOAuthLogin(type: String) {
        loadingPopup.show()
        loadingPopup.setTitle(getString(R.string.loading))

        // The lambda's authCode shadows the field; a 200 reply with an empty code only dismisses
        // the loader and opens nothing.
        OAuthClient.getInstance().getAuthCode { code, msg, authCode ->
            run {
                loadingPopup.dismiss()
                if (code == 200) {
                    if (!TextUtils.isEmpty(authCode)) {
                        openAuthWebPage(type, authCode)
                    }
                } else {
                    showToast(msg)
                }
            }
        }
    }

    private fun pollAuthStatus() {
        // Only 200 and 400 cancel the timer, so any other status keeps polling on the next tick;
        // both outcomes switch to the UI thread before touching the activity.
        OAuthClient.getInstance().checkAuthStatus(authCode) { loginAuthStatus, msg ->
            when (loginAuthStatus) {
                200 -> {
                    authTimer.cancel()
                    runOnUiThread {
                        onAuthSuccess()
                    }
                }

                400 -> {
                    authTimer.cancel()
                    runOnUiThread {
                        showError(msg)
                    }
                }
            }
        }
    }

    private fun openAuthWebPage(type: String, authCode: String?) {
        this.authCode = authCode!!
        val intent = Intent(this, WKWebViewActivity::class.java)
        val url =
            AvatarUrls.BASE + Hd47efa63._se_v1("").intern() + type + Hd47efa63._se_v1("").intern() + authCode
        intent.putExtra(Hd47efa63._se_v1("").intern(), url)
        startActivity(intent)
        // Cancelling before start restarts the full 10-minute window if a second login begins
        // while one is still polling.
        authTimer.cancel()
        authTimer.start()
    }

    private fun onAuthSuccess() {
        // myLooper() is the main looper because this only runs inside runOnUiThread; after 200 ms
        // each queried task with a clickListener is clicked, and the screen finishes even when the
        // query returns null or nothing.
        Handler(Looper.myLooper()!!).postDelayed(Runnable {
            val list =
                EventBus.getInstance().query(Hd47efa63._se_v1("").intern(), null)
            if (list != null && list.size > 0) {
                for (task in list) {
                    if (task.clickListener != null) {
                        task.clickListener.onClick()
                    }
                }
            }
            finish()
        }, 200)
    }

    /**
     * 显示错误信息
     * @param message 错误信息
     */

    private fun showError(message: String?) {
        showToast(message)
    }

    override fun getViewBinding(): ActivityThirdLoginBinding {
        return ActivityThirdLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        CommonManager.getInstance().loadApiConfig { code, msg, config ->
            run {
                if (config != null) {
                    // Only exactly 1 reveals the button; the click handler checks the cached
                    // AppConfig again and acts on any non-zero value, ignoring clicks when that
                    // config is null.
                    if (config.can_modify_api_url == 1) {
                        wkVBinding.btnApiUrl.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun initListener() {
        wkVBinding.tvTitle.setOnLongClickListener {
            startActivity(Intent(this@ThirdLoginActivity, WKLoginActivity::class.java))
            true
        }
        wkVBinding.btnFirstLogin.setOnClickListener {
            startOAuthLogin(Hd47efa63._se_v1("").intern())
        }
        wkVBinding.btnSecondLogin.setOnClickListener {
            startOAuthLogin(Hd47efa63._se_v1("").intern())
        }
        wkVBinding.btnApiUrl.setOnClickListener(View.OnClickListener {
            val appConfig = AppConfig.getInstance().appConfig
            if (appConfig != null) {
                if (appConfig.can_modify_api_url != 0) {
                    val oldUrl = WKSharedPreferencesUtil.getInstance()
                        .getString(Hd47efa63._se_v1("").intern())
                    DialogManager.getInstance().showInputDialog(
                        this@ThirdLoginActivity, getString(R.string.modify_api_url),
                        getString(R.string.input_api_url), oldUrl, getString(R.string.sure),
                        100
                    ) { inputContent: String ->
                        var inputContent = inputContent
                        // Empty input is dropped; otherwise a string is prepended when the
                        // lowercased text does not start with the checked string, and the result
                        // is saved to preferences and posted on EventBus.
                        if (!TextUtils.isEmpty(inputContent)) {
                            if (!inputContent.lowercase(Locale.getDefault())
                                    .startsWith(Hd47efa63._se_v1("").intern())
                            ) inputContent =
                                Hd47efa63._se_v1("").intern() + inputContent
                            WKSharedPreferencesUtil.getInstance().putString(
                                Hd47efa63._se_v1("").intern(),
                                inputContent
                            )
                            EventBus.getInstance().post(
                                Hd47efa63._se_v1("").intern(),
                                inputContent
                            )
                        }
                    }
                }
            }
        })
        // 每秒轮询一次授权结果，最长 10 分钟
        authTimer = object : CountDownTimer((10 * 60 * 1000).toLong(), 1000) {
            override fun onTick(l: Long) {
                pollAuthStatus()
            }

            // When the 10 minutes run out, polling just stops with no message to the user.
            override fun onFinish() {
            }
        }
    }

    override fun onDestroy() {
        authTimer.cancel()
        super.onDestroy()
    }

    override fun initView() {
        val wText = getString(R.string.welcome_to)
        val showAppName = String.format(wText, getString(R.string.app_name))
        wkVBinding.tvTitle.text = showAppName
    }
}
