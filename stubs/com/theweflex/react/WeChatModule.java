// Stand-in for the React Native WeChat library's module: the real one needs React Native
// and the WeChat app, neither of which runs here. It hands the response on to the log
// in place of the JavaScript event.
package com.theweflex.react;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WeChatModule {

  private static final String TAG = "WeChatModule";

  public static void handleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras == null) {
      throw new IllegalArgumentException("WeChat callback carries no response");
    }
    StringBuilder response = new StringBuilder();
    for (String key : extras.keySet()) {
      response.append(key).append('=').append(extras.get(key)).append(' ');
    }
    Log.i(TAG, response.toString().trim());
  }
}
