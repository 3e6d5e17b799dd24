package ui

/** Injects the widget's configuration activity; the hand-written graph has nothing to inject. */
interface WidgetActivityInjector {
    fun injectWidgetActivity()
}

/** Marks the component that the widget reaches. */
interface WidgetEntryPoint
