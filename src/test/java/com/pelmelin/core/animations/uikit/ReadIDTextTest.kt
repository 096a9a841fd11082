/*
 * Renders a title and two body texts with Compose in a Robolectric ComponentActivity, then walks
 * the unmerged semantics tree to check the shown strings and the heading mark. The composables are
 * called through their Java-visible functions, so currentComposer and the trailing int arguments
 * are passed explicitly. The body text's boolean decides whether its string is shown upper-cased.
 */
package com.pelmelin.core.animations.uikit

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadIDTextTest {

    /**
     * Depth-first search of the view tree for the first view implementing ViewRootForTest, which
     * is the Compose host. Returns null if no such view exists.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /**
     * Flattens the semantics tree in pre-order, parent before children, so texts come out in the
     * order the Column lays them out.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun titleIsAHeadingAndBodyTextIsUpperCasedOnlyWhenAsked() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                ReadIDTextKt.ReadIDTitleText("Scan your document", Modifier, null, currentComposer, 0, 4)
                // true upper-cases this text to PASSPORT, while the next call with false keeps
                // "identity card" as written.
                ReadIDTextKt.ReadIDBodyText("passport", Modifier, true, null, currentComposer, 0, 8)
                ReadIDTextKt.ReadIDBodyText("identity card", Modifier, false, null, currentComposer, 0, 8)
            }
        }
        // Runs the pending composition and layout, so the semantics tree is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = nodes(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.let { it.joinToString { t -> t.text } to n } }
        assertEquals(listOf("Scan your document", "PASSPORT", "identity card"), texts.map { it.first })
        // The title's heading mark sits on the node of its semantics modifier, the text's own or a parent's.
        assertTrue(nodes(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .any { it.config.contains(SemanticsProperties.Heading) })
    }
}
