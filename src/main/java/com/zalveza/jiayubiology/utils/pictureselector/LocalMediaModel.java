/*
 * A mutable holder for one picked local image's file path, null until setLocalPath is called.
 */
package com.zalveza.jiayubiology.utils.pictureselector;

/**
 * 选择结果中的一张本地图片
 */
public class LocalMediaModel {

    /**
     * 本地文件路径
     */
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
