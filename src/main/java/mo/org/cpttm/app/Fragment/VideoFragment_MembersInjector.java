/*
 * Sets the YouTube client and the adapter exception builder on a VideoFragment from two providers.
 * VideoFragment requests injection from the application's component inside onCreateView. Both
 * fields are therefore set before the adapter and the playlist request are built there.
 */
package mo.org.cpttm.app.Fragment;

import com.google.api.services.youtube.YouTube;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<YouTube> youTubeProvider;

  private final Provider<AdapterExceptionBuilder> builderProvider;

  public VideoFragment_MembersInjector(
      Provider<YouTube> youTubeProvider, Provider<AdapterExceptionBuilder> builderProvider) {
    assert youTubeProvider != null;
    this.youTubeProvider = youTubeProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static MembersInjector<VideoFragment> create(
      Provider<YouTube> youTubeProvider, Provider<AdapterExceptionBuilder> builderProvider) {
    return new VideoFragment_MembersInjector(youTubeProvider, builderProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // A null fragment fails with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.youTube = youTubeProvider.get();
    instance.builder = builderProvider.get();
  }
}
