/*
 * Supplies empty start, repeat and cancel handlers, so a subclass only has to implement
 * onAnimationEnd.
 */
package com.norveto.pennavmap.utils.bubblepagerindicator;

import android.animation.Animator;

public abstract class AnimatorListener implements Animator.AnimatorListener {
  @Override public void onAnimationStart(Animator animation) {

  }

  @Override public void onAnimationRepeat(Animator animation) {

  }

  @Override public void onAnimationCancel(Animator animation) {

  }
}
