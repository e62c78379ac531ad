/*
 * Checks that the support email helper starts a chooser wrapping an rfc822 send intent with a
 * fixed recipient and subject. It also checks that the body lists the device and account details
 * in a set order.
 */
package io.mbody360.tracker.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import io.mbody360.tracker.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailUtilTest {

  @Test
  public void supportEmailOpensChooserWithDeviceAndAccountDetails() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    EmailUtil.INSTANCE.sendSupportEmail("client@mail.example", "Practice One", "Tracker", activity);

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Send email with", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals("message/rfc822", email.getType());
    assertArrayEquals(new String[] {"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertEquals("Support request", email.getStringExtra(Intent.EXTRA_SUBJECT));
    String body = email.getStringExtra(Intent.EXTRA_TEXT);
    // Newlines become spaces first because . in a Java regex does not match line terminators. The
    // pattern then requires OS release, manufacturer, model, app version, app name and the two
    // account arguments in that order.
    String expectedOrder = ".*" + Build.VERSION.RELEASE + ".*" + Build.MANUFACTURER + ".*" + Build.MODEL
        + ".*" + BuildConfig.VERSION_NAME + ".*Tracker.*client@mail\\.example.*Practice One.*";
    assertTrue(body, body.replace("\n", " ").matches(expectedOrder));
  }
}
