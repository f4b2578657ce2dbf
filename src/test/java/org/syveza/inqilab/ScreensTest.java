/*
 * Drives the splash, main, settings and guide activities through Robolectric controllers and
 * checks what each click leaves behind: values in the shared "settings" preferences, intents
 * queued on the activity shadow, and pending transition animations. settings() and content() are
 * the helpers every test uses, and views are located by their visible label through Keys.find.
 * Preferences written early in a test carry through to its later steps. For example, the
 * onboarding answers are read back by a second MainActivity, and the settings choices are read by
 * a keyboard built afterwards with new Keys(). The last test calls ThemeManager directly to check
 * how stored theme values map to modes, colours and accents, including out-of-range accents.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import app.asset.ThemeManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The splash, main, settings and guide screens, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Opens the "settings" file in private mode (0), the file the screens write and the keyboard
     * reads, so assertions see exactly what a click stored.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    /**
     * Returns the android.R.id.content frame, the parent of whatever layout the activity set, so a
     * search by label covers the whole screen.
     */
    static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void splashAnimatesThenOpensTheMainScreenOnce() {
        // setup() runs create, start and resume, so the splash animation is already posted on the
        // paused main looper when the test begins idling it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 700 ms the logo animation must have advanced past zero.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(splash.logoView.progress > 0);
        // A further 1500 ms, 2200 ms in total, lets the delayed launch of the main screen run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity already removed the first intent, so a null here proves a second
        // call to launchMainActivity starts nothing new.
        splash.launchMainActivity();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void onboardingStoresEachChoiceAndFadesOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the content frame is the main layout. It holds two children while
        // onboarding is pending and one once the onboarding view has faded out.
        ViewGroup root = (ViewGroup) ((ViewGroup) content(main)).getChildAt(0);
        assertEquals(2, root.getChildCount());
        // Answering yes to the first question stores vibration=true and moves on to the second
        // question, which is then found by its text.
        Keys.find(root, "হ্যাঁ").performClick();
        assertTrue(settings().getBoolean("vibration", false));
        assertNotNull(Keys.find(root, "আগের লেখা দেখে পরের শব্দের পরামর্শ চান?"));
        // Answering no to the next-word question stores false and, as it is the last question,
        // also sets onboarded.
        Keys.find(root, "না").performClick();
        assertFalse(settings().getBoolean("next_word", true));
        assertTrue(settings().getBoolean("onboarded", false));
        // The fade-out finishes within 300 ms of looper time, and only then does the extra child
        // leave the layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, root.getChildCount());
        // A fresh MainActivity reads onboarded=true and never adds the onboarding view, so its
        // main layout starts with one child.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) ((ViewGroup) content(again)).getChildAt(0)).getChildCount());
    }

    @Test
    public void mainButtonsOpenSetupSettingsGuideAndPages() {
        // Onboarding is marked done first so that no onboarding view covers the buttons clicked
        // below.
        settings().edit().putBoolean("onboarded", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Each click starts one activity, and getNextStartedActivity pops it from the shadow's
        // queue, so every assertion reads the intent from the click just before it.
        Keys.find(content(main), "কীবোর্ড চালু করুন").performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadow.getNextStartedActivity().getAction());
        Keys.find(content(main), "সেটিংস").performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Keys.find(content(main), "ব্যবহার নির্দেশিকা").performClick();
        assertEquals(GuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The guide must be opened with a custom transition, and both the enter and exit ids must
        // load as animations.
        assertEquals(2130772014, shadow.getPendingTransitionEnterAnimationResourceId());
        assertNotNull(AnimationUtils.loadAnimation(main, shadow.getPendingTransitionEnterAnimationResourceId()));
        assertNotNull(AnimationUtils.loadAnimation(main, shadow.getPendingTransitionExitAnimationResourceId()));
        Keys.find(content(main), "গোপনীয়তা নীতি").performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The policy and terms links are checked only by their path suffix, not by host.
        assertTrue(privacy.getDataString().endsWith("/privacy-policy/"));
        Keys.find(content(main), "ব্যবহারের শর্ত").performClick();
        assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("/terms/"));
    }

    @Test
    public void settingsThemeAndOptionsReachTheKeyboardAndTheGuide() {
        // The controller is kept so that controller.get() can be read again after each click
        // instead of reusing the first instance.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        Keys.find(content(controller.get()), "লাইট").performClick();
        assertEquals("light", settings().getString("theme_mode", ""));
        // Choosing light must also leave d.m_2.g at 1, the same value themeRules expects for
        // "light".
        assertEquals(1, d.m_2.g);
        SettingsActivity rebuilt = controller.get();
        // The accent swatches sit in the sibling right after the label রঙ. The third swatch (index
        // 2) is clicked and must be stored as theme_accent 2.
        ViewGroup accents = (ViewGroup) Keys.find(content(rebuilt), "রঙ").getParent();
        int index = ((ViewGroup) accents).indexOfChild(Keys.find(content(rebuilt), "রঙ")) + 1;
        ((ViewGroup) accents.getChildAt(index)).getChildAt(2).performClick();
        assertEquals(2, settings().getInt("theme_accent", 0));
        Switch haptic = (Switch) Keys.find(content(controller.get()), "কী চাপলে কম্পন");
        haptic.setChecked(true);
        // The option labelled 500 ms is what the keyboard's longPressDelay is checked against
        // below.
        Keys.find(content(controller.get()), "500 ms").performClick();

        // The keyboard is built only after every setting above is stored, so it must pick up the
        // haptic switch, the 500 ms delay, the light body colour and accent 2.
        Keys keys = new Keys();
        assertTrue(keys.ime.keyboard.hapticEnabled);
        assertEquals(500, keys.ime.keyboard.longPressDelay);
        assertEquals(-1841688, ((ColorDrawable) keys.ime.keyboardBody.getBackground()).getColor());
        assertEquals(ThemeManager.accentColors[2], ThemeManager.accentColor);

        // Dark is stored before the guide is built, so the guide must start in night configuration
        // and paint its ScrollView with the night page_background colour.
        settings().edit().putString("theme_mode", "dark").commit();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, guide.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(guide.getColor(R.color.page_background), ((ColorDrawable) ((ScrollView) ((ViewGroup) content(guide)).getChildAt(0)).getBackground()).getColor());
        assertEquals(0xFF121316, guide.getColor(R.color.page_background));
    }

    @Test
    public void guideShowsEverySectionAndPlaysTheExitTransition() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide's content column holds two leading views plus twelve section cards, and child
        // 2, the first card, holds one view plus five more.
        assertEquals(2 + 12, guide.contentLayout.getChildCount());
        LinearLayout card = (LinearLayout) guide.contentLayout.getChildAt(2);
        assertEquals(1 + 5, card.getChildCount());
        // Finishing the guide must queue its exit transition, and the shadow records both resource
        // ids, which must load as animations.
        guide.finish();
        assertTrue(guide.isFinishing());
        assertEquals(2130772013, shadowOf(guide).getPendingTransitionExitAnimationResourceId());
        assertNotNull(AnimationUtils.loadAnimation(guide, shadowOf(guide).getPendingTransitionEnterAnimationResourceId()));
        assertNotNull(AnimationUtils.loadAnimation(guide, shadowOf(guide).getPendingTransitionExitAnimationResourceId()));
    }

    @Test
    public void themeRules() {
        SharedPreferences prefs = settings();
        // Each pair is a stored theme_mode and the value d.m_2.g must hold after
        // applyNightModePreference. "amoled" maps like "dark", and an unknown string maps like
        // "auto".
        String[][] modes = {{"light", "1"}, {"dark", "2"}, {"amoled", "2"}, {"auto", "-1"}, {"other", "-1"}};
        for (String[] mode : modes) {
            prefs.edit().putString("theme_mode", mode[0]).commit();
            ThemeManager.applyNightModePreference(RuntimeEnvironment.getApplication());
            assertEquals(mode[0], Integer.parseInt(mode[1]), d.m_2.g);
        }
        // Accent 9 is beyond the range and must give accentColors[6], while -2 below must give
        // accentColors[0], so stored indexes are clamped rather than rejected.
        prefs.edit().putString("theme_mode", "amoled").putInt("theme_accent", 9).commit();
        ThemeManager.applyTheme(RuntimeEnvironment.getApplication());
        assertEquals(-16777216, ThemeManager.palette.backgroundColor);
        assertEquals(ThemeManager.accentColors[6], ThemeManager.accentColor);
        assertEquals(-1, ThemeManager.contrastingTextColor());
        prefs.edit().putString("theme_mode", "light").putInt("theme_accent", -2).commit();
        ThemeManager.applyTheme(RuntimeEnvironment.getApplication());
        assertTrue(ThemeManager.palette.light);
        assertEquals(ThemeManager.accentColors[0], ThemeManager.accentColor);
        prefs.edit().putInt("theme_accent", 1).commit();
        ThemeManager.applyTheme(RuntimeEnvironment.getApplication());
        assertEquals(-14671580, ThemeManager.contrastingTextColor());
        // "auto" follows the current configuration, which under Robolectric is day mode by
        // default, so the theme key must begin "light:".
        prefs.edit().putString("theme_mode", "auto").commit();
        ThemeManager.applyTheme(RuntimeEnvironment.getApplication());
        assertTrue(ThemeManager.lastThemeKey.startsWith("light:"));
    }
}
