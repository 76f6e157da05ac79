/*
 * Robolectric tests check the library's generated R constants against the resources they name.
 * Each constant must map back to its own type and name and load as its kind. Each listed layout
 * must hold its view ids, and a few views must show their form strings. The themes must point at
 * the animation style, and the dialog styles must float. A new Activity under the library's
 * activity theme is built before every test, and its Resources are kept in fields that the tests
 * share.
 */
package com.caltanix.mosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Each layout, then the view ids that it holds (shared/resources.md). */
    private static final String[] LAYOUTS = {
        "mosdk_facebook_form mosdk_facebook_main mosdk_facebook_maincontent mosdk_facebook_header mosdk_fb_like mosdk_fb_share mosdk_fb_invite mosdk_fb_like_red mosdk_fb_share_red mosdk_fb_invite_red mosdk_facebook_close mosdk_facebook_content mosdk_facebook_bottom_content",
        "mosdk_facebook_form_des mosdk_facebook_des mosdk_facebook_des_frame mosdk_facebook_des_content mosdk_facebook_des_close",
        "mosdk_facebook_form_invite mosdk_facebook_invite_detail_img mosdk_facebook_invite_detail_target mosdk_facebook_invite_detail_content mosdk_facebook_invite_detail_button",
        "mosdk_facebook_form_invite_progress mosdk_facebook_progressBar mosdk_facebook_progressBar_text",
        "mosdk_facebook_form_like mosdk_facebook_like_detail_img mosdk_facebook_like_detail_title mosdk_facebook_like_detail_content mosdk_facebook_like_detail_status",
        "mosdk_facebook_form_share mosdk_facebook_share mosdk_id_ad mosdk_id_img",
        "mosdk_facebook_frame mosdk_facebook_form_frame",
        "mosdk_form_about mosdk_id_back mosdk_tv_title mosdk_iv_icon mosdk_tv_ver mosdk_lv_items",
        "mosdk_form_about_item mosdk_tv_text",
        "mosdk_form_account mosdk_id_close mosdk_tv_user mosdk_id_logout mosdk_id_bind mosdk_id_enter mosdk_id_setting",
        "mosdk_form_bind mosdk_et_user mosdk_et_pwd1 mosdk_et_pwd2 mosdk_et_email mosdk_id_reset mosdk_id_join",
        "mosdk_form_feedback tvTitle mosdk_et_title mosdk_et_content mosdk_id_image mosdk_id_confirm mosdk_id_reset",
        "mosdk_form_feedback_info mosdk_tb_title mosdk_sv_info mosdk_tv_content mosdk_tv_created mosdk_tv_reply mosdk_tv_reply_time mosdk_tv_reply_cs",
        "mosdk_form_feedbacks mosdk_id_add mosdk_lv_items",
        "mosdk_form_feedbacks_item mosdk_iv_gt mosdk_tv_title",
        "mosdk_form_fp mosdk_et_phrase mosdk_id_phrase mosdk_et_user mosdk_id_confirm",
        "mosdk_form_help mosdk_sv_pane mosdk_iv_help",
        "mosdk_form_join mosdk_et_user mosdk_et_pwd1 mosdk_et_pwd2 mosdk_et_email mosdk_id_reset mosdk_id_join",
        "mosdk_form_login mosdk_id_rl mosdk_id_mo mosdk_id_comm mosdk_id_app mosdk_et_pwd mosdk_id_registered mosdk_id_login mosdk_id_fp mosdk_id_auth0 mosdk_id_auth1 mosdk_id_more mosdk_et_user mosdk_id_setting",
        "mosdk_form_paymentlist mosdk_id_payment_channel",
        "mosdk_form_setting mosdk_lv_items",
        "mosdk_form_setting_item mosdk_tv_text",
        "mosdk_form_talist mosdk_lv_items",
        "mosdk_form_talist_item mosdk_iv_icon mosdk_tv_text",
        "mosdk_form_terms mosdk_id_link1 mosdk_id_more1 mosdk_id_link2 mosdk_id_more2 mosdk_id_agree mosdk_id_disagree",
        "mosdk_form_users mosdk_id_pause mosdk_lv_items mosdk_id_enter mosdk_id_setting",
        "mosdk_form_users_item mosdk_tv_user",
        "mosdk_form_web wvWeb",
        "mosdk_platform_loading mosdk_id_loading_img mosdk_id_loading_text",
        "mosdk_platform_progress mosdk_progress_bar",
        "mosdk_platform_web mosdk_wv_web",
    };

    /**
     * These fields are reassigned by startActivity before each test, so a layout set in one test
     * never carries over to the next.
     */
    private Activity activity;
    private Resources res;

    @Before
    public void startActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup() runs the Activity's lifecycle, so the Activity is
        // created under the library style rather than a default one.
        controller.get().setTheme(R.style.mosdk_style_activity);
        activity = controller.setup().get();
        res = activity.getResources();
    }

    /**
     * This reads a public static int from an R nested class by name; null works as the receiver
     * because the field is static. An unknown name makes getField throw NoSuchFieldException, so a
     * misspelt or missing resource fails the test instead of yielding 0.
     */
    private static int constant(Class<?> type, String name) throws Exception {
        return type.getField(name).getInt(null);
    }

    @Test
    public void everyConstantResolvesUnderItsNumberAndLoadsAsItsKind() throws Exception {
        // getClasses returns R's public nested classes, such as R.layout and R.string, and each
        // one's simple name is the resource type name.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String kind = type.getSimpleName();
                // For example, R.layout.mosdk_form_login must report "layout/mosdk_form_login"; a
                // number that points at another entry fails here.
                assertEquals(kind + "/" + field.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                // Each kind is then loaded as an app would load it: strings must be non-empty,
                // dimensions must be positive, and colors and styles only need to load without
                // throwing. Kinds not listed are checked by name alone.
                switch (kind) {
                    case "string": assertFalse(field.getName(), res.getString(id).isEmpty()); break;
                    case "color": res.getColor(id, null); break;
                    case "dimen": assertTrue(field.getName(), res.getDimension(id) > 0); break;
                    case "drawable": assertNotNull(res.getDrawable(id, null)); break;
                    case "anim": assertNotNull(AnimationUtils.loadAnimation(activity, id)); break;
                    case "layout": assertNotNull(LayoutInflater.from(activity).inflate(id, null)); break;
                    case "style": res.newTheme().applyStyle(id, true); break;
                    default: break;
                }
            }
        }
    }

    @Test
    public void eachLayoutHoldsItsViewsWithTheFormsStrings() throws Exception {
        for (String row : LAYOUTS) {
            // The first word names the layout and the rest name view ids, so the names in a row
            // must be separated by single spaces.
            String[] names = row.split(" ");
            // setContentView replaces the previous layout, so findViewById searches only this
            // row's layout.
            activity.setContentView(constant(R.layout.class, names[0]));
            for (int i = 1; i < names.length; i++) {
                // The message carries the whole row and the id, which shows which layout lacks
                // which view.
                assertNotNull(row + ": " + names[i], activity.findViewById(constant(R.id.class, names[i])));
            }
        }
        String[][] shown = {  // layout, view id, the string that it shows as its text or hint
            {"mosdk_form_login", "mosdk_id_login", "mosdk_str_login_form_btn_login"},
            {"mosdk_form_join", "mosdk_et_pwd2", "mosdk_str_join_form_tip_pwd2"},
            {"mosdk_form_about", "mosdk_tv_title", "mosdk_str_about_form_title"},
        };
        for (String[] s : shown) {
            activity.setContentView(constant(R.layout.class, s[0]));
            TextView view = activity.findViewById(constant(R.id.class, s[1]));
            // Edit fields with no text show their hint instead, so the hint is compared when the
            // text is empty, as with mosdk_et_pwd2 in the join form.
            CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
            assertEquals(s[1], res.getString(constant(R.string.class, s[2])), text.toString());
        }
    }

    @Test
    public void themesJoinTheAnimations() {
        int[] windowAnimation = {android.R.attr.windowAnimationStyle};
        // getResourceId returns its default 0 when the attribute is absent, so a theme without a
        // window animation style fails rather than matching.
        assertEquals(R.style.mosdk_style_anim_act, activity.getTheme().obtainStyledAttributes(windowAnimation).getResourceId(0, 0));
        int[] openEnter = {android.R.attr.activityOpenEnterAnimation};
        // obtainStyledAttributes with a style id reads that style directly, not the Activity
        // theme, so this checks mosdk_style_anim_act's own open-enter animation.
        assertEquals(R.anim.mosdk_in_from_right,
                activity.obtainStyledAttributes(R.style.mosdk_style_anim_act, openEnter).getResourceId(0, 0));
        for (int dialog : new int[] {R.style.mosdk_style_form, R.style.CustomDialog, R.style.mosdk_loading_dialog}) {
            // Each dialog style goes on a fresh theme, so nothing from the activity theme leaks
            // into the check.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(dialog, true);
            // The default of false makes a style that never sets windowIsFloating fail, and the
            // message names that style.
            assertTrue(res.getResourceEntryName(dialog),
                    theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating}).getBoolean(0, false));
        }
    }
}
