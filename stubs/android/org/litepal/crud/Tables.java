package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The LitePal stand-in's mapping (not a LitePal API): table per class (its simple name, lower
 * case), column per non-static, non-transient field of a number, boolean or String type.
 */
public final class Tables {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<String> created = new HashSet<>();

    private Tables() {
    }

    public static synchronized void open(Context c) {
        if (db != null) db.close();
        db = null;
        created.clear();
        context = c.getApplicationContext();
    }

    private static synchronized SQLiteDatabase db(Class<?> type) {
        // The database name is fixed here and no litepal.xml is read, unlike LitePal, which takes
        // the database name, version and mapped classes from that file.
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        String table = table(type);
        if (created.add(table)) {
            // A table that already exists is kept as it is, so fields added to a model later get
            // no column, whereas LitePal alters its tables when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) sql.append(", ").append(f.getName()).append(' ').append(columnType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /**
     * Only numbers, booleans and String map to columns here, so fields of other types such as
     * java.util.Date or char are left out of the table, though LitePal stores them.
     */
    private static String columnType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || columnType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** Column values of a model; onlySet keeps only the fields holding non-default values. */
    private static ContentValues values(LitePalSupport model, boolean onlySet) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String name = f.getName();
                if (onlySet && (v == null || Boolean.FALSE.equals(v)
                        || (v instanceof Number && ((Number) v).doubleValue() == 0))) {
                    continue;
                }
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else values.put(name, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static void save(LitePalSupport model) {
        SQLiteDatabase d = db(model.getClass());
        ContentValues values = values(model, false);
        if (model.baseObjId > 0
                && d.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return;
        }
        model.baseObjId = d.insertOrThrow(table(model.getClass()), null, values);
    }

    static int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) return 0;
        int rows = db(model.getClass()).delete(table(model.getClass()), "id = ?", new String[]{String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return rows;
    }

    static int updateAll(LitePalSupport model, String[] conditions) {
        ContentValues values = values(model, true);
        if (values.size() == 0) return 0;
        return db(model.getClass()).update(table(model.getClass()), values, where(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> type, String[] conditions) {
        return db(type).delete(table(type), where(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db(type).query(table(type), null, null, null, null, null, "id")) {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T item = constructor.newInstance();
                ((LitePalSupport) item).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    f.set(item, read(c, i, f.getType()));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }
}
