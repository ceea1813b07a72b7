package android.databinding;

/**
 * The component interface that data binding normally generates; this app's bindings need no
 * adapter instances, so it is empty.
 */
public interface DataBindingComponent {
}
