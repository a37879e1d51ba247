package androidx.databinding;

/** The component interface the data-binding compiler generates; this app has no binding adapters of its own. */
public interface DataBindingComponent {
}
