/*
 * Dagger members injector that fills SearchableActivity's service field from a Provider. create
 * builds it, and injectMembers rejects a null activity before assigning the field. injectService
 * assigns the same field without the null check.
 */
package mo.org.cpttm.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import mo.org.cpttm.app.CPTTMService;

public final class SearchableActivity_MembersInjector
    implements MembersInjector<SearchableActivity> {
  private final Provider<CPTTMService> serviceProvider;

  public SearchableActivity_MembersInjector(Provider<CPTTMService> serviceProvider) {
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SearchableActivity> create(
      Provider<CPTTMService> serviceProvider) {
    return new SearchableActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SearchableActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's get is called on every injection, so whether activities share one service
    // instance depends on the provider's scope.
    instance.service = serviceProvider.get();
  }

  public static void injectService(
      SearchableActivity instance, Provider<CPTTMService> serviceProvider) {
    instance.service = serviceProvider.get();
  }
}
