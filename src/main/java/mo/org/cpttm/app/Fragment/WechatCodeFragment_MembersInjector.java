/*
 * Dagger members injector that fills WechatCodeFragment's api field from a provider, calling get()
 * on every injection, so whether instances repeat depends on the provider's binding.
 */
package mo.org.cpttm.app.Fragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WechatCodeFragment_MembersInjector
        implements MembersInjector<WechatCodeFragment> {
  private final Provider<IWXAPI> apiProvider;

  public WechatCodeFragment_MembersInjector(Provider<IWXAPI> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<WechatCodeFragment> create(Provider<IWXAPI> apiProvider) {
    return new WechatCodeFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(WechatCodeFragment instance) {
    // A null target fails fast here with a NullPointerException instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static variant with no null check; a null instance throws when the field is assigned.
   */
  public static void injectApi(WechatCodeFragment instance, Provider<IWXAPI> apiProvider) {
    instance.api = apiProvider.get();
  }
}
