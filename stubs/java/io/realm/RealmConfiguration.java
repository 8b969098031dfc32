/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

/**
 * The store lives in memory, so its modules hold no schema to check and no migration is needed.
 */
public class RealmConfiguration {
    public static class Builder {
        public Builder modules(Object... modules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
