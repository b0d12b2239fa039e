/*
 * Base activity for SMS-sending screens: it creates a PermissionHelper in onCreate and forwards
 * every permission result to it.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbstractSmsActivity extends Activity {

  private PermissionHelper permissionHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    permissionHelper = new PermissionHelper(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Runs the action at once on the calling thread; a null action does nothing.
   */
  protected void askSmsPermission(Runnable runnable) {
      if (runnable != null)
        runnable.run();
  }

}
