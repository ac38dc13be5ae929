package us.renbenix.pat360.obverio.clear;

/**
 * Generated-form binding variable ids of the clear module (its binding classes in
 * app.clear.databinding notify them).
 */
public class BR {
  public static final int _all = 0;
  public static final int checked = 1;
  public static final int clickHandler = 2;
  public static final int presenter = 3;
  public static final int storageInfo = 4;
  public static final int viewModel = 5;
}
