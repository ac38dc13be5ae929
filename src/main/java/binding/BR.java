package binding;

/**
 * Generated-form binding variable ids that the ui.binding3 progress views notify.
 */
public class BR {
  public static final int _all = 0;
  public static final int viewModel = 1;
}
