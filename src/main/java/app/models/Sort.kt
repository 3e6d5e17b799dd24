package app.models

sealed class Sort(val orderType: OrderType) {
  class SortA(orderType: OrderType) : Sort(orderType)
  class SortB(orderType: OrderType) : Sort(orderType)
  class SortC(orderType: OrderType) : Sort(orderType)
  class SortD(orderType: OrderType) : Sort(orderType)

  /**
   * Returns a new object of the same subtype. A new subtype needs its own branch here, or this
   * will not compile.
   */
  fun withOrderType(orderType: OrderType) = when (this) {
    is SortA -> SortA(orderType)
    is SortB -> SortB(orderType)
    is SortC -> SortC(orderType)
    is SortD -> SortD(orderType)
  }
}
