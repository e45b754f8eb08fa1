// Stand-in for the vendor face SDK's bitmap helper (not served): only the member this app calls.
// Compresses with Android's Bitmap API: lowers the JPEG quality, then scales the picture down,
// until the JPEG fits the byte limit.
package face.sdk.core.common.kit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** Returns the picture re-decoded from a JPEG of at most maxBytes (or the smallest reached). */
    public static Bitmap compress(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        int quality = 90;
        byte[] jpeg = toJpeg(current, quality);
        while (jpeg.length > maxBytes && quality > 10) {
            quality -= 10;
            jpeg = toJpeg(current, quality);
        }
        while (jpeg.length > maxBytes && current.getWidth() > 16 && current.getHeight() > 16) {
            current = Bitmap.createScaledBitmap(current, current.getWidth() * 3 / 4, current.getHeight() * 3 / 4, true);
            jpeg = toJpeg(current, quality);
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return decoded != null ? decoded : current;
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
