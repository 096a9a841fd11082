package app.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.cache
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver

/**
 * Builds the error message for a value that cannot be saved in the current SaveableStateRegistry.
 */
fun unsupportedSaveableMessage(value: Any?): String {
    return "$value cannot be saved using the current SaveableStateRegistry." +
            " The default implementation only supports types which can be stored inside the Bundle." +
            " Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
}

/**
 * Remembers a value that is restored from the [LocalSaveableStateRegistry] when available.
 */
@Suppress("ComposableWithWrongPrefix")
@Composable
fun <T : Any> rememberSaveable(
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    init: () -> T,
): T {
    // the key is generated from the current composite key hash
    val finalKey = currentCompositeKeyHash.toString(36)

    @Suppress("UNCHECKED_CAST")
    val finalSaver = saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current

    // holder contains either the restored or a newly created value
    val holder = remember {
        // consumeRestored takes the stored value out of the registry. When there is no registry or
        // no saved value, init() supplies it.
        val restored = registry?.consumeRestored(finalKey)?.let { finalSaver.restore(it) }
        x1.b_2(finalSaver, registry, finalKey, restored ?: init(), inputs)
    }

    // the remembered value is only reused while the inputs stay the same
    @Suppress("UNCHECKED_CAST")
    val value = (if (inputs.contentEquals(holder.e)) holder.d as T? else null) ?: init()

    // Recreate the effect whenever any of its captured values change.
    val diff = currentComposer.changedInstance(holder) or
            // Uses `or` rather than `||`, so every changed call runs on each composition and the
            // composer slot order stays fixed.
            currentComposer.changedInstance(finalSaver) or
            currentComposer.changedInstance(registry) or
            currentComposer.changed(finalKey) or
            currentComposer.changedInstance(value) or
            currentComposer.changedInstance(inputs)

    // The cached effect is rebuilt only when diff is true. Otherwise the previous effect instance
    // is reused.
    val effect = currentComposer.cache(diff) {
        x1.a_2(holder, finalSaver, registry, finalKey, value, inputs)
    }
    // Runs after every successful composition.
    SideEffect(effect)

    // May be a fresh init() result that differs from the holder's stored value when the inputs
    // changed.
    return value
}
