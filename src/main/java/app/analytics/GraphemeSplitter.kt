/*
 * Walks a character BreakIterator across the string, yielding the substring between each pair of
 * consecutive boundaries; an empty string yields nothing.
 */
package app.analytics

import java.text.BreakIterator

/**
 * Lazily yields the user-perceived characters of this string.
 */
fun String.splitGraphemes() = sequence {
    val bi = BreakIterator.getCharacterInstance()
    bi.setText(this@splitGraphemes)
    var index = bi.first()
    var cpIndex: Int

    while (bi.next().also { cpIndex = it } != BreakIterator.DONE) {
        yield(this@splitGraphemes.substring(index, cpIndex))
        index = cpIndex
    }
}
