/*
 * Supplies Gson to dependency injection by calling the module's provideGson on each get(); a null
 * result throws a NullPointerException instead of being handed out.
 */
package mo.org.cpttm.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CPTTMModule_ProvideGsonFactory implements Factory<Gson> {
  private final CPTTMModule module;

  public CPTTMModule_ProvideGsonFactory(CPTTMModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(CPTTMModule module) {
    return new CPTTMModule_ProvideGsonFactory(module);
  }
}
