/*
 * Checks that the resources the TV and phone code look up by name exist in the host package and
 * have the expected types. Layouts are inflated at three screen sizes under television qualifiers,
 * and every id the code casts is found as its class. Drawables are resolved by name and loaded,
 * and the six loading frames must all hold different bytes. The dialog style must make a floating
 * window with no title.
 */
package com.talsavia.tvpdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources the code looks up by name in the host package (manifest, res and assets). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Ids PtFacadeTv.setViewListener looks up in both payment layout families, by the class it casts to. */
    private static final Object[][] PAY_IDS = {
        {ImageView.class, "pt_game_icon pt_game_content_h_line pt_payment_amount_required_cover"
            + " pt_payment_channel_huafei_get_verify_edit_cover pt_payment_wechat_qrcode pt_payment_alipay_qrcode"
            + " pt_payment_wechat_qrcode_bk pt_payment_alipay_qrcode_bk pt_payment_wechat_h_line_img"
            + " pt_payment_wechat_scan_img pt_payment_alipay_h_line pt_payment_alipay_scan_img"},
        {TextView.class, "pt_game_info_title pt_game_desc pt_game_desc_count pt_dratavia_info_phone pt_dratavia_info_qq"
            + " pt_dratavia_info_mail pt_dratavia_info_work_time pt_dratavia_info_net_home pt_payment_huafei_amount_text"
            + " pt_payment_huafei_amount_required pt_payment_wechat_amount_required pt_payment_alipay_amount_required"
            + " pt_payment_content_phone_num_required pt_phone_num_error pt_phone_verify_num_error pt_payment_back_notify"
            + " pt_payment_wechat_amount_text pt_payment_content_tv_suggest_txt pt_payment_wechat_scan_content"
            + " pt_payment_alipay_amount_text pt_payment_alipay_phone_suggest_text pt_payment_aliapy_tv_suggest_text"
            + " pt_payment_alipay_scan_content"},
        {EditText.class, "pt_payment_amount_required pt_payment_channel_huafei_get_verify_edit"},
        {Button.class, "pt_payment_channel_huafei pt_payment_channel_wechat pt_payment_channel_alipay pt_payment_alipay_touch"
            + " pt_payment_channel_huafei_get_verify_button pt_payment_channel_huafei_get_verify_button_cover"
            + " pt_payment_channel_huafei_submit_button pt_payment_channel_huafei_submit_button_cover"
            + " pt_payment_num_0 pt_payment_num_1 pt_payment_num_2 pt_payment_num_3 pt_payment_num_4 pt_payment_num_5"
            + " pt_payment_num_6 pt_payment_num_7 pt_payment_num_8 pt_payment_num_9 pt_payment_num_del pt_payment_num_complet"},
        {LinearLayout.class, "pt_payment_channel pt_payment_channel_huafei_frame pt_payment_wechat_bk_linear_layout pt_payment_alipay_bk"},
        {View.class, "pt_payment_channel_wechat_frame pt_payment_channel_alipay_frame"},
    };
    /**
     * Ids of the double confirm layout, grouped by the class each one is cast to.
     */
    private static final Object[][] CONFIRM_IDS = {
        {TextView.class, "pt_doublue_confirm_content"},
        {ImageView.class, "pt_double_confirm_cover pt_double_cancel_cover"},
        {Button.class, "pt_double_confirm pt_double_cancel"},
    };
    /**
     * Ids of the notify layout, grouped the same way.
     */
    private static final Object[][] YSTEN_IDS = {
        {ImageView.class, "pt_ysten_notify_cancel_bk"},
        {TextView.class, "pt_ysten_notify_text1 pt_ysten_notify_text2"},
        {Button.class, "pt_ysten_notify_cancel_btn"},
    };

    /** Drawables the TV code (PtFacadeTv and its listeners, overlays, loading view) and the phone code name. */
    private static final String TV_DRAWABLES = "pt_payment_focus_on_focu_bk pt_payment_lyout_bk pt_payment_content_h_line"
        + " pt_payment_navigation_bk pt_payment_phone_frame_bk pt_payment_phone_num_edit_bk pt_payment_phone_num_edit_bk_2"
        + " pt_payment_phone_verify_edit pt_payment_huafei_get_verify pt_payment_huafei_get_verify_gray"
        + " pt_payment_huafei_submit pt_payment_qrcode_default pt_payment_qrcode_bk pt_payment_wechat_frame_bk"
        + " pt_payment_wechat_frame_bk_2 pt_payment_wechat_h_line pt_payment_scan_icon pt_payment_alipay_bk"
        + " pt_payment_alipay_bk_2 pt_payment_alipay_btn_bk pt_payment_phone_num_down pt_payment_phone_num_focus"
        + " pt_payment_order_confirm_bk pt_payment_loading_bk exchangebg exchangebgfocus";
    /**
     * Drawable names used by the phone pay views, checked together with the TV ones.
     */
    private static final String PHONE_DRAWABLES = "back_normal back_focus_pay card_no password dialog_bg bg_pt"
        + " alipay_normal alipay_focus wechat_normal wechat_focus bank_card_normal bank_card_focus"
        + " rechargeable_card_normal rechargeable_card_focus dratavia_normal dratavia_focus alipay_normal1 alipay_focus1"
        + " wechat_normal1 wechat_focus1 bank_card_normal1 bank_card_focus1 rechargeable_card_normal1"
        + " rechargeable_card_focus1 dratavia_normal1 dratavia_focus1 dratavia_package_unclickable";

    /**
     * Every payment layout family at 1080, 720 and 480 high must inflate and hold each id as its
     * expected class.
     */
    @Test
    public void everyTvLayoutInflatesWithItsViewsAtEachScreenSize() {
        // Each pair is a size qualifier and the height that appears in the layout name.
        String[][] screens = {{"w1920dp-h1080dp", "1080"}, {"w1280dp-h720dp", "720"}, {"w854dp-h480dp", "480"}};
        for (String[] screen : screens) {
            // Qualifiers must be set before the activity is built, or it would resolve resources
            // for the previous screen.
            RuntimeEnvironment.setQualifiers(screen[0] + "-land-television-mdpi");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            for (String family : new String[] {"_yinghua_px", "_no_yinghua_px"}) {
                // Builds names like pt_payment_1080_yinghua_px, the form the code looks them up
                // by.
                View root = check(activity, "pt_payment_" + screen[1] + family, PAY_IDS);
                assertTrue("root of " + family + " must be a RelativeLayout", root instanceof RelativeLayout);
            }
            // These two layouts exist only at 720 and are checked under every screen size.
            check(activity, "pt_payment_720_double_confirm", CONFIRM_IDS);
            check(activity, "pt_payment_720_ysten_nofity", YSTEN_IDS);
        }
    }

    @Test
    public void drawablesAndStyleResolveAndLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        for (String name : (TV_DRAWABLES + " " + PHONE_DRAWABLES).split(" ")) {
            int id = res.getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 for a missing name, which the assert reports with that name.
            assertNotEquals(name, 0, id);
            // A positive intrinsic width shows the drawable decoded as an image, not just that its
            // id exists.
            assertTrue(name, res.getDrawable(id).getIntrinsicWidth() > 0);
        }
        Set<String> frames = new HashSet<>();
        for (int i = 1; i <= 6; i++) {
            int id = res.getIdentifier("pt_payment_loading_l" + i, "drawable", context.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(res, id);
            assertNotNull("frame " + i, bitmap);
            try (InputStream in = res.openRawResource(id)) {
                // The raw bytes of each frame go into the set, so identical files collapse into
                // one entry.
                frames.add(Arrays.toString(in.readAllBytes()));
            }
        }
        // Fewer than six entries means two frames are the same file.
        assertEquals("the six loading frames differ", 6, frames.size());
        assertNotNull(BitmapFactory.decodeResource(res, res.getIdentifier("pt_payment_loading_bk", "drawable", context.getPackageName())));
        assertNotNull(BitmapFactory.decodeResource(res, res.getIdentifier("pt_payment_lyout_bk", "drawable", context.getPackageName())));

        int style = res.getIdentifier("payHintdialog", "style", context.getPackageName());
        assertNotEquals(0, style);
        Resources.Theme theme = res.newTheme();
        // The style is applied with force true so its values override any already in the theme.
        theme.applyStyle(style, true);
        // Values are read back in array order: index 0 is windowIsFloating and index 1 is
        // windowNoTitle.
        TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating, android.R.attr.windowNoTitle});
        assertTrue(a.getBoolean(0, false));
        assertTrue(a.getBoolean(1, false));
        // The TypedArray is recycled once both values have been read.
        a.recycle();
    }

    /** Inflates the layout by name as the code does and finds each id as the class the code casts it to. */
    private static View check(Context context, String layout, Object[][] ids) {
        Resources res = context.getResources();
        int layoutId = res.getIdentifier(layout, "layout", context.getPackageName());
        assertNotEquals(layout, 0, layoutId);
        // Inflated with no parent, as the code does, so the root is the layout's own top view.
        View root = View.inflate(context, layoutId, null);
        for (Object[] group : ids) {
            for (String name : ((String) group[1]).split(" ")) {
                // A missing id name resolves to 0, findViewById then returns null, and the next
                // assert fails with the layout and id name.
                View view = root.findViewById(res.getIdentifier(name, "id", context.getPackageName()));
                assertNotNull(layout + ": " + name, view);
                // The failure message names the class found, so a layout type mismatch is clear at
                // once.
                assertTrue(layout + ": " + name + " is " + view.getClass().getSimpleName(), ((Class<?>) group[0]).isInstance(view));
            }
        }
        // The root is returned so the caller can check its type as well.
        return root;
    }
}
