/*
 * Holds a label record in public fields on BaseBean, plus a separate mChoosePicType int.
 */
package com.jalvetec.standard.data.entity;

import com.jalvetec.standard.data.BaseBean;

/**
 * 标签bean
 */

public class LabelBean extends BaseBean{
    public int id;
    public String name;//名称
    public int type;//类型
    public int isPass;
    public int sort;

    public int mChoosePicType;
}
