/*
 * Binds withdrawal history records to list rows. Each row shows the amount after a plus sign, the
 * time, and the record's reason text as its status, coloured by status code.
 */
package com.obvadex.game.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvadex.game.R;
import com.obvadex.game.bean.GameCashRecord;

import java.util.List;

public class GradeWithdrawRecordAdapter extends BaseQuickAdapter<GameCashRecord, BaseViewHolder> {

    public GradeWithdrawRecordAdapter(List<GameCashRecord> data) {
        super(R.layout.game_cash_withdraw_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameCashRecord data) {
        if (data == null) {
            return;
        }

        holder.setText(R.id.tv_withdraw_money, String.format("+%s", data.getMoney()));
        holder.setText(R.id.tv_apply_time, data.getDateTime());
        TextView tvStatus = holder.getView(R.id.tv_status);

        // The default colour is set on every bind because rows are recycled; without it, a row
        // that showed status 1 would pass that colour to the next record. Only status 1 gets the
        // second colour.
        tvStatus.setTextColor(Color.parseColor("#FFC59475"));
        if (data.getStatus() == 1) {
            tvStatus.setTextColor(Color.parseColor("#FF00677E"));
        }
        tvStatus.setText(data.getReason());

    }
}
