/*
 * Stores four float components, all starting at zero, and changes them in place, either by an
 * element-wise maximum against another vector or by the companion's assign.
 */
package geometry

import kotlin.math.max

// The constructor argument is not used; every component starts at zero.
class Vector4f(value: Int) {

    var first = 0f
    var second = 0f
    var third = 0f
    var fourth = 0f

    fun maxWith(other: Vector4f) {
        first = max(first, other.first)
        second = max(second, other.second)
        third = max(third, other.third)
        fourth = max(fourth, other.fourth)
    }

    companion object {
        /**
         * Zeroes first and third, and only second and fourth take arguments: assign(v, 2f, 5f)
         * leaves v as (0, 2, 0, 5).
         */
        fun assign(target: Vector4f, b: Float, d: Float) {
            target.first = 0f
            target.second = b
            target.third = 0f
            target.fourth = d
        }
    }
}
