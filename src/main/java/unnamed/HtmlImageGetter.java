/*
 * Html.ImageGetter for HTML shown in a TextView or in adapter rows. getDrawable returns a cached
 * Drawable when there is one, and a placeholder scaled 1.5 times for blank sources or sources that
 * already failed. For any other source it returns null and starts an ImageDownloadTask. The
 * drawable cache, the loading list and the failed list are static, so all instances share them.
 * The task fills the cache and then refreshes the host adapter or re-renders the TextView, which
 * calls getDrawable again and finds the image. Instances come from create, because the constructor
 * is private.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Html图片获取器
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class HtmlImageGetter implements Html.ImageGetter {

	/** 屏幕宽度 */
	int screenWidth;
	private static HtmlImageGetter instance = null;

	public static int loadCount = 0;
	/** 图片绘制缓存 */
	static Map<String, Drawable> drawableCache = new ConcurrentHashMap<String, Drawable>();

	/** 获取图片的Url集合 */
	static Vector<String> loadingUrls = new Vector<String>();
	/** 失败的Url集合 */
	static Vector<String> failedUrls = new Vector<String>();
	/** 替换图 */
	private int placeholderRes;
	/** 宿主 */
	SoftReference<TextView> textView;
	/** 要显示的内容 */
	String url;
	// Passed to HtmlFormatter.fromHtml as charMaxLength when the content is re-rendered, so 0
	// means the whole text gets newline trimming.
	int maxWidth = 0;
	/** 待显示的图片个数 */
	int pendingCount = 0;
	// Disk cache directory shared by all instances; it is resolved on the first construction that
	// finds it blank.
	static String imageDir;
	// When one of these adapters is set, a finished download refreshes it instead of re-rendering
	// the TextView. The pager adapter is checked first, then the list adapter, then the expandable
	// one.
	BaseAdapter listAdapter;
	PagerAdapter pagerAdapter;
	BaseExpandableListAdapter expandableAdapter;

	boolean loaded = false;

	/**
	 * 由位图生成Drawable，宽度超过屏幕宽度的4/5时等比缩放
	 * 
	 * @param imageGetter
	 *            宿主
	 * @param bitmap
	 *            位图
	 * @return Drawable
	 */
	static Drawable createScaledDrawable(HtmlImageGetter imageGetter, Bitmap bitmap) {
		// 根据屏幕的像素密度设置图片密度，最大为160
		int density = 102400 / (Resources.getSystem().getDisplayMetrics().densityDpi * 3);
		// Integer arithmetic: densityDpi 240 gives 102400 / 720 = 142, which is kept, and
		// densityDpi 160 gives 213, which is capped at 160.
		bitmap.setDensity(density <= 160 ? density : 160);
		Drawable d = new BitmapDrawable(bitmap);
		// Bounds are first set to the intrinsic size so the natural width and height can be read
		// back from them.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		int imageWidth = d.getBounds().width();
		int imageHeight = d.getBounds().height();
		int width = imageGetter.screenWidth * 4 / 5;
		// 等比缩放
		if (width > 0 && imageWidth > width) {
			// Scales to 4/5 of the screen width, keeping the aspect ratio. With screenWidth 1080
			// the limit is 864, so a 1000×500 image gets bounds 864×432. Multiplying before
			// dividing keeps the integer result exact enough.
			d.setBounds(0, 0, width, imageHeight * width / imageWidth);
		}
		return d;
	}

	private HtmlImageGetter(int placeholderRes) {
		this.loaded = false;
		this.placeholderRes = placeholderRes;
		// 获取屏幕的宽度
		screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

		if (StringUtils.anyBlank(url)) {
			pendingCount = 0;
		} else {
			List<String> urlList = ImageUrlExtractor.extractImageUrls(url);
			pendingCount = (new HashSet<String>(urlList)).size();
		}
		// imageDir is static, so the cache directory is looked up once and reused by later
		// instances.
		if (StringUtils.isBlank(imageDir)) {
			imageDir = FileUtils.getCacheFile(LosApp.getInstance(), ".questionImage/").getAbsolutePath();
		}
	}

	// A maxWidth of 0 means no prefix is kept out of newline trimming when the content is
	// re-rendered.
	public static HtmlImageGetter create(TextView sender, String url, int placeholderRes) {
		return create(sender, url, placeholderRes, 0);
	}

	/**
	 * 创建一个图片获取器
	 * 
	 * @param sender
	 *            宿主
	 * @param url
	 *            要显示的内容
	 * @param placeholderRes
	 *            替换图
	 * @param maxWidth
	 *            最大宽度
	 * @return HtmlImageGetter
	 */
	public static HtmlImageGetter create(TextView sender, String url, int placeholderRes, int maxWidth) {
		HtmlImageGetter imageGetter = new HtmlImageGetter(placeholderRes);
		imageGetter.url = url;
		// A SoftReference lets the TextView be collected, so every use checks get() for null
		// first.
		imageGetter.textView = new SoftReference<TextView>(sender);
		imageGetter.maxWidth = maxWidth;
		return imageGetter;
	}

	/**
	 * 设置宿主BaseAdapter
	 * 
	 * @param listAdapter
	 *            宿主BaseAdapter
	 * @return HtmlImageGetter
	 */
	public final HtmlImageGetter setAdapter(BaseAdapter listAdapter) {
		// Returns this so it can be chained onto create.
		this.listAdapter = listAdapter;
		return this;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;

		if (StringUtils.isBlank(source)) {
			// 如果图片路径为空则直接返回替换图
			AppLog.logError(HtmlImageGetter.class, "the picture path is blank!");
			drawable = this.getPlaceholderDrawable();
		} else {
			// A cache hit is returned directly, with the bounds set when the drawable was built.
			drawable = drawableCache.get(source);
			if (drawable == null) {
				if (failedUrls.contains(source)) {
					// 已经失败过的就不再获取了
					drawable = this.getPlaceholderDrawable();
				} else {
					// A source already in loadingUrls starts no new task, so getDrawable returns
					// null for it until a task stores its drawable.
					if (!loadingUrls.contains(source)) {
						// 未载入过则新启线程获取图片
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							// downloadImage repeats the loadingUrls check under a lock, so if two
							// tasks start here for one source, one of them returns "-100" and does
							// nothing.
							new ImageDownloadTask(this).execute(source);
						} else {
							// On API 14 and later the task runs on SessionUtils' fixed pool
							// instead of AsyncTask's default executor, so several images can load
							// at once.
							new ImageDownloadTask(this).executeOnExecutor(SessionUtils.getInstance().getExecutor(), source);
						}
					}
				}
			}
		}

		// Null while a download is pending; otherwise the cached drawable or a placeholder.
		return drawable;
	}

	/**
	 * 获取图片替换图
	 * 
	 * @return 替换图
	 */
	private Drawable getPlaceholderDrawable() {
		// Prefers the TextView's context, then the application, and falls back to system resources
		// when neither is there.
		Context context = null;
		if (textView != null && textView.get() != null) {
			context = textView.get().getContext();
		} else if (LosApp.getInstance() != null) {
			context = LosApp.getInstance();
		}
		Resources res = null;
		if (context != null) {
			res = context.getResources();
		}
		if (res == null) {
			res = Resources.getSystem();
		}
		Bitmap image = BitmapFactory.decodeResource(res, placeholderRes);

		final Drawable d = new BitmapDrawable(image);
		// Bounds are 1.5 times the intrinsic size, so a 40×40 placeholder is drawn at 60×60.
		d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 1.5), (int) (d.getIntrinsicHeight() * 1.5));
		return d;
	}

}
