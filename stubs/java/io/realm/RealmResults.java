/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The stored objects that a query found.
 */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> found) {
        super(found);
        this.realm = realm;
        this.clazz = clazz;
    }

    public E first() {
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        realm.remove(clazz, this);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
