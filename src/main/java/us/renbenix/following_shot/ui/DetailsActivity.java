/*
 * Activity that only inflates the activity_details layout; it reads no Intent data and has no
 * handlers of its own.
 */
package us.renbenix.following_shot.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

import us.renbenix.following_shot.R;

public class DetailsActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
    }
}
