package com.zalveza.jiayubiology.base;

import java.io.Serializable;

/**
 * Model 基类
 */
public interface IBaseModel extends Serializable {

}
