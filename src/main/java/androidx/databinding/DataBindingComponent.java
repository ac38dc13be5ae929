package androidx.databinding;

/**
 * Data binding's generated component interface. The app's binding adapters are all static, so it
 * has no getters (the form the data binding compiler gives then).
 */
public interface DataBindingComponent {
}
