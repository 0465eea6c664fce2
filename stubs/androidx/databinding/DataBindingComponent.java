package androidx.databinding;

/**
 * Stand-in for the interface that data binding generates in every app at build time (no build
 * step here generates it): no binding adapter of this app needs an instance, so it is empty.
 */
public interface DataBindingComponent {
}
