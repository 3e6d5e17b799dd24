/*
 * Adapts raw KeyEvents to two optional callbacks on a modifier node, wrapping each event and
 * returning false when the callback is unset.
 */
package app.util2

import android.view.KeyEvent
import ui.ModifierChain

class KeyEventHandler(
    var preKeyHandler: ((KeyEventWrapper) -> Boolean)?,
    var keyHandler: ((KeyEventWrapper) -> Boolean)?
) : ModifierChain.Node(), KeyListener {
    override fun onKeyEvent(event: KeyEvent): Boolean = keyHandler?.invoke(KeyEventWrapper(event)) ?:false

    override fun onPreKeyEvent(event: KeyEvent): Boolean = preKeyHandler?.invoke(KeyEventWrapper(event)) ?:false
}
