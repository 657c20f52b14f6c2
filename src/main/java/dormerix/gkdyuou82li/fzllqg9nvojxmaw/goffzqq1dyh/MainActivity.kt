/*
 * Shows a splash screen with entrance animations, then after a fixed delay opens the login,
 * profile-completion or main tab screen. initView clears a stored flag, styles the system bars,
 * starts the animations and posts navigateTask on a main-looper Handler. navigateTask checks
 * navigated, so navigate runs at most once per activity instance. navigate reads a channel from
 * the launching intent, stores it through saveChannel on some paths, starts the next activity and
 * finishes this one. onDestroy removes the pending task, so navigation cannot start after the
 * activity is destroyed.
 */
package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.view.animation.PathInterpolator

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.base.WKBaseActivity
import com.chat.base.config.AppConfig
import com.chat.base.config.WKSharedPreferencesUtil
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.uikit.TabActivity
import com.xinbida.wukongim.WKIM

import core.AppContext

import databinding.MainActivityBinding

import kotlin.math.hypot

class MainActivity : WKBaseActivity<MainActivityBinding>() {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set just before navigate runs, so a second run of navigateTask cannot start another
     * activity.
     */
    private var navigated = false
    /**
     * The delay ends after the last entrance animation: infoLayout starts at 1450 ms and runs 600
     * ms, so it finishes at 2050 ms.
     */
    private val splashDurationMs = 2100L
    private val navigateTask = Runnable {
        if (!navigated) {
            navigated = true
            navigate()
        }
    }
    override fun getViewBinding(): MainActivityBinding = MainActivityBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()

        // Consume the one-time flag and reload the app context with its current values
        val manager = WKSharedPreferencesUtil.getInstance()
        if (manager.getBoolean(StringDecoder._se_v1("").intern())) {
            // The flag is cleared before reload, so later launches skip this branch until the flag
            // is set again.
            manager.putBoolean(StringDecoder._se_v1("").intern(), false)
            val appContext = AppContext.getInstance()
            appContext.reload(appContext.primaryValue, appContext.secondaryValue)
        }

        // Content draws behind the system bars, and clearing FLAG_FULLSCREEN keeps the status bar
        // visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // UI_MODE_NIGHT_MASK isolates the night bits; in night mode the status bar gets light
        // icons, otherwise dark ones.
        val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            !isNight

        startEntranceAnimations()

        // Leave the splash screen after a fixed delay
        handler.postDelayed(navigateTask, splashDurationMs)
    }

    private fun startEntranceAnimations() {
        val bindingView = wkVBinding
        val easing = PathInterpolator(0.4f, 0f, 0.2f, 1f)
        val soft = PathInterpolator(0.22f, 0.61f, 0.36f, 1f)

        val logo = bindingView.logoImage
        // post waits until the logo is laid out so width and height are known. The reveal radius
        // is the half-diagonal: a 200x100 logo gives center (100,50) and radius about 111.8, which
        // reaches the corners.
        logo.post {
            val centerX = logo.width / 2
            val centerY = logo.height / 2
            val radius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            ViewAnimationUtils.createCircularReveal(logo, centerX, centerY, 0f, radius).apply {
                duration = 1000
                startDelay = 100
                interpolator = easing
            }.start()
        }
        // Runs together with the reveal, using the same 1000 ms duration, 100 ms delay and easing.
        logo.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(1000)
            .setStartDelay(100)
            .setInterpolator(easing)
            .start()

        // Delays of 950, 1200 and 1450 ms make the title, subtitle and info block appear one after
        // another, each over 600 ms.
        animateIn(bindingView.titleText, 950, soft)
        animateIn(bindingView.subtitleText, 1200, soft)
        animateIn(bindingView.infoLayout, 1450, soft)

        // Each dot starts 180 ms after the one before it (0, 180, 360 ms), so their pulses stay
        // offset.
        listOf(bindingView.dotOne, bindingView.dotTwo, bindingView.dotThree).forEachIndexed { index, view ->
            startPulse(view, index * 180L)
        }
    }

    /**
     * Brings the view to full opacity and to its laid-out position (translationY 0) over 600 ms,
     * after startDelay.
     */
    private fun animateIn(
        view: View,
        startDelay: Long,
        interpolator: TimeInterpolator
    ) {
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(600)
            .setStartDelay(startDelay)
            .setInterpolator(interpolator)
            .start()
    }

    /**
     * Each animator swings between its bounds in 1400 ms legs and reverses forever: two animators
     * use 0.85 to 1.15, and the third uses 0.25 to 1.
     */
    private fun startPulse(view: View, startDelay: Long) {
        val firstAnimator = ObjectAnimator.ofFloat(view, StringDecoder._se_v1("").intern(), 0.85f, 1.15f).apply {
            duration = 1400
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        val secondAnimator = ObjectAnimator.ofFloat(view, StringDecoder._se_v1("").intern(), 0.85f, 1.15f).apply {
            duration = 1400
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        val thirdAnimator = ObjectAnimator.ofFloat(view, StringDecoder._se_v1("").intern(), 0.25f, 1f).apply {
            duration = 1400
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        // startDelay only offsets the first cycle; because the children repeat infinitely, the set
        // keeps running.
        AnimatorSet().apply {
            playTogether(firstAnimator, secondAnimator, thirdAnimator)
            this.startDelay = startDelay
        }.start()
    }

    private fun navigate() {
        val channelID = intent.getStringExtra(StringDecoder._se_v1("").intern())
        // Channel type defaults to 0 when the extra is absent.
        val channelType = intent.getByteExtra(StringDecoder._se_v1("").intern(), 0.toByte())
        // Order of checks: with no token the user goes to login; with an empty user name the user
        // goes to PerfectUserInfoActivity, and no channel is saved on that path.
        if (TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
            saveChannel(channelID, channelType)
            val intent = Intent(this, WKLoginActivity::class.java)
            // Forwards an int extra from the launching intent to the login screen, defaulting to
            // 0.
            intent.putExtra(
                StringDecoder._se_v1("").intern(),
                getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0)
            )
            this.startActivity(intent)
        } else if (TextUtils.isEmpty(AppConfig.getInstance().getUserInfo().name)) {
            this.startActivity(Intent(this, PerfectUserInfoActivity::class.java))
        } else {
            // Check if RSA key exists, if yes, go to TabActivity directly
            val rsaPublicKey = WKIM.getInstance().cmdManager.rsaPublicKey
            if (!TextUtils.isEmpty(rsaPublicKey)) {
                // RSA key exists, go to TabActivity
                if (!TextUtils.isEmpty(channelID)) {
                    saveChannel(channelID, channelType)
                }
                this.startActivity(Intent(this, TabActivity::class.java))
            } else {
                // No RSA key, go to login activity
                saveChannel(channelID, channelType)
                val intent = Intent(this, WKLoginActivity::class.java)
                intent.putExtra(
                    StringDecoder._se_v1("").intern(),
                    getIntent().getIntExtra(StringDecoder._se_v1("").intern(), 0)
                )
                this.startActivity(intent)
            }
        }

        // Runs after whichever activity was started, which removes the splash from the back stack.
        finish()
    }

    /**
     * Writes nothing for a null or empty channelID; otherwise it stores the ID and the type
     * widened to Int, so byte 2 is stored as 2 and byte -1 as -1.
     */
    private fun saveChannel(channelID: String?, channelType: Byte) {
        if (!TextUtils.isEmpty(channelID)) {
            WKSharedPreferencesUtil.getInstance().putString(StringDecoder._se_v1("").intern(), channelID)
            WKSharedPreferencesUtil.getInstance().putInt(StringDecoder._se_v1("").intern(), channelType.toInt())
        }
    }

    override fun onDestroy() {
        // If the activity is destroyed within 2100 ms, the posted task is dropped and navigate
        // never runs.
        handler.removeCallbacks(navigateTask)
        super.onDestroy()
    }
}
