/*
 * Empty FileProvider subclass; all file-sharing behaviour comes unchanged from FileProvider.
 */
package com.zalveza.jiayubiology.utils.pictureselector;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {
    //    fileProvider 启动项
}
