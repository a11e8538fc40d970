/*
 * Launches whatever activity the manifest marks as launcher and prints its title, visible texts
 * and latest toast; it asserts nothing, so it fails only if launching throws.
 */
package com.miritro.kelimeezberle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android's launcher does: the manifest's MAIN/LAUNCHER activity is created,
 * started and resumed in Robolectric, then what its screen shows is printed.
 * Run: mvn -q test -Dtest=Baslat
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

	@org.junit.Test
	public void baslat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// MAIN plus LAUNCHER within this package resolves to the launcher entry; setting its class
		// then makes the intent explicit, as a launcher sends it.
		ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(app, launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		System.out.println("== " + activity.getTitle() + " (" + launcher.activityInfo.name + ")");
		yazdir(activity.findViewById(android.R.id.content));
		System.out.println("Bildirim: " + ShadowToast.getTextOfLatestToast());
	}

	private static void yazdir(View view) {
		// A hidden view returns before recursing, so nothing inside a hidden group is printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		// Image buttons carry no text, so their content description is printed instead.
		if (view instanceof ImageButton)
			System.out.println("ImageButton: " + view.getContentDescription());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				yazdir(((ViewGroup) view).getChildAt(i));
	}
}
