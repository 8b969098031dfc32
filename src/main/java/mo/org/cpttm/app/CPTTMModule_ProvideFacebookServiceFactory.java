/*
 * Builds a FacebookService on demand for dependency injection. Each get() asks the module's
 * provideFacebookService for a value, passing the OkHttpClient and Gson that its two providers
 * return at that moment. The static create() only wraps the constructor.
 */
package mo.org.cpttm.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CPTTMModule_ProvideFacebookServiceFactory implements Factory<FacebookService> {
  private final CPTTMModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public CPTTMModule_ProvideFacebookServiceFactory(
      CPTTMModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FacebookService get() {
    // Both providers are called on every get(), and a null from the module becomes a
    // NullPointerException with the message below rather than reaching an injected field.
    return Preconditions.checkNotNull(
        module.provideFacebookService(clientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookService> create(
      CPTTMModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new CPTTMModule_ProvideFacebookServiceFactory(module, clientProvider, gsonProvider);
  }
}
