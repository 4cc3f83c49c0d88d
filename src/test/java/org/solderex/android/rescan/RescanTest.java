/*
 * Checks that Rescan, created while the SD card state reads mounted, starts a service for volume
 * external_sd, then one for external_extsd, and then finishes.
 */
package org.solderex.android.rescan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

@RunWith(ReaderFirmware.class)
public class RescanTest {
  @Test
  public void scansInternalMemoryThenMountedSdCardAndCloses() {
    // The intercepted Environment call reads this static field, so it must be set before
    // setupActivity creates the activity.
    ReaderFirmware.sdCardState = "mounted";
    Rescan rescan = Robolectric.setupActivity(Rescan.class);
    ShadowApplication app = shadowOf(rescan.getApplication());
    assertEquals("external_sd", app.getNextStartedService().getStringExtra("volume"));
    assertEquals("external_extsd", app.getNextStartedService().getStringExtra("volume"));
    assertTrue(rescan.isFinishing());
  }
}
