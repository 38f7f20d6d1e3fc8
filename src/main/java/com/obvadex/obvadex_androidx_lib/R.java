package com.obvadex.obvadex_androidx_lib;

/** Application-specific resources. */
public final class R {
  public static final class xml {
    private xml() {}

    public static final int obvadex_zk_file_paths = 0x7f130006;
  }
}
