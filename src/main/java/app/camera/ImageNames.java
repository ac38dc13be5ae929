/*
 * Builds image file names and paths. A shared timestamp formatter turns a millisecond time into an
 * IMG-prefixed name, adding a counter when several names fall in the same second. The path
 * builders append a name and extension to a folder, falling back to the app's default directory.
 * The display density is cached separately.
 */
package app.camera;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.env.AppEnvironment;

public class ImageNames
{

    private static final TimestampFormatter formatter = new TimestampFormatter("'IMG'_yyyyMMdd_HHmmss");
    private static float density = 1.0F;

    public ImageNames()
    {
    }

    private static class TimestampFormatter
    {

        private SimpleDateFormat dateFormat;
        private int sequence;
        /**
         * Millisecond time of the call that began the current second; zero until a new second is
         * first seen.
         */
        private long lastTime;

        // Names within the same second get a running suffix.
        public String format(long l)
        {
            Date date = new Date(l);
            String s = dateFormat.format(date);
            // Compares whole seconds: with lastTime 5200, a call at 5900 gives the name plus _1,
            // one at 5950 gives _2, and one at 6100 resets to the bare name.
            if (l / 1000L == lastTime / 1000L)
            {
                sequence = sequence + 1;
                return (new StringBuilder()).append(s).append("_").append(sequence).toString();
            } else
            {
                lastTime = l;
                sequence = 0;
                return s;
            }
        }

        public TimestampFormatter(String s)
        {
            dateFormat = new SimpleDateFormat(s);
        }
    }


    public static String formatTimestamp(long timeStamp)
    {
        TimestampFormatter formatter1 = formatter;
        // The single static formatter holds the counter and a SimpleDateFormat, neither of which
        // may be used by two threads at once, so calls are serialized on it.
        synchronized (formatter1)
        {
            return formatter1.format(timeStamp);
        }
    }

    public static String buildJpgName(String filePath, String fileName)
    {
        if (TextUtils.isEmpty(filePath))
        {
            filePath = AppEnvironment.getInstance().getDefaultDir();
        }
        // Pieces are joined as is, with no separator added, so the folder part must already end
        // with one.
        return filePath + fileName + ".jpg";
    }

    public static String buildPath(String filePath, String fileName, String ext)
    {
        if (TextUtils.isEmpty(filePath))
        {
            filePath = AppEnvironment.getInstance().getDefaultDir();
        }
        return filePath + fileName + ext;
    }

    public static void loadDensity(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        // Density of the default display, kept in a static field.
        density = dm.density;
    }

}
