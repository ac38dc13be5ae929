package us.renbenix.pat360.basemodule.interfaces;

/**
 * A data source with a life: create opens it, load reads all it holds, destroy releases it.
 */
public interface IModel<T> {

    void create();

    T load();

    void destroy();
}
