// Stand-in for LitePal 1.x DataSupport: a small ORM over android.database.sqlite.
// Each subclass is a table named after the class: "id" (the row id, copied into an int/long field named id) and one
// column per String/number/boolean field, created or extended the first time the class is used in a database.
// A List of strings or numbers is one JSON text column. Associations, filled only by eager queries:
// a field of another DataSupport type keeps that row's id in "<field>_id"; a List<X extends DataSupport> field
// keeps the owner's id in X's column "<Owner>_<field>_id", written when the owner is saved.
// Null fields are not written, so a stored value or the column's DEFAULT stays.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    private static final int ID = 0, VALUE = 1, VALUES = 2, ONE = 3, MANY = 4;
    private static final Map<Class<?>, List<Prop>> sProps = new HashMap<>();
    private static final Set<String> sTables = new HashSet<>();
    private static SQLiteDatabase sCheckedDb;

    /** The row id, 0 while this object is not stored. */
    private long baseObjId;

    protected DataSupport() {
    }

    /**
     * Inserts this object, or updates its row when it was saved or loaded before. False when the row breaks a
     * constraint (a unique column).
     */
    public boolean save() {
        synchronized (LitePal.class) {
            SQLiteDatabase db = db(getClass());
            String table = table(getClass());
            ContentValues values = toValues(this);
            try {
                if (baseObjId > 0) {
                    if (values.size() > 0) {
                        db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
                    }
                } else {
                    assignId(this, db.insertOrThrow(table, "id", values));
                }
            } catch (SQLException e) {
                Log.e("LitePal", "save " + table + ": " + e.getMessage());
                return false;
            }
            for (Prop p : props(getClass())) {
                Collection<?> children = p.kind == MANY ? (Collection<?>) p.get(this) : null;
                if (children == null) {
                    continue;
                }
                ContentValues link = new ContentValues();
                link.put(p.column, baseObjId);
                for (Object child : children) {
                    if (child != null && ((DataSupport) child).baseObjId > 0) {
                        db.update(table(p.type), link, "id = ?", new String[]{String.valueOf(((DataSupport) child).baseObjId)});
                    }
                }
            }
            return true;
        }
    }

    /**
     * Updates every row that matches the conditions with this object's values, or saves it when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        synchronized (LitePal.class) {
            if (conditions == null || conditions.length == 0) {
                return save();
            }
            List<Long> ids = new ArrayList<>();
            Cursor c = db(getClass()).rawQuery("SELECT id FROM " + table(getClass()) + " WHERE " + conditions[0], args(conditions));
            try {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            } finally {
                c.close();
            }
            boolean saved = ids.isEmpty() ? save() : true;
            for (long id : ids) {
                assignId(this, id);
                saved &= save();
            }
            return saved;
        }
    }

    /**
     * Deletes this object's row; the object counts as not stored afterwards.
     */
    public int delete() {
        synchronized (LitePal.class) {
            if (baseObjId <= 0) {
                return 0;
            }
            int rows = db(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return rows;
        }
    }

    /**
     * conditions[0] is the WHERE clause (it may go on with group by / order by), the rest are its ? values.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePal.class) {
            return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
        }
    }

    /**
     * The keys of values are column names.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (LitePal.class) {
            return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
        }
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    public static UpdateOrDeleteExecutor updateAllAsync(final Class<?> modelClass, final ContentValues values, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> updateAll(modelClass, values, conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, Integer limit, Integer offset, boolean eager) {
        synchronized (LitePal.class) {
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table(modelClass));
            if (clause(conditions) != null) {
                sql.append(" WHERE ").append(conditions[0]);
            }
            if (order != null) {
                sql.append(" ORDER BY ").append(order);
            }
            if (limit != null || offset != null) {
                sql.append(" LIMIT ").append(limit != null ? limit : -1);
            }
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
            List<T> list = new ArrayList<>();
            Cursor c = db(modelClass).rawQuery(sql.toString(), args(conditions));
            try {
                while (c.moveToNext()) {
                    list.add(read(modelClass, c, eager));
                }
            } finally {
                c.close();
            }
            return list;
        }
    }

    static int count(Class<?> modelClass, String[] conditions) {
        synchronized (LitePal.class) {
            String where = clause(conditions) != null ? " WHERE " + conditions[0] : "";
            Cursor c = db(modelClass).rawQuery("SELECT COUNT(*) FROM " + table(modelClass) + where, args(conditions));
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor c, boolean eager) {
        T obj;
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            obj = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("LitePal: no usable no-argument constructor in " + modelClass.getName(), e);
        }
        assignId((DataSupport) obj, c.getLong(c.getColumnIndexOrThrow("id")));
        long id = ((DataSupport) obj).baseObjId;
        for (Prop p : props(modelClass)) {
            int i = c.getColumnIndex(p.column);
            if (p.kind == MANY) {
                if (eager) {
                    p.set(obj, query(p.type, new String[]{p.column + " = ?", String.valueOf(id)}, "id", null, null, false));
                }
            } else if (p.kind == ONE) {
                if (eager && i >= 0 && !c.isNull(i)) {
                    List<?> one = query(p.type, new String[]{"id = ?", c.getString(i)}, null, 1, null, false);
                    p.set(obj, one.isEmpty() ? null : one.get(0));
                }
            } else if (p.kind == VALUES) {
                if (i >= 0 && !c.isNull(i)) {
                    p.set(obj, fromJson(c.getString(i), p.type));
                }
            } else if (p.kind == VALUE && i >= 0 && !c.isNull(i)) {
                p.set(obj, value(c, i, p.field.getType()));
            }
        }
        return obj;
    }

    private static Object value(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        return (byte) c.getInt(i);
    }

    private static List<Object> fromJson(String text, Class<?> type) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                Object o = array.get(i);
                list.add(type == String.class ? String.valueOf(o) : type == Integer.class ? array.getInt(i)
                        : type == Long.class ? array.getLong(i) : type == Boolean.class ? array.getBoolean(i) : array.getDouble(i));
            }
        } catch (Exception e) {
            Log.e("LitePal", "bad list value " + text);
        }
        return list;
    }

    private static ContentValues toValues(DataSupport obj) {
        ContentValues values = new ContentValues();
        for (Prop p : props(obj.getClass())) {
            Object v = p.get(obj);
            if (v == null || p.kind == ID || p.kind == MANY) {
                continue;
            }
            if (p.kind == ONE) {
                if (((DataSupport) v).baseObjId > 0) {
                    values.put(p.column, ((DataSupport) v).baseObjId);
                }
            } else if (p.kind == VALUES) {
                values.put(p.column, new JSONArray((Collection<?>) v).toString());
            } else {
                values.putObject(p.column, v);
            }
        }
        return values;
    }

    private static void assignId(DataSupport obj, long id) {
        obj.baseObjId = id;
        for (Prop p : props(obj.getClass())) {
            if (p.kind == ID) {
                p.set(obj, p.field.getType() == long.class || p.field.getType() == Long.class ? (Object) id : (Object) (int) id);
            }
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * The open database, with the table of modelClass (and the link columns of its lists) in place.
     */
    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != sCheckedDb) {
            sCheckedDb = db;
            sTables.clear();
        }
        ensureTable(db, modelClass);
        return db;
    }

    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = table(modelClass);
        if (!sTables.add(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Prop p : props(modelClass)) {
            if (p.kind != ID && p.kind != MANY) {
                sql.append(", ").append(p.column).append(' ').append(p.definition());
                if (p.annotation != null && p.annotation.unique()) {
                    sql.append(" UNIQUE");
                }
            }
        }
        db.execSQL(sql.append(')').toString());
        Set<String> columns = columns(db, table);
        for (Prop p : props(modelClass)) {
            if (p.kind == MANY) {
                ensureTable(db, p.type);
                if (!columns(db, table(p.type)).contains(p.column.toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table(p.type) + " ADD COLUMN " + p.column + " INTEGER");
                }
            } else if (p.kind != ID && !columns.contains(p.column.toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + p.column + " " + p.definition());
            }
        }
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        return columns;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        } else if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == short.class || t == Short.class || t == byte.class || t == Byte.class) {
            return "INTEGER";
        }
        return null;
    }

    private static synchronized List<Prop> props(Class<?> modelClass) {
        List<Prop> props = sProps.get(modelClass);
        if (props != null) {
            return props;
        }
        props = new ArrayList<>();
        for (Class<?> k = modelClass; k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || (column != null && column.ignore())) {
                    continue;
                }
                Class<?> type = f.getType();
                Type generic = f.getGenericType();
                Class<?> element = generic instanceof ParameterizedType && ((ParameterizedType) generic).getActualTypeArguments()[0] instanceof Class
                        ? (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0] : null;
                Prop p = null;
                if (f.getName().equals("id")) {
                    if (type == long.class || type == int.class || type == Long.class || type == Integer.class) {
                        p = new Prop(f, ID, "id", null);
                    }
                } else if (sqlType(type) != null) {
                    p = new Prop(f, VALUE, f.getName(), null);
                } else if (DataSupport.class.isAssignableFrom(type)) {
                    p = new Prop(f, ONE, f.getName() + "_id", type);
                } else if (element != null && type.isAssignableFrom(ArrayList.class)) {
                    if (DataSupport.class.isAssignableFrom(element)) {
                        p = new Prop(f, MANY, table(modelClass) + "_" + f.getName() + "_id", element);
                    } else if (element == String.class || element == Integer.class || element == Long.class
                            || element == Boolean.class || element == Double.class) {
                        p = new Prop(f, VALUES, f.getName(), element);
                    }
                }
                if (p != null) {
                    p.annotation = column;
                    props.add(p);
                }
            }
        }
        sProps.put(modelClass, props);
        return props;
    }

    /** One persisted field of a model class. */
    private static class Prop {
        final Field field;
        final int kind;
        final String column;
        /** The associated class, or the element class of a list of values. */
        final Class<?> type;
        Column annotation;

        Prop(Field field, int kind, String column, Class<?> type) {
            this.field = field;
            this.kind = kind;
            this.column = column;
            this.type = type;
            field.setAccessible(true);
        }

        String definition() {
            String def = kind == VALUE ? sqlType(field.getType()) : kind == ONE ? "INTEGER" : "TEXT";
            if (annotation != null && !annotation.defaultValue().equals("\u0000")) {
                def += " DEFAULT '" + annotation.defaultValue().replace("'", "''") + "'";
            }
            return def;
        }

        Object get(Object obj) {
            try {
                return field.get(obj);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        void set(Object obj, Object value) {
            try {
                field.set(obj, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
