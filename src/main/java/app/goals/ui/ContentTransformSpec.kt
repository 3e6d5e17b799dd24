/*
 * Supplies the transition spec for AnimatedContent keyed by Int states, so every state change
 * swaps content instantly with no enter or exit animation.
 */
package app.goals.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

object ContentTransformSpec : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    /**
     * The scope is never read, so every change, whichever state it goes to or from, gets the same
     * instant swap.
     */
    override fun invoke(scope : AnimatedContentTransitionScope<Int>) : ContentTransform =
        ContentTransform(EnterTransition.None, ExitTransition.None)
}
