/*
 * Converts between Base64 text, Bitmap objects and PNG bytes; the two methods are independent and
 * keep no state between calls.
 */
package com.ads.optimize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 转换器
 */

public class BitmapCodec {
    private int counter = 0;

    /**
     * 解码bitmap
     *
     * @param data base64字符串
     * @return bitmap 图片
     */
    public Bitmap decodeBase64ToBitmap(String data) {
        Bitmap bitmapImg = null;
        try {
            // Invalid Base64 throws here and is caught below, so the method returns null. Bytes
            // that are not a decodable image also give null from BitmapFactory.
            byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
            bitmapImg = BitmapFactory.decodeByteArray(decodedBytes, 0,
                    decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapImg;
    }

    /**
     * 将bitmap转换为PNG格式的byte[]
     *
     * @param bm    图片对象
     * @param needRelease    未使用
     * @return 字节数组
     */
    public byte[] bitmapToPngBytes(Bitmap bm, boolean needRelease) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // bm must be non-null. PNG is lossless, so the quality value 100 has no effect on the
        // output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
