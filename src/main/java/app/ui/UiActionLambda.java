package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a one-argument method of the receiver (e.g. VizManualInputFragment::updateUi,
 * DocumentSelectionFragment::updateButtons, ImageDecoder2::getJpgBitmap); kind tells the references
 * apart. invoke calls the named method of the owner class on the receiver and returns its result
 * (Unit for a void method).
 */
public final class UiActionLambda extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public UiActionLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        for (Method method : ((kotlin.jvm.internal.ClassBasedDeclarationContainer) getOwner()).getJClass().getDeclaredMethods()) {
            if (method.getName().equals(getName()) && method.getParameterTypes().length == 1) {
                try {
                    method.setAccessible(true);
                    Object result = method.invoke(getBoundReceiver(), argument);
                    return method.getReturnType() == void.class ? Unit.INSTANCE : result;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
            }
        }
        throw new IllegalStateException("No method " + getSignature() + " in " + getOwner());
    }
}
