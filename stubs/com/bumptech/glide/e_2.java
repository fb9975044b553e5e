// Stand-in for static helpers that R8 merged under a Glide package name: g is ZXing's QR encoder
// (QRCodeWriter.encode), r is emoji2's MetadataListReader.read, which only library code in
// ActivityActionRunnable names.
package com.bumptech.glide;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;

import bits.BitData;
import encoding.CodeException;

public final class e_2 {
    private e_2() {
    }

    /** Encodes contents as a width x height QR code. */
    public static BitData g(int width, int height, String contents) throws CodeException {
        try {
            return new BitData(new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height));
        } catch (WriterException e) {
            throw new CodeException(e);
        }
    }

    /** emoji2 reads its metadata list package-privately; no app path needs it. */
    public static Object r(ByteBuffer buffer) {
        throw new UnsupportedOperationException("emoji2 metadata is read by emoji2 itself");
    }
}
