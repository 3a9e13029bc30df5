/*
 * Hands each intent that creates or reaches this activity to WeChatModule.handleIntent, then
 * finishes at once; a RuntimeException from that call is logged, not rethrown.
 */
package games.joka.boardroom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {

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
    // Keeps getIntent in step with the newest intent rather than the one that created the
    // activity.
    setIntent(intent);

    handleWechatIntent(intent);
    finish();
  }

  private void handleWechatIntent(Intent intent) {
    try {
      WeChatModule.handleIntent(intent);
    } catch (RuntimeException e) {
      Log.w(TAG, "Unable to deliver WeChat callback", e);
    }
  }

}
