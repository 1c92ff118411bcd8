/*
 * Robolectric tests of shared infrastructure: the server-flag store, the background GET and POST
 * helpers with their listener, and inflation of every layout resource. Before each test, setUp
 * points the global Constant.context at the test application and starts the stub backend.
 */
package com.eldero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.eldero.android.config.sql.FlagsData;
import com.eldero.android.jsgs.activity.R;
import com.eldero.stub.backend.StubBackend;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Constant.context = context;
		StubBackend.start();
	}

	/** A server flag is new once (stored), then the same, and a changed flag is new again. */
	@Test
	public void flagsTellNewFromSeen() {
		FlagsData flags = new FlagsData(context);
		// isSame returns false the first time it sees a value for a key pair, and stores it. It
		// returns true while the value stays the same and false again when the value changes. A
		// pair never stored queries as an empty string.
		assertFalse(flags.isSame("90", "9", "a1"));
		assertTrue(flags.isSame("90", "9", "a1"));
		assertTrue(flags.isSame("90", "9", "a1"));
		assertFalse(flags.isSame("90", "9", "b2"));
		assertEquals("b2", flags.queryFlags("90", "9"));
		assertEquals("", flags.queryFlags("91", "9"));
	}

	/** GET and POST answer on the listener: the body on success, the failure marker under JSON_BACK. */
	@Test
	public void requestsReportBodyOrFailureUnderJsonBack() {
		Bundle[] got = new Bundle[3];
		boolean[] ok = new boolean[3];
		// Each request writes into its own slot of got and ok. The second request posts to a local
		// URL that the test expects to fail with SERVER_ERROR.
		NetRequestOnThread.getRequestOnThread("http://backend.example/Interface/base/channelsapi.jsp?siteid=1", 0, listener(got, ok, 0));
		Map<String, String> form = new HashMap<>();
		form.put("content", "x");
		NetRequestOnThread.postRequestOnThread("http://127.0.0.1:9/none", form, 1, listener(got, ok, 1));
		// The callbacks arrive from other threads, so the test waits until both slots are filled,
		// for up to 15 000 ms.
		Phone.waitFor(() -> got[0] != null && got[1] != null, 15000);
		assertTrue(ok[0]);
		assertTrue(got[0].getString(Constant.JSON_BACK).contains("channels"));
		assertFalse(ok[1]);
		assertEquals(Constant.SERVER_ERROR, got[1].getString(Constant.JSON_BACK));

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the POST must fail with the BAD_NetWork marker instead of
		// SERVER_ERROR.
		shadowOf(cm).setActiveNetworkInfo(null);
		NetRequestOnThread.postRequestOnThread("http://backend.example/Interface/base/comment.jsp", form, 2, listener(got, ok, 2));
		Phone.waitFor(() -> got[2] != null, 15000);
		assertFalse(ok[2]);
		assertEquals(Constant.BAD_NetWork, got[2].getString(Constant.JSON_BACK));
	}

	/** Every layout in the app inflates: each view class it names exists and takes its attributes. */
	@Test
	public void everyLayoutInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each public field of the generated R.layout class is a layout id. Each layout is
		// inflated into a throwaway parent without attaching, and any failure is rethrown with the
		// layout's name.
		for (Field f : R.layout.class.getFields()) {
			try {
				inflater.inflate(f.getInt(null), new FrameLayout(context), false);
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}

	/**
	 * onSuccess sets both ok[i] and got[i], while onFail sets only got[i]. A filled slot with ok
	 * still false therefore means failure.
	 */
	private static NetRequestListener listener(Bundle[] got, boolean[] ok, int i) {
		return new NetRequestListener() {
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				ok[i] = true;
				got[i] = bundle;
			}

			@Override
			public void onFail(Bundle bundle, int requestCode) {
				got[i] = bundle;
			}
		};
	}
}
