package androidx.databinding;

/**
 * The app's merged mapper, in the form the data-binding compiler leaves it: the app module's mapper and,
 * through its dependencies, the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talsarex.myprayers.DataBinderMapperImpl());
  }
}
