package com.newland.modules.flyparameterparser.hutool.core.bean;

import java.util.Map;

/**
 * Map-to-bean copying, handed on to hutool-core.
 */
public class BeanUtil {

    public static <T> T mapToBean(Map<?, ?> map, Class<T> beanClass, boolean isIgnoreError) {
        return cn.hutool.core.bean.BeanUtil.mapToBean(map, beanClass, isIgnoreError);
    }
}
