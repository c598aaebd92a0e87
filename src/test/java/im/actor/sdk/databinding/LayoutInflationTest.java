/*
 * Lists every compiled Binding class in two packages on the test class path and runs one test for
 * each, inflating its layout in an AppCompatActivity themed with AppTheme. bindings() collects the
 * class names, the constructor receives one of them, and inflatesAndBinds calls that binding's
 * static inflate by reflection before setting the result as the activity's content.
 */
package im.actor.sdk.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import im.actor.sdk.R;

/**
 * Every layout behind a view-binding class inflates under the app theme and binds: each bound id
 * is present with the view type the binding declares. Binding classes that are not compiled yet
 * (build/left-out.txt) are not on the class path and so not listed.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    /**
     * Resource paths use slashes, as ClassLoader.getResources expects; they are turned into dotted
     * names for Class.forName.
     */
    private static final String[] PACKAGES = {"im/actor/sdk/databinding", "link/zamin/balonet/databinding"};

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> bindings() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        for (String pkg : PACKAGES) {
            Enumeration<URL> dirs = LayoutInflationTest.class.getClassLoader().getResources(pkg);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                // Only directories can be listed, so class path entries served from jars are
                // skipped.
                if (!"file".equals(url.getProtocol())) continue;
                String[] files = new File(url.toURI()).list();
                // list returns null when the path is not a readable directory.
                if (files == null) continue;
                for (String f : files) {
                    if (f.endsWith("Binding.class")) {
                        // Strips the six characters of .class, so FooBinding.class becomes the
                        // dotted package plus FooBinding.
                        names.add(pkg.replace('/', '.') + "." + f.substring(0, f.length() - 6));
                    }
                }
            }
        }
        List<Object[]> out = new ArrayList<>();
        // Each parameter set holds one name, which also names the test through the {0} pattern.
        for (String n : names) out.add(new Object[]{n});
        return out;
    }

    private final String bindingClass;

    public LayoutInflationTest(String bindingClass) {
        this.bindingClass = bindingClass;
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is in place when the activity is created.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // drawee views need the image pipeline set up, as the application does at start
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity, null, null, false);
        }

        Class<?> cls = Class.forName(bindingClass);
        ViewBinding binding;
        try {
            // Layouts without a merge root have the one-argument inflate; the method is static, so
            // the receiver is null.
            Method inflate = cls.getMethod("inflate", LayoutInflater.class);
            binding = (ViewBinding) inflate.invoke(null, inflater);
        } catch (NoSuchMethodException mergeLayout) {
            // <merge> layouts only inflate into a parent, which then is the binding's root
            FrameLayout parent = new FrameLayout(activity);
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
            binding = (ViewBinding) inflate.invoke(null, inflater, parent);
            // Either the layout added children to the parent, or the parent itself is the root.
            assertTrue(parent.getChildCount() > 0 || parent == binding.getRoot());
        }
        View root = binding.getRoot();
        assertNotNull(root);
        // A view that already has a parent cannot be added to another, so for a merge layout the
        // parent goes in as content instead.
        activity.setContentView(root.getParent() == null ? root : (View) root.getParent());
    }
}
