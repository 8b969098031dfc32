/*
 * Picks the bindable view class that a SmartAdapters list uses for each item, with a fallback so
 * error objects placed in the list show the view registered for HttpException or for Exception.
 * One shared instance is created through the injectable no-argument constructor.
 */
package mo.org.cpttm.app.Utils;

import android.support.annotation.NonNull;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLayout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class AdapterExceptionBuilder extends DefaultBindableLayoutBuilder {
    @Inject
    public AdapterExceptionBuilder() {
    }

    @Override
    public Class<? extends BindableLayout> viewType(@NonNull Object item, int position, @NonNull Mapper mapper) {
        Class<? extends BindableLayout> viewClass = null;
        // The lookup uses the item's exact runtime class, so a subclass is found only if it was
        // mapped itself.
        List<Class<? extends BindableLayout>> classes = mapper.get(item.getClass());
        if (classes == null) {
            // HttpException is tested before Exception because it is itself an Exception;
            // reversing the order would send HTTP errors to the generic view. get(0) fails if no
            // view is mapped for the class.
            if (item instanceof HttpException) {
                viewClass = mapper.get(HttpException.class).get(0);
            } else if (item instanceof Exception) {
                viewClass = mapper.get(Exception.class).get(0);
            } else {
                throw new IllegalArgumentException("Object class " + item.getClass() + "not found in mapper");
            }
        } else if (classes.size() == 1) viewClass = classes.get(0);
        else if (classes.size() > 1) {
            throw new RuntimeException("There are more than 1 view classes associated to the same object class. Please write a custom BindableLayoutBuilder for this case, and ensure allowsMultimapping returns true.");
        } else {
            // size == 0
            throw new RuntimeException("There are no view classes associated to the object class.");
        }
        return viewClass;
    }

    @Override
    public boolean allowsMultimapping() {
        // Returning true lets the mapper accept several view classes for one item class, though
        // viewType above still throws for such a class.
        return true;
    }
}
