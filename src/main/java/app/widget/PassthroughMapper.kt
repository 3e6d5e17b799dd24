package app.widget

import b4.Parameters

/**
 * Passthrough mapper - returns params unchanged.
 */
object PassthroughMapper : (Parameters) -> Parameters {

    /**
     * Behaves like IdentityMapper: the input instance is returned.
     */
    override fun invoke(
        params: Parameters
    ): Parameters {
        return params
    }
}
