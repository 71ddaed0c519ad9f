// Stand-in for Remixer's ItemListVariable (Remixer is not served here): a value picked from a
// fixed list of choices.
package com.google.android.libraries.remixer;

import java.util.ArrayList;
import java.util.List;

public class ItemListVariable<T> extends Variable<T> {
    private final List<T> limitedToValues;

    ItemListVariable(Builder<T> b) {
        super(b.dataType, b.key, b.title, b.layoutId, b.context, b.callback, b.defaultValue);
        limitedToValues = new ArrayList<>(b.possibleValues);
    }

    public List<T> getLimitedToValues() {
        return limitedToValues;
    }

    public static class Builder<T> {
        DataType dataType;
        String key;
        String title;
        int layoutId;
        Object context;
        Callback<T> callback;
        List<T> possibleValues = new ArrayList<>();
        T defaultValue;

        public Builder<T> setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder<T> setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder<T> setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder<T> setContext(Object context) {
            this.context = context;
            return this;
        }

        public Builder<T> setCallback(Callback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> setPossibleValues(List<T> possibleValues) {
            this.possibleValues = possibleValues;
            return this;
        }

        public Builder<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public ItemListVariable<T> build() {
            return new ItemListVariable<>(this);
        }
    }
}
