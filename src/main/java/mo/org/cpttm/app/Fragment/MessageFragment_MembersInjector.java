/*
 * Fills the three @Inject fields of a MessageFragment: the Facebook service, the WeChat API object
 * and the adapter exception builder. Their providers are handed in once, at construction. Because
 * injectMembers assigns the fields directly, they must stay reachable from this package.
 */
package mo.org.cpttm.app.Fragment;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.FacebookService;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<FacebookService> serviceProvider;

  private final Provider<IWXAPI> wxapiProvider;

  private final Provider<AdapterExceptionBuilder> builderProvider;

  public MessageFragment_MembersInjector(
      Provider<FacebookService> serviceProvider,
      Provider<IWXAPI> wxapiProvider,
      Provider<AdapterExceptionBuilder> builderProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert wxapiProvider != null;
    this.wxapiProvider = wxapiProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<FacebookService> serviceProvider,
      Provider<IWXAPI> wxapiProvider,
      Provider<AdapterExceptionBuilder> builderProvider) {
    return new MessageFragment_MembersInjector(serviceProvider, wxapiProvider, builderProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    // A null fragment is rejected before any provider is called, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injectMembers call asks each provider again, in the order service, wxapi, builder.
    instance.service = serviceProvider.get();
    instance.wxapi = wxapiProvider.get();
    instance.builder = builderProvider.get();
  }
}
