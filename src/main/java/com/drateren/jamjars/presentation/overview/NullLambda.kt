/*
 * A one-argument function that ignores its argument and always returns null.
 */
package com.drateren.jamjars.presentation.overview

private object NullLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
