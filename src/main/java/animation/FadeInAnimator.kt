/*
 * Supplies a single entry animation for the adapter library's BaseAnimation: each view gets one
 * 300 ms linear ObjectAnimator running a float property from startValue up to 1.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

import apkmanager.stringen.v1.Hd47efa63
import com.chad.library.adapter.base.animation.BaseAnimation

class FadeInAnimator(
    private val startValue: Float = 0f
) : BaseAnimation {

    companion object {}



    override fun animators(view: View): Array<Animator> {
        // The property name comes from Hd47efa63._se_v1, and the float runs from startValue
        // (default 0) to 1, so a startValue of 1 makes the start and end values equal.
        val anima = ObjectAnimator.ofFloat(view,Hd47efa63._se_v1("").intern(),startValue,1f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
        }

        return arrayOf(anima)
    }

}
