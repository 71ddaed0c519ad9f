// Stand-in for Remixer's DataType (Remixer is not served here): names the kind of a variable.
package com.google.android.libraries.remixer;

public class DataType {
    private final String name;

    public DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
