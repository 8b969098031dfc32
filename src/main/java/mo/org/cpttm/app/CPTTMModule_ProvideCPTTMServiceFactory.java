/*
 * Dagger factory that builds the course service from the module on each get call, taking the HTTP
 * client from the supplied provider. The component wraps it in DoubleCheck so this runs once. get
 * throws NullPointerException with the given message if the module returns null.
 */
package mo.org.cpttm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CPTTMModule_ProvideCPTTMServiceFactory implements Factory<CPTTMService> {
  private final CPTTMModule module;

  private final Provider<OkHttpClient> clientProvider;

  public CPTTMModule_ProvideCPTTMServiceFactory(
      CPTTMModule module, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public CPTTMService get() {
    return Preconditions.checkNotNull(
        module.provideCPTTMService(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CPTTMService> create(
      CPTTMModule module, Provider<OkHttpClient> clientProvider) {
    return new CPTTMModule_ProvideCPTTMServiceFactory(module, clientProvider);
  }
}
