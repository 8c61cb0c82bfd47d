package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for Firebase's DataSnapshot over a JSON object. getValue fills the public fields of a
 * class with a no-arg constructor from the keys of the same name (int, long, boolean, String).
 */
public class DataSnapshot {

    private final JSONObject mValue;

    DataSnapshot(JSONObject value) {
        mValue = value;
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            T value = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !mValue.has(field.getName())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(value, mValue.getInt(field.getName()));
                } else if (type == long.class) {
                    field.setLong(value, mValue.getLong(field.getName()));
                } else if (type == boolean.class) {
                    field.setBoolean(value, mValue.getBoolean(field.getName()));
                } else if (type == String.class) {
                    field.set(value, mValue.getString(field.getName()));
                }
            }
            return value;
        } catch (Exception e) {
            throw new RuntimeException("Can't convert the snapshot to " + valueType.getName(), e);
        }
    }
}
