/*
 * Supplies this module's data-binding lookup tables to the androidx runtime. getLayoutId resolves
 * layout tags through LayoutIds, convertBrIdToString resolves binding IDs to property names
 * through BindingIds, and collectDependencies returns the other modules' mappers. Both
 * getDataBinder overloads only check the tag requirement and then return null. The static tables
 * are built once at class load and shared by every instance.
 */
package com.obvadex.walk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for an absent key, so a layout requires a tag only when its stored
   * value is positive.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An untagged root view of a listed layout is rejected with a RuntimeException.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array has no root view to inspect, so null is returned before views[0] would
    // be read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    // The null check avoids unboxing a missing entry; since layoutIdByName holds no entries as
    // constructed, any tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so 3 gives "bean" while 57 or a negative ID
    // gives null.
    String tmpVal = BindingIds.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // Each call builds fresh mapper instances in this fixed order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    result.add(new com.obvadex.common.DataBinderMapperImpl());
    result.add(new com.obvadex.crashhandler.DataBinderMapperImpl());
    result.add(new com.obvadex.game.DataBinderMapperImpl());
    result.add(new com.obvadex.integral.DataBinderMapperImpl());
    result.add(new com.obvadex.login.DataBinderMapperImpl());
    result.add(new com.obvadex.main.DataBinderMapperImpl());
    result.add(new com.obvadex.mine.DataBinderMapperImpl());
    result.add(new com.helper.adhelper.DataBinderMapperImpl());
    result.add(new com.priteren.daemon.core.DataBinderMapperImpl());
    return result;
  }

  static class LayoutIds {
    static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(0);
  }

  static class BindingIds {
    /**
     * Binding IDs run densely from 0 to 56, so the initial capacity of 57 matches the entry count.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(57);

    static {
      // ID 0 is the "_all" entry; the property names after it follow ascending character order.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "action");
      brIdNames.put(2, "apk_url");
      brIdNames.put(3, "bean");
      brIdNames.put(4, "bonusBean");
      brIdNames.put(5, "cacheBean");
      brIdNames.put(6, "cacheValue");
      brIdNames.put(7, "channel");
      brIdNames.put(8, "clickProxy");
      brIdNames.put(9, "configList");
      brIdNames.put(10, "day");
      brIdNames.put(11, "days");
      brIdNames.put(12, "force_upgrade");
      brIdNames.put(13, "gameBean");
      brIdNames.put(14, "gameCash");
      brIdNames.put(15, "headImg");
      brIdNames.put(16, "icon");
      brIdNames.put(17, "id");
      brIdNames.put(18, "instalTotalMoney");
      brIdNames.put(19, "inviteCode");
      brIdNames.put(20, "isOk");
      brIdNames.put(21, "isSelected");
      brIdNames.put(22, "is_doubled");
      brIdNames.put(23, "is_sign");
      brIdNames.put(24, "listener");
      brIdNames.put(25, "mobile");
      brIdNames.put(26, "money");
      brIdNames.put(27, "multiple");
      brIdNames.put(28, "name");
      brIdNames.put(29, "openId");
      brIdNames.put(30, "package_name");
      brIdNames.put(31, "progress");
      brIdNames.put(32, "progressInt");
      brIdNames.put(33, "progressStr");
      brIdNames.put(34, "prosTitle");
      brIdNames.put(35, "prosTitleHint");
      brIdNames.put(36, "query");
      brIdNames.put(37, "quota");
      brIdNames.put(38, "remind");
      brIdNames.put(39, "score");
      brIdNames.put(40, "selected");
      brIdNames.put(41, "showMoney");
      brIdNames.put(42, "signBean");
      brIdNames.put(43, "sign_body");
      brIdNames.put(44, "sign_title");
      brIdNames.put(45, "status");
      brIdNames.put(46, "switchs");
      brIdNames.put(47, "time");
      brIdNames.put(48, "updataBean");
      brIdNames.put(49, "upgrade_info");
      brIdNames.put(50, "user");
      brIdNames.put(51, "userInfoBean");
      brIdNames.put(52, "userName");
      brIdNames.put(53, "version_code");
      brIdNames.put(54, "videoShow");
      brIdNames.put(55, "viewModel");
      // 56 is the highest ID, so any larger ID has no name.
      brIdNames.put(56, "vm");
    }
  }
}
