// Stand-in for the afinal library's net.tsz.afinal.annotation.view.ViewInject (afinal is not served
// by any Maven repository). Only the members the app uses: the view id and an optional click method.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/** id of the view that is looked up and set into the field */
	public int id();

	/** name of a public method (View) of the same object, called when the view is clicked */
	public String click() default "";
}
