/* Stand-in for the androidx data-binding runtime (see ViewDataBinding). */
package androidx.databinding;

public interface DataBindingComponent {
}
