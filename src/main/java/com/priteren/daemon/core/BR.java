/*
 * Gives each data-binding property name a fixed int id, counting up from 0 in the character order
 * of the names, so binding code can refer to properties by number rather than by string.
 */
package com.priteren.daemon.core;

public class BR {
  /**
   * Id 0 is the data-binding id for a change notice that covers every property of an object rather
   * than one named property.
   */
  public static final int _all = 0;

  /**
   * The ids run from 0 to 56 with no gaps, 57 names in all.
   */
  public static final int action = 1;

  public static final int apk_url = 2;

  public static final int bean = 3;

  public static final int bonusBean = 4;

  public static final int cacheBean = 5;

  public static final int cacheValue = 6;

  public static final int channel = 7;

  public static final int clickProxy = 8;

  public static final int configList = 9;

  public static final int day = 10;

  public static final int days = 11;

  public static final int force_upgrade = 12;

  public static final int gameBean = 13;

  public static final int gameCash = 14;

  public static final int headImg = 15;

  public static final int icon = 16;

  public static final int id = 17;

  public static final int instalTotalMoney = 18;

  public static final int inviteCode = 19;

  public static final int isOk = 20;

  public static final int isSelected = 21;

  /**
   * is_doubled sorts after isSelected because '_' comes after capital letters in character order.
   */
  public static final int is_doubled = 22;

  public static final int is_sign = 23;

  public static final int listener = 24;

  public static final int mobile = 25;

  public static final int money = 26;

  public static final int multiple = 27;

  public static final int name = 28;

  public static final int openId = 29;

  public static final int package_name = 30;

  public static final int progress = 31;

  public static final int progressInt = 32;

  public static final int progressStr = 33;

  public static final int prosTitle = 34;

  public static final int prosTitleHint = 35;

  public static final int query = 36;

  public static final int quota = 37;

  public static final int remind = 38;

  public static final int score = 39;

  public static final int selected = 40;

  public static final int showMoney = 41;

  public static final int signBean = 42;

  public static final int sign_body = 43;

  public static final int sign_title = 44;

  public static final int status = 45;

  public static final int switchs = 46;

  public static final int time = 47;

  public static final int updataBean = 48;

  public static final int upgrade_info = 49;

  public static final int user = 50;

  public static final int userInfoBean = 51;

  public static final int userName = 52;

  public static final int version_code = 53;

  public static final int videoShow = 54;

  public static final int viewModel = 55;

  /**
   * This is the highest id; DataBinderMapperImpl names only 15 of these properties, in its own
   * table numbered 0 to 14.
   */
  public static final int vm = 56;
}
