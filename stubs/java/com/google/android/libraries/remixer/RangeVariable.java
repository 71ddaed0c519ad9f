// Stand-in for Remixer's RangeVariable (Remixer is not served here): a number between a minimum
// and a maximum, moved in fixed steps.
package com.google.android.libraries.remixer;

public class RangeVariable extends Variable<Float> {
    private final float minValue;
    private final float maxValue;
    private final float increment;

    RangeVariable(Builder b) {
        super(b.dataType, b.key, b.title, b.layoutId, b.context, b.callback, b.defaultValue);
        minValue = b.minValue;
        maxValue = b.maxValue;
        increment = b.increment;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getIncrement() {
        return increment;
    }

    public static class Builder {
        DataType dataType;
        String key;
        String title;
        int layoutId;
        Object context;
        Callback<Float> callback;
        float minValue;
        float maxValue;
        float increment = 1f;
        Float defaultValue;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setContext(Object context) {
            this.context = context;
            return this;
        }

        public Builder setCallback(Callback<Float> callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMinValue(float minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setIncrement(float increment) {
            this.increment = increment;
            return this;
        }

        public Builder setDefaultValue(Float defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public RangeVariable build() {
            return new RangeVariable(this);
        }
    }
}
