package com.ads.optimize;

/**
 * MvvmBaseActivity / MvvmLazyFragment 使用的 ViewModel 类型
 */
public interface BaseViewModel {
}
