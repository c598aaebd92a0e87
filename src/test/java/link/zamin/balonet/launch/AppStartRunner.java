package link.zamin.balonet.launch;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with the start of a real process: the content providers of the manifest are installed
 * before Application.onCreate, as the system does (Robolectric's own option, off by default). The app's
 * start needs it: FirebaseInitProvider initialises Firebase before the Application reads it. Bindings to
 * the app's own services reach the real service ({@link OwnServiceBinding}).
 */
public class AppStartRunner extends RobolectricTestRunner {

  public AppStartRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
      throws Throwable {
    Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
    environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }

  /** The test's own {@code @Config} shadows (the runner's default) and the own-service binding. */
  @Override
  protected Class<?>[] getExtraShadows(FrameworkMethod method) {
    Class<?>[] config = super.getExtraShadows(method);
    Class<?>[] res = java.util.Arrays.copyOf(config, config.length + 1);
    res[config.length] = OwnServiceBinding.class;
    return res;
  }
}
