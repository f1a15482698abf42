package com.belsalin.iot.iot_library.fragment.scene;

/**
 * 工具类
 * <p>
 */

public final class Utils {

    public static final String DEBUG_GROUP_ID = "debug0591b15e2028";

    /**
     * 类似{@link com.google.common.base.Preconditions#checkNotNull}
     *
     * @param reference 不为空的引用数据
     * @param <T>       泛型
     * @return reference
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Throws without a message. Use the two-argument overload when the failure needs
            // context.
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 类似{@link com.google.common.base.Preconditions#checkNotNull}
     *
     * @param reference     不为空的引用数据
     * @param errorMessage  为空时抛出异常的错误信息
     * @param <T>           泛型
     * @return  reference
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null errorMessage into the text "null", so building the
            // message never throws a second exception.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

}
