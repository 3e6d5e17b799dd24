/*
 * A shared no-op callback for places that require an action.
 */
package app.archive

public val emptyAction: () -> Unit = {}
