package com.ads.optimize;

import java.nio.charset.Charset;

/**
 * 按行读取支持的编码
 */
class CharsetConstants {
    /**
     * The one encoding LineReader decodes lines with.
     */
    static final Charset SUPPORTED = Charset.forName("UTF-8");
}
