/*
 * Names the two draw video ad types, DRAW_CSJ and DRAW_KS.
 */
package com.dn.sdk.ad;

public enum DnDrawVideoAdType {
    DRAW_CSJ,
    DRAW_KS
}
