/*
 * Hosts a four-page device-information pager: onCreate builds the fragments once, hands them to a
 * FragmentPagerAdapter and links the TabLayout, which takes each tab label from getPageTitle. The
 * overview page inflates its layout and wraps it in the generated binding. It then collects build
 * fields, display metrics, wlan0's address, /proc/cpuinfo, cpufreq files, GL strings from a
 * short-lived EGL context and the GL ES version. Each value goes through a binding setter as a
 * labelled string, and one executePendingBindings call follows. Values the device withholds fall
 * back to string resources.
 */
package com.zalrinix.system.problemfix;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.system.problemfix.device.MemoryUtils;
import com.zalrinix.system.problemfix.device.SOCFragment;
import com.zalrinix.system.problemfix.device.SensorFragment;
import com.zalrinix.system.problemfix.device.SystemFragment;
import com.zalrinix.system.problemfix.util.Utility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;

/**
 * Device information in four tabs: the overview, SOC, System and Sensors. Each tab's title is its
 * fragment's toString().
 */
public class SystemInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_system_info);
        // The adapter returns these same instances and getCount follows the array's length, so
        // positions stay in 0..3; a new tab needs only an entry here.
        final Fragment[] pages = {new OverviewFragment(), new SOCFragment(), new SystemFragment(), new SensorFragment()};
        ViewPager viewPager = findViewById(R.id.repair_view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the other
        // pages stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Each tab's label is its fragment's toString, so OverviewFragment shows
                // "Overview" and each other fragment names its own tab.
                return pages[position].toString();
            }
        });
        TabLayout tabLayout = findViewById(R.id.repair_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** The overview page: layout system_info_fragment, bound with the values this device reports. */
    public static class OverviewFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.system_info_fragment, container, false);
            // The binding wraps the root that was already inflated; all setters below must run
            // before executePendingBindings so the returned view carries every value.
            SystemInfoFragmentBinding binding = new SystemInfoFragmentBindingImpl(null, root);
            Context context = requireContext();
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics reports the whole display, system bars included, so the resolution is
            // the panel's pixel count rather than the app window's.
            requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String glNeedsContext = getString(R.string.repair_needs_gl_context);
            // A null result makes both the renderer line and the vendor line show
            // repair_needs_gl_context.
            String[] gl = glRendererAndVendor();

            binding.setPhoneModel("Phone model: " + Build.MANUFACTURER + " " + Build.MODEL);
            binding.setScreenResolution("Screen resolution: " + metrics.widthPixels + " x " + metrics.heightPixels);
            binding.setAndroidVersion("Android version: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
            // Since Android 10 the IMEI is given only to privileged apps.
            binding.setImei("IMEI: " + getString(R.string.repair_needs_privilege));
            binding.setWlanMac("WLAN MAC: " + wlanMac());
            binding.setCpuModel("CPU model: " + cpuModel(MemoryUtils.ReadCPUinfo()));
            binding.setCpuCores("Cores: " + Runtime.getRuntime().availableProcessors());
            binding.setClockRange("Clock range: " + clockRange());
            binding.setMemorySize("Memory size: " + Utility.getExactTotalRam());
            binding.setGlRenderer("GL renderer: " + (gl == null ? glNeedsContext : gl[0]));
            binding.setGlVendor("GL vendor: " + (gl == null ? glNeedsContext : gl[1]));
            binding.setGlVersion("GL version: OpenGL ES " + activityManager.getDeviceConfigurationInfo().getGlEsVersion());
            // Writes the twelve pending values into the views now, before the root is handed back,
            // rather than at the next frame.
            binding.executePendingBindings();
            return root;
        }

        /** GL_RENDERER and GL_VENDOR, read in a 1 x 1 pbuffer context made for it; null where none can be made or it names no renderer. */
        private static String[] glRendererAndVendor() {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            // eglInitialize writes the major and minor version into the two arrays at offsets 0
            // and 1, and nothing reads them; on failure the method returns null without calling
            // eglTerminate.
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, new int[2], 0, new int[2], 1)) {
                return null;
            }
            EGLConfig[] config = new EGLConfig[1];
            int[] count = new int[1];
            int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            String[] gl = null;
            // Asks for at most one config that renders ES 2 into a pbuffer; when count[0] is 0 no
            // config matched, so no context is made and gl stays null.
            if (EGL14.eglChooseConfig(display, configAttributes, 0, config, 0, 1, count, 0) && count[0] > 0) {
                EGLContext context = EGL14.eglCreateContext(display, config[0], EGL14.EGL_NO_CONTEXT,
                        new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config[0],
                        new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
                // GL strings can only be read while a context is current on this thread; if
                // eglMakeCurrent fails, gl stays null and only the cleanup runs.
                if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
                    // The vendor is read only when a renderer string came back; otherwise the
                    // whole result is null.
                    gl = renderer == null ? null : new String[]{renderer, GLES20.glGetString(GLES20.GL_VENDOR)};
                    // Releases the context from this thread before the surface and the context are
                    // destroyed below.
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                }
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
            return gl;
        }

        /** The hardware address of wlan0; Android hides it from apps without a privilege. */
        private String wlanMac() {
            try {
                NetworkInterface wlan = NetworkInterface.getByName("wlan0");
                byte[] address = wlan == null ? null : wlan.getHardwareAddress();
                if (address != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        // Prints each byte as two upper-case hex digits and joins them with
                        // colons: bytes 0x02, 0x00, 0xAB give "02:00:AB".
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return mac.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when wlan0 does not exist, reports no address, or the lookup throws.
            return getString(R.string.repair_needs_privilege);
        }

        /** The "Hardware", "model name" or "Processor" line of /proc/cpuinfo, else Build.HARDWARE. */
        private static String cpuModel(String cpuinfo) {
            // The first line whose trimmed key is one of the three names wins, whichever name
            // comes first. "Hardware\t: Qualcomm" splits into "Hardware\t" and " Qualcomm" and
            // returns "Qualcomm". A line with no colon gives a single part, which the length check
            // skips.
            for (String line : cpuinfo.split("\n")) {
                String[] parts = line.split(":", 2);
                String key = parts[0].trim();
                if (parts.length == 2 && (key.equals("Hardware") || key.equals("model name") || key.equals("Processor"))) {
                    return parts[1].trim();
                }
            }
            return Build.HARDWARE;
        }

        /** CPU 0's lowest and highest clock, read from cpufreq in kHz and shown in MHz. */
        private String clockRange() {
            String dir = "/sys/devices/system/cpu/cpu0/cpufreq/";
            try (BufferedReader min = new BufferedReader(new FileReader(dir + "cpuinfo_min_freq"));
                 BufferedReader max = new BufferedReader(new FileReader(dir + "cpuinfo_max_freq"))) {
                // Integer division drops the remainder: 300000 kHz and 2841600 kHz become "300 -
                // 2841 MHz".
                return Long.parseLong(min.readLine().trim()) / 1000 + " - "
                        + Long.parseLong(max.readLine().trim()) / 1000 + " MHz";
            } catch (IOException | RuntimeException e) {
                // A missing file, an empty file (readLine gives null, so trim throws) or a value
                // that is not a number all end here.
                return getString(R.string.repair_not_reported);
            }
        }

        @Override
        public String toString() {
            return "Overview";
        }
    }
}
