// Stand-in for Remixer's RemixerBinder (Remixer is not served here): runs the checked-in
// <Activity>_RemixerBinder class for an activity, which registers that activity's variables.
package com.google.android.libraries.remixer.annotation;

public class RemixerBinder {
    public interface Binder<T> {
        void bindInstance(T instance);
    }

    @SuppressWarnings("unchecked")
    public static void bind(Object activity) {
        try {
            Class<?> binderClass = Class.forName(activity.getClass().getName() + "_RemixerBinder");
            Binder<Object> binder = (Binder<Object>) binderClass.getDeclaredConstructor().newInstance();
            binder.bindInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Remixer binder for " + activity.getClass().getName(), e);
        }
    }
}
