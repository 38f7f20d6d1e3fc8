/*
 * Shows a remote image in an ImageView and can keep a copy on disk. setImageURL stores the url and
 * cache flag, then either tries the file under ZkGlobal's path (loadFromCache) or downloads the
 * image on TaskExecutor (loadFromNetwork). A missing or failing cache file falls through to the
 * download. Both paths send their bytes through decodeBitmap, which buffers them in memory, reads
 * the bounds, picks a power-of-two sample size from the view's target size and decodes again.
 * Bitmaps, and the default drawable after a failed download, are applied by posting to ZkGlobal's
 * handler.
 */
package com.obvadex.zkad.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.zkad.mix.ad.UrlUtils;
import com.obvadex.zkad.mix.text.Strings;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.nomixutils.ZkResUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZkAdImageView extends ImageView {
    // 图片的url地址
    public String imageUrl;
    // 是否需要缓存图片
    public boolean useCache = false;
    // 上下文
    public Context viewContext;


    /**
     * Each constructor keeps the context in viewContext, which is later used only to resolve the
     * dn_default_bg drawable when a download fails.
     */
    public ZkAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
    }

    public ZkAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;
    }

    public ZkAdImageView(Context context) {
        super(context);
        this.viewContext = context;
    }

    /**
     * 根据LayoutParams参数以及实际设置的图片大小，计算出合适的缩放比例
     *
     * @param options 设置的图片参数
     * @return 返回计算的缩放比例
     */
    public int calculateInSampleSize(BitmapFactory.Options options) {
        // A target stays 0 if its getter throws, for example when the view has no size and no
        // layout params; the loop below then keeps doubling until the quotient reaches 0.
        int targetWidth = 0;
        try {
            targetWidth = getTargetWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int targetHeight = 0;
        try {
            targetHeight = getTargetHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Halving first gives a sample half of what the raw size would give: 4000x3000 against a
        // 1080x1920 target becomes 2000x1500, 2000>1080 doubles to 2, then 1000 and 750 fit, so 2
        // is returned and the image decodes at 2000x1500.
        width = width / 2;
        height = height / 2;
        // Doubling keeps the sample a power of two, and the loop runs until both halved dimensions
        // fit the target.
        while (width / inSampleSize > targetWidth || height / inSampleSize > targetHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }


    /**
     * 尝试获取这个控制要显示的图片高度
     */
    public int getTargetHeight() {
        DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        int targetHeight = 0;
        try {
            targetHeight = this.getHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Falls back from the laid-out height to the LayoutParams height to the screen height;
        // MATCH_PARENT and WRAP_CONTENT are negative, so they also reach the screen fallback.
        if (targetHeight <= 0) {
            targetHeight = layoutParams.height;
        }
        if (targetHeight <= 0) {
            targetHeight = displayMetrics.heightPixels;
        }
        ZkLogUtils.d(true, Strings.newBuilder("图片最终的真实高度：").append(String.valueOf(targetHeight)).toString());
        return targetHeight;
    }

    /**
     * 尝试获取这个控制要显示的图片宽度
     */
    public int getTargetWidth() {
        DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Unlike getTargetHeight, getWidth() is not wrapped here, and a null layoutParams throws
        // only when the view has no width yet; calculateInSampleSize catches either case.
        int targetWidth = this.getWidth();
        // 当前控制没有设置宽度,用布局的宽度来试一次
        if (targetWidth <= 0) {
            targetWidth = layoutParams.width;
        }
        // 如果布局的宽度也没有，用默认的屏幕宽度来试一次
        if (targetWidth <= 0) {
            targetWidth = displayMetrics.widthPixels;
        }
        ZkLogUtils.d(true, Strings.newBuilder("图片最终的真实宽度：").append(String.valueOf(targetWidth)).toString());
        return targetWidth;
    }

    /**
     * 获取这个图片的简单名字
     */
    public String getImageName() {
        // Save and load both build the file name here, so an image saved for one imageUrl is
        // looked up again under the same name.
        return UrlUtils.toFileKey(imageUrl) + ".png";
    }

    /**
     * 设置该图片控件的url以及如何加载(从本地还是网络)
     *
     * @param imageUrl 图片的网络地址
     * @param isCache  是否本地缓存图片
     */
    public void setImageURL(String imageUrl, boolean isCache) {
        // The fields are set before loading because the download runnable reads imageUrl and
        // useCache when it runs, not when it is queued.
        this.imageUrl = imageUrl;
        this.useCache = isCache;
        // With caching, a cached file is decoded synchronously on the caller's thread; only the
        // download is handed to TaskExecutor.
        if (isCache) {
            loadFromCache();
        } else {
            loadFromNetwork();
        }
    }

    /**
     * 从网络获取图片数据并且显示
     */
    public void loadFromNetwork() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Connect and read time out after five seconds; any throw, such as a timeout
                    // or a malformed URL, lands in the outer catch and shows the default drawable.
                    URL url = new URL(imageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    // Only status 200 is decoded; any other response code shows the default
                    // drawable.
                    if (connection.getResponseCode() == 200) {
                        InputStream is = connection.getInputStream();
                        Bitmap bitmap = null;
                        if (useCache) {
                            // When caching, the body is buffered once so the same bytes can be
                            // decoded and written to disk from two fresh streams.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            try {
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = is.read(buf)) > -1) {
                                    baos.write(buf, 0, len);
                                }
                                baos.flush();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                // Rethrown so that a broken download goes to the outer catch
                                // instead of decoding partial data.
                                throw throwable;
                            }
                            try {
                                bitmap = decodeBitmap(new ByteArrayInputStream(baos.toByteArray()));
                                saveToCache(new ByteArrayInputStream(baos.toByteArray()));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                bitmap = decodeBitmap(new ByteArrayInputStream(baos.toByteArray()));
                            }
                        } else {
                            bitmap = decodeBitmap(is);
                        }
                        final Bitmap result = bitmap;
                        // The bitmap, which is null if the bytes are not a decodable image, is
                        // applied through ZkGlobal's handler instead of on the executor thread.
                        ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap(result);
                            }
                        });
                        is.close();
                    } else {
                        ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setImageResource(ZkResUtils.getDrawable("dn_default_bg", viewContext));
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ZkLogUtils.w("AdImageView" + ":" + e.getMessage());
                    ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setImageResource(ZkResUtils.getDrawable("dn_default_bg", viewContext));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                } finally {
                    // Disconnect runs on every outcome, after the body has been read.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 把图片数据存储到手机缓存中
     */
    public void saveToCache(InputStream is) {
        FileOutputStream fos = null;
        try {
            File file = new File(ZkGlobal.getInstance().path);
            // Creates the cache directory on first use.
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(ZkGlobal.getInstance().path, getImageName());
            // Opening the stream truncates any existing file with the same name, so a new download
            // replaces the old copy.
            fos = new FileOutputStream(file);
            int length;
            byte[] buffer = new byte[1024];
            // Reads until the end of the stream; the input is not closed here, so the caller keeps
            // ownership. Errors are only logged, which can leave a partial file.
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从输入流中读取出图片数据
     */
    public Bitmap decodeBitmap(InputStream is) {
        // The whole stream is buffered because it is read twice, once for bounds and once for
        // pixels. A read error is logged and whatever bytes arrived are still decoded.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > -1) {
                baos.write(buffer, 0, length);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                baos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 把已经读出的数据在内存中建立两个流
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and those
        // values feed calculateInSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
    }

    /**
     * 从缓存中读取图片并且显示
     */
    public void loadFromCache() {
        // A missing file or a thrown error falls back to loadFromNetwork; a null result from
        // decoding is still posted as is.
        File file = new File(ZkGlobal.getInstance().path, getImageName());
        if (file.exists()) {
            try {
                final Bitmap bitmap;
                FileInputStream fis = new FileInputStream(file);
                try {
                    bitmap = decodeBitmap(fis);
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                ZkGlobal.getInstance().zkgLobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                loadFromNetwork();
            }
        } else {
            loadFromNetwork();
        }
    }
}
