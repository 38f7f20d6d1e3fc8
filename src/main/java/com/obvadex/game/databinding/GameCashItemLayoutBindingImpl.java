/*
 * Pushes a GameCashBean into the item row. setBean stores and observes the bean, marks dirty bits
 * and schedules a rebind; executeBindings later turns those bits into text, colors and
 * backgrounds. mDirtyFlags is the shared state, guarded by synchronized(this): 0x1 means the bean
 * was replaced or fully changed, 0x2 means only its selected property changed, and 0x4 means
 * everything must be redrawn. executeBindings reads and clears the bits in one locked step, so
 * changes that arrive during a pass are kept for the next one.
 */
package com.obvadex.game.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ads.optimize.BR;
import com.obvadex.game.R;
import com.obvadex.game.bean.GameCashBean;

public class GameCashItemLayoutBindingImpl extends GameCashItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public GameCashItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three view slots are mapped from the layout (0 the frame, 1 the reward text, 2 the label
    // text), and no views are looked up by id alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private GameCashItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for the bean.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[0]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.frameView.setTag(null);
    this.textHintView.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    // Forces the first pass to bind every view even before setBean is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.bean == variableId) {
      setBean((GameCashBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable GameCashBean Bean) {
    // Registers the bean in observer slot 0, so property changes on it reach onFieldChange with
    // localFieldId 0.
    updateRegistration(0, Bean);
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bean);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBean((GameCashBean) object, fieldId);
    }
    return false;
  }
  /**
   * A selected-only change sets 0x2. That skips the label, the reward text and the top background
   * in executeBindings, but the reward text color and background are still refreshed.
   */
  private boolean onChangeBean(GameCashBean Bean, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.selected) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GameCashBean Bean = mBean;
    String rewardText = null;
    String labelText = null;
    boolean beanIsSelected = false;
    boolean beanEnabledClick = false;
    Drawable topBackground = null;
    int textColor = 0;
    Drawable selectBackground = null;
    Drawable textBackground = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
            String beanGetLabel = null;
            double beanGetRewardDouble = 0.0;
            if (Bean != null) {
              beanGetRewardDouble = Bean.getReward();
              beanGetLabel = Bean.getLabel();
            }
            // With a null bean the reward falls back to 0.0 and the label to null, so the row
            // still shows a formatted amount.
            rewardText = String.format(textView.getResources().getString(R.string.game_yuan), beanGetRewardDouble);
            labelText = beanGetLabel;
        }

        if (Bean != null) {
          beanIsSelected = Bean.isSelected();
          beanEnabledClick = Bean.enabledClick();
        }
        dirtyFlags |= beanIsSelected ? 0x40L : 0x20L;
        if ((dirtyFlags & 0x800L) != 0) {
          dirtyFlags |= beanIsSelected ? 0x400L : 0x200L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
          dirtyFlags |= beanEnabledClick ? 0x10L : 0x8L;
        }
        // 0x800 marks that the text background follows the selection state
        if ((dirtyFlags & 0x7L) != 0) {
          dirtyFlags |= beanEnabledClick ? 0x1000L : 0x800L;
        }
        if ((dirtyFlags & 0x5L) != 0) {
          // enabledClick true picks the gray top background for the label, and false picks the
          // normal one.
          topBackground = getDrawableFromResource(textHintView,
              beanEnabledClick ? R.drawable.game_cash_item_top_gray_bg : R.drawable.game_cash_item_top_bg);
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Worked case: selected false with enabledClick false gives the game_cash_tv_E9691C color,
        // while either flag being true gives white.
        boolean whiteText = beanIsSelected || beanEnabledClick;
        dirtyFlags |= whiteText ? 0x100L : 0x80L;
        textColor = getColorFromResource(textView, whiteText ? R.color.white : R.color.game_cash_tv_E9691C);
    }
    if ((dirtyFlags & 0x800L) != 0) {
        selectBackground = getDrawableFromResource(textView,
            beanIsSelected ? R.drawable.game_cash_item_select_bg : R.drawable.game_cash_item_bg);
    }
    // enabledClick true uses the gray background. Otherwise the background follows selection:
    // selected true gives game_cash_item_select_bg and false gives game_cash_item_bg.
    if ((dirtyFlags & 0x7L) != 0) {
        textBackground = beanEnabledClick
            ? getDrawableFromResource(textView, R.drawable.game_cash_item_gray_bg) : selectBackground;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ViewBindingAdapter.setBackground(this.textHintView, topBackground);
      TextViewBindingAdapter.setText(this.textHintView, labelText);
      TextViewBindingAdapter.setText(this.textView, rewardText);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindingAdapter.setBackground(this.textView, textBackground);
      this.textView.setTextColor(textColor);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
