package com.eldero.android;

import android.app.Application;

import com.eldero.android.application.control.fragment.product1.ProductLeftFragment;
import com.eldero.android.config.base.CustomUtil;
import com.eldero.android.config.sql.DatabaseOpenHelper;
import com.eldero.util.Constant;
import com.eldero.util.OtherUtil;

import java.lang.reflect.Field;

/**
 * The application of every test (robolectric.properties): each test starts like a new process of
 * the app. Robolectric keeps one JVM, so the app's static state from an earlier test is dropped here:
 * the database helper singleton (else it keeps the earlier test's database), the global context, the
 * last-tap times of the double-tap guards and the left menu's selected channel.
 */
public class FreshProcess extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Constant.context = null;
		reset(DatabaseOpenHelper.class, "dbHelper", null);
		reset(CustomUtil.class, "lastClickTime", 0L);
		reset(OtherUtil.class, "lastClickTime", 0L);
		reset(ProductLeftFragment.class, "curPos", 0);
	}

	private static void reset(Class<?> owner, String field, Object value) {
		try {
			Field f = owner.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
