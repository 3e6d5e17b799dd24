/*
 * Supplier that returns ib.d.s applied to ki.c_2.s.e() converted to Float.
 */
package app.deadline

object RandomAmountProvider : () -> Any {
    override fun invoke(): Any = ib.d.s(ki.c_2.s.e().toFloat())
}
