// Stand-in for com.google.zxing.common.BitMatrix's raw bits under an invented name: words holds
// each row packed 32 pixels per int (pixel x of row y is bit x & 31 of words[y * stride + x / 32]).
package bits;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public final class BitData {
    public final int stride;
    public final int[] words;

    public BitData(BitMatrix matrix) {
        stride = matrix.getRowSize();
        words = new int[stride * matrix.getHeight()];
        BitArray row = new BitArray(matrix.getWidth());
        for (int y = 0; y < matrix.getHeight(); y++) {
            int[] rowWords = matrix.getRow(y, row).getBitArray();
            System.arraycopy(rowWords, 0, words, y * stride, stride);
        }
    }
}
