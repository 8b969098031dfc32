/*
 * Contract for a push provider: set up with the application and report a device identifier.
 */
package mo.org.cpttm.app;

import android.app.Application;

public interface PushService {
    void init(Application application);
    String getDeviceId();
}
