/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * A query over the stored objects of one model, reading fields by name. Terms join by AND; or()
 * joins the terms on each side of it by OR; not() negates the next term or group; groups nest.
 */
public class RealmQuery<E> {
    private static final Object OR = new Object();
    private static final Object NOT = new Object();
    private static final Object BEGIN = new Object();
    private static final Object END = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    /** Terms (predicates) and the tokens OR, NOT, BEGIN and END, in the order they were added. */
    private final List<Object> tokens = new ArrayList<>();
    private int position;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return term(o -> value == null ? read(o, field) == null : value.equals(read(o, field)));
    }

    public RealmQuery<E> contains(String field, String value) {
        return term(o -> read(o, field) != null && value != null && ((String) read(o, field)).contains(value));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return term(o -> read(o, field) != null && value != null && ((String) read(o, field)).startsWith(value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return term(o -> Arrays.asList(values).contains(read(o, field)));
    }

    public RealmQuery<E> isNull(String field) {
        return term(o -> read(o, field) == null);
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return term(o -> read(o, field) != null && value != null && ((Date) read(o, field)).after(value));
    }

    public RealmQuery<E> not() {
        tokens.add(NOT);
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END);
        return this;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        position = 0;
        Predicate<Object> query = expression();
        for (Object object : realm.objects(clazz)) {
            if (query.test(object)) found.add((E) object);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String field, Sort sort) {
        RealmResults<E> found = findAll();
        Comparator<Object> order = Comparator.nullsFirst((a, b) -> ((Comparable<Object>) a).compareTo(b));
        found.sort((a, b) -> order.compare(read(a, field), read(b, field)));
        if (sort == Sort.DESCENDING) Collections.reverse(found);
        return found;
    }

    private RealmQuery<E> term(Predicate<Object> predicate) {
        tokens.add(predicate);
        return this;
    }

    /** expression: and-terms joined by OR. */
    private Predicate<Object> expression() {
        Predicate<Object> result = conjunction();
        while (position < tokens.size() && tokens.get(position) == OR) {
            position++;
            result = result.or(conjunction());
        }
        return result;
    }

    /** and-terms: unary terms up to the next OR or the end of the group. */
    private Predicate<Object> conjunction() {
        Predicate<Object> result = o -> true;
        while (position < tokens.size() && tokens.get(position) != OR && tokens.get(position) != END) {
            result = result.and(unary());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private Predicate<Object> unary() {
        Object token = tokens.get(position++);
        if (token == NOT) return unary().negate();
        if (token == BEGIN) {
            Predicate<Object> group = expression();
            position++; // END
            return group;
        }
        return (Predicate<Object>) token;
    }

    static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field not found: " + name);
    }
}
