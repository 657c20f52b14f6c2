package androidx.databinding;

/** The mapper that DataBindingUtil loads, as the data-binding compiler makes it: the app module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.DataBinderMapperImpl());
    }
}
