package com.pelmelin.core.resultpage.model

import nl.galtatia.nfciddocshowcase.R

/**
 * Gives each run of rows (items that carry a background) the background of its place in the run: a
 * lone row the single background, else top, middle and bottom. Items without a background (section
 * headers, titles, plain text) end a run.
 */
fun setBackgrounds(items: List<ResultPageItem>) {
    var start = 0
    while (start < items.size) {
        if (items[start].backgroundResource == 0) {
            start++
            continue
        }
        var end = start
        while (end + 1 < items.size && items[end + 1].backgroundResource != 0) {
            end++
        }
        for (index in start..end) {
            items[index].backgroundResource = when {
                start == end -> R.drawable.readid_row_background_single
                index == start -> R.drawable.readid_row_background_top
                index == end -> R.drawable.readid_row_background_bottom
                else -> R.drawable.readid_row_background_middle
            }
        }
        start = end + 1
    }
}
