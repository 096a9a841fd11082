package app.carousel

import com.pelmelin.core.legacy.animations.InstructionView
import com.pelmelin.core.viewmodels.AnimationViewData

/** The legacy carousel pages' base: the legacy instruction view over any animation data. */
typealias AnimationView = InstructionView<AnimationViewData>
