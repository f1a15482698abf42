package com.yx.cat_library;

/**
 * 库模块的资源文件
 */
public final class R {
    private R(){

    }
}
