/*
 * Offers a run that does nothing and returns at once.
 */
package com.drateren.jamjars.presentation.overview

class NoOpJob {
    suspend fun run() { }
}
