/*
 * Callback that receives an integer error code when an operation fails.
 */
package com.bm.base.interfaces;

/**
 * 出错接口
 */
public interface ErrorCallBack {
    void onError(int errorCode);
}
