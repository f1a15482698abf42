/*
 * Row bean contract: it names the view provider class to use for a given list position.
 */
package com.galsatix.jiabaoproject.Common;

/**
 * <p>
 * Description:ListView每个item的javabean
 */
public interface IItemBean {
	public String getViewProviderClass(int position);
}
