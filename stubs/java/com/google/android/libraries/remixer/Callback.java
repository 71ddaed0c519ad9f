// Stand-in for Remixer's Callback (Remixer is not served here): told when a variable is set.
package com.google.android.libraries.remixer;

public interface Callback<T> {
    void onValueSet(Variable<T> variable);
}
