package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. The data-binding compiler would generate it; this
 * build has none, so it is written here and registers the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixriren.demo.DataBinderMapperImpl());
  }
}
