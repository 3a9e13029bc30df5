/*
 * Checks under Robolectric that both WeChat callback activities pass the extras of each intent
 * they receive to WeChatModule.handleIntent and then finish. The stub module logs each response
 * under the tag WeChatModule as space-separated key=value pairs, and lastResponse reads the newest
 * such entry. An intent with no extras makes the stub throw IllegalArgumentException, which the
 * activities are expected to log as a warning under BoardroomWechat.
 */
package games.joka.boardroom.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

  /**
   * Both activity types share the same delivery contract, so the looped tests run identical checks
   * against each one.
   */
  private static final List<Class<? extends Activity>> ACTIVITIES =
      List.of(WXEntryActivity.class, WXPayEntryActivity.class);

  @Test
  public void loginResultIsHandedOnAndActivityFinishes() {
    Intent login = callback(WXEntryActivity.class).putExtra("errCode", 0).putExtra("code", "c0de");
    Activity activity = Robolectric.buildActivity(WXEntryActivity.class, login).create().get();

    // The two login extras appear in Bundle key iteration order, so each pair is checked with
    // contains rather than by comparing the whole string.
    assertTrue(lastResponse().contains("code=c0de"));
    assertTrue(lastResponse().contains("errCode=0"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void paymentResultIsHandedOnAndActivityFinishes() {
    Intent payment = callback(WXPayEntryActivity.class).putExtra("errCode", -2);
    Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, payment).create().get();

    // With a single extra, the stub's trim removes the trailing space, leaving exactly errCode=-2.
    assertEquals("errCode=-2", lastResponse());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void failedDeliveryIsLoggedAndActivityStillFinishes() {
    for (Class<? extends Activity> type : ACTIVITIES) {
      // Resetting on each pass makes get(0) read this activity's warning rather than the previous
      // one's.
      ShadowLog.reset();
      // A bare callback has no extras, so handleIntent throws.
      Activity activity = Robolectric.buildActivity(type, callback(type)).create().get();

      LogItem warning = ShadowLog.getLogsForTag("BoardroomWechat").get(0);
      assertEquals(Log.WARN, warning.type);
      assertTrue(warning.throwable instanceof IllegalArgumentException);
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void laterCallbackBecomesTheIntentAndIsHandedOn() {
    for (Class<? extends Activity> type : ACTIVITIES) {
      ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(type, callback(type).putExtra("errCode", 0)).create();
      Intent later = callback(type).putExtra("errCode", -1);
      // Delivers a second callback to the already created activity, so the last log line must be
      // errCode=-1 rather than the first errCode=0.
      controller.newIntent(later);

      assertSame(later, controller.get().getIntent());
      assertEquals("errCode=-1", lastResponse());
    }
  }

  /** A callback as WeChat sends it: by component name, resolving as exported. */
  private static Intent callback(Class<? extends Activity> type) {
    Intent intent =
        new Intent().setComponent(new ComponentName("games.joka.boardroom", type.getName()));
    // resolveActivity gives null for a component missing from the manifest, which fails here with
    // a NullPointerException before exported is checked.
    assertTrue(
        RuntimeEnvironment.getApplication()
            .getPackageManager()
            .resolveActivity(intent, 0)
            .activityInfo
            .exported);
    return intent;
  }

  private static String lastResponse() {
    List<LogItem> logs = ShadowLog.getLogsForTag("WeChatModule");
    // Takes the newest entry, so earlier responses in the same test don't count; an empty log
    // fails with IndexOutOfBoundsException.
    return logs.get(logs.size() - 1).msg;
  }
}
