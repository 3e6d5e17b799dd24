/*
 * Passes the item to onSelect and then calls onClick; the order is always select first, then
 * click.
 */
package app.deadline

import app.theme.FeeItem

internal class ItemClickAction(
    private val onSelect: (FeeItem) -> Unit,
    private val item: FeeItem,
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onSelect(item)
        onClick()
    }
}
