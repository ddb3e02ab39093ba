/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package cn.com.obrerex.palmmedicine.im.bean;

public class FirstHomePage3 {

}
