package app.bitmap;

import android.content.Context;

/**
 * Looks up a string resource of the app by its name; 0 when there is none.
 */
public final class ResourceHelper
{
    private ResourceHelper()
    {
    }

    public static int getResourceId(final Context context, final String name)
    {
        if (context == null || name == null || name.isEmpty())
        {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
