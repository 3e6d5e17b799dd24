package injectors

/** Injects an activity; the hand-written graph has nothing to inject. */
interface ActivityInjector {
    fun injectActivity()
}
