package app.benefits

import h0.i1_2
import h0.o0_2
import h0.p0_2
import theme.AnswerColors

// Cached composable lambdas: yes/no icons, limit labels and a back icon.
// Each one skips its content when the composer allows skipping and the modifier is unchanged.
object ComposableSingletons {

    /**
     * Lambdas 0 to 11 alternate "No" (even) and "Yes" (odd). Every even one repeats lambda-0's
     * call and every odd one repeats lambda-1's, differing only in the key passed to q0.b_2.c.
     */
    @JvmField val `lambda-0`: q0.a_2 = q0.b_2.c(-1642650063, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        // Only when bits 1–3 of changed are all zero is the modifier's state still unknown. In
        // that case composer.J picks bit 2 (value 4) or bit 1 (value 2), and a nonzero caller
        // value is kept as given.
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        // Skipping is tried only when the bits under mask 0x5b equal exactly 18 (bits 1 and 4 set,
        // bits 0, 3 and 6 clear) and composer.u() is true. Otherwise i1_2.b is called. Its flags
        // move bits 1–3 up by six into mask 0x380; for example, dirty 4 gives 0x100, or 0xc30,
        // which is 0xd30.
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.d.a(), "No", modifier, AnswerColors.negative, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-1`: q0.a_2 = q0.b_2.c(-416404272, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.l_2.a(), "Yes", modifier, AnswerColors.positive, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-2`: q0.a_2 = q0.b_2.c(-948003056, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.d.a(), "No", modifier, AnswerColors.negative, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-3`: q0.a_2 = q0.b_2.c(278242735, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.l_2.a(), "Yes", modifier, AnswerColors.positive, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-4`: q0.a_2 = q0.b_2.c(-253356049, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.d.a(), "No", modifier, AnswerColors.negative, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-5`: q0.a_2 = q0.b_2.c(972889742, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.l_2.a(), "Yes", modifier, AnswerColors.positive, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-6`: q0.a_2 = q0.b_2.c(441290958, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.d.a(), "No", modifier, AnswerColors.negative, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-7`: q0.a_2 = q0.b_2.c(1667536749, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.l_2.a(), "Yes", modifier, AnswerColors.positive, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-8`: q0.a_2 = q0.b_2.c(1135937965, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.d.a(), "No", modifier, AnswerColors.negative, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-9`: q0.a_2 = q0.b_2.c(-1932783540, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.l_2.a(), "Yes", modifier, AnswerColors.positive, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-10`: q0.a_2 = q0.b_2.c(1830584972, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.d.a(), "No", modifier, AnswerColors.negative, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    @JvmField val `lambda-11`: q0.a_2 = q0.b_2.c(-1238136533, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        var dirty = changed
        if (dirty and 0xe == 0) dirty = dirty or if (composer.J(modifier)) 4 else 2
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else i1_2.b(e0.l_2.a(), "Yes", modifier, AnswerColors.positive, composer, (dirty shl 6 and 0x380) or 0xc30, 0)
    }, false)

    /**
     * Same state check as the icon lambdas, written as one expression, so a nonzero caller value
     * passes through unchanged.
     */
    @JvmField val `lambda-12`: q0.a_2 = q0.b_2.c(-1769735317, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        val dirty = if (changed and 0xe == 0) changed or (if (composer.J(modifier)) 4 else 2) else changed
        // Here bits 1–3 move up by three into mask 0x70; for example, dirty 4 gives 0x20, or
        // 0xc06, which is 0xc26. Only the label text differs from lambda-13.
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else kd.u_2.b(0, 0, 0, (dirty shl 3 and 0x70) or 0xc06, 0, 130548, 0L, ah.j_2.u0(12), 0L, 0L, composer, modifier,
            null, null, null, null, f2.h_2(3), null, "10 max", null, false)
    }, false)

    @JvmField val `lambda-13`: q0.a_2 = q0.b_2.c(-543489526, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        val dirty = if (changed and 0xe == 0) changed or (if (composer.J(modifier)) 4 else 2) else changed
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else kd.u_2.b(0, 0, 0, (dirty shl 3 and 0x70) or 0xc06, 0, 130548, 0L, ah.j_2.u0(12), 0L, 0L, composer, modifier,
            null, null, null, null, f2.h_2(3), null, "Unlimited", null, false)
    }, false)

    /**
     * Identical call to lambda-12 under a different key. Lambda-15 likewise repeats lambda-13.
     */
    @JvmField val `lambda-14`: q0.a_2 = q0.b_2.c(-1075088310, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        val dirty = if (changed and 0xe == 0) changed or (if (composer.J(modifier)) 4 else 2) else changed
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else kd.u_2.b(0, 0, 0, (dirty shl 3 and 0x70) or 0xc06, 0, 130548, 0L, ah.j_2.u0(12), 0L, 0L, composer, modifier,
            null, null, null, null, f2.h_2(3), null, "10 max", null, false)
    }, false)

    @JvmField val `lambda-15`: q0.a_2 = q0.b_2.c(151157481, { modifier: u0.f_2, composer: j0.i_2, changed: Int ->
        val dirty = if (changed and 0xe == 0) changed or (if (composer.J(modifier)) 4 else 2) else changed
        if (dirty and 0x5b == 18 && composer.u()) composer.y()
        else kd.u_2.b(0, 0, 0, (dirty shl 3 and 0x70) or 0xc06, 0, 130548, 0L, ah.j_2.u0(12), 0L, 0L, composer, modifier,
            null, null, null, null, f2.h_2(3), null, "Unlimited", null, false)
    }, false)

    /**
     * With no modifier parameter, changed carries only the caller's bits. Skipping is tried when
     * bits 0, 1 and 3 equal 2 (bit 1 set, the others clear). The tint is read through
     * composer.x(p0_2.a_5) on every run that isn't skipped, and null fills the modifier slot.
     */
    @JvmField val `lambda-16`: q0.a_2 = q0.b_2.c(-1489791236, { composer: j0.i_2, changed: Int ->
        if (changed and 0xb == 2 && composer.u()) composer.y()
        else i1_2.b(e0.c_2.a(), "Back", null, (composer.x(p0_2.a_5) as o0_2).f(), composer, 48, 4)
    }, false)

}
