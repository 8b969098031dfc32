/*
 * Dagger members injector that assigns WechatScanFragment's api field, asking the provider for a
 * value each time a fragment is injected.
 */
package mo.org.cpttm.app.Fragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WechatScanFragment_MembersInjector
        implements MembersInjector<WechatScanFragment> {
  private final Provider<IWXAPI> apiProvider;

  public WechatScanFragment_MembersInjector(Provider<IWXAPI> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WechatScanFragment> create(Provider<IWXAPI> apiProvider) {
    return new WechatScanFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(WechatScanFragment instance) {
    // Rejects a null fragment with a NullPointerException before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static helper without the null check; passing a null instance fails at the assignment.
   */
  public static void injectApi(WechatScanFragment instance, Provider<IWXAPI> apiProvider) {
    instance.api = apiProvider.get();
  }
}
