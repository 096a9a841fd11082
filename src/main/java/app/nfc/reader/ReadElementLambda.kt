/*
 * Dispatches on the next token: 0 and 1 yield false and true, 8 yields null, 6 reads nested
 * content, anything else fails.
 */
package app.nfc.reader

import reading.EncoderErrors

internal suspend fun EncoderErrors.readElement(dis: DeepRecursiveScope<Unit, out Any?>): Any? {
    return when (worker.nextToken().toInt()) {
        0 -> boolResult(false)

        1 -> boolResult(true)

        8 -> nullResult()

        6 -> readNested(dis)

        else -> worker.fail("Can't begin reading element, unexpected token")
    }
}
