package com.renvador.app.view;

/**
 * String类型选择监听接口
 * 
 */
public interface StringSelectListener {
	/**
	 * 选中回调
	 * 
	 * @param share
	 */
	public void onSelected(String share);
}
