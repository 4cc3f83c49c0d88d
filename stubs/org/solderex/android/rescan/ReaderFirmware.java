// Stands in for the e-book reader's firmware: its SD card state and its implicit service intents.
package org.solderex.android.rescan;

import android.content.Intent;
import java.lang.invoke.*;
import java.util.*;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.*;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.Function;

public class ReaderFirmware extends RobolectricTestRunner {
  public static String sdCardState;

  public ReaderFirmware(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  public static String getExternalExtSDStorageState() {
    return sdCardState;
  }

  @Override
  protected Collection<Interceptor> findInterceptors() {
    List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
    interceptors.add(new SdCardState());
    return interceptors;
  }

  public static class SdCardState extends Interceptor {
    public SdCardState() {
      super(new MethodRef("android.os.Environment", "getExternalExtSDStorageState"));
    }

    @Override
    public MethodHandle getMethodHandle(String methodName, MethodType type)
        throws NoSuchMethodException, IllegalAccessException {
      return MethodHandles.lookup().findStatic(ReaderFirmware.class, methodName, type);
    }

    @Override
    public Function<Object, Object> handle(MethodSignature methodSignature) {
      return (theClass, value, params) -> sdCardState;
    }
  }

  @Implements(className = "android.app.ContextImpl")
  public static class ImplicitServiceIntents extends ShadowContextImpl {
    /**
     * Empty, unlike Robolectric's ShadowContextImpl, which throws IllegalArgumentException when a
     * service intent names no component or package and the target SDK is Lollipop or later.
     */
    @Override
    protected void validateServiceIntent(Intent intent) {}
  }
}
