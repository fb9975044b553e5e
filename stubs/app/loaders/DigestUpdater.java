// Stand-in for Glide's Option.CacheKeyUpdater, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

import java.security.MessageDigest;

public interface DigestUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
