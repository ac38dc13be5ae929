package androidx.databinding;

/**
 * Generated-form app mapper that DataBindingUtil loads by this name: it merges the app module's
 * mapper (us.renbenix.pat360.obverio.DataBinderMapperImpl) and the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new us.renbenix.pat360.obverio.DataBinderMapperImpl());
  }
}
