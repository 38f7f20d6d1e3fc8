package com.ads.optimize;

/**
 * DataBinding 变量 ID：与 com.priteren.daemon.core.BR 为同一张表
 */
public class BR extends com.priteren.daemon.core.BR {
}
