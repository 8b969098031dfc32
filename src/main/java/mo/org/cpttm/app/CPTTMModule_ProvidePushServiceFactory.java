/*
 * Dagger factory that hands out the module's PushService binding on each get, rejecting a null
 * result through checkNotNull. create builds an instance bound to the given module.
 */
package mo.org.cpttm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CPTTMModule_ProvidePushServiceFactory implements Factory<PushService> {
  private final CPTTMModule module;

  public CPTTMModule_ProvidePushServiceFactory(CPTTMModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PushService get() {
    return Preconditions.checkNotNull(
        module.providePushService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushService> create(CPTTMModule module) {
    return new CPTTMModule_ProvidePushServiceFactory(module);
  }
}
