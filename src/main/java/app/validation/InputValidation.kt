package app.validation

/** Whether the text typed into an amount field reads as a number. */
fun isValidInput(value: String): Boolean = value.toDoubleOrNull() != null
