package cn.com.obrerex.palmmedicine.ui.bean;

/**
 * 首次使用信息（LoadingActivity 只声明了这个类型的字段）
 */
public class FirstUseBean {
}
