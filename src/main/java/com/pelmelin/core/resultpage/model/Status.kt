package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep

/**
 * The verdict a result row shows next to its value.
 */
@Keep
enum class Status {
    SUCCESS,
    WARNING,
    ERROR,
    NONE
}
