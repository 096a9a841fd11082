package c0

import android.content.Context
import org.tensorflow.lite.InterpreterApi

/**
 * A TensorFlow Lite model kept in a raw resource; [interpreter] is set and [loaded] becomes true once the
 * model has been read into an interpreter (CallbackDispatcher kind 9).
 */
class TfLiteModelHolder(val context: Context, val resourceId: Int) {
    var interpreter: InterpreterApi? = null
    var loaded: Boolean = false
}
