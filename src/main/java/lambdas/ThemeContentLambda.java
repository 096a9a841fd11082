/*
 * Runs the theme's content inside a composition local that supplies the stored UIResources, so
 * composables below it can read them. When the composer may skip and the changed bits allow it,
 * the whole group is skipped instead.
 */
package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** ReadIDTheme's content (kind 0): provides the resolved UIResources to the content. */
public final class ThemeContentLambda implements Function2<Composer, Integer, Unit> {
    private final int kind;
    private final UIResources resources;
    private final Function2<Composer, Integer, Unit> content;

    public ThemeContentLambda(int kind, UIResources resources, Function2<Composer, Integer, Unit> content) {
        this.kind = kind;
        this.resources = resources;
        this.content = content;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Skips only when the low two bits of changed equal 2 and the composer reports that it may
        // skip. Any other value provides the resources and runs the content again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CompositionLocalKt.CompositionLocalProvider(UIResourcesProviderKt.getLocalUIResources().provides(resources), content, composer, ProvidedValue.$stable);
        }
        return Unit.INSTANCE;
    }
}
