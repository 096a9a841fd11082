/*
 * The a_2 provider chosen when ae.a_2.a is below 34. a() returns the value held in randomHolder
 * cast to Random, so any other stored type throws ClassCastException.
 */
package random;

import app.ui.IndexedThreadLocal;

import random.a_2;

import java.util.Random;

public final class ThreadLocalRandomProvider extends a_2 {
    public final IndexedThreadLocal randomHolder = new IndexedThreadLocal(2);

    @Override
    public final Random a() {
        Object object = this.randomHolder.get();
        return (Random) object;
    }
}
