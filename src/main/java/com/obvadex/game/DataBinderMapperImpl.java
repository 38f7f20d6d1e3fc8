/*
 * Resolves the game module's data-binding layouts. layoutIds turns an R.layout id into a local
 * constant from 1 to 8, and getDataBinder switches on that constant. It checks the root view's tag
 * against "layout/<name>_0" and constructs the matching BindingImpl. LayoutIdMap runs the other
 * way, from tag string to R.layout id, for getLayoutId, and BrIdNames turns binding-variable ids
 * into names. The three places must agree: each layout needs an entry in layoutIds, a switch case
 * with its tag literal, and the same tag in LayoutIdMap.
 */
package com.obvadex.game;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvadex.game.databinding.GameActivityBindingImpl;
import com.obvadex.game.databinding.GameCashActivityBindingImpl;
import com.obvadex.game.databinding.GameCashHintDialogBindingImpl;
import com.obvadex.game.databinding.GameCashItemLayoutBindingImpl;
import com.obvadex.game.databinding.GameCashRewardLayoutBindingImpl;
import com.obvadex.game.databinding.GameCashTimeDialogBindingImpl;
import com.obvadex.game.databinding.GameCashWithdrawRecordActivityBindingImpl;
import com.obvadex.game.databinding.GameVideoRewardDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The > 0
   * checks below treat 0 as "not a layout of this module".
   */
  private static final int LAYOUT_GAMEACTIVITY = 1;

  private static final int LAYOUT_GAMECASHACTIVITY = 2;

  private static final int LAYOUT_GAMECASHHINTDIALOG = 3;

  private static final int LAYOUT_GAMECASHITEMLAYOUT = 4;

  private static final int LAYOUT_GAMECASHREWARDLAYOUT = 5;

  private static final int LAYOUT_GAMECASHTIMEDIALOG = 6;

  private static final int LAYOUT_GAMECASHWITHDRAWRECORDACTIVITY = 7;

  private static final int LAYOUT_GAMEVIDEOREWARDDIALOG = 8;

  /**
   * There are eight entries, one per layout, keyed by R.layout id, with the local constants as
   * values.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.game_activity, LAYOUT_GAMEACTIVITY);
    layoutIds.put(R.layout.game_cash_activity, LAYOUT_GAMECASHACTIVITY);
    layoutIds.put(R.layout.game_cash_hint_dialog, LAYOUT_GAMECASHHINTDIALOG);
    layoutIds.put(R.layout.game_cash_item_layout, LAYOUT_GAMECASHITEMLAYOUT);
    layoutIds.put(R.layout.game_cash_reward_layout, LAYOUT_GAMECASHREWARDLAYOUT);
    layoutIds.put(R.layout.game_cash_time_dialog, LAYOUT_GAMECASHTIMEDIALOG);
    layoutIds.put(R.layout.game_cash_withdraw_record_activity, LAYOUT_GAMECASHWITHDRAWRECORDACTIVITY);
    layoutIds.put(R.layout.game_video_reward_dialog, LAYOUT_GAMEVIDEOREWARDDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view,
      int layoutId) {
    // For example, R.layout.game_cash_hint_dialog gives 3 and goes to the
    // LAYOUT_GAMECASHHINTDIALOG case. An id from any other module gives 0 and falls through to
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here, before the switch picks a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GAMEACTIVITY: {
          // Calling equals on the literal means a tag that is not a String, or a String that
          // differs in any character, does not match.
          if ("layout/game_activity_0".equals(tag)) {
            return new GameActivityBindingImpl(mapperComponent, view);
          }
          // No case falls through. Each one either returns a new binding or throws with the tag it
          // received, so a mismatched tag is reported, not silently ignored.
          throw new IllegalArgumentException("The tag for game_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECASHACTIVITY: {
          if ("layout/game_cash_activity_0".equals(tag)) {
            return new GameCashActivityBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_cash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECASHHINTDIALOG: {
          if ("layout/game_cash_hint_dialog_0".equals(tag)) {
            return new GameCashHintDialogBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_cash_hint_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECASHITEMLAYOUT: {
          if ("layout/game_cash_item_layout_0".equals(tag)) {
            return new GameCashItemLayoutBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_cash_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECASHREWARDLAYOUT: {
          if ("layout/game_cash_reward_layout_0".equals(tag)) {
            return new GameCashRewardLayoutBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_cash_reward_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECASHTIMEDIALOG: {
          if ("layout/game_cash_time_dialog_0".equals(tag)) {
            return new GameCashTimeDialogBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_cash_time_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECASHWITHDRAWRECORDACTIVITY: {
          if ("layout/game_cash_withdraw_record_activity_0".equals(tag)) {
            return new GameCashWithdrawRecordActivityBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_cash_withdraw_record_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEVIDEOREWARDDIALOG: {
          if ("layout/game_video_reward_dialog_0".equals(tag)) {
            return new GameVideoRewardDialogBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_video_reward_dialog is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is absent from layoutIds, since every stored value is
    // from 1 to 8 and has a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
                                       int layoutId) {
    // This guard keeps views[0] below from throwing on an empty or null array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout, only the first view's tag is checked for null. No binding is built from
    // a view array, so null is returned even for the eight layouts here.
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
    // For example, "layout/game_cash_activity_0" gives R.layout.game_cash_activity. An unknown
    // tag, like a null one, gives 0.
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // The ids run from 0 to 32. Any other id returns null from SparseArray.get.
    String localizedName = BrIdNames.namesById.get(localizedId);
    return localizedName;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. Capacity 5 matches the five mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The game mapper adds two mappers that the crashhandler mapper does not list,
    // com.obvadex.login and com.helper.adhelper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvadex.base.DataBinderMapperImpl());
    result.add(new com.obvadex.common.DataBinderMapperImpl());
    result.add(new com.obvadex.login.DataBinderMapperImpl());
    result.add(new com.helper.adhelper.DataBinderMapperImpl());
    return result;
  }

  static class LayoutIdMap {
    /**
     * The keys must match the string literals tested in getDataBinder's switch exactly. Otherwise
     * a layout could resolve by tag here but fail the tag check there.
     */
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(8);

    static {
      idsByTag.put("layout/game_activity_0", R.layout.game_activity);
      idsByTag.put("layout/game_cash_activity_0", R.layout.game_cash_activity);
      idsByTag.put("layout/game_cash_hint_dialog_0", R.layout.game_cash_hint_dialog);
      idsByTag.put("layout/game_cash_item_layout_0", R.layout.game_cash_item_layout);
      idsByTag.put("layout/game_cash_reward_layout_0", R.layout.game_cash_reward_layout);
      idsByTag.put("layout/game_cash_time_dialog_0", R.layout.game_cash_time_dialog);
      idsByTag.put("layout/game_cash_withdraw_record_activity_0", R.layout.game_cash_withdraw_record_activity);
      idsByTag.put("layout/game_video_reward_dialog_0", R.layout.game_video_reward_dialog);
    }
  }

  static class BrIdNames {
    /**
     * The 33 ids run from 0 to 32 without gaps, and the names after "_all" are in alphabetical
     * order. Because the ids follow the names rather than staying fixed, they differ from the
     * crashhandler table: "channel" is 3 here but 2 there. An id therefore only means something
     * against the table of the mapper it came from.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(33);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "apk_url");
      namesById.put(2, "bean");
      namesById.put(3, "channel");
      namesById.put(4, "clickProxy");
      namesById.put(5, "configList");
      namesById.put(6, "force_upgrade");
      namesById.put(7, "gameBean");
      namesById.put(8, "gameCash");
      namesById.put(9, "headImg");
      namesById.put(10, "instalTotalMoney");
      namesById.put(11, "inviteCode");
      namesById.put(12, "isOk");
      namesById.put(13, "isSelected");
      namesById.put(14, "mobile");
      namesById.put(15, "openId");
      namesById.put(16, "package_name");
      namesById.put(17, "progress");
      namesById.put(18, "progressInt");
      namesById.put(19, "progressStr");
      namesById.put(20, "prosTitle");
      namesById.put(21, "prosTitleHint");
      namesById.put(22, "quota");
      namesById.put(23, "selected");
      namesById.put(24, "showMoney");
      namesById.put(25, "time");
      namesById.put(26, "updataBean");
      namesById.put(27, "upgrade_info");
      namesById.put(28, "userName");
      namesById.put(29, "version_code");
      namesById.put(30, "videoShow");
      namesById.put(31, "viewModel");
      namesById.put(32, "vm");
    }
  }
}
