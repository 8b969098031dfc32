/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model; Gson fills it as any list.
 */
public class RealmList<E> extends ArrayList<E> {
}
