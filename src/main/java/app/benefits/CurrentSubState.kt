package app.benefits

internal data class CurrentSubState(
    val isActive: Boolean,
    val latestPurchaseDate: String,
    val willRenew: Boolean,
    val expirationDate: String,
    val isLifetime: Boolean,
) {

    companion object {
        /**
         * Default with nothing owned: inactive, not lifetime, no renewal, blank dates.
         */
        val Empty = CurrentSubState(
            isActive = false,
            latestPurchaseDate = "",
            willRenew = false,
            expirationDate = "",
            isLifetime = false,
        )
    }
}
