/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's
 * tag is then checked against the expected layout tag string before the matching BindingImpl is
 * built. getLayoutId and convertBrIdToString answer reverse lookups from the two static tables,
 * and collectDependencies lists the mappers of the modules this one builds on.
 */
package com.obvadex.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.mine.databinding.MineActivityBackDoorBindingImpl;
import com.obvadex.mine.databinding.MineActivitySettingBindingImpl;
import com.obvadex.mine.databinding.MineFragmentBindingImpl;
import com.obvadex.mine.databinding.MineUserCenterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout constants must be positive. SparseIntArray.get returns 0 for an unknown resource
   * id, and getDataBinder treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_MINEACTIVITYBACKDOOR = 2;

  private static final int LAYOUT_MINEACTIVITYSETTING = 3;

  private static final int LAYOUT_MINEFRAGMENT = 4;

  private static final int LAYOUT_MINEUSERCENTER = 6;

  /**
   * Keyed by generated R.layout ids, which are large and not contiguous, so they are mapped down
   * to the small constants the switch uses.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.mine.R.layout.mine_activity_back_door, LAYOUT_MINEACTIVITYBACKDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.mine.R.layout.mine_activity_setting, LAYOUT_MINEACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.mine.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.mine.R.layout.mine_user_center, LAYOUT_MINEUSERCENTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here, so the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose view has no tag is an error rather than being skipped.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MINEACTIVITYBACKDOOR: {
          if("layout/mine_activity_back_door_0".equals(tag)) {
            return new MineActivityBackDoorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_back_door is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTING: {
          if("layout/mine_activity_setting_0".equals(tag)) {
            return new MineActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          // The tag must match exactly. A mine_fragment view tagged "layout/mine_fragment_0" gets
          // MineFragmentBindingImpl, and any other tag throws IllegalArgumentException.
          if("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEUSERCENTER: {
          if("layout/mine_user_center_0".equals(tag)) {
            return new MineUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_user_center is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout this multi-view overload still returns null
      // after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, which is not a valid resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 38.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 is only a starting size; four mappers are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Adds the framework's base-adapters mapper and the mappers of the base, common and login
    // modules, so bindings from those modules can resolve through this list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    result.add(new com.obvadex.common.DataBinderMapperImpl());
    result.add(new com.obvadex.login.DataBinderMapperImpl());
    return result;
  }

  static class InnerBrLookup {
    /**
     * The index is the BR field id and the value is its name; for example, id 0 is "_all" and id
     * 38 is "viewModel".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(39);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "apk_url");
      sKeys.put(3, "cacheBean");
      sKeys.put(4, "cacheValue");
      sKeys.put(5, "channel");
      sKeys.put(6, "clickProxy");
      sKeys.put(7, "day");
      sKeys.put(8, "days");
      sKeys.put(9, "force_upgrade");
      sKeys.put(10, "headImg");
      sKeys.put(11, "icon");
      sKeys.put(12, "id");
      sKeys.put(13, "inviteCode");
      sKeys.put(14, "isOk");
      sKeys.put(15, "is_doubled");
      sKeys.put(16, "is_sign");
      sKeys.put(17, "listener");
      sKeys.put(18, "mobile");
      sKeys.put(19, "multiple");
      sKeys.put(20, "name");
      sKeys.put(21, "openId");
      sKeys.put(22, "package_name");
      sKeys.put(23, "progress");
      sKeys.put(24, "query");
      sKeys.put(25, "remind");
      sKeys.put(26, "score");
      sKeys.put(27, "signBean");
      sKeys.put(28, "sign_body");
      sKeys.put(29, "sign_title");
      sKeys.put(30, "status");
      sKeys.put(31, "switchs");
      sKeys.put(32, "updataBean");
      sKeys.put(33, "upgrade_info");
      sKeys.put(34, "user");
      sKeys.put(35, "userInfoBean");
      sKeys.put(36, "userName");
      sKeys.put(37, "version_code");
      sKeys.put(38, "viewModel");
    }
  }

  static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder: maps a tag string to its layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/mine_activity_back_door_0", com.obvadex.mine.R.layout.mine_activity_back_door);
      sKeys.put("layout/mine_activity_setting_0", com.obvadex.mine.R.layout.mine_activity_setting);
      sKeys.put("layout/mine_fragment_0", com.obvadex.mine.R.layout.mine_fragment);
      sKeys.put("layout/mine_user_center_0", com.obvadex.mine.R.layout.mine_user_center);
    }
  }
}
