/*
 * Ignores its argument, null included, and always returns null.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar

object NullResultLambda : Function1<Jar?, Any?> {
    override fun invoke(p1: Jar?): Any? {
        return null
    }
}
