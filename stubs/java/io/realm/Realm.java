/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A handle on the store. Stored objects are copies of what is inserted, of the model's proxy class
 * where there is one (Course gives CourseRealmProxy). Change listeners run after each commit,
 * posted to the committing thread's looper.
 */
public class Realm {
    private static final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private static final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private static RealmConfiguration defaultConfiguration;

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * This stub does nothing here. In Realm, init loads the native library and sets a default
     * configuration, which this stub's getDefaultInstance does not fall back to.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * This begin is empty, so writes made outside a transaction still go through; Realm throws
     * IllegalStateException for them.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        for (RealmChangeListener<Realm> listener : listeners) {
            handler.post(() -> {
                if (listeners.contains(listener)) listener.onChange(this);
            });
        }
    }

    public void delete(Class<?> clazz) {
        synchronized (tables) {
            table(clazz).clear();
        }
    }

    public void insertOrUpdate(Object object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<?> objects) {
        for (Object object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E object) {
        Class<?> model = modelClass(object.getClass());
        E stored = (E) copy(object, proxyClass(model));
        Field key = primaryKey(model);
        synchronized (tables) {
            List<Object> table = table(model);
            if (key != null) {
                Object value = RealmQuery.read(stored, key.getName());
                for (int i = 0; i < table.size(); i++) {
                    Object old = RealmQuery.read(table.get(i), key.getName());
                    if (value == null ? old == null : value.equals(old)) {
                        table.set(i, stored);
                        return stored;
                    }
                }
            }
            table.add(stored);
        }
        return stored;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    /** A snapshot of the stored objects of a model. */
    List<Object> objects(Class<?> clazz) {
        synchronized (tables) {
            return new ArrayList<>(table(modelClass(clazz)));
        }
    }

    void remove(Class<?> clazz, Collection<?> objects) {
        synchronized (tables) {
            List<Object> table = table(modelClass(clazz));
            for (Object object : objects) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) table.remove(i--);
                }
            }
        }
    }

    private static List<Object> table(Class<?> model) {
        List<Object> table = tables.get(model);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(model, table);
        }
        return table;
    }

    /** The model class itself, for a model or its proxy. */
    private static Class<?> modelClass(Class<?> clazz) {
        while (clazz.getSuperclass() != RealmObject.class && clazz.getSuperclass() != Object.class) {
            clazz = clazz.getSuperclass();
        }
        return clazz;
    }

    private static Class<?> proxyClass(Class<?> model) {
        try {
            return Class.forName("io.realm." + model.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            return model;
        }
    }

    private static Field primaryKey(Class<?> model) {
        for (Field field : model.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static Object copy(Object source, Class<?> target) {
        try {
            Object copy = target.getDeclaredConstructor().newInstance();
            for (Class<?> c = modelClass(source.getClass()); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(copy, field.get(source));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + source.getClass(), e);
        }
    }
}
