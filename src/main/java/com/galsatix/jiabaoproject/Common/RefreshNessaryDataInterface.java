/*
 * Single no-argument hook for reloading the data a page needs each time it is switched to.
 */
package com.galsatix.jiabaoproject.Common;

/**
 * <p>
 * Description:切换时候需要刷新的数据
 */
public interface RefreshNessaryDataInterface {
	public void refreshNessaryData();
}
