/*
 * Builds a new FontResolverImpl from a ContextLoader and a ResolveInterceptor; each call creates
 * fresh objects.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import app.flow2.FontResolverImpl;
import app.flow2.ResolveInterceptor;
import app.flow2.WeightAdjustment;
import app.loader.ContextLoader;

public abstract class StoreFactoryKt {
  public static final FontResolverImpl createStore(Context context) {
    ContextLoader source = new ContextLoader(context, 1);
    final int deviceSupportLevel;
    // On API 31 and above the level comes from WeightAdjustment for this context; older versions
    // always use 0.
    if(Build.VERSION.SDK_INT >= 31) {
      deviceSupportLevel = WeightAdjustment.INSTANCE.fromContext(context);
    } else {
      deviceSupportLevel = 0;
    }
    ResolveInterceptor initialPolicy = new ResolveInterceptor(deviceSupportLevel);
    return new FontResolverImpl(source, initialPolicy);
  }
}
