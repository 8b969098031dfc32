/*
 * Dagger factory that builds a new YouTube client from the module on each get and rejects a null
 * result with NullPointerException. The component wraps it in DoubleCheck so one client is shared.
 */
package mo.org.cpttm.app;

import com.google.api.services.youtube.YouTube;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CPTTMModule_ProvideYoutubeFactory implements Factory<YouTube> {
  private final CPTTMModule module;

  public CPTTMModule_ProvideYoutubeFactory(CPTTMModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YouTube get() {
    return Preconditions.checkNotNull(
        module.provideYoutube(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YouTube> create(CPTTMModule module) {
    return new CPTTMModule_ProvideYoutubeFactory(module);
  }
}
