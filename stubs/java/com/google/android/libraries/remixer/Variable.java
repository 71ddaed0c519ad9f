// Stand-in for Remixer's Variable (Remixer is not served here): a named, settable value bound to
// one context (an activity); setting it calls its callback.
package com.google.android.libraries.remixer;

public class Variable<T> {
    private final DataType dataType;
    private final String key;
    private final String title;
    private final int layoutId;
    private final Object context;
    private final Callback<T> callback;
    private T selectedValue;

    protected Variable(DataType dataType, String key, String title, int layoutId, Object context,
                       Callback<T> callback, T defaultValue) {
        this.dataType = dataType;
        this.key = key;
        this.title = title;
        this.layoutId = layoutId;
        this.context = context;
        this.callback = callback;
        this.selectedValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Object getContext() {
        return context;
    }

    public T getSelectedValue() {
        return selectedValue;
    }

    public void setValue(T value) {
        selectedValue = value;
        if (callback != null) {
            callback.onValueSet(this);
        }
    }
}
