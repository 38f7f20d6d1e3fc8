/*
 * Shows withdrawal amount options as data-bound rows and tracks which one is chosen. Each row
 * binds its GameCashBean, and a tap goes through onCashItemClick. That method either shows a toast
 * or calls selectCashItem, which moves the selected flag and refreshes both affected rows. The
 * chosen bean is published through selectedBean for observers. convert also republishes any bean
 * already flagged selected whenever its row binds.
 */
package com.obvadex.game.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ads.optimize.CustomToast;
import com.obvadex.game.R;
import com.obvadex.game.bean.GameCashBean;
import com.obvadex.game.databinding.GameCashItemLayoutBinding;

import java.util.List;

public class GameCashAdapter extends BaseQuickAdapter<GameCashBean, BaseViewHolder> {

    /**
     * Written with postValue, so observers get the bean later on the main thread; if several posts
     * land before delivery, they see only the last one.
     */
    public MutableLiveData<GameCashBean> selectedBean = new MutableLiveData<>();

    public GameCashAdapter(List<GameCashBean> data) {
        super(R.layout.game_cash_item_layout, data);
    }

    /**
     * Attaches a data binding to each new row view once, so convert can fetch it with getBinding
     * instead of inflating a binding on every bind.
     */
    @Override
    public void onItemViewHolderCreated(final BaseViewHolder holder, final int viewType) {
        //将item视图取出，用于数据绑定。
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder adapterHelper, GameCashBean data) {
        // Null when no binding is attached to this view; the row is then left unchanged.
        GameCashItemLayoutBinding binding = adapterHelper.getBinding();
        if (binding == null) {
            return;
        }
        if (data == null) {
            return;
        }

        // selectCashItem calls notifyItemChanged, so the newly selected row rebinds and posts
        // itself again here. A bean that arrives already flagged selected also reaches observers
        // this way.
        if (data.isSelected()) {
            selectedBean.postValue(data);
        }
        binding.setBean(data);

        // The listener is replaced on every bind, so in a recycled row it always refers to the
        // bean currently shown.
        binding.frameView.setOnClickListener(view -> onCashItemClick(data, binding, view));
    }

    /**
     * 防止多次选中
     *
     * @param data item data
     * @param binding 当前item的绑定
     * @param view 被点击的视图
     */
    private void onCashItemClick(GameCashBean data, GameCashItemLayoutBinding binding, View view) {
        // When subLimit is 0, the tap only shows a long toast and nothing is selected.
        if (data.enabledClick()) {
            CustomToast.with(binding.frameView.getContext()).setLongText("\u4eca\u65e5\u63d0\u73b0\u5df2\u7528\u5b8c\uff0c\u660e\u65e5\u518d\u63d0\uff01").show();
            return;
        }
        // Tapping the row that is already selected does nothing, which avoids a redundant post.
        if (data.isSelected()) {
            return;
        }

        selectCashItem(data);
    }

    /**
     * First clears the earliest row flagged selected, then flags the earliest row whose reward
     * equals the tapped bean's by exact double comparison. If two options share a reward, only the
     * earlier one is flagged.
     */
    private void selectCashItem(GameCashBean data) {
        List<GameCashBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelected()) {
                datas.get(i).setSelected(false);
                notifyItemChanged(i);
                // Stops after the first flagged row, so this relies on at most one row being
                // selected at a time.
                break;
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getReward() == data.getReward()) {
                datas.get(i).setSelected(true);
                notifyItemChanged(i);
                break;
            }
        }
        selectedBean.postValue(data);
    }
}
