package com.obvadex.base.model;

/**
 * model 监听器的基础接口，BaseModel 通过它持有各个监听器
 */
public interface IBaseModelListener {
}
