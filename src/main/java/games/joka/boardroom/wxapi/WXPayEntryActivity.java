/*
 * Forwards every launching or new intent to WeChatModule.handleIntent and finishes straight away,
 * so the activity only relays the intent.
 */
package games.joka.boardroom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.theweflex.react.WeChatModule;

public class WXPayEntryActivity extends Activity {
  private static final String TAG = "BoardroomWechat";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    handleWechatIntent(getIntent());
    finish();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);

    handleWechatIntent(intent);
    finish();
  }

  private void handleWechatIntent(Intent intent) {
    try {
      WeChatModule.handleIntent(intent);
    } catch (RuntimeException e) {
      // A RuntimeException from the handler is logged at warning level instead of propagating, so
      // the activity still reaches finish().
      Log.w(TAG, "Unable to deliver WeChat callback", e);
    }
  }
}
