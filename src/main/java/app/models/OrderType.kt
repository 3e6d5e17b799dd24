package app.models

/**
 * Direction of a jar Sort.
 */
sealed class OrderType {
    object Ascending : OrderType()
    object Descending : OrderType()
}
