/*
 * Single entry point through which an android Message is handed over for handling.
 */
package com.galsatix.jiabaoproject.Common;

import android.os.Message;

/**
 * <p>
 * Description:handlerDo方法的定义，保证BaseFragment和BaseActivity等里面handlerDo方法名字和使用一致
 */
public interface InnerHandlerInterface {
	public void innerHandlerDo(Message msg);
}
