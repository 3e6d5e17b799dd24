/*
 * Closed set of sort choices, each case carrying an OrderType.
 */
package app.models

sealed class Sort(val orderType: OrderType) {
  class Amount(orderType: OrderType) : Sort(orderType)
  class Goal(orderType: OrderType) : Sort(orderType)
  class Remaining(orderType: OrderType) : Sort(orderType)
  class Name(orderType: OrderType) : Sort(orderType)

  /**
   * Builds a new instance of the same case with the given order, so Name(a) becomes Name(b); the
   * when is exhaustive, so each new case needs its own branch here.
   */
  fun withOrderType(orderType: OrderType) = when (this) {
    is Amount -> Amount(orderType)
    is Goal -> Goal(orderType)
    is Remaining -> Remaining(orderType)
    is Name -> Name(orderType)
  }
}
