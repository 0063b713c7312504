/*
 * Replaces null fields of an object with defaults through reflection and reports whether the
 * object itself was non-null.
 */
package com.ixvora.android.utils;

import java.lang.reflect.Field;

/**
 * 数据model的检查
 *
 */
public class WBModelCheckUtils {
	//数据空值检查Util
    public static boolean checkModelData(Object m) {
        // False only for a null argument; true even when an exception stops the filling.
        boolean isNotNull=true;
        if (m != null) {//判断类是否为空
            // Only fields declared on the runtime class itself, not inherited ones.
            Field[] fields = m.getClass().getDeclaredFields();//获取类中的所有字段
            try {
                for (Field field : fields) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);      //设置允许访问
                    }
                    Object value = field.get(m);        //获取实例的值
                    if(value==null){
                        // Integer, Number and Object fields all match, so each gets 0; null fields
                        // of other types are written back as null.
                        if(field.getType().isAssignableFrom(Integer.class)){
                            value=0; //整数默认为0
                        }else if(field.getType().isAssignableFrom(String.class)){//判断是否是字符串
                            value="";
                        }
                        field.set(m,value); //给该字段赋值
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            isNotNull=false;
        }
        return isNotNull;
    }

}
