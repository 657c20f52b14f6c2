package androidx.databinding;

/** The app's binding component, as the data-binding compiler makes it: the app declares no binding adapters. */
public interface DataBindingComponent {
}
