/*
 * Exposes a BufferedReader as a lazy sequence of lines. Every iterator reads from the same reader,
 * so a second iteration resumes where the first stopped.
 */
package app.io.lines

import java.io.BufferedReader

class LineSequence(val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator()

    private inner class LineIterator : Iterator<String> {
        var nextValue: String? = null
        var done = false

        // Reads one line ahead and caches it, so repeated hasNext calls consume nothing. The done
        // flag stops any further reads once readLine returns null.
        override fun hasNext(): Boolean {
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }

        override fun next(): String {
            if (!hasNext()) throw NoSuchElementException()
            val result = nextValue
            nextValue = null
            return result!!
        }
    }
}
