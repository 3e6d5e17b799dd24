/*
 * A function object that appends each line it receives to the caller's list.
 */
package app.io.lines

class LineCollector(val lines: ArrayList<String>) : (String) -> Unit {
    override fun invoke(line: String) {
        lines.add(line)
    }
}
