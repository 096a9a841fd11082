/*
 * Passes to the collector each slot from the flow's CAPTURE_PROCESSOR_CALLBACK0 processor whose
 * control byte has its top bit clear, reading eight byte markers per word, lowest byte first.
 */
package app.collections

import app.capture.CaptureProcessor
import app.coroutines.ElementCollector

private class FlowChunkCollector(private val flow: ChunkedFlow) {
    suspend fun collect(collector: ElementCollector) {
        val processor: CaptureProcessor = flow.CAPTURE_PROCESSOR_CALLBACK0
        val slots = processor.slots
        val controlWords = processor.controlWords
        var groupIndex = 0
        // The final control word is never scanned; with fewer than two words, nothing is emitted.
        val lastControlIndex = controlWords.size - 2
        if (lastControlIndex < 0) return
        while (true) {
            var word = controlWords[groupIndex]
            // Groups whose slots are all empty or deleted are skipped
            if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // Only seven slots are scanned in the last group
                val slotCount = 8 - ((groupIndex - lastControlIndex).inv() ushr 31)
                // For example, with groupIndex 3 and lastControlIndex 3 the difference is 0, inv
                // gives -1 and ushr 31 gives 1, so slotCount is 7. Earlier groups give 0, so
                // slotCount is 8.
                var slotIndex = 0
                while (slotIndex < slotCount) {
                    if (word and 255L < 128) {
                        collector.emit(slots[(groupIndex shl 3) + slotIndex])
                    }
                    word = word shr 8
                    slotIndex++
                }
                if (slotCount != 8) return
            }
            if (groupIndex == lastControlIndex) {
                break
            } else {
                groupIndex++
            }
        }
    }
}
