/*
 * Exposes the guide list to the UI: it creates a GuideModel as its model and returns the LiveData
 * from that model's fetchGuideList().
 */
package com.obvadex.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ads.optimize.GuideModel;
import com.obvadex.base.viewmodel.BaseLiveDataViewModel;

import java.util.List;

public class GuideViewModel extends BaseLiveDataViewModel<GuideModel> {

    @Override
    public GuideModel createModel() {
        return new GuideModel();
    }

    public MutableLiveData<List<String>>  getGuideList(){
        return mModel.fetchGuideList();
    }
}
