/*
 * Screen that shows a crash message passed in the launching Intent's crash extra, with handlers to
 * copy it or end the process. onCreate fills mCrashText, which copy later reads; the timestamp
 * helper only builds a name and stores nothing.
 */
package us.renbenix.following_shot.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import us.renbenix.following_shot.R;

public class CrashActivity extends Activity {

    /**
     * Set in onCreate and read by copy; when there is no Intent it keeps the layout's default
     * text.
     */
    TextView mCrashText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_crash);
        mCrashText = (TextView) findViewById(R.id.tv_crash);

        Intent intent = getIntent();
        if (intent != null) {
            String crash = intent.getStringExtra("crash");
            // A missing extra shows a fixed placeholder instead of an empty view.
            if (crash == null) {
                crash = "no error msg";
            }
            mCrashText.setText(crash);
        }
    }

    /**
     * 生成带时间戳的崩溃日志文件名，结果未被使用
     *
     * @param excpMessage
     * @param reportFileName log file name
     */
    private void saveCrashToSDCard(String excpMessage, String reportFileName) {
        // Millisecond precision separates names built within the same second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getDefault());
        String time = formatter.format(new Date());
        new StringBuilder("crash-log-").append(time).append(".txt");

    }

    /**
     * Has the public void (View) shape that android:onClick handlers need; it kills the current
     * process by its own pid.
     */
    public void quit(View view) {
        Process.killProcess(Process.myPid());
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(getPackageName());
    }


    /**
     * Copies whatever mCrashText currently shows, under the clip label simple_text.
     */
    public void copy(View view) {
        ClipData clipData = ClipData.newPlainText("simple_text", mCrashText.getText().toString());
        ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        systemService.setPrimaryClip(clipData);
    }
}
