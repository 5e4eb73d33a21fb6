package androidx.databinding;

/**
 * The app's data-binding mapper, found by DataBindingUtil under this name. It merges the mappers
 * of the app's modules; each of them adds the mappers it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.member.DataBinderMapperImpl());
    addMapper(new com.quararo.common.DataBinderMapperImpl());
    addMapper(new com.quararo.iwee.live.live.DataBinderMapperImpl());
  }
}
