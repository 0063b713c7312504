/*
 * One entry of a popup menu: its label and the click listener run when it is tapped.
 */
package com.telvanex.popupwindow;

import android.view.View;

/**
 * 弹出菜单的一项: 文字和点击事件。
 */
public class IFBottomPopWindowItem {
	public String text;
	public View.OnClickListener click;

	public IFBottomPopWindowItem(String text, View.OnClickListener click) {
		this.text = text;
		this.click = click;
	}

	public String getText() {
		return text;
	}

	public View.OnClickListener getClick() {
		return click;
	}
}
