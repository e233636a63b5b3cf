/*
 * Builds and shows a card-style AlertDialog entirely from code. showDialog creates the dialog
 * first so both click listeners can hold it. It then asks buildDialogView for a FrameLayout
 * wrapping a rounded white card: an optional asset logo, then either a badge-and-title header with
 * body text or a bold message over the link's bare host, then up to two buttons. kind chooses the
 * accent color and badge glyph, and dp converts every size from density-independent units.
 */
package app.update;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import su.xash.engine.XashActivity;

import app.compat2.ClickDispatcher;

public abstract class DialogHelper {
    /**
     * Accent colors picked by kind in buildDialogView: 1 red, 2 orange, 3 green, anything else
     * blue.
     */
    public static final int COLOR_RED = Color.rgb(237, 64, 82);
    public static final int COLOR_BLUE = Color.rgb(42, 102, 255);
    public static final int COLOR_ORANGE = Color.rgb(255, 137, 45);
    public static final int COLOR_GREEN = Color.rgb(20, 158, 98);
    /**
     * Body text color. COLOR_PALE and COLOR_BUTTON are the secondary button's fill and label
     * colors.
     */
    public static final int COLOR_TEXT = Color.rgb(42, 31, 26);
    public static final int COLOR_PALE = Color.rgb(245, 252, 247);
    public static final int COLOR_BUTTON;

    static {
        Color.rgb(96, 105, 122);
        COLOR_BUTTON = Color.rgb(61, 70, 88);
    }

    /**
     * Returns a bold single-line pill button. Size unit 2 is scaled pixels, gravity 17 centers the
     * text, long labels end in an ellipsis, and the background is a 14dp rounded rectangle in
     * bgColor. Height comes from the caller's layout params, since vertical padding is zero.
     */
    public static TextView createButton(
            XashActivity activity,
            String text,
            int textColor,
            int bgColor,
            View.OnClickListener onClick
    ) {
        TextView btn = new TextView(activity);
        btn.setText(text);
        btn.setTextColor(textColor);
        btn.setTextSize(2, 14.0F);
        btn.setGravity(17);
        btn.setSingleLine(true);
        btn.setEllipsize(TextUtils.TruncateAt.END);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        int dp14 = dp(activity, 14);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp14);
        btn.setBackground(bg);
        btn.setClickable(true);
        btn.setOnClickListener(onClick);
        btn.setPadding(dp(activity, 10), 0, dp(activity, 10), 0);
        return btn;
    }

    /**
     * The caller owns the dialog and must pass listeners already bound to it. onUrlClick goes on
     * the primary button and onOkClick on the secondary one.
     */
    public static FrameLayout buildDialogView(
            XashActivity activity,
            int kind,
            String title,
            String message,
            String linkUrl,
            String primaryBtn,
            String secondaryBtn,
            String logoAsset,
            LinkClickListener onUrlClick,
            ClickDispatcher onOkClick
    ) {
        int displayW = activity.getResources().getDisplayMetrics().widthPixels;
        // Width is 440dp, capped at the display width minus 48dp, but never below 240dp. At
        // density 2 on a 720px screen: min(880, 624) = 624 and max(624, 480) = 624. On a 400px
        // screen the floor wins and the card is 480px, wider than the screen.
        int w = Math.max(Math.min(dp(activity, 440), displayW - dp(activity, 48)), dp(activity, 240));
        int accent;
        if (kind == 1) {
            accent = COLOR_RED;
        } else if (kind == 2) {
            accent = COLOR_ORANGE;
        } else if (kind == 3) {
            accent = COLOR_GREEN;
        } else {
            accent = COLOR_BLUE;
        }
        FrameLayout root = new FrameLayout(activity);
        int dp12 = dp(activity, 12);
        root.setPadding(dp12, dp12, dp12, dp12);
        LinearLayout card = new LinearLayout(activity);
        // Orientation 1 stacks logo, text and buttons vertically.
        card.setOrientation(1);
        card.setPadding(
                dp(activity, 24), dp(activity, 24),
                dp(activity, 24), dp(activity, 18));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(-1);
        cardBg.setCornerRadius(dp(activity, 20));
        card.setBackground(cardBg);
        card.setElevation(dp(activity, 10));
        // Width w with wrapped height; gravity 17 centers the card inside the padded root.
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(w, -2);
        cardLp.gravity = 17;
        root.addView(card, cardLp);

        // A missing asset or an undecodable image leaves bmp null, so the logo is simply omitted.
        if (!TextUtils.isEmpty(logoAsset)) {
            Bitmap bmp = null;
            InputStream in = null;
            try {
                in = activity.getAssets().open(logoAsset);
                bmp = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored2) {
                    }
                }
            }
            if (bmp != null) {
                ImageView logo = new ImageView(activity);
                logo.setImageBitmap(bmp);
                logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                logo.setAdjustViewBounds(true);
                int maxW = dp(activity, 72);
                int maxLogoH = dp(activity, 84);
                // The smaller of 84dp and 72dp, so the target height is always 72dp.
                int maxH = Math.min(maxLogoH, maxW);
                int bmpW = bmp.getWidth();
                // Width follows the bitmap's aspect ratio. Long math avoids overflow, and max(1,
                // ...) avoids dividing by zero.
                int lw = (int) (((long) maxH * bmpW) / Math.max(1, bmp.getHeight()));
                int logoH = maxH;
                int maxLogoW = w - dp(activity, 48);
                // Shrink wide logos to fit the card width, keeping the aspect ratio
                if (lw > maxLogoW) {
                    // At density 2, maxH is 144, so a 400x100 bitmap gives lw 576. With w 624 the
                    // limit is 528, so logoH becomes 528*100/400 = 132 and lw becomes 528.
                    logoH = (int) (((long) maxLogoW * bmp.getHeight()) / Math.max(1, bmpW));
                    lw = maxLogoW;
                }
                LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(lw, logoH);
                // Gravity 1 centers the logo horizontally.
                logoLp.gravity = 1;
                logoLp.bottomMargin = dp(activity, 14);
                card.addView(logo, logoLp);
            }
        }

        int textColor = COLOR_TEXT;
        // An empty or null title switches to the notice layout: a bold 18sp message, then the
        // link's host in the accent color.
        if (TextUtils.isEmpty(title)) {
            TextView msgTv = new TextView(activity);
            msgTv.setText(message);
            msgTv.setTextColor(textColor);
            msgTv.setTextSize(2, 18.0F);
            msgTv.setTypeface(Typeface.DEFAULT_BOLD);
            msgTv.setGravity(17);
            card.addView(msgTv, new LinearLayout.LayoutParams(-1, -2));

            TextView linkTv = new TextView(activity);
            String display = linkUrl.trim();
            int schemeIdx = display.indexOf("://");
            if (schemeIdx >= 0) display = display.substring(schemeIdx + 3);
            int slashIdx = display.indexOf('/');
            if (slashIdx >= 0) display = display.substring(0, slashIdx);
            if (display.toLowerCase(Locale.ROOT).startsWith("www.")) display = display.substring(4);
            linkTv.setText(display.toUpperCase(Locale.ROOT));
            linkTv.setTextColor(accent);
            linkTv.setTextSize(2, 22.0F);
            linkTv.setTypeface(Typeface.DEFAULT_BOLD);
            linkTv.setGravity(17);
            LinearLayout.LayoutParams linkLp = new LinearLayout.LayoutParams(-1, -2);
            linkLp.topMargin = dp(activity, 6);
            card.addView(linkTv, linkLp);
        } else {
            LinearLayout headerRow = new LinearLayout(activity);
            headerRow.setOrientation(0);
            // Orientation 0 places badge and title side by side; gravity 16 centers them
            // vertically.
            headerRow.setGravity(16);

            TextView badgeTv = new TextView(activity);
            // The glyph is ! for kind 1, % for 2, and i otherwise. An 18dp radius on a 36dp square
            // makes the badge a circle.
            badgeTv.setText(kind == 1 ? "!" : (kind == 2 ? "%" : "i"));
            badgeTv.setTextColor(-1);
            badgeTv.setTextSize(2, 18.0F);
            badgeTv.setTypeface(Typeface.DEFAULT_BOLD);
            badgeTv.setGravity(17);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setColor(accent);
            badgeBg.setCornerRadius(dp(activity, 18));
            badgeTv.setBackground(badgeBg);
            headerRow.addView(badgeTv, new LinearLayout.LayoutParams(
                    dp(activity, 36), dp(activity, 36)));

            TextView titleTv = new TextView(activity);
            titleTv.setText(title);
            titleTv.setTextColor(textColor);
            titleTv.setTextSize(2, 20.0F);
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setGravity(16);
            // Zero width with weight 1 gives the title all the space right of the badge.
            LinearLayout.LayoutParams tlLp = new LinearLayout.LayoutParams(0, -2, 1.0F);
            tlLp.leftMargin = dp(activity, 12);
            headerRow.addView(titleTv, tlLp);
            card.addView(headerRow, new LinearLayout.LayoutParams(-1, -2));

            TextView msgTv = new TextView(activity);
            msgTv.setText(message);
            msgTv.setTextColor(textColor);
            msgTv.setTextSize(2, 15.0F);
            msgTv.setLineSpacing(0.0F, 1.15F);
            LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(-1, -2);
            msgLp.topMargin = dp(activity, 14);
            card.addView(msgTv, msgLp);
        }

        LinearLayout btnRow = new LinearLayout(activity);
        btnRow.setOrientation(0);
        // 8388613 is Gravity.END. The secondary button is added first, so it sits before the
        // primary one with a 10dp gap.
        btnRow.setGravity(8388613);
        if (!TextUtils.isEmpty(secondaryBtn)) {
            TextView okBtn = createButton(activity, secondaryBtn, COLOR_BUTTON, COLOR_PALE, onOkClick);
            LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(
                    0, dp(activity, 46), 1.0F);
            okLp.rightMargin = dp(activity, 10);
            btnRow.addView(okBtn, okLp);
        }
        if (!TextUtils.isEmpty(primaryBtn)) {
            // Primary button: white label on the accent color.
            TextView urlBtn = createButton(activity, primaryBtn, -1, accent, onUrlClick);
            btnRow.addView(urlBtn, new LinearLayout.LayoutParams(
                    0, dp(activity, 46), 1.0F));
        }
        LinearLayout.LayoutParams btnRowLp = new LinearLayout.LayoutParams(-1, -2);
        btnRowLp.topMargin = dp(activity, 22);
        card.addView(btnRow, btnRowLp);

        return root;
    }

    public static int dp(XashActivity activity, int dp) {
        // Rounds to the nearest pixel: 14dp at density 2.625 is 36.75, giving 37.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public static void showDialog(
            final XashActivity activity,
            final int kind,
            final String title,
            final String message,
            final String linkUrl,
            final String primaryBtn,
            final String secondaryBtn,
            final String logoAsset
    ) {
        // Showing a dialog on a finishing or destroyed activity can throw, so the call is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.d("NoteSync", "show skipped: activity unavailable");
            return;
        }
        try {
            // The dialog exists before the listeners so both can hold it. The LinkClickListener,
            // bound to linkUrl, goes to the primary button and the ClickDispatcher to the
            // secondary one.
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            LinkClickListener onOk = new LinkClickListener(activity, linkUrl, dialog);
            ClickDispatcher onUrl = new ClickDispatcher(4, dialog);
            dialog.setView(buildDialogView(activity, kind, title, message,
                    linkUrl, primaryBtn, secondaryBtn, logoAsset, onOk, onUrl));
            // Back or an outside tap can close the dialog without either button.
            dialog.setCancelable(true);
            dialog.show();
            // Kinds other than 1 to 3 are logged as null.
            String kindName = kind == 1 ? "UPDATE" : (kind == 2 ? "AD" : (kind == 3 ? "INFO" : "null"));
            Log.d("NoteSync", "dialog shown, kind=" + kindName);
            // The window background is cleared after show, leaving only the rounded card and the
            // root padding visible.
            Window win = dialog.getWindow();
            if (win != null) {
                ColorDrawable transparent = new ColorDrawable(0);
                win.setBackgroundDrawable(transparent);
            }
        } catch (Throwable t) {
            // Any error while building or showing is logged and swallowed, so the caller never
            // sees it.
            Log.e("NoteSync", "failed to show dialog", t);
        }
    }
}
