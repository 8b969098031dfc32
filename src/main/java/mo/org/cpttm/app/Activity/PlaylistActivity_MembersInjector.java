/*
 * Fills the two injected fields of PlaylistActivity with values taken from two Providers. create
 * wraps the providers, and injectMembers sets both fields on one instance; the two static methods
 * each set a single field from a provider passed in.
 */
package mo.org.cpttm.app.Activity;

import com.google.api.services.youtube.YouTube;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;

public final class PlaylistActivity_MembersInjector implements MembersInjector<PlaylistActivity> {
  private final Provider<AdapterExceptionBuilder> builderProvider;

  private final Provider<YouTube> youTubeProvider;

  public PlaylistActivity_MembersInjector(
      Provider<AdapterExceptionBuilder> builderProvider, Provider<YouTube> youTubeProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // at get().
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert youTubeProvider != null;
    this.youTubeProvider = youTubeProvider;
  }

  public static MembersInjector<PlaylistActivity> create(
      Provider<AdapterExceptionBuilder> builderProvider, Provider<YouTube> youTubeProvider) {
    return new PlaylistActivity_MembersInjector(builderProvider, youTubeProvider);
  }

  @Override
  public void injectMembers(PlaylistActivity instance) {
    // Rejects null before any provider is called, so a failed call leaves no field set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether the instance is shared depends on the
    // provider's scope.
    instance.builder = builderProvider.get();
    instance.youTube = youTubeProvider.get();
  }

  public static void injectBuilder(
      PlaylistActivity instance, Provider<AdapterExceptionBuilder> builderProvider) {
    instance.builder = builderProvider.get();
  }

  public static void injectYouTube(PlaylistActivity instance, Provider<YouTube> youTubeProvider) {
    instance.youTube = youTubeProvider.get();
  }
}
