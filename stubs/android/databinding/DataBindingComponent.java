// Stand-in for android.databinding.DataBindingComponent (normally generated into the app by the data binding
// compiler): the app declares no instance binding adapters, so it has no getters.
package android.databinding;

public interface DataBindingComponent {
}
