/*
 * Dagger members injector that fills the service and gson fields of CourseDetailsActivity from
 * providers. injectMembers takes one fresh value from each provider per call and throws
 * NullPointerException for a null activity. The static inject methods set a single field without
 * that null check. The constructor's null checks run only when assertions are enabled.
 */
package mo.org.cpttm.app.Activity;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.CPTTMService;

public final class CourseDetailsActivity_MembersInjector implements MembersInjector<CourseDetailsActivity> {
  private final Provider<CPTTMService> serviceProvider;
  private final Provider<Gson> gsonProvider;

  public CourseDetailsActivity_MembersInjector(Provider<CPTTMService> serviceProvider, Provider<Gson> gsonProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CourseDetailsActivity> create(Provider<CPTTMService> serviceProvider, Provider<Gson> gsonProvider) {
    return new CourseDetailsActivity_MembersInjector(serviceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(CourseDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.service = serviceProvider.get();
      instance.gson = gsonProvider.get();
    }
  }

  public static void injectService(CourseDetailsActivity instance, Provider<CPTTMService> serviceProvider) {
    instance.service = serviceProvider.get();
  }

  public static void injectGson(CourseDetailsActivity instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
