package com.pelrivia.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class AndroidNotificationPreview{
    float containerX, containerY, containerHeight, containerWidth, screenWidth, screenHeight;

    public AndroidNotificationPreview ( final Activity activity, long peer, String previewJsScript, String previewMessenger ) {  }

    private int GetTransparantColor () {
        return Color.argb(Math.round(settings.Opaque*255), 255,255,255);
    }

    void CreatePopupWindow () {  }
    void CreateWebViewClient () {  }
    void CreateWebview () {  }
    void Delete () {  }
    public int GetNavigationBarHeight(Context context) {
        return 0;
    }
    void Hide () {  }
    public native void OnClicked ( String id );
    public native void OnPageLoaded ( String id );
    public native void OnShown ( int jUpdateX, int jUpdateY, int containerHeight, int containerWidth );
    public native void OnReceivedError ( String errordescription );
    void PrepareWindow() {  }
    public void SetImage( byte[] imageData, int imageSize ) {  }
    public void SetSettings( float animationTime, float cornerRadius, float landscapeHeight, float landscapeWidth, float opaque, float portraitHeight, float portraitWidth ) {  }
    void Show (  final String imageUrl, final String advertiserId ) {  }

    private class JavaScriptInterface {

        @JavascriptInterface
        public void postMessage(String message) {  }
    }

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

        private void init(Context context) {  }

        @Override
        protected void onSizeChanged(int width, int height, int w, int h) {
            super.onSizeChanged(width, height, w, h);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  super.onMeasure(widthMeasureSpec, heightMeasureSpec); }

        @Override
        protected void dispatchDraw(Canvas canvas) {
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) { return false; }
    }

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

        private boolean IsGifImage(byte[] data) { return false; }

        public void SetAnimatedImage(byte []data)
        {
            movie = Movie.decodeByteArray(data, 0, data.length);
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
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                setImageBitmap(bitmap);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (movie != null){

                long now = android.os.SystemClock.uptimeMillis();
                if (movieStart == 0) {
                    movieStart = now;
                }
                int relTime = 0;
                if ((movie != null) && isImageAnimated) {
                    int duration = movie.duration();
                    if (duration == 0){
                        duration = 1000;
                    }
                    relTime = (int) ((now - movieStart) % duration);
                    movie.setTime(relTime);
                    movie.draw(canvas, 0, 0);
                    invalidate();
                }
            }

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

    private PopupWindow popupWindow;
    private WebView webView;
    private WebViewClient webViewClient;
    private boolean isVisible = false;
    String previewJsScript;
    String previewReadyMessage;
    NotificationSettings settings;
    private RoundedFrameLayout roundedFrameLayout;
    private View.OnTouchListener touchListener;
    private String lastUrl = "";
    String previewMessenger;
    private OrientationChangeReceiver orientationChangeReceiver;
    String js;
    private NotificationImageView imageView;
}
