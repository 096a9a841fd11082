package com.pelmelin.core

import androidx.compose.runtime.staticCompositionLocalOf
import com.pelmelin.core.configuration.UIResources

/**
 * The UIResources of the flow for the composables below a provider; without one the defaults apply.
 */
val LocalUIResources = staticCompositionLocalOf { UIResources() }
