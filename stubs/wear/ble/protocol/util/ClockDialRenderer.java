// Plain stand-in for the watch maker's custom-dial renderer (absent vendor code; a renderer is not
// rebuilt). It lays the foreground over the background at the given offset and, for the dial data,
// hands back that picture as PNG bytes; the dial template bytes and the colour are not rendered.
package wear.ble.protocol.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

public class ClockDialRenderer {

    public static Bitmap createEffectBitmap(byte[] data, int colorValue, int offsetX, int offsetY,
                                            Bitmap background, Bitmap foreground) {
        Bitmap effect = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            new Canvas(effect).drawBitmap(foreground, offsetX, offsetY, null);
        }
        return effect;
    }

    public static byte[] createDialData(boolean useNewFormat, byte[] data, int colorValue, int offsetX,
                                        int offsetY, Bitmap background, Bitmap foreground) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        createEffectBitmap(data, colorValue, offsetX, offsetY, background, foreground)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
