package androidx.databinding;

/**
 * The app's root mapper, created by DataBindingUtil: the walk module's mapper and, through it,
 * every module mapper it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obvadex.walk.DataBinderMapperImpl());
    }
}
