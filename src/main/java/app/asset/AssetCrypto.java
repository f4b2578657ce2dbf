/*
 * Wraps an asset stream in gzip decompression, so callers read the uncompressed text; the caller
 * must close the returned stream.
 */
package app.asset;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Opens the shipped data assets, which are gzip files. */
public abstract class AssetCrypto {
    public static InputStream openGzipAsset(Context context, String path) throws IOException {
        return new GZIPInputStream(context.getAssets().open(path));
    }
}
