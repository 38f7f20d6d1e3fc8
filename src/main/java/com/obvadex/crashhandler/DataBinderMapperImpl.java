/*
 * Maps data-binding layouts and binding-variable ids for this module, but it holds no layouts of
 * its own. Both layoutIds and LayoutIdMap are empty, so both getDataBinder overloads return null
 * and getLayoutId returns 0. convertBrIdToString reads the fixed BrIdNames table, and
 * collectDependencies lists three other mappers.
 */
package com.obvadex.crashhandler;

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
   * Nothing is ever put into this array, and SparseIntArray.get returns 0 for a missing key. So
   * localizedLayoutId is never positive here and the tag checks below never run.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
   // Because layoutIds is empty, this is reached for every layoutId.
   return null;
    }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
      int layoutId) {
    // An empty or null array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
   return null;
    }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // idsByTag is empty, so any non-null tag also ends as 0.
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for any id outside 0 to 14.
    String localizedName = BrIdNames.namesById.get(localizedId);
    return localizedName;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. Capacity 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    result.add(new com.obvadex.common.DataBinderMapperImpl());
    return result;
  }

  static class LayoutIdMap {
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(0);
  }

  static class BrIdNames {
    /**
     * The 15 ids run from 0 to 14 with no gaps, and the names after "_all" are in alphabetical
     * order. The same name can have a different id in another module's table, for example
     * "channel" is 2 here but 3 in the game mapper.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(15);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "apk_url");
      namesById.put(2, "channel");
      namesById.put(3, "clickProxy");
      namesById.put(4, "force_upgrade");
      namesById.put(5, "headImg");
      namesById.put(6, "inviteCode");
      namesById.put(7, "mobile");
      namesById.put(8, "openId");
      namesById.put(9, "package_name");
      namesById.put(10, "progress");
      namesById.put(11, "updataBean");
      namesById.put(12, "upgrade_info");
      namesById.put(13, "userName");
      namesById.put(14, "version_code");
    }
  }
}
