/*
 * Composes ReadIDHeader inside ReadIDTheme with no resources and finds, in the unmerged semantics
 * tree, the node that exposes an OnClick action. It invokes that action directly, with no touch
 * input, and checks that the lambda given to the header ran exactly once.
 */
package com.pelmelin.core.composables

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadIDHeaderTest {

    /**
     * Depth-first search of the view tree for the Compose host. Returns null when no view
     * implements ViewRootForTest.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /**
     * Lists every semantics node, parent before children, so the filter below sees the whole tree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun theThemedHeaderImageCallsItsClickAction() {
        var clicks = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // No resources given: the theme takes those of the current flow, or the defaults.
            ReadIDThemeKt.ReadIDTheme(null, { composer: androidx.compose.runtime.Composer, _: Int ->
                ReadIDHeaderKt.ReadIDHeader({ clicks++ }, Modifier, composer, 0, 2)
            }, currentComposer, 0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val clickable = nodes(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .filter { it.config.contains(SemanticsActions.OnClick) }
        // Exactly one clickable node means the header offers a single click target.
        assertEquals(1, clickable.size)
        // The action is nullable in the semantics type, hence the !!. Invoking it runs the
        // header's onClick, and its Boolean result is ignored.
        clickable[0].config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }
}
