// Stand-in for the afinal library's net.tsz.afinal.FinalActivity (afinal is not served by any Maven
// repository). It extends the support library's FragmentActivity (r7) and, whenever the content view
// is set, injects the running class's @ViewInject fields: the field gets findViewById(id), and a
// non-empty click wires an OnClickListener that calls that public method (View) of the activity.
package net.tsz.afinal;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public abstract class FinalActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this, getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this, getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this, getWindow().getDecorView());
	}

	/**
	 * Sets each @ViewInject field declared by the object's own class to the view with that id under
	 * sourceView (null when there is none), and binds its click method.
	 */
	public static void initInjectedView(final Object injectedSource, View sourceView) {
		Field[] fields = injectedSource.getClass().getDeclaredFields();
		for (Field field : fields) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			try {
				View view = sourceView.findViewById(viewInject.id());
				field.setAccessible(true);
				field.set(injectedSource, view);
				final String clickMethod = viewInject.click();
				if (view != null && clickMethod.trim().length() > 0) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invokeClickMethod(injectedSource, clickMethod, v);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void invokeClickMethod(Object handler, String methodName, View v) {
		try {
			Method method = handler.getClass().getDeclaredMethod(methodName, View.class);
			method.setAccessible(true);
			method.invoke(handler, v);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new RuntimeException(cause);
		} catch (Exception e) {
			throw new RuntimeException("no public method " + methodName + "(View) in "
					+ handler.getClass().getName(), e);
		}
	}
}
