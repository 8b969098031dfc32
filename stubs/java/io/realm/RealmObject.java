/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

/**
 * Base class of the stored models.
 */
public abstract class RealmObject {
}
