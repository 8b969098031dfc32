/*
 * Realm schema covering every model class (allClasses); the default configuration in onCreate uses
 * it.
 */
package mo.org.cpttm.app;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class CPTTMRealmModule {
}
