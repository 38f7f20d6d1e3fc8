package com.obvadex.common.contract;

/**
 * 公共配置
 */
public class PublicConfigBean extends BaseCustomViewModel {
}
