// The reader firmware's Environment, to compile against; at run time ReaderFirmware answers.
package android.os;

public class Environment {
  public static final String MEDIA_MOUNTED = "mounted";

  public static native String getExternalExtSDStorageState();
}
