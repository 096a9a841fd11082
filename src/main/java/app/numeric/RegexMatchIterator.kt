/*
 * Splits the input text into the spans between matches, computing one span ahead on demand.
 * hasNext and next call computeNext only while state is -1, and next resets it so the following
 * call searches from nextStart.
 */
package app.numeric

import app.sequences.RangeSequence

/**
 * Iterates over the ranges of the input that lie between the matches reported by the sequence's match function.
 */
class RegexMatchIterator(val input: RangeSequence) : Iterator<IntRange> {
    /**
     * -1 means not yet computed, 1 means range holds a pending span, and 0 means iteration is
     * finished.
     */
    var state = -1
    var rangeStart = 0
    var range: IntRange? = null
    var nextStart = rangeStart

    fun computeNext() {
        val input = input.input

        if (nextStart < 0) {
            state = 0
            range = null
            return
        } else if (nextStart > input.length) {
            range = rangeStart..input.lastIndex
            nextStart = -1
        } else {
            val match = this.input.nextMatch(input, nextStart)
            if (match == null) {
                range = rangeStart..input.lastIndex
                nextStart = -1
            } else {
                val (index, length) = match
                // For example, "a,b" with a match (1, 1) gives 0..0 here, and the final span is
                // then 2..2.
                range = rangeStart until index
                rangeStart = index + length
                // An empty match must still advance the search position
                nextStart = rangeStart + (if (length == 0) 1 else 0)
            }
        }

        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) computeNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = range!!
        range = null
        state = -1
        return result
    }
}
