// Stand-in for the GDT express ad's data.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
