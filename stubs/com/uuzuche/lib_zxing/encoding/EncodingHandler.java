// Stand-in for com.uuzuche.lib_zxing.encoding.EncodingHandler (lib_zxing): draws a UTF-8 QR code of
// the given side in pixels, with zxing core and zxing-android-embedded's BarcodeEncoder.
package com.uuzuche.lib_zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Collections;

public class EncodingHandler {

    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        return new BarcodeEncoder().createBitmap(new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE,
                widthAndHeight, widthAndHeight, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8")));
    }
}
