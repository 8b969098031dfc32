/*
 * Dagger factory that calls provideIWXAPI on every get, so each call would create and register a
 * new API; the component caches the result through DoubleCheck. A null from the module makes get
 * throw NullPointerException.
 */
package mo.org.cpttm.app;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CPTTMModule_ProvideIWXAPIFactory implements Factory<IWXAPI> {
  private final CPTTMModule module;

  public CPTTMModule_ProvideIWXAPIFactory(CPTTMModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IWXAPI get() {
    return Preconditions.checkNotNull(
        module.provideIWXAPI(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWXAPI> create(CPTTMModule module) {
    return new CPTTMModule_ProvideIWXAPIFactory(module);
  }
}
