/*
 * Resolves common_update_dialog into CommonUpdateDialogBindingImpl, checking the root tag before
 * building it. It also answers reverse lookups of layout tags and variable ids from two nested
 * tables. collectDependencies lists the base adapters mapper and the base module's mapper, so
 * base_loading_dialog also resolves through this one.
 */
package com.obvadex.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.common.databinding.CommonUpdateDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's one layout, the app update dialog, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONUPDATEDIALOG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_update_dialog, LAYOUT_COMMONUPDATEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table reads as 0 and gives null, leaving the layout to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only this exact tag builds the binding. A tagged view with other text throws instead of
      // returning null.
      if ("layout/common_update_dialog_0".equals(tag)) {
        return new CommonUpdateDialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for common_update_dialog is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Always null, and unlike the base module's mapper it does not check the first view's tag.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Without this entry, BaseLoadingDialogBindingImpl could not be built through a lookup that
    // starts from this mapper.
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    return result;
  }

  static class InnerBrLookup {
    /**
     * Ids 0 to 14 hold the names sorted alphabetically, with 0 as "_all". The size 15 matches the
     * count of entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      // apk_url, force_upgrade, upgrade_info, version_code and progress are ApplyUpdataBean
      // getters. headImg, inviteCode, mobile and userName come from UserInfoBean, and openId from
      // WeChatBean. updataBean and clickProxy are the update dialog binding's variables.
      sKeys.put(1, "apk_url");
      sKeys.put(2, "channel");
      sKeys.put(3, "clickProxy");
      sKeys.put(4, "force_upgrade");
      sKeys.put(5, "headImg");
      sKeys.put(6, "inviteCode");
      sKeys.put(7, "mobile");
      sKeys.put(8, "openId");
      sKeys.put(9, "package_name");
      sKeys.put(10, "progress");
      sKeys.put(11, "updataBean");
      sKeys.put(12, "upgrade_info");
      sKeys.put(13, "userName");
      sKeys.put(14, "version_code");
    }
  }

  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The "_0" suffix matches the tag the getDataBinder check expects on the root view.
      sKeys.put("layout/common_update_dialog_0", R.layout.common_update_dialog);
    }
  }
}
