/*
 * Static helpers. One reads an asset file fully into a byte array kept in a static field. The
 * others build "Effect=" command strings from the gpuCmdStr of the current and old Effect
 * entities.
 */
package us.renbenix.mix.effects.model;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import us.renbenix.mix.effects.model.entity.Effect;

public final class EffectFactory {
    public static byte[] array;

    /**
     * Synchronized so only one thread loads the asset, and later calls return the cached array. On
     * an IOException the field stays null, null is returned, and the next call tries again.
     */
    public static synchronized byte[] getShaderFile(Context context) {
        if (array == null) {
            AssetManager assets = context.getAssets();
            BufferedInputStream bi = null;
            try {
                bi = new BufferedInputStream(assets.open("load_background.jpg", android.content.res.AssetManager.ACCESS_BUFFER));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((len = bi.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                array = baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bi != null) {
                        bi.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return array;
    }

    public static String getGPUCmd(Effect effect) {
        return "Effect=" + effect.gpuCmdStr;
    }

    public static String getGPUCmd(us.renbenix.old.mix.effects.model.entity.Effect effect) {
        return "Effect=" + effect.gpuCmdStr;
    }

}
