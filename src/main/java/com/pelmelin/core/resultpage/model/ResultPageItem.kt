/*
 * Sealed base for result-page row models, each carrying a mutable background drawable resource.
 */
package com.pelmelin.core.resultpage.model

import androidx.annotation.Keep

/**
 * Subclasses override backgroundResource with their own default drawable; the base default is 0.
 */
@Keep
sealed class ResultPageItem(open var backgroundResource: Int = 0)
