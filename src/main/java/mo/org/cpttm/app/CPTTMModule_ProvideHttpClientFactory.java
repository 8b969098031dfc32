/*
 * Supplies the OkHttpClient for dependency injection. Each get() calls the module's
 * provideHttpClient again, so whether clients are shared depends on that method, and a null result
 * throws.
 */
package mo.org.cpttm.app;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CPTTMModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final CPTTMModule module;

  public CPTTMModule_ProvideHttpClientFactory(CPTTMModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(CPTTMModule module) {
    return new CPTTMModule_ProvideHttpClientFactory(module);
  }
}
