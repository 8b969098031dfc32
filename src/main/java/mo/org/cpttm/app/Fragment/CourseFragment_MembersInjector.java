/*
 * Fills the service and builder fields of a CourseFragment from two Providers held since
 * construction; the static create builds the same object. injectMembers takes a fresh value from
 * each provider on every call, while the static injectService and injectBuilder set one field each
 * from a provider passed in, without checking the instance for null.
 */
package mo.org.cpttm.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.CPTTMService;
import mo.org.cpttm.app.Utils.AdapterExceptionBuilder;

public final class CourseFragment_MembersInjector
    implements MembersInjector<CourseFragment> {
  private final Provider<CPTTMService> serviceProvider;

  private final Provider<AdapterExceptionBuilder> builderProvider;

  public CourseFragment_MembersInjector(
      Provider<CPTTMService> serviceProvider,
      Provider<AdapterExceptionBuilder> builderProvider) {
    // These are assert statements, so null providers are only rejected when the JVM runs with
    // assertions enabled.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  public static MembersInjector<CourseFragment> create(
      Provider<CPTTMService> serviceProvider,
      Provider<AdapterExceptionBuilder> builderProvider) {
    return new CourseFragment_MembersInjector(serviceProvider, builderProvider);
  }

  @Override
  public void injectMembers(CourseFragment instance) {
    // A null fragment fails at once with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
    instance.builder = builderProvider.get();
  }

  public static void injectService(
      CourseFragment instance, Provider<CPTTMService> serviceProvider) {
    instance.service = serviceProvider.get();
  }

  public static void injectBuilder(
      CourseFragment instance, Provider<AdapterExceptionBuilder> builderProvider) {
    instance.builder = builderProvider.get();
  }
}
