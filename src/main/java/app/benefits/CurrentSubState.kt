package app.benefits

data class CurrentSubState(
    val isActive: Boolean,
    val latestPurchaseDate: String,
    val willRenew: Boolean,
    val expirationDate: String,
    val isLifetime: Boolean,
) {
    /** A subscription that still renews while the entitlement is inactive (e.g. on hold): buying
     * the lifetime product then needs it cancelled. */
    val hasSubscription get() = willRenew && !isLifetime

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
