package app.component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import javax.annotation.Nonnull;

/**
 * Resolves the component of a component holder. A component is only cast to the requested type;
 * a component manager's 'generatedComponent()' is resolved in turn.
 */
public final class ComponentResolver {

    /**
     * @param holder   instance for which to resolve the underlying Component. If this is already a
     *                 component, only cast it to type.
     * @param clazz    type of the component to resolve
     * @param <T>      type of the component to resolve
     * @return suitable Component of type T for the given holder.
     */
    @Nonnull
    public static <T> T resolveComponent(Object holder, Class<T> clazz) {
        // A holder that is both a component and a manager is treated as a component. The cast
        // throws ClassCastException if the holder is not of clazz.
        if (holder instanceof GeneratedComponent) {
            // holder is an instance of a Component, simply cast it
            return clazz.cast(holder);

        } else if (holder instanceof GeneratedComponentManager) {
            // holder is a component manager. Resolve generated component and use this in next
            // resolution step.
            Object generatedComponent =
                    ((GeneratedComponentManager<?>) holder).generatedComponent();
            // Recursion ends only when a manager yields a component. A manager that yields another
            // manager is unwrapped again.
            return resolveComponent(generatedComponent, clazz);

        } else {
            // A null holder also lands here, and holder.getClass() then throws
            // NullPointerException instead of this exception.
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            holder.getClass(),
                            GeneratedComponent.class,
                            GeneratedComponentManager.class
                    )
            );
        }
    }

}
