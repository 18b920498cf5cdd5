/*
 * Chains three Lottie animations through a state counter: startStage1 plays the first once, its
 * end starts the looping second, and the second hands over to the third once startAnimation has
 * set started. Each stage shows its own container but hides the others only when its own animation
 * actually starts. The Completable returned by startAnimation completes when the third animation
 * ends.
 */
package com.quarerex.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.quarerex.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver

/** Plays the three puma animations one after another; the second one loops until [startAnimation] is called. */
class AnimationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private val container1: FrameLayout
  private val container2: FrameLayout
  private val container3: FrameLayout
  private val animation1: LottieAnimationView
  private val animation2: LottieAnimationView
  private val animation3: LottieAnimationView
  /**
   * Holds only the most recent subscriber of the Completable from startAnimation; each new
   * subscription replaces the previous one.
   */
  private var completeListener: CompletableObserver? = null
  /**
   * 0 means idle, 1 to 3 the stage now playing; most listeners compare it so that late callbacks
   * from an earlier stage are ignored once a later stage has begun.
   */
  private var state = 0
  /**
   * Never reset, so once set, stage 2 hands over on its first repeat or end.
   */
  private var started = false

  init {
    inflate(context, R.layout.view_animation, this)
    container1 = findViewById(R.id.container1)
    animation1 = findViewById(R.id.animation1)
    container2 = findViewById(R.id.container2)
    animation2 = findViewById(R.id.animation2)
    container3 = findViewById(R.id.container3)
    animation3 = findViewById(R.id.animation3)
  }

  /**
   * Sets started before checking animation2, so the stage-2 listener moves to stage 3 on its next
   * repeat or end. If animation2.r() is false, stage 3 starts right away. The returned Completable stores
   * the listener that stage 3 calls when it ends.
   */
  fun startAnimation(): Completable {
    // Subscribing starts nothing; it only records the observer so that stage 3's end listener can
    // complete it.
    val completeSubscriber: Completable = object : Completable() {
      override fun subscribeActual(onCompleteListener: CompletableObserver) {
        completeListener = onCompleteListener
      }
    }
    started = true
    // If this is called before stage 2 runs, e.g. while stage 1 plays with state 1, stage 3 starts
    // now and sets state 3, so stage 1's end listener then skips stage 2.
    if (!animation2.isAnimating) {
      startStage3()
    }
    return completeSubscriber
  }

  fun startStage1() {
    // State never returns to 0 in this class, so stage 1 can start only once.
    if (state != 0) return
    state = 1

    container1.visibility = VISIBLE
    animation1.repeatCount = 0
    animation1.setAnimation("puma1.json")
    // Only the listener added below reacts, whatever listeners this view had before.
    animation1.removeAllAnimatorListeners()
    animation1.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        if (state != 1) return
        // The other containers go away only once this animation is running, so the area does not
        // go blank while the composition loads.
        container2.visibility = GONE
        container3.visibility = GONE
      }

      override fun onAnimationEnd(animation: Animator) {
        if (state != 1) return
        startStage2()
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })
    // Playback waits until the composition set above has loaded.
    animation1.addLottieOnCompositionLoadedListener { animation1.playAnimation() }
  }

  private fun startStage2() {
    if (state != 1) return
    state = 2

    container2.visibility = VISIBLE
    // Loops forever; only the started flag lets the repeat or end listener move on.
    animation2.repeatCount = ValueAnimator.INFINITE
    animation2.setAnimation("puma2.json")
    animation2.removeAllAnimatorListeners()
    animation2.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        if (state != 2) return
        container1.visibility = GONE
        container3.visibility = GONE
      }

      override fun onAnimationEnd(animation: Animator) {
        // Unlike the repeat handler, this does not check state, so it proceeds whenever started is
        // set.
        if (started) {
          startStage3()
        }
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {
        // The current loop cycle finishes first, and stage 3 takes over at the repeat boundary
        // rather than cutting stage 2 off mid-cycle.
        if (started && state == 2) {
          startStage3()
        }
      }
    })
    animation2.addLottieOnCompositionLoadedListener { animation2.playAnimation() }
  }

  private fun startStage3() {
    // There is no guard here; both startAnimation and stage 2's listeners reach this, and it
    // always takes over.
    state = 3

    container3.visibility = VISIBLE
    animation3.repeatCount = 0
    animation3.setAnimation("puma3.json")
    animation3.removeAllAnimatorListeners()
    animation3.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        container1.visibility = GONE
        container2.visibility = GONE
      }

      override fun onAnimationEnd(animation: Animator) {
        // Null until L is called on the Completable from startAnimation; an end before that is not
        // reported.
        completeListener?.onComplete()
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })
    animation3.addLottieOnCompositionLoadedListener { animation3.playAnimation() }
  }
}
