package app.widget

import b4.Parameters

/**
 * Identity mapper - returns input unchanged.
 */
object IdentityMapper : (Parameters) -> Parameters {
    /**
     * Returns the same instance; no copy is made.
     */
    override fun invoke(
        params: Parameters
    ): Parameters {
        return params
    }
}
