// Stand-in for the interface the data-binding compiler generates into the app; no binding adapter here needs an instance.
package androidx.databinding;

public interface DataBindingComponent {
}
