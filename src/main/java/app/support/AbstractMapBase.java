/*
 * Lazily builds and caches a map view and a key-set view over the subclass's backing data, and
 * routes equals, hashCode and toString through the map view. Both accessors cast this to
 * BackedMapBase, so they work only when the runtime object is one.
 */
package app.support;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapBase {

  /**
   * Null until the first asMap or keySet call; after that, every call returns the same view
   * object.
   */
  public transient ViewSwitchMap asMapCache;
  public transient ScreenBinding keySetCache;
  
  public AbstractMapBase() {
  }
  
  public final Map asMap() {
    ViewSwitchMap cached = this.asMapCache;
    if (cached == null) {
      BackedMapBase owner = (BackedMapBase) this;
      return this.asMapCache = new ViewSwitchMap(owner, owner.backing, 0);
    }
    else {
      return cached;
    }
  }
  
  public final Set keySet() {
    ScreenBinding cached = this.keySetCache;
    if (cached == null) {
      BackedMapBase owner = (BackedMapBase) this;
      return this.keySetCache = new ScreenBinding(owner, owner.backing);
    }
    else {
      return cached;
    }
  }
  
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    else if (o instanceof AbstractMapBase) {
      // Equality is delegated to the map views, so two instances match when their views are equal;
      // null and other types give false.
      AbstractMapBase other = (AbstractMapBase) o;
      Map thisMap = this.asMap();
      Map theirMap = other.asMap();
      return thisMap.equals(theirMap);
    }
    else {
      return false;
    }
  }
  
  @Override
  public final int hashCode() {
    // asMap only ever stores a ViewSwitchMap, so this cast holds; the hash comes from the view's
    // delegate, not from the view.
    return ((ViewSwitchMap) asMap()).delegate.hashCode();
  }
  
  @Override
  public final String toString() {
    return ((ViewSwitchMap) asMap()).delegate.toString();
  }

  public AbstractMapBase(int unused) {
  }
}
