/*
 * Sets up process-wide services when the app starts: the dependency component that screens reach
 * through getComponent, the image loader, and the default Realm configuration. On memory pressure
 * it closes a Realm instance for that configuration.
 */
package mo.org.cpttm.app;

import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class CPTTMApplication extends MultiDexApplication {

    private CPTTMComponent cpttmComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        cpttmComponent = DaggerCPTTMComponent.builder()
                .cPTTMModule(new CPTTMModule(this))
                .build();

        Fresco.initialize(this);

        // Must come before the RealmConfiguration.Builder below, which needs Realm initialised.
        Realm.init(this);

        // Uses every model class listed by CPTTMRealmModule; when the stored schema no longer
        // matches, local data is deleted instead of migrated.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .modules(new CPTTMRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(config);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        Realm realm = Realm.getDefaultInstance();
        if (!realm.isClosed()) {
            realm.close();
        }
    }

    public CPTTMComponent getComponent() {
        // Null until onCreate has run.
        return cpttmComponent;
    }
}
