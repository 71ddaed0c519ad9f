// Stand-in for Remixer's registry (Remixer is not served here): keeps the variables each context
// (activity) registered. Items of destroyed activities, and an older item with the same key and
// context, are dropped when an item is added, so finished activities are not kept.
package com.google.android.libraries.remixer;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Remixer {
    private static Remixer instance;
    private static final Map<String, DataType> dataTypes = new HashMap<>();

    private final List<Variable<?>> items = new ArrayList<>();

    public static synchronized Remixer getInstance() {
        if (instance == null) {
            instance = new Remixer();
        }
        return instance;
    }

    public static synchronized DataType getDataType(String name) {
        DataType type = dataTypes.get(name);
        if (type == null) {
            type = new DataType(name);
            dataTypes.put(name, type);
        }
        return type;
    }

    public synchronized void addItem(Variable<?> item) {
        for (Iterator<Variable<?>> it = items.iterator(); it.hasNext(); ) {
            Variable<?> old = it.next();
            Object context = old.getContext();
            if ((context == item.getContext() && old.getKey().equals(item.getKey()))
                    || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                it.remove();
            }
        }
        items.add(item);
    }

    public synchronized List<Variable<?>> getVariablesWithContext(Object context) {
        List<Variable<?>> result = new ArrayList<>();
        for (Variable<?> item : items) {
            if (item.getContext() == context) {
                result.add(item);
            }
        }
        return result;
    }
}
