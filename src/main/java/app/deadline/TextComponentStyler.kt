package app.deadline

import android.graphics.Typeface
import android.text.TextUtils

class TextComponentStyler(
    val color: Int,
    val theme: kf.e_2,
    val size: Int
) : (nf.a_2.a_3) -> Unit {
    override fun invoke(builder: nf.a_2.a_3) {
        builder.a = color
        // Long text is cut with an ellipsis at its end, and text is set in a monospace typeface.
        builder.d = TextUtils.TruncateAt.END
        builder.e = 1
        builder.g = qf.c_2(4f, 2f, 4f, 2f)
        builder.c = Typeface.MONOSPACE

        val background = jf.d(theme, size, 60)
        jf.d.c(background, 4f, 2f, 0, true, 10)


        builder.f = background
    }

}
