/*
 * Animator listener that, when the toggle animation ends, enables the swap button only if the
 * source language is not "auto".
 */
package app.translate.ui.translate.actions

import android.animation.Animator
import android.view.animation.TranslateAnimation
import app.ui.binding.TranslateFragmentBinding
import com.vallania.dicmec.ui.translate.translate.TranslateFragment

class ToggleAnimationListener(
    val binding: TranslateFragmentBinding,
    val fragment: TranslateFragment,
    duration: Long,
    animationDown: TranslateAnimation,
    animationUp: TranslateAnimation
) : Animator.AnimatorListener {

    /**
     * Only the end of the animation matters here, so the start, cancel and repeat callbacks are
     * left empty.
     */
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Swapping languages makes no sense while the source is auto-detected.
        binding.btnToggle.isEnabled = fragment.getSourceLanguage() != "auto"
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
