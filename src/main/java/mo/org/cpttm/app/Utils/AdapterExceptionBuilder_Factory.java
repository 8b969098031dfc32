/*
 * Builds AdapterExceptionBuilder instances for Dagger: get() makes one with the no-argument
 * constructor, passes it through the members injector and returns the result. The static create()
 * wraps a given injector in a new factory.
 */
package mo.org.cpttm.app.Utils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AdapterExceptionBuilder_Factory implements Factory<AdapterExceptionBuilder> {
  private final MembersInjector<AdapterExceptionBuilder> adapterExceptionBuilderMembersInjector;

  public AdapterExceptionBuilder_Factory(
      MembersInjector<AdapterExceptionBuilder> adapterExceptionBuilderMembersInjector) {
    // Java assertions run only when enabled, so normally a null injector is accepted here.
    assert adapterExceptionBuilderMembersInjector != null;
    this.adapterExceptionBuilderMembersInjector = adapterExceptionBuilderMembersInjector;
  }

  @Override
  public AdapterExceptionBuilder get() {
    return MembersInjectors.injectMembers(
        adapterExceptionBuilderMembersInjector, new AdapterExceptionBuilder());
  }

  public static Factory<AdapterExceptionBuilder> create(
      MembersInjector<AdapterExceptionBuilder> adapterExceptionBuilderMembersInjector) {
    return new AdapterExceptionBuilder_Factory(adapterExceptionBuilderMembersInjector);
  }
}
