package com.obvadex.common.contract;

import androidx.databinding.BaseObservable;

/**
 * 可被 DataBinding 观察的数据 bean 基类
 */
public class BaseCustomViewModel extends BaseObservable {
}
