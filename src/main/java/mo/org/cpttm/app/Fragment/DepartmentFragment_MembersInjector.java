/*
 * Sets the builder and service fields of a DepartmentFragment from two Providers held since
 * construction; create builds the same object. injectMembers takes a new value from each provider
 * on every call, builder first, while the static injectBuilder and injectService set one field
 * from a provider given per call and do not check the instance for null.
 */
package mo.org.cpttm.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.CPTTMService;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;

public final class DepartmentFragment_MembersInjector
    implements MembersInjector<DepartmentFragment> {
  private final Provider<AdapterExceptionBuilder> builderProvider;

  private final Provider<CPTTMService> serviceProvider;

  public DepartmentFragment_MembersInjector(
      Provider<AdapterExceptionBuilder> builderProvider,
      Provider<CPTTMService> serviceProvider) {
    // These are assert statements, so null providers are only caught when assertions are enabled.
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<DepartmentFragment> create(
      Provider<AdapterExceptionBuilder> builderProvider,
      Provider<CPTTMService> serviceProvider) {
    return new DepartmentFragment_MembersInjector(builderProvider, serviceProvider);
  }

  @Override
  public void injectMembers(DepartmentFragment instance) {
    // A null fragment fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.builder = builderProvider.get();
    instance.service = serviceProvider.get();
  }

  public static void injectBuilder(
      DepartmentFragment instance, Provider<AdapterExceptionBuilder> builderProvider) {
    instance.builder = builderProvider.get();
  }

  public static void injectService(
      DepartmentFragment instance, Provider<CPTTMService> serviceProvider) {
    instance.service = serviceProvider.get();
  }
}
