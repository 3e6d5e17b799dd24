package app.deadline

class ChartLabelComponent(
    val context: nf.a_2,
    config: gf.b_2,
    component: jf.b_2,
    outerShape: jf.d,
    centerShape: jf.d,
    val config2: kf.e_2
) : if_.b_2(context, config, component) {

    init {
        e = 36.0f
        f = ColorChangeHandler(outerShape, centerShape)
    }

    override fun i(measureContext: of.e_2, outInsets: bf.b_2, dimensions: df.b_2) {


        // The cast throws ClassCastException if measureContext is not an of.f_2.
        val m: Float = nf.a_2.d(context, measureContext, null, 0.0f, 14) + config2.e  * (measureContext as of.f_2).density

        // This adds 4·1.3 − 2 = 3.2 density units. At density 2 that gives m + 6.4.
        outInsets.b = m + 4f* measureContext.density *1.3f - 2f* measureContext.density
    }
    class ColorChangeHandler(
        val outerShape: jf.d,
        val centerShape: jf.d
    ) : (Int) -> Unit {

        override fun invoke(intValue: Int) {
            val property = jf.d.k[0]

            // same RGB with alpha 0x20
            val outerColor = (((intValue shr 16) and 0xFF) shl 16) or
                    0x20000000 or
                    (((intValue shr 8) and 0xFF) shl 8) or
                    (((intValue shr 0) and 0xFF) shl 0)

            // store the observable colour, then notify its change listener
            val oldOuterColor = outerShape.i.a
            outerShape.i.a = outerColor
            outerShape.i.a(oldOuterColor, outerColor, property)

            val oldCenterColor = centerShape.i.a
            // The centre keeps the input colour unchanged, alpha included.
            centerShape.i.a = intValue
            centerShape.i.a(oldCenterColor, intValue, property)
            jf.d.c(centerShape, 12.0f, 0.0f, intValue, false, 22)
        }
    }


}
