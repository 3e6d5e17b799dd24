package app.deadline

import app.util.AppUtils

object PercentFormatter : ve.a_2<ue.c_2.a_2.b_2> {
    // Rounded to a whole number, then the trailing ".0" is cut off.
    override fun c(value: Float, chartValues: ef.a_2): String =
        AppUtils.roundFloat(0, value).toString().dropLast(2)
}
