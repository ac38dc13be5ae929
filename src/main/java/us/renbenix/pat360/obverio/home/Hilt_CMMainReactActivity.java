package us.renbenix.pat360.obverio.home;

import com.facebook.react.ReactActivity;

/**
 * Base of {@link CMMainReactActivity} in the form Hilt generates for an Android entry point. No
 * member of CMMainReactActivity is injected, so there is nothing to inject.
 */
public abstract class Hilt_CMMainReactActivity extends ReactActivity {
}
