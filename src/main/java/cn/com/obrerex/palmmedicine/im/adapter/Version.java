/*
 * Holds a description, a url and a force-update flag that stays "N" unless it is set.
 */
package cn.com.obrerex.palmmedicine.im.adapter;

public class Version {
	public String desc;
	public String url;
	public String forceUpdate = "N";// 默认不强制更新
}
