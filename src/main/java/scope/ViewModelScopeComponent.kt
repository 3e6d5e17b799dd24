package scope

/** Marks the component that lives as long as a view model. */
interface ViewModelScopeComponent
