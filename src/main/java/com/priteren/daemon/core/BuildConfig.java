package com.priteren.daemon.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.priteren.daemon.core";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 11030;

  public static final String VERSION_NAME = "1.1.3";

  public static final String LIBRARY_PACKAGE_NAME = "com.priteren.daemon.core";
  public static final String BASE_CONFIG_URL = ("https://monetization.service.example/rule/v1/calculate/");
  public static final String BASE_RULE_URL = ("-prod");
  public static final String APP_IDENTIFICATION = ("bzhyg");
  public static final String AD_CONFIG = ("bzhyg-adConfig-V2-prod");
  public static final String TASK_URL = ("https://xtasks.app.example/xtasks/");
  public static final String LOGIN_URL = ("https://monetization.service.example/");
  public static final boolean HTTP_DEBUG = false;
  public static final String HTTP_CASH_URL = ("https://tom.app.example/");
  public static final String HTTP_AWARD = ("https://award.app.example/");
  public static final String HTTP_H5 = ("https://recharge-web.app.example/bzhyg/index.html#/");
  public static final String HTTP_GAME_URL = ("https://recharge.app.example/bzhyg/index.html");
  public static final String HTTP_H5_PRIVACY = ("http://ad-static.app.example/wangzhuan/file/4211ee9ff4c01a1fc4d8340a32b1dfb2.html");
  public static final String HTTP_H5_SLAS = ("http://ad-static.app.example/wangzhuan/file/fd0e390e54bc3226b8d589f123ac6046.html");
  public static final String HTTP_LUCK_GOLD = ("https://luck-score.app.example/luck/");
}
