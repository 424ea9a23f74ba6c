/*
 * Animates the home screen FAB menu with the per-view ViewPropertyAnimator, each animation lasting
 * 200 ms. A caller rotates the main FAB and then calls showIn or showOut for each menu item.
 */
package com.rallevik.ets.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** The home screen FAB menu animations. */
object ViewAnimation {

    /** Rotates the main FAB to its open (135 degrees) or closed position; returns [rotate]. */
    fun rotateFab(view: View, rotate: Boolean): Boolean {
        // The animator starts on its own. The return value lets a caller keep the menu state, for
        // example isOpen = rotateFab(fab, !isOpen).
        view.animate().setDuration(DURATION).rotation(if (rotate) 135f else 0f)
        return rotate
    }

    /** Slides a menu item up into view. */
    fun showIn(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        // The slide starts one view height below the final spot. A view not yet laid out has
        // height 0, so it only fades in.
        view.translationY = view.height.toFloat()
        // Every view has one shared animator, so the listener left there by showOut must be
        // cleared. Otherwise that listener would fire at the end of this show and set the view to
        // GONE.
        view.animate().setDuration(DURATION).translationY(0f).alpha(1f).setListener(null)
    }

    /** Slides a menu item down out of view and hides it; [listener] hears the animation end. */
    fun showOut(view: View, listener: AnimatorListenerAdapter?) {
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.translationY = 0f
        view.animate().setDuration(DURATION).translationY(view.height.toFloat()).alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view becomes GONE only after the slide ends, so it stays visible while
                    // it moves.
                    view.visibility = View.GONE
                    listener?.onAnimationEnd(animation)
                }
            })
    }

    private const val DURATION = 200L
}
