/*
 * Matches a layout resource id and its inflated root view to the binding class for two login
 * layouts: the WeChat bind-failure dialog and the WeChat login screen. The layout id is first
 * turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag must
 * then equal the expected tag string, or an exception is thrown. getLayoutId goes the other way,
 * from tag string to layout id, and convertBrIdToString turns a binding variable id into its name.
 * collectDependencies returns the mappers of three other modules, so layouts not listed here can
 * be resolved by them.
 */
package com.obvadex.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.login.databinding.LoginDialogBindWxFailBindingImpl;
import com.obvadex.login.databinding.LoginWeChatActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LOGINDIALOGBINDWXFAIL = 3;

  private static final int LAYOUT_LOGINWECHATACTIVITY = 5;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout does not belong to this
   * mapper and every local code must be positive.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_dialog_bind_wx_fail, LAYOUT_LOGINDIALOGBINDWXFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_we_chat_activity, LAYOUT_LOGINWECHATACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module maps to 0, skips the block and returns null, which leaves it to
    // one of the dependency mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the exact layout variant that was inflated, so a known layout id with a
      // different tag string throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINDIALOGBINDWXFAIL: {
          if ("layout/login_dialog_bind_wx_fail_0".equals(tag)) {
            return new LoginDialogBindWxFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_dialog_bind_wx_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINWECHATACTIVITY: {
          if ("layout/login_we_chat_activity_0".equals(tag)) {
            return new LoginWeChatActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_we_chat_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For this mapper's layouts only the first view's tag is checked; after that check every path
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers cannot tell the two cases
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for a missing key, so any id outside 0 to 16 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    result.add(new com.obvadex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry 0 is "_all", and the remaining names follow alphabetical order with ids counting up from
   * 1.
   */
  static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "apk_url");
      sKeys.put(2, "channel");
      sKeys.put(3, "clickProxy");
      sKeys.put(4, "force_upgrade");
      sKeys.put(5, "headImg");
      sKeys.put(6, "inviteCode");
      sKeys.put(7, "isOk");
      sKeys.put(8, "mobile");
      sKeys.put(9, "openId");
      sKeys.put(10, "package_name");
      sKeys.put(11, "progress");
      sKeys.put(12, "updataBean");
      sKeys.put(13, "upgrade_info");
      sKeys.put(14, "userName");
      sKeys.put(15, "version_code");
      sKeys.put(16, "viewModel");
    }
  }

  /**
   * The keys are the same "_0" tag strings that getDataBinder compares against, so a tag accepted
   * there resolves here to its layout id.
   */
  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/login_dialog_bind_wx_fail_0", R.layout.login_dialog_bind_wx_fail);
      sKeys.put("layout/login_we_chat_activity_0", R.layout.login_we_chat_activity);
    }
  }
}
