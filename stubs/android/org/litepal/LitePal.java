package org.litepal;

import android.content.Context;

import org.litepal.crud.Tables;

import java.util.List;

/**
 * Stand-in for LitePal (org.litepal): a small ORM on Android's SQLite, only the members the app
 * calls. Each LitePalSupport class has a table named after it, with an id column and a column per
 * field. Conditions are a where clause followed by its "?" arguments.
 */
public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        Tables.open(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Tables.findAll(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.deleteAll(modelClass, conditions);
    }
}
