package com.obvadex.csj_lib;

/** Application-specific resources. */
public final class R {
  public static final class xml {
    private xml() {}

    public static final int obvadex_csj_file_paths = 0x7f130004;
  }
}
