// Stand-in for the AI SDK's native image library ("PGAITools", loaded by us.renbenix.aisdk.tools.AIToolMat):
// a Robolectric shadow that skips the library load and does the pixel-format conversion the renderers ask for
// (ARGB and RGBA byte orders, 4 bytes a pixel) in plain Java. Use with instrumentedPackages "us.renbenix.aisdk.tools".
package standin.aisdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.renbenix.aisdk.AISDKDefine.AIColorFormat;
import us.renbenix.aisdk.components.data.AIData;
import us.renbenix.aisdk.tools.AIToolMat;

@Implements(value = AIToolMat.class, isInAndroidSdk = false)
public class ShadowAIToolMat {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library on the JVM
    }

    @Implementation
    protected AIData nGetFormattedData(AIData data, AIColorFormat format) {
        byte[] in = data.bytes;
        byte[] out = new byte[in.length];
        boolean toRgba = data.format == AIColorFormat.COL_ARGB && format == AIColorFormat.COL_RGBA;
        boolean toArgb = data.format == AIColorFormat.COL_RGBA && format == AIColorFormat.COL_ARGB;
        if (!toRgba && !toArgb) {
            throw new IllegalArgumentException("unsupported conversion " + data.format + " -> " + format);
        }
        for (int i = 0; i + 3 < in.length; i += 4) {
            for (int k = 0; k < 4; k++) {
                out[i + k] = toRgba ? in[i + (k + 1) % 4] : in[i + (k + 3) % 4];
            }
        }
        return new AIData(out, data.width, data.height, format);
    }
}
