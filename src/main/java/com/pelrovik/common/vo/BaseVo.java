package com.pelrovik.common.vo;

import java.io.Serializable;

/** Base of the value objects passed between screens. */
public class BaseVo implements Serializable {
}
