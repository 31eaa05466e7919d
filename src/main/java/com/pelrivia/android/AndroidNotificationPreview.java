/*
 * Shows a small popup near the bottom of the screen. The popup is a rounded, tinted frame holding
 * a WebView with an image view stacked on top, and it reports page loads, clicks, errors and its
 * final placement through native callbacks. The constructor posts the view setup to the UI thread
 * in a fixed order, because PrepareWindow adds the WebView to the frame that CreatePopupWindow
 * made. Show recomputes size and position from the display metrics and the shared settings every
 * time it runs. A configuration-change receiver calls Show again with the last URL while the popup
 * is visible. SetSettings has to run before Show, because all settings floats start at 0, which
 * would give a 0 by 0 container.
 */
package com.pelrivia.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.Arrays;

public class AndroidNotificationPreview{
    /**
     * Popup geometry in pixels as last computed by Show, then truncated to int and passed to
     * OnShown; the screen values are the display metrics at that moment.
     */
    float containerX, containerY, containerHeight, containerWidth, screenWidth, screenHeight;

    /**
     * Only the fields are set on the calling thread; the views are built in a runnable on the UI
     * thread, and the receiver registered below listens for every configuration change, not only
     * rotation.
     */
    public AndroidNotificationPreview ( final Activity activity, long peer, String previewJsScript, String previewMessenger ) {
        this.activity = activity;
        this.peer = peer;
        this.previewJsScript = previewJsScript;
        this.previewMessenger = previewMessenger;
        settings = new NotificationSettings();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                CreateWebview();
                CreateWebViewClient();
                CreatePopupWindow();
                PrepareWindow();
            }
        });
        orientationChangeReceiver = new OrientationChangeReceiver(new OrientationChangeListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                // Re-showing with the same URL skips the reload, because lastUrl already matches,
                // so only size and position change and no fade-in replays.
                if (isVisible) {
                    Show(lastUrl, shownAdvertiserId);
                }
            }
        });
        // Delete unregisters this receiver, so Delete can be called only once.
        activity.registerReceiver(orientationChangeReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    /**
     * Maps settings.Opaque from the range 0–1 to an alpha of 0–255 over white; for example, 0.8
     * gives round(204.0) = 204. No clamping is done here.
     */
    private int GetTransparentColor () {
        return Color.argb(Math.round(settings.Opaque*255), 255,255,255);
    }

    void CreatePopupWindow () {
        roundedFrameLayout = new RoundedFrameLayout(activity);
        // The popup starts at 0 by 0; Show sets the real width and height before the first
        // showAtLocation.
        popupWindow = new PopupWindow(roundedFrameLayout, 0, 0);
    }
    void CreateWebViewClient () {
        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Injects the preview script after every finished page; a script call to
                // JavaScriptInterface.postMessage is what becomes OnPageLoaded.
                view.evaluateJavascript(previewJsScript, null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                OnReceivedError(error.getDescription().toString());
            }
        };
        webView.setWebViewClient(webViewClient);
    }
    void CreateWebview () {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JavaScriptInterface under the global name held in previewMessenger.
        webView.addJavascriptInterface(new JavaScriptInterface(), previewMessenger);
    }
    /**
     * Hide and webView.destroy are both posted to the UI thread, so the dismiss runs before the
     * destroy. The receiver, by contrast, is unregistered at once on the calling thread.
     */
    void Delete () {
        Hide();
        activity.unregisterReceiver(orientationChangeReceiver);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                webView.destroy();
            }
        });
    }
    public int GetNavigationBarHeight(Context context) {
        // Looks the platform dimension up by name; an id of 0 means it was not found and gives a
        // height of 0. The result is in pixels.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
    /**
     * isVisible is cleared on the UI thread after the dismiss, the same thread where Show sets it.
     */
    void Hide () {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                popupWindow.dismiss();
                isVisible = false;
            }
        });
    }
    /**
     * Implemented in native code; OnClicked and OnPageLoaded receive the advertiser id from the
     * latest Show.
     */
    public native void OnClicked ( String id );
    public native void OnPageLoaded ( String id );
    public native void OnShown ( int containerX, int containerY, int containerHeight, int containerWidth );
    public native void OnReceivedError ( String errorDescription );
    void PrepareWindow() {
        imageView = new NotificationImageView(activity);
        // The image view is added after the WebView, so it draws on top of it; both fill the
        // frame.
        roundedFrameLayout.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        roundedFrameLayout.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // RoundedFrameLayout.dispatchTouchEvent sends every event to this listener, so the
        // children never receive touches; only ACTION_UP counts as a click.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    OnClicked(shownAdvertiserId);
                }
                // Returns true for every action, so down and move events are consumed without
                // reporting anything.
                return true;
            }
        };
    }
    public void SetImage( byte[] imageData, int imageSize ) {
        // Copies the first imageSize bytes so the caller may reuse its buffer after this returns;
        // an imageSize larger than the array is padded with zero bytes.
        final byte[] data = Arrays.copyOf(imageData, imageSize);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                imageView.SetImageData(data);
            }
        });
    }
    /**
     * Plain field writes with no hand-off to the UI thread. Sizes are fractions of the screen and
     * apply at the next Show; CornerRadius applies at the frame's next size change.
     */
    public void SetSettings( float animationTime, float cornerRadius, float landscapeHeight, float landscapeWidth, float opaque, float portraitHeight, float portraitWidth ) {
        settings.AnimationTime = animationTime;
        settings.CornerRadius = cornerRadius;
        settings.LandscapeHeight = landscapeHeight;
        settings.LandscapeWidth = landscapeWidth;
        settings.Opaque = opaque;
        settings.PortraitHeight = portraitHeight;
        settings.PortraitWidth = portraitWidth;
    }
    void Show (  final String imageUrl, final String advertiserId ) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Becomes the id reported by later OnClicked and OnPageLoaded calls.
                shownAdvertiserId = advertiserId;
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                // Example in portrait at 1080×2340, with PortraitWidth 0.9, PortraitHeight 0.2 and
                // a 132 px navigation bar: width 972, height 468, x = (1080 − 972) / 2 = 54, y =
                // 2340 − 468 − 132 = 1740.
                containerWidth = screenWidth * (landscape ? settings.LandscapeWidth : settings.PortraitWidth);
                containerHeight = screenHeight * (landscape ? settings.LandscapeHeight : settings.PortraitHeight);
                containerX = (screenWidth - containerWidth) / 2;
                // The bottom edge sits at the resource navigation-bar height above the screen
                // bottom; the current window insets are not consulted.
                containerY = screenHeight - containerHeight - GetNavigationBarHeight(activity);
                roundedFrameLayout.setBackgroundColor(GetTransparentColor());
                // A null imageUrl throws here; any other URL reloads the WebView only when it
                // differs from the last one loaded.
                if (!imageUrl.equals(lastUrl)) {
                    lastUrl = imageUrl;
                    webView.loadUrl(imageUrl);
                }
                // When already visible, the popup is moved and resized in place; otherwise it is
                // shown at absolute top-left coordinates of the decor view and fades in from alpha
                // 0 over AnimationTime seconds, for example 0.3 → 300 ms.
                if (isVisible) {
                    popupWindow.update((int) containerX, (int) containerY, (int) containerWidth, (int) containerHeight);
                } else {
                    popupWindow.setWidth((int) containerWidth);
                    popupWindow.setHeight((int) containerHeight);
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, (int) containerX, (int) containerY);
                    roundedFrameLayout.setAlpha(0);
                    roundedFrameLayout.animate().alpha(1).setDuration((long) (settings.AnimationTime * 1000));
                }
                isVisible = true;
                OnShown((int) containerX, (int) containerY, (int) containerHeight, (int) containerWidth);
            }
        });
    }

    private class JavaScriptInterface {

        /**
         * WebView calls this on a background thread, not the UI thread; the message text is
         * ignored.
         */
        @JavascriptInterface
        public void postMessage(String message) { OnPageLoaded(shownAdvertiserId); }
    }

    /**
     * FrameLayout that clips its children to a rounded rectangle and routes every touch to the
     * outer touchListener.
     */
    private class RoundedFrameLayout extends FrameLayout {
        private float cornerRadius;
        private Path clipPath;

        public RoundedFrameLayout(Context context) {
            super(context);

            init(context);
        }

        public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        public RoundedFrameLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) { clipPath = new Path(); }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            // Rebuilds the clip path with the current radius; for example, a 400×200 size with
            // radius 24 gives a 0,0–400,200 rectangle with 24 px corners.
            cornerRadius = settings.CornerRadius;
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  super.onMeasure(widthMeasureSpec, heightMeasureSpec); }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Saving and restoring the canvas keeps the clip limited to the children's drawing.
            int saved = canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saved);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) { return touchListener.onTouch(this, ev); }
    }

    /**
     * ImageView that plays GIF data frame by frame through Movie and shows any other format as a
     * decoded bitmap.
     */
    public class NotificationImageView extends ImageView {
        private boolean imageSet;
        private Movie movie;
        private long movieStart;
        private boolean isImageAnimated;

        public NotificationImageView(Context context) {
            super(context);
        }

        public boolean IsImageSet() {
            return imageSet;
        }

        /**
         * Checks only the four-byte "GIF8" prefix, which both GIF87a and GIF89a share; data
         * shorter than four bytes counts as not GIF.
         */
        private boolean IsGifImage(byte[] data) { return data.length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8'; }

        public void SetAnimatedImage(byte []data)
        {
            // When decoding fails, movie is null and only invalidate runs; imageSet is not touched
            // on this path.
            movie = Movie.decodeByteArray(data, 0, data.length);
            // A start time of 0 tells onDraw to take the time of the next frame as the animation
            // start.
            movieStart = 0;

            if (movie != null) {
                movie.setTime(0);
                isImageAnimated = true;
            }

            invalidate();
        }

        public void SetImageData(byte []data)
        {
            if (IsGifImage(data)) {
                SetAnimatedImage(data);
            } else {
                imageSet = true;
                // decodeByteArray returns null for data it cannot decode, and setImageBitmap(null)
                // then shows no bitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                setImageBitmap(bitmap);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { super.onMeasure(widthMeasureSpec, heightMeasureSpec); }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Always reports touches as unhandled; the parent frame routes them to touchListener
            // anyway.
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (movie != null){

                long now = SystemClock.uptimeMillis();
                if (movieStart == 0) {
                    movieStart = now;
                }
                // The frame position is the elapsed time modulo the duration. A duration of 0 is
                // replaced with 1000 so the modulo never divides by zero. Example: a start of
                // 5000, now 6350 and a duration of 1000 give the frame at 350 ms.
                int relTime = 0;
                if ((movie != null) && isImageAnimated) {
                    int duration = movie.duration();
                    if (duration == 0){
                        duration = 1000;
                    }
                    relTime = (int) ((now - movieStart) % duration);
                    movie.setTime(relTime);
                    movie.draw(canvas, 0, 0);
                    // Invalidating from inside onDraw schedules the next frame, so the animation
                    // keeps redrawing.
                    invalidate();
                }
            }

            // Draws any bitmap drawable after the movie frame, so a bitmap, when set, covers it.
            super.onDraw(canvas);
        }
    }

    public class OrientationChangeReceiver extends BroadcastReceiver {
        private OrientationChangeListener listener;

        public OrientationChangeReceiver(OrientationChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Configuration newConfig = context.getResources().getConfiguration();
            listener.onOrientationChanged(newConfig.orientation);
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }

    /**
     * Mutable holder shared by Show, GetTransparentColor and RoundedFrameLayout; every float is 0
     * until SetSettings runs.
     */
    private class NotificationSettings {

        public float AnimationTime;

        public float CornerRadius;

        public float LandscapeHeight;

        public float LandscapeWidth;

        public float Opaque;

        public String PreviewScript;

        public int PreviewShowTime;

        public float PortraitHeight;

        public float PortraitWidth;
    }

    private final Activity activity;
    private long peer;
    private PopupWindow popupWindow;
    private WebView webView;
    private WebViewClient webViewClient;
    /**
     * Written only inside UI-thread runnables, and read by the receiver callback.
     */
    private boolean isVisible = false;
    String previewJsScript;
    String shownAdvertiserId;
    NotificationSettings settings;
    private RoundedFrameLayout roundedFrameLayout;
    private View.OnTouchListener touchListener;
    private String lastUrl = "";
    String previewMessenger;
    private OrientationChangeReceiver orientationChangeReceiver;
    String js;
    private NotificationImageView imageView;
}
