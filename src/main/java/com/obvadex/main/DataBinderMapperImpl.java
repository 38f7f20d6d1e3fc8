/*
 * Maps this module's three data-bound layouts to their generated binding classes, and resolves BR
 * ids and layout tags to names and resource ids. getDataBinder first converts the resource id to a
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * matches the expected layout tag before it constructs the binding. getLayoutId goes the other
 * way, from tag to resource id, and collectDependencies lists the mappers of other modules and
 * libraries.
 */
package com.obvadex.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.main.databinding.MainActivityMainBindingImpl;
import com.obvadex.main.databinding.MainActivityReceiveAwardsBindingImpl;
import com.obvadex.main.databinding.MainDialogPeopleGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout constants must stay positive and distinct, because SparseIntArray.get returns
   * 0 for an absent key and getDataBinder treats 0 as a layout it does not own.
   */
  private static final int LAYOUT_MAINACTIVITYMAIN = 1;

  private static final int LAYOUT_MAINACTIVITYRECEIVEAWARDS = 2;

  private static final int LAYOUT_MAINDIALOGPEOPLEGUIDE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.login.R.layout.main_activity_main, LAYOUT_MAINACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.login.R.layout.main_activity_receive_awards, LAYOUT_MAINACTIVITYRECEIVEAWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvadex.login.R.layout.main_dialog_people_guide, LAYOUT_MAINDIALOGPEOPLEGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered here maps to 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root view with no tag is an error rather than a miss: the method
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAINACTIVITYMAIN: {
          // The tag must equal this layout's tag string exactly. Any other value, such as a tag
          // from a different layout file, throws with the received tag in the message.
          if ("layout/main_activity_main_0".equals(tag)) {
            return new MainActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITYRECEIVEAWARDS: {
          if ("layout/main_activity_receive_awards_0".equals(tag)) {
            return new MainActivityReceiveAwardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_receive_awards is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINDIALOGPEOPLEGUIDE: {
          if ("layout/main_dialog_people_guide_0".equals(tag)) {
            return new MainDialogPeopleGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_people_guide is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array. For a known layout it only checks that the first view
   * has a tag, then returns null in every case, so no binding is ever built from multiple views
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Null and unknown tags both yield 0. For example, "layout/main_dialog_people_guide_0" yields
    // R.layout.main_dialog_people_guide.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 34; for example, 13 returns "isOk".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call holding six mappers: the data binding library's base-adapter
   * mapper first, then five module mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    result.add(new com.obvadex.common.DataBinderMapperImpl());
    result.add(new com.obvadex.game.DataBinderMapperImpl());
    result.add(new com.obvadex.login.DataBinderMapperImpl());
    result.add(new com.helper.adhelper.DataBinderMapperImpl());
    return result;
  }

  /**
   * The ids run without gaps from 0 to 34, which matches the initial capacity of 35.
   */
  static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "apk_url");
      sKeys.put(2, "bean");
      sKeys.put(3, "bonusBean");
      sKeys.put(4, "channel");
      sKeys.put(5, "clickProxy");
      sKeys.put(6, "configList");
      sKeys.put(7, "force_upgrade");
      sKeys.put(8, "gameBean");
      sKeys.put(9, "gameCash");
      sKeys.put(10, "headImg");
      sKeys.put(11, "instalTotalMoney");
      sKeys.put(12, "inviteCode");
      sKeys.put(13, "isOk");
      sKeys.put(14, "isSelected");
      sKeys.put(15, "mobile");
      sKeys.put(16, "money");
      sKeys.put(17, "openId");
      sKeys.put(18, "package_name");
      sKeys.put(19, "progress");
      sKeys.put(20, "progressInt");
      sKeys.put(21, "progressStr");
      sKeys.put(22, "prosTitle");
      sKeys.put(23, "prosTitleHint");
      sKeys.put(24, "quota");
      sKeys.put(25, "selected");
      sKeys.put(26, "showMoney");
      sKeys.put(27, "time");
      sKeys.put(28, "updataBean");
      sKeys.put(29, "upgrade_info");
      sKeys.put(30, "userName");
      sKeys.put(31, "version_code");
      sKeys.put(32, "videoShow");
      sKeys.put(33, "viewModel");
      sKeys.put(34, "vm");
    }
  }

  static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder checks, so a tag and its layout id must be
     * changed in both tables together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/main_activity_main_0", com.obvadex.login.R.layout.main_activity_main);
      sKeys.put("layout/main_activity_receive_awards_0", com.obvadex.login.R.layout.main_activity_receive_awards);
      sKeys.put("layout/main_dialog_people_guide_0", com.obvadex.login.R.layout.main_dialog_people_guide);
    }
  }
}
