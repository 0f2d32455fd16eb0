package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates: the app module's mapper, which brings in the
 * library modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenralia.app.appfactory.DataBinderMapperImpl());
  }
}
