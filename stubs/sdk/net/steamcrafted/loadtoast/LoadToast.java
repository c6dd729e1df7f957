// Stand-in for the LoadToast library's LoadToast: a small progress/success/error pill over an Activity.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A TextView pill added to the Activity's content frame (android.R.id.content) on first
 * {@link #show()}. show() makes it visible in a loading state ("…", or "… text" when
 * {@link #setText(String)} was called); {@link #success()} and {@link #error()} switch a shown
 * pill to a tick or cross on green/red and hide it after {@link #HIDE_DELAY_MS}. Calls made
 * while nothing is shown are ignored. Colours are ARGB ints. Calls from other threads are
 * moved to the main thread.
 */
public class LoadToast {

    /** View tag of the pill, so it can be found in the view tree. */
    public static final String VIEW_TAG = "LoadToast";
    static final long HIDE_DELAY_MS = 1000;

    /**
     * The library draws an animated progress circle and an animated tick or cross, while this stub
     * just puts these characters into a TextView.
     */
    private static final String LOADING = "\u2026";
    private static final String SUCCESS = "\u2713";
    private static final String ERROR = "\u2717";
    private static final int SUCCESS_BG = 0xFF4CAF50;
    private static final int ERROR_BG = 0xFFE53935;
    private static final int RESULT_TEXT = 0xFFFFFFFF;

    private static final int HIDDEN = 0, LOADING_STATE = 1, SUCCESS_STATE = 2, ERROR_STATE = 3;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TextView view;
    private GradientDrawable background;

    private String text = "";
    private int textColor = 0xFF000000;
    private int backgroundColor = 0xFFFFFFFF;
    private int progressColor = 0xFF2196F3;
    private float translationY;
    private int state = HIDDEN;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            state = HIDDEN;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    };

    public LoadToast(Context context) {
        this.context = context;
    }

    public LoadToast setText(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                text = message == null ? "" : message;
                render();
            }
        });
        return this;
    }

    public LoadToast setTranslationY(final int pixels) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                translationY = pixels;
                if (view != null) {
                    view.setTranslationY(translationY);
                }
            }
        });
        return this;
    }

    public LoadToast setTextColor(final int color) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                textColor = color;
                render();
            }
        });
        return this;
    }

    public LoadToast setBackgroundColor(final int color) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                backgroundColor = color;
                render();
            }
        });
        return this;
    }

    public LoadToast setProgressColor(final int color) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                progressColor = color;
                render();
            }
        });
        return this;
    }

    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!attach()) {
                    return;
                }
                view.removeCallbacks(hideRunnable);
                state = LOADING_STATE;
                render();
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
            }
        });
    }

    public void success() {
        finish(SUCCESS_STATE);
    }

    public void error() {
        finish(ERROR_STATE);
    }

    private void finish(final int result) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (view == null || state != LOADING_STATE) {
                    return; // nothing showing, or already finishing
                }
                state = result;
                render();
                view.removeCallbacks(hideRunnable);
                // After the delay the pill is simply set to GONE, with no slide-out, unlike the
                // library, which animates the toast in and out.
                view.postDelayed(hideRunnable, HIDE_DELAY_MS);
            }
        });
    }

    private void render() {
        if (view == null) {
            return;
        }
        view.setTranslationY(translationY);
        switch (state) {
            case SUCCESS_STATE:
                view.setText(SUCCESS);
                view.setTextColor(RESULT_TEXT);
                background.setColor(SUCCESS_BG);
                break;
            case ERROR_STATE:
                view.setText(ERROR);
                view.setTextColor(RESULT_TEXT);
                background.setColor(ERROR_BG);
                break;
            default:
                String full = text.isEmpty() ? LOADING : LOADING + " " + text;
                SpannableString s = new SpannableString(full);
                // Here progressColor only tints the ellipsis character, whereas in the library it
                // colours the spinning progress indicator.
                s.setSpan(new ForegroundColorSpan(progressColor), 0, LOADING.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(s);
                view.setTextColor(textColor);
                background.setColor(backgroundColor);
                break;
        }
    }

    /** Creates the pill on first use and (re)adds it to the content frame if it was removed. */
    private boolean attach() {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        if (view == null) {
            view = new TextView(activity);
            view.setTag(VIEW_TAG);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padH = dp(activity, 18), padV = dp(activity, 8);
            view.setPadding(padH, padV, padH, padV);
            view.setMinWidth(dp(activity, 48));
            background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(dp(activity, 20));
            view.setBackground(background);
            view.setVisibility(View.GONE);
        }
        if (view.getParent() == null) {
            View content = activity.findViewById(android.R.id.content);
            if (!(content instanceof ViewGroup)) {
                return false;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            ((ViewGroup) content).addView(view, lp);
        }
        return true;
    }

    private static int dp(Context c, int v) {
        return Math.round(v * c.getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context c) {
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
