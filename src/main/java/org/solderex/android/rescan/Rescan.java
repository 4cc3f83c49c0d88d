package org.solderex.android.rescan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

/**
 * Starts media scans on launch and then closes at once.
 */
public class Rescan extends Activity
{
  private static final String TAG = Rescan.class.getSimpleName();

  /**
   * Sent as the "volume" extra for the internal-memory scan, despite the name.
   */
  public static final String EXTERNAL_VOLUME_SD = "external_sd";
  public static final String EXTERNAL_VOLUME_EXTSD = "external_extsd";

  private static boolean isMediaScannerProcessing(Context context)
  {
    boolean res = false;

    /*
     * Read the sticky broadcast of the media scanner to see whether it is busy
     */
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.sony.drbd.ebook.action.ACTION_MEDIA_SCANNER_PROCESSING");

    // Passing a null receiver only returns the current sticky broadcast and registers nothing, so
    // nothing needs unregistering; null means none has been sent yet.
    Intent intent = context.registerReceiver(null, intentFilter);
    if (intent != null) {
      // A missing extra counts as idle, so the scan below still starts.
      res = intent.getBooleanExtra("isProcessing", false);
    }

    return res;
  }

  @Override
        public void onCreate(Bundle savedInstanceState)
        {
    super.onCreate(savedInstanceState);

    if (!isMediaScannerProcessing(Rescan.this)) {

      /*
       * Initiate a scan of internal memory
       */
      Log.w(TAG, "Initiating scan of internal memory");

      Bundle internalVolumeArgs = new Bundle();
      internalVolumeArgs.putString("volume", EXTERNAL_VOLUME_SD);
      // Only the service action is set on this intent, so the system resolves which service
      // receives it.
      startService(new Intent("com.sony.drbd.ebook.mediascanner.MediaScannerService").putExtras(internalVolumeArgs));

      /*
       * Check for an existing SD card, if yes initiate a scan of it
       */
      if (Environment.getExternalExtSDStorageState().equals(Environment.MEDIA_MOUNTED)) {
        Log.w(TAG, "Initiating scan of SD card");

        Bundle extSdVolumeArgs = new Bundle();
        extSdVolumeArgs.putString("volume", EXTERNAL_VOLUME_EXTSD);
        startService(new Intent("com.sony.drbd.ebook.mediascanner.MediaScannerService").putExtras(extSdVolumeArgs));
      }
    } else {
      Log.w(TAG, "Scan already in progress - try again later!");
    }

    // Finish as we currently have no UI to show
    finish();
        }
}
