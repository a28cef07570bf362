package com.jalvetec.standard.data;

/**
 * 描述：基础数据
 */
public class BaseBean {
}
