package app.archive

/**
 * Retry only asks the navigation host to refresh.
 */
class ArchiveRetryAction(private val refresher: NavigationHost) : () -> Unit {
    override fun invoke() {
        refresher.refresh()
    }

}
