package app.models

/**
 * Stored and sent by constant name. label is what the jar form's type choice shows.
 */
enum class JarType(val label: String) {
    SAVINGS("Savings"),
    DEBT("Debt")
}
