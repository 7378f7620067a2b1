/*
 * Decodes images from a content Uri or a file path at reduced size, turns file images upright by
 * their EXIF orientation, writes bitmaps as JPEG or WebP into a per-package folder, and reads
 * barcodes with ZXing. Sizing follows one path. A bounds-only decode gives the real size,
 * getResizedDimension picks a target that keeps the aspect ratio, findBestSampleSize picks a
 * power-of-two subsample, and an exact scale follows only when the sampled bitmap is still too
 * big. The file helpers feed getBestBitmap into a saver and return the written path, and both
 * barcode decoders share the static HINTS map.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BitmapUtil {

	/**
	 * Read by scanningImage and syncDecodeQRCode on every decode; it is public and mutable, so a
	 * change made anywhere affects all later decodes.
	 */
	public static final Map<DecodeHintType, Object> HINTS = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	static {
		// Decoding is limited to these seventeen formats; a format missing from the list is never
		// tried.
		List<BarcodeFormat> allFormats = new ArrayList<>();
		allFormats.add(BarcodeFormat.AZTEC);
		allFormats.add(BarcodeFormat.CODABAR);
		allFormats.add(BarcodeFormat.CODE_39);
		allFormats.add(BarcodeFormat.CODE_93);
		allFormats.add(BarcodeFormat.CODE_128);
		allFormats.add(BarcodeFormat.DATA_MATRIX);
		allFormats.add(BarcodeFormat.EAN_8);
		allFormats.add(BarcodeFormat.EAN_13);
		allFormats.add(BarcodeFormat.ITF);
		allFormats.add(BarcodeFormat.MAXICODE);
		allFormats.add(BarcodeFormat.PDF_417);
		allFormats.add(BarcodeFormat.QR_CODE);
		allFormats.add(BarcodeFormat.RSS_14);
		allFormats.add(BarcodeFormat.RSS_EXPANDED);
		allFormats.add(BarcodeFormat.UPC_A);
		allFormats.add(BarcodeFormat.UPC_E);
		allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
		// ZXing switches TRY_HARDER on when the key is present, so the QR_CODE value stored here
		// does not narrow the formats tried.
		HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
		HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
		HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
	}

	/**
	 * Returns a bitmap that fits within maxw x maxh and keeps the source aspect ratio. Passing 0
	 * for both limits decodes at full size, and a 0 on just one side leaves that side unbounded.
	 * Unlike the path overload, it applies no EXIF rotation, and it opens the Uri once for each
	 * decode pass.
	 */
	public static Bitmap getBestBitmap(Context context, Uri uri, int maxw, int maxh) throws FileNotFoundException {
		Bitmap ret;
		BitmapFactory.Options opts = new BitmapFactory.Options();

		if (maxw == 0 && maxh == 0) {
			ret = decodeUri(context, uri, opts);
		} else {

			// Calc the best estimate SampleSize -> memory
			opts.inJustDecodeBounds = true;
			// This pass only fills outWidth and outHeight and allocates no pixels, so the sample
			// size can be chosen before any memory is spent.
			decodeUri(context, uri, opts);

			int actualW = opts.outWidth;
			int actualH = opts.outHeight;

			int desiredW = getResizedDimension(maxw, maxh, actualW, actualH);
			// The arguments are swapped so the same helper computes the height. Example: a
			// 4000x3000 image with limits 1080x1920 gives desiredW 1080 and desiredH (int)(1080 /
			// 1.333) = 810.
			int desiredH = getResizedDimension(maxh, maxw, actualH, actualW);

			// Decode to the nearest power of 2
			opts.inJustDecodeBounds = false;
			// For that example, findBestSampleSize(4000, 3000, 1080, 810) returns 2, so the decode
			// produces 2000x1500.
			opts.inSampleSize = findBestSampleSize(actualW, actualH, desiredW, desiredH);
			Bitmap tmp = decodeUri(context, uri, opts);
			// This only ever scales down. In the example, 2000x1500 is scaled to 1080x810 and the
			// sampled copy is recycled. A 500x400 image with target 1080x864 comes back at 500x400
			// and is never enlarged.
			if (tmp != null && (tmp.getWidth() > desiredW || tmp.getHeight() > desiredH)) {
				ret = Bitmap.createScaledBitmap(tmp, desiredW, desiredH, true);
				tmp.recycle();
			} else {
				ret = tmp;
			}

		}
		return ret;
	}

	/**
	 * Opens a new stream from the ContentResolver on every call and closes it afterwards; a Uri
	 * that cannot be opened throws FileNotFoundException to the caller.
	 */
	private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options opts) throws FileNotFoundException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uses the same sizing as the Uri overload, with two differences. When both limits are 0 it
	 * substitutes DimenTool's width and height instead of decoding at full size. It also rotates
	 * the result to match the file's EXIF orientation.
	 */
	public static Bitmap getBestBitmap(Context context, String path, int maxw, int maxh) {
		Bitmap ret;
		BitmapFactory.Options opts = new BitmapFactory.Options();

		if (maxw == 0 && maxh == 0) {
			return getBestBitmap(context, path, DimenTool.getWidthPx(context), DimenTool.getHeightPx(context));
		} else {

			// Calc the best estimate SampleSize -> memory
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);

			int actualW = opts.outWidth;
			int actualH = opts.outHeight;

			int desiredW = getResizedDimension(maxw, maxh, actualW, actualH);
			int desiredH = getResizedDimension(maxh, maxw, actualH, actualW);

			// Decode to the nearest power of 2
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = findBestSampleSize(actualW, actualH, desiredW, desiredH);
			Bitmap tmp = BitmapFactory.decodeFile(path, opts);
			if (tmp != null && (tmp.getWidth() > desiredW || tmp.getHeight() > desiredH)) {
				ret = Bitmap.createScaledBitmap(tmp, desiredW, desiredH, true);
				tmp.recycle();
			} else {
				ret = tmp;
			}

		}

		// 按 EXIF 方向旋转

		ExifInterface e = null;
		try {
			e = new ExifInterface(path);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// If the EXIF data cannot be read, the sized bitmap is returned unrotated.
		if (e == null)
			return ret;

		Matrix matrix = new Matrix();
		int orientation = e.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int angle = -1;
		// Only the three pure rotations are mapped. Mirrored and transposed orientations fall
		// through to default and leave the bitmap as decoded.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			angle = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			angle = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			angle = 270;
			break;
		default:
			break;
		}
		if (angle != -1) {

			matrix.postRotate(angle);
			// For 90 and 270 the rotated copy has width and height swapped. The unrotated bitmap
			// is recycled only once that copy exists.
			Bitmap temp = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), matrix, true);
			if (temp != null) {
				ret.recycle();
				return temp;
			}
		}

		return ret;
	}

	/**
	 * Returns the largest power of two that does not exceed the smaller of the two shrink ratios,
	 * and at least 1, so neither side drops below its desired size. Example: 4000x3000 to 1080x810
	 * gives ratios 3.70 and 3.70, so the result is 2; any ratio below 2 gives 1.
	 */
	static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		double wr = (double) actualWidth / desiredWidth;
		double hr = (double) actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		while ((n * 2) <= ratio) {
			n *= 2;
		}

		return (int) n;
	}

	/**
	 * Writes a JPEG at the given quality (0 to 100) and always recycles the bitmap in finally,
	 * even when the write fails, so the caller must not draw it afterwards. Failures are only
	 * printed and are not reported to the caller.
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath, int quality) {
		try {
			File f = new File(filePath);
			if (!f.exists()) {
				// An existing file is reused and truncated by the stream, so any older image at
				// this path is overwritten.
				f.createNewFile();
			}
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			bitmap.recycle();
		}
	}

	public static void saveBitmap(Bitmap bitmap, String filePath) {
		saveBitmap(bitmap, filePath, 90);
	}
	
	/**
	 * Resizes to fit within four times DimenTool's width and height, saves a JPEG named by the
	 * current millisecond, and returns the path even if the save failed. The folder is the
	 * package-named directory on external storage when that storage is mounted, otherwise the
	 * app's files directory; every helper below chooses it the same way.
	 */
	public static String getAuthFile(Context context, String path, int quality) {
		Bitmap bitmap = BitmapUtil.getBestBitmap(context, path,
				DimenTool.getWidthPx(context) * 4,
				DimenTool.getHeightPx(context) * 4);

		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File pathFile = new File(targetDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		// Two calls within the same millisecond produce the same name, and the later write
		// overwrites the earlier file.
		String fileName = System.currentTimeMillis() + ".jpg";
		BitmapUtil.saveBitmap(bitmap, targetDir + "/" + fileName, quality);
		return targetDir + "/" + fileName;
	}
	
	/**
	 * Works like getAuthFile but stores the image under the caller's name exactly as given,
	 * overwriting any existing file with that name.
	 */
	public static String getAuthFileAppointName(Context context, String path, int quality,String name) {
		Bitmap bitmap = BitmapUtil.getBestBitmap(context, path,
				DimenTool.getWidthPx(context) * 4,
				DimenTool.getHeightPx(context) * 4);

		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File pathFile = new File(targetDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		BitmapUtil.saveBitmap(bitmap, targetDir + "/" + name, quality);
		return targetDir + "/" + name;
	}
	
	/**
	 * Resizes to DimenTool's width and height and saves as WebP. Unlike the JPEG helpers, it does
	 * not recycle the bitmap after saving.
	 */
	public static String getAuthFileByWebp(Context context, String path, int quality) {
		Bitmap bitmap = BitmapUtil.getBestBitmap(context, path,
				DimenTool.getWidthPx(context),
				DimenTool.getHeightPx(context));

		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File pathFile = new File(targetDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		String fileName = System.currentTimeMillis() + ".webp";
		BitmapUtil.saveBitmapByWebp(bitmap, targetDir + "/" + fileName, quality);
		return targetDir + "/" + fileName;
	}
	
	/**
	 * Writes the same way as the JPEG saver but does not recycle the bitmap, so it remains usable
	 * after the call.
	 */
	public static void saveBitmapByWebp(Bitmap bitmap, String filePath, int quality) {
		try {
			File f = new File(filePath);
			if (!f.exists()) {
				f.createNewFile();
			}
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.WEBP, quality, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resizes to DimenTool's width and height and saves a JPEG at the given quality.
	 */
	public static String getFileByName(Context context, String path, int quality) {
		Bitmap bitmap = BitmapUtil.getBestBitmap(context, path,
				DimenTool.getWidthPx(context),
				DimenTool.getHeightPx(context));

		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File pathFile = new File(targetDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		BitmapUtil.saveBitmap(bitmap, targetDir + "/" + fileName, quality);
		return targetDir + "/" + fileName;
	}
	
	/**
	 * Works like getFileByName with both size limits doubled.
	 */
	public static String getFileByName2(Context context, String path, int quality) {
		Bitmap bitmap = BitmapUtil.getBestBitmap(context, path,
				DimenTool.getWidthPx(context) * 2,
				DimenTool.getHeightPx(context) * 2);

		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File pathFile = new File(targetDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		BitmapUtil.saveBitmap(bitmap, targetDir + "/" + fileName, quality);
		return targetDir + "/" + fileName;
	}
	
	/**
	 * Resizes to half of DimenTool's width and height and always saves at quality 70. The name is
	 * a timestamp to the second with num appended, so calls within the same second need different
	 * num values to avoid overwriting each other.
	 */
	public static String getNewFile(Context context, String path,int num) {
		Bitmap bitmap = BitmapUtil.getBestBitmap(context, path,
				DimenTool.getWidthPx(context)/2,
				DimenTool.getHeightPx(context)/2);

		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File pathFile = new File(targetDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		// Locale.US keeps the formatted date digits ASCII whatever the device locale is.
		String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())+num + ".jpg";
		BitmapUtil.saveBitmap(bitmap, targetDir + "/" + fileName, 70);
		return targetDir + "/" + fileName;
	}
	
	/**
	 * Saves newBitmap as a quality-100 JPEG with the sjb prefix, asks MediaStore to insert it, and
	 * then broadcasts a media-scan request for the folder. The insert runs even if the write
	 * failed, and newBitmap is not recycled.
	 */
	public static void saveImageToGallery(Context context, Bitmap newBitmap) {
		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		File appDir = new File(targetDir);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		String fileName = "sjb" + System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 把文件插入到系统图库
		try {
			// insertImage reads the file and adds its own entry to the media store, separate from
			// the file written above.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir)));
	}

	/**
	 * Writes a quality-100 JPEG and returns its File. This method does not create targetDir, and
	 * it returns the File whether or not the write succeeded; the bitmap is recycled only after a
	 * successful write.
	 */
	public static File saveBitmap(Context context, Bitmap bitmap) {
		String targetDir = "";
		// sd卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();

		} else {
			targetDir = context.getFilesDir().getAbsolutePath();
		}
		String fileName = "sjb" + System.currentTimeMillis() + ".jpg";
		File appDir = new File(targetDir, fileName);
		// Removes a same-named file left behind by a call in the same millisecond.
		if (appDir.exists()) {
			appDir.delete();
		}
		try {
			try {
				FileOutputStream fOut = new FileOutputStream(appDir);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
				bitmap.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return appDir;
	}

	/**
	 * Decodes a barcode first with HybridBinarizer and, if that throws, again with
	 * GlobalHistogramBinarizer on the same luminance data. Returns null when both attempts fail,
	 * and also for a null bitmap, because that exception is thrown before source is set.
	 */
	public static Result scanningImage(Bitmap bitmap) {
		RGBLuminanceSource source = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Needs one int per pixel, so a 1000x1000 bitmap takes about 4 MB of extra memory.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			source = new RGBLuminanceSource(width, height, pixels);
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
			return new MultiFormatReader().decode(bitmap1, HINTS);
		} catch (Exception e) {
			e.printStackTrace();
			if (source != null) {
				try {
					return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
				} catch (Throwable e1) {
					e1.printStackTrace();
					return null;
				}
			}
			return null;
		}
	}

	/**
	 * 读取二维码
	 */
	public static String syncDecodeQRCode(String path) {
		// Loads the file at reduced size first; if the load fails, the null bitmap makes the
		// Bitmap overload return null.
		return syncDecodeQRCode(getDecodeAbleBitmap(path));
	}

	/**
	 * Uses the same two-binarizer fallback as scanningImage but returns only the decoded text.
	 */
	public static String syncDecodeQRCode(Bitmap bitmap) {
		RGBLuminanceSource source = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			source = new RGBLuminanceSource(width, height, pixels);
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
			return new MultiFormatReader().decode(bitmap1, HINTS).getText();
		} catch (Exception e) {
			e.printStackTrace();
			if (source != null) {
				try {
					return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS)
							.getText();
				} catch (Throwable e1) {
					e1.printStackTrace();
					return null;
				}
			}
			return null;
		}
	}

	private static Bitmap getDecodeAbleBitmap(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Integer division gives the sample size, floored at 1, and BitmapFactory rounds it
			// down to a power of two. A 1300-pixel-tall image gives 3, which is applied as 2; any
			// exception makes the method return null.
			int sampleSize = options.outHeight / 400;
			if (sampleSize <= 0) {
				sampleSize = 1;
			}
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A limit of 0 means no limit. When both limits are set, maxPrimary is kept unless the
	 * matching secondary length would exceed maxSecondary, in which case the primary length is
	 * derived from maxSecondary. The result can be larger than the actual size, and getBestBitmap
	 * then declines to upscale.
	 */
	private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
		// If no dominant value at all, just return the actual.
		if (maxPrimary == 0 && maxSecondary == 0) {
			return actualPrimary;
		}

		// If primary is unspecified, scale primary to match secondary's scaling ratio.
		if (maxPrimary == 0) {
			double ratio = (double) maxSecondary / (double) actualSecondary;
			return (int) (actualPrimary * ratio);
		}

		// With no secondary limit, the primary limit is returned as it is, even when it is larger
		// than the actual size.
		if (maxSecondary == 0) {
			return maxPrimary;
		}

		double ratio = (double) actualSecondary / (double) actualPrimary;
		int resized = maxPrimary;
		if (resized * ratio > maxSecondary) {
			resized = (int) (maxSecondary / ratio);
		}
		return resized;
	}
}
