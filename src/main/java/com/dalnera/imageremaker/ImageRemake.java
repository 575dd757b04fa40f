/*
 * Runs a single-image editor screen: it loads one picture, scales it toward a target resolution,
 * and lets the user preview GPU filters, overlay, vintage and frame pictures, crops, a colored
 * border, rotations and flips. When the user is done it writes the result as a JPEG and returns
 * that file's Uri through setResult. The committed image lives in pic_result. Each tool opens its
 * gallery through onClick and draws previews into pic_imageview or into a scratch bitmap; only the
 * apply button copies a preview back into pic_result, while Back throws the preview away. Loading
 * from a file path runs getImageOrientation, then getAspectRatio, then getResizedOriginalBitmap,
 * because the second sets the imagewidth and imageheight fields that the third reads.
 */
package com.dalnera.imageremaker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * Tool buttons get small integer ids in stringMatching (1 effects, 2 crop, 3 vintage, 4 frames, 5
 * overlay, 6 reset, 7 border, 8 orientation), and onClick dispatches on those ids together with
 * the done and apply layout ids. The seek bar's listener is this activity too.
 */
public class ImageRemake extends Activity implements OnClickListener ,AnimationListener,SeekBar.OnSeekBarChangeListener {

	/**
	 * Rebuilt by switchFilterTo for each newly accepted filter, so seek-bar progress passed to
	 * adjust in onProgressChanged targets the filter currently set on mGPUImage.
	 */
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	SeekBar seek;
	/**
	 * Read only in onCreate, where the width picks the default resolution.
	 */
	int screenwidth,screenheight;
	TextView txt_editor;
	Context context;
	/**
	 * Target height in pixels chosen by getAspectRatio; getResizedOriginalBitmap scales the
	 * decoded image vertically to it.
	 */
	int imageheight;
	/**
	 * Holds the image and filter used for off-screen rendering; the code calls setImage again
	 * after each commit so the next render starts from the committed picture.
	 */
	public GPUImage mGPUImage;
	/**
	 * Filter last accepted by switchFilterTo; null until the first one arrives.
	 */
	public GPUImageFilter mFilter;
	public float orientation;
	LinearLayout pic_btn_gallery;
	LinearLayout pic_donelayout,pic_apply_layout,seek_layout;
	RelativeLayout gallery_layout;
	LinearLayout crop_gallery;

	CropImageView pic_cropImageView;
	LinearLayout effect_gallery;
	LinearLayout vintage_gallery;
	LinearLayout overlay_gallery;
	LinearLayout frame_gallery;
	LinearLayout border_gallery;
	LinearLayout orientation_gallery;
	/**
	 * Absolute path of the JPEG written by saveBitmap; the done button turns it into the result
	 * Uri.
	 */
	String sendimagepath;
	

	ImageView pic_imageview;
	Animation animhidebtn,animsgallerybtn,animshowbtnup,anim_btnapply,animshowbtndown,anim_bottom_show;
	int currentapiVersion;
	/**
	 * Drawable id of the overlay, vintage or frame picture last chosen, or -1 for none. A gallery
	 * tap is ignored when it picks the id already stored, and opening effects, frames, vintage or
	 * overlay resets it to -1 so the first tap applies. Being static, the value outlives this
	 * activity instance.
	 */
	public static int overlayid=-1;

	/**
	 * The committed working image. Tools read it to build previews and the apply button replaces
	 * it; some of those paths recycle the previous bitmap, so no other reference to it should be
	 * kept.
	 */
	Bitmap pic_result=null;
	Uri imageuri=null;
	String Imagepath=null;
	/**
	 * bool_showexit_dialog is true while the main toolbar shows, which makes Back open the exit
	 * dialog. effapplied turns true when an effect or overlay-style preview is tapped, and apply
	 * renders a GPU result into pic_result only when it is set.
	 */
	Boolean bool_showexit_dialog=true,effapplied=false;
	/**
	 * imagewidth is the target width from getAspectRatio, read by getResizedOriginalBitmap;
	 * resolution is the longest side allowed, taken from the screen width or the picresolution
	 * extra.
	 */
	int imagewidth,resolution;
	/**
	 * Scratch previews for the border and orientation tools; each is recycled and nulled when its
	 * tool is applied or left with Back.
	 */
	Bitmap border_bitmap = null,orientation_bitmap=null;
	/**
	 * Border thickness in pixels on each side; the seek bar shows it as progress offset by 2, so
	 * the default 8 appears as 6.
	 */
	int borderwidth=8;
	int bordercolor=Color.parseColor("#ffffff");
	/**
	 * Tool names from the tool_title extra; their order sets the order of the toolbar buttons.
	 */
	String [] tool_array = null;
	/**
	 * Effect thumbnails filled by EffectsThumbnail.createGalleryImageList; the position of each
	 * thumbnail is also the effect number passed to Image_effect.
	 */
	public ArrayList<Bitmap> effects_images_small=new ArrayList<Bitmap>(25);
	/**
	 * EXIF orientation in degrees, written by the Reset dialog and DecodeFromGallery before they
	 * decode.
	 */
	Float Orientation ;
	/**
	 * Sets up the screen and loads the picture named in the intent. The GPU check and every load
	 * failure call finish(), which only schedules the close, so the rest of onCreate still runs
	 * and the animations are still loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picremake_main);
		
		
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0, which GPUImage renders with.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
		if(!supportsEs2){
			Toast.makeText(getApplicationContext(),"Editor is not supported in this device.", Toast.LENGTH_LONG).show();
			finish();
		}
		context = this;
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenheight = displaymetrics.heightPixels;
		screenwidth = displaymetrics.widthPixels;
		
		// Clamps the default resolution to 550..1000: a 480 px wide screen gives 550, 720 gives
		// 720 and 1080 gives 1000. The picresolution extra then replaces it without any clamp.
		if(screenwidth<550)
			resolution = 550;
		else
			if(screenwidth>1000)
				resolution = 1000;
			else
				resolution = screenwidth;
		resolution = getIntent().getIntExtra("picresolution",resolution);
		
		pic_btn_gallery =(LinearLayout) findViewById(R.id.btn_gallery);
		pic_btn_gallery.setVisibility(View.VISIBLE);
		pic_donelayout =(LinearLayout) findViewById(R.id.pic_done_layout);
		pic_apply_layout = (LinearLayout) findViewById(R.id.pic_apply_layout);
		gallery_layout = (RelativeLayout) findViewById(R.id.gallery_layout);
		// Galleries and the crop view start hidden; only the toolbar strip and the done button
		// show, and gallery_layout appears once a picture loads.
		gallery_layout.setVisibility(View.GONE);
		pic_donelayout.setVisibility(View.VISIBLE);
		pic_apply_layout.setVisibility(View.GONE);

		effect_gallery  =(LinearLayout) findViewById(R.id.effect_gallery);
		overlay_gallery  =(LinearLayout) findViewById(R.id.overlay_gallery);
		vintage_gallery =(LinearLayout) findViewById(R.id.vintage_gallery);
		frame_gallery =(LinearLayout) findViewById(R.id.frame_gallery);
		crop_gallery =(LinearLayout) findViewById(R.id.crop_gallery);
		border_gallery =(LinearLayout) findViewById(R.id.border_gallery);

		pic_cropImageView =(CropImageView) findViewById(R.id.pic_CropImageView);
		orientation_gallery = (LinearLayout) findViewById(R.id.orientation_gallery);
		orientation_gallery.setVisibility(View.GONE);
		pic_cropImageView.setGuidelines(1);
		pic_cropImageView.setImageResource(0);
		pic_cropImageView.setVisibility(View.GONE);
		frame_gallery.setVisibility(View.GONE);
		vintage_gallery.setVisibility(View.GONE);
		overlay_gallery.setVisibility(View.GONE);
		effect_gallery.setVisibility(View.GONE);
		border_gallery.setVisibility(View.GONE);
		crop_gallery.setVisibility(View.GONE);
		seek = (SeekBar) findViewById(R.id.pic_seekbar);
		seek.setOnSeekBarChangeListener(this);
		txt_editor = (TextView) findViewById(R.id.pic_txteditor);
		txt_editor.setText("EDITOR");
		seek_layout = (LinearLayout) findViewById(R.id.seekbarlayout);
		seek_layout.setVisibility(View.GONE);
		pic_imageview=(ImageView) findViewById(R.id.iv_imagemaker);
		pic_donelayout.setOnClickListener(this);
		pic_apply_layout.setOnClickListener(this);
		mGPUImage=new GPUImage(this);
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Reads the data Uri and tool_array. stringMatching iterates tool_array, so a missing
		// tool_title extra throws inside the try below and ends in its toast.
		getIntentExtra();
		try {
			// The image comes in as a file path in the "imagepath" extra, kept in Imagepath for
			// Reset. A missing extras bundle throws here and ends in the "not supported" toast.
			String imagePath = getIntent().getExtras().getString("imagepath");
			Imagepath = imagePath;
			// getBitmap returns null for an unreadable file; then the toolbar stays hidden and no
			// message is shown.
			pic_result = getBitmap(imagePath);
			if(pic_result!=null){
			pic_imageview.setImageBitmap(pic_result);
			mGPUImage.setImage(pic_result);
			gallery_layout.setVisibility(View.VISIBLE);
			stringMatching();
			}
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
			finish();
		}
		

		// Animationview and AnimationviewTop replace these animations' listeners on each use, and
		// onDestroy cancels all of them.
		animhidebtn = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims);
		animsgallerybtn = AnimationUtils.loadAnimation(this, R.anim.rightleft_gallery_anims);
		animshowbtnup = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_up);
		anim_btnapply = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_up);
		animshowbtndown = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_down);
		anim_bottom_show=AnimationUtils.loadAnimation(this, R.anim.hide_button_anims_up);
	}
	/**
	 * Loads the picture from the intent's data Uri on the calling thread. The Uri becomes a file
	 * path, the extension is checked against png, jpg, jpeg, bmp and gif in lower or upper case,
	 * and the image is decoded with its EXIF rotation. Any failure, including OutOfMemoryError,
	 * ends in the same Unsupported media file toast and finish.
	 */
	void getImage(){
		Boolean getimage = false;
		getIntentExtra();
		if(imageuri!=null){
			try {
				Imagepath=getRealPathFromURI(imageuri);
				if((Imagepath!=null && Imagepath.endsWith(".png")) || Imagepath.endsWith(".jpg") || Imagepath.endsWith(".jpeg") || Imagepath.endsWith(".bmp") 
						|| Imagepath.endsWith(".BMP") || Imagepath.endsWith(".JPG") || Imagepath.endsWith(".JPEG") || Imagepath.endsWith(".PNG")
						|| Imagepath.endsWith(".gif") || Imagepath.endsWith(".GIF")){
					Float Orientation = getImageOrientation(Imagepath);
					// Must run before getResizedOriginalBitmap because it sets imagewidth and
					// imageheight.
					getAspectRatio(Imagepath, resolution);
					pic_result = getResizedOriginalBitmap(Imagepath, Orientation);
					if(pic_result!=null){
						getimage = true;
						}
				}
			} catch (OutOfMemoryError e) {
				getimage =false;
			}catch (NullPointerException e) {
				getimage =false;
			}catch (Exception e) {
				getimage =false;
			}
			}
			else{
				getimage =false;
			}

	gallery_layout.setVisibility(View.VISIBLE);
	if(getimage){
		// Pictures 5 px or narrower on either side are refused.
		if(pic_result!=null && pic_result.getHeight()>5 && pic_result.getWidth()>5){
			pic_imageview.setImageBitmap(pic_result);
			mGPUImage.setImage(pic_result);
			stringMatching();
		}else
		{
			Toast.makeText(getApplicationContext(), "Image Format not supported .", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	else{
		Toast.makeText(getApplicationContext(), "Unsupported media file.", Toast.LENGTH_SHORT).show();
		finish();
	}
	}
	/**
	 * Builds one toolbar button per name in tool_array, matched case-insensitively, and fills that
	 * tool's gallery at the same time. The icon and the label share one id, so a tap on either
	 * reaches the same onClick branch. A repeated name adds a second button and fills the gallery
	 * a second time; a name that matches nothing is added with the layout's own ids and look.
	 */
	private void stringMatching(){
		for(String item:tool_array){
			View btn_view=getLayoutInflater().inflate(R.layout.pic_btn_layout, null);
			ImageButton picmaker_btns=(ImageButton) btn_view.findViewById(R.id.btn_image);
			TextView txt_view=(TextView) btn_view.findViewById(R.id.btn_txt);
			picmaker_btns.setOnClickListener(this);
			txt_view.setOnClickListener(this);
			if("CROP".equalsIgnoreCase(item)){
				txt_view.setText("Crop");
				picmaker_btns.setImageResource(R.drawable.picmaker_crop);
				picmaker_btns.setId(2);
				txt_view.setId(2);
				setIcon_Crop();

			}
			
			if("ORIENTATION".equalsIgnoreCase(item)){
				txt_view.setText("Orientation");
				picmaker_btns.setImageResource(R.drawable.picmaker_orientation);
				picmaker_btns.setId(8);
				txt_view.setId(8);
				setIcon_orientation();
			

			}
			if("EFFECTS".equalsIgnoreCase(item)){
				// The effect gallery needs its thumbnails first: the sample drawable is filtered
				// into effects_images_small, setIcon_Effects then reads that list, and the sample
				// is recycled only afterwards.
				Bitmap resized_img = BitmapFactory.decodeResource(getResources(),R.drawable.pic_eff_image);
				EffectsThumbnail.createGalleryImageList(resized_img, mFilter, effects_images_small);
				txt_view.setText("Effect");
				picmaker_btns.setImageResource(R.drawable.picmaker_fx);
				picmaker_btns.setId(1);
				txt_view.setId(1);
				setIcon_Effects();
				if(resized_img!=null && !resized_img.isRecycled()){
					resized_img.recycle();
					System.gc();
				}
			}
			if("VINTAGE".equalsIgnoreCase(item)){
				txt_view.setText("Vintage");
				picmaker_btns.setImageResource(R.drawable.picmaker_vintage);
				picmaker_btns.setId(3);
				txt_view.setId(3);
				setIcon_Vintage();
				

			}
			if("FRAMES".equalsIgnoreCase(item)){
				txt_view.setText("Frame");
				picmaker_btns.setImageResource(R.drawable.picmaker_frames);
				picmaker_btns.setId(4);
				txt_view.setId(4);
				setIcon_frame();
				

			}
			if("OVERLAY".equalsIgnoreCase(item)){
				txt_view.setText("Overlay");
				picmaker_btns.setImageResource(R.drawable.picmaker_overlay);
				picmaker_btns.setId(5);
				txt_view.setId(5);
				setIcon_Overlay();


			}

			if("BORDER".equalsIgnoreCase(item)){
				txt_view.setText("Border");
				picmaker_btns.setImageResource(R.drawable.picmaker_border);
				picmaker_btns.setId(7);
				txt_view.setId(7);
				setIcon_border();
				

			}
			if("RESET".equalsIgnoreCase(item)){
				txt_view.setText("Reset");
				picmaker_btns.setImageResource(R.drawable.picmaker_reset);
				picmaker_btns.setId(6);
				txt_view.setId(6);

			}
			
			pic_btn_gallery.addView(btn_view);
		}
	}
/**
 * Called before the image loads; stores the data Uri and the tool_title array, either of which may
 * be null.
 */
private void getIntentExtra(){
		Intent intent=getIntent();
		imageuri=intent.getData();
		tool_array=intent.getStringArrayExtra("tool_title");
		
	}
	/**
	 * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270 for the three rotations.
	 * Every other value, including the mirrored ones, gives 0. An unreadable file also gives 0.
	 */
	private float getImageOrientation(String selectedImagePath2){
		float orientation=0.0f;
		try {
			ExifInterface exif = new ExifInterface(selectedImagePath2);
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			if(rotation == ExifInterface.ORIENTATION_ROTATE_90){
				orientation = 90.0f;
			}
			else if(rotation == ExifInterface.ORIENTATION_ROTATE_180){
				orientation = 180.0f;
			}
			else if (rotation == ExifInterface.ORIENTATION_ROTATE_270){
				orientation = 270.0f;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;

	}
/**
 * Decodes in two passes. The first reads only the bounds; the second decodes at a power-of-two
 * sample size, and a matrix then scales to imagewidth by imageheight and rotates by orientation
 * degrees. Example: 4000x3000 with target 1000x750 halves once to 2000x1500 with sample 2, giving
 * factors 0.5 and 0.5, so the result is 1000x750, or 750x1000 after a 90 degree turn. Returns null
 * on an unreadable file or an IOException.
 */
private Bitmap getResizedOriginalBitmap(String selectedImagePath , float orientation){
	Bitmap original = null;
	try {
		// imagewidth must already have been set by getAspectRatio for this same path; otherwise
		// sizes from an earlier image are used.
		final int IMAGE_MAX_SIZE = imagewidth;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		FileInputStream in = new FileInputStream(selectedImagePath);
		BitmapFactory.decodeStream(in, null, o);
		in.close();
		int srcWidth = o.outWidth;
		int srcHeight = o.outHeight;
		// An unreadable file reports -1 for both bounds and takes the null branch.
		if(o.outWidth > 0 || o.outHeight > 0){ 
			int scale = 1;
			// Halve the sample size until the width is at most twice the target width.
			while (srcWidth / 2 > IMAGE_MAX_SIZE) {
				srcWidth /= 2;
				srcHeight /= 2;
				scale *= 2;
			}

			// The factors map the halved estimate onto the target, so the sampled decode is
			// stretched or shrunk to imagewidth by imageheight; with no halving they scale the
			// full image directly.
			float scaleWidth = ((float) IMAGE_MAX_SIZE) / srcWidth;
			float scaleHeight = ((float) imageheight) / srcHeight;
			o.inJustDecodeBounds = false;
			o.inDither = false;
			o.inSampleSize = scale;
			o.inScaled = false;
			// inScaled false stops density scaling, so the sizes computed above hold for the
			// decoded bitmap.
			o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			in = new FileInputStream(selectedImagePath);
			Bitmap b = BitmapFactory.decodeStream(in, null, o);
			in.close();
			Matrix matrix    = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			matrix.postRotate(orientation);
			original = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
			// The copy is mutable and ARGB_8888.
			original = original.copy(Bitmap.Config.ARGB_8888, true);
			return original;

		} else {
			return null;
		}
	} catch (IOException e) {
		return null;
	}
}
/**
 * Sets imagewidth and imageheight from the file's bounds. A picture smaller than resolution on
 * both sides keeps its size; otherwise its longer side becomes resize and the other side follows
 * the aspect ratio. Examples with 1000: 4000x3000 gives 1000x750, 3000x4000 gives 750x1000,
 * 2000x2000 gives 1000x1000, and 500x400 stays 500x400. The size test reads the field resolution
 * while the new size uses resize; every caller passes resolution for both.
 */
private void getAspectRatio(String selectedImagePath, float resize){
	float new_width,new_height;

	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(selectedImagePath, options);
	float old_width = options.outWidth;
	float old_height = options.outHeight;
	float aspectratio = old_width/old_height;
	// An unreadable file reports -1 by -1, falls into this branch and sets negative sizes;
	// getResizedOriginalBitmap then returns null for it.
	if(old_width<resolution && old_height<resolution){
		
		imagewidth = (int)old_width;
		imageheight = (int)old_height;
	}
	else{
		// A wide 2000x300 picture has a ratio of about 6.67, so it becomes 1000 wide and 150 high.
		if(aspectratio>1){
			new_width = resize;
			new_height = new_width/aspectratio;
		}
		else{
			new_height = resize;
			new_width = new_height*aspectratio;

		}
		imagewidth = (int)new_width;
		imageheight = (int)new_height;
	}



}
	/**
	 * Adds one tappable thumbnail per entry of effects_images_small, labelled from effect_txt by
	 * the same index, so the list must not hold more than its 24 labels. The thumbnail's id is its
	 * index and doubles as the effect number; a tap previews that effect on pic_result without
	 * committing it.
	 */
	private void setIcon_Effects(){
		String [] effect_txt={"Gray","Hue","Bright","Satiety","Contrast","Red","Green","Blue","Emboss","Sharpen","Poster",
				"Whiten","Expose","Shadow","Mono","Vignette","Tone","Sepia","Gamma","Invert","Pixel","3*3","Sobel","Group"};
		for(int i=0;i<effects_images_small.size();i++){
			View effect_view=getLayoutInflater().inflate(R.layout.pic_effect_layout, null);
			final ImageView	imageView=(ImageView) effect_view.findViewById(R.id.image);
			TextView txt_view = (TextView) effect_view.findViewById(R.id.txt_view);
			imageView.setId(i);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			Bitmap bitmap=effects_images_small.get(i);
			txt_view.setText(effect_txt[i]);
			imageView.setImageBitmap(bitmap);
			effect_gallery.addView(effect_view);

			imageView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					effapplied=true;	
					
					
					// From Honeycomb on, the filter is chosen in EffectAsnyTask and rendered in
					// its onPostExecute; older releases do both here on the UI thread.
					if(currentapiVersion>=Build.VERSION_CODES.HONEYCOMB){
						new EffectAsnyTask(imageView.getId()).execute();
					}
					else{
						applyImageEffect(imageView.getId());
					}

					// Effects 0, 5, 6, 7, 14, 16, 19 and 23 (Gray, Red, Green, Blue, Mono, Tone,
					// Invert, Group) hide the slider; the others show it, and its progress then
					// goes to mFilterAdjuster.
					if(imageView.getId() == 0 || imageView.getId() == 14 || imageView.getId() == 16 || imageView.getId() == 19 || imageView.getId() ==23 
							|| imageView.getId() == 5 || imageView.getId() == 6 || imageView.getId() == 7)
					{
						seek_layout.setVisibility(View.GONE);
					}
					else
					{
						seek.setVisibility(View.VISIBLE);
						seek_layout.setVisibility(View.VISIBLE);
					}
					
				}
			});
		}
	}


	/**
	 * Adds one button per ratio label; a button's id is its index and selects the ratio in the
	 * switch. Index 0 frees the crop box and every other index fixes it to width:height as
	 * labelled, for example 7 gives 4:6. The ratio only shapes the crop box; nothing changes
	 * pic_result until apply.
	 */
	private void setIcon_Crop(){
		String [] crop_txt={"custom","1:1","2:1","1:2","3:2","2:3","4:3","4:6","4:5","5:6","5:7","9:16","16:9"};
		for(int i=0;i<crop_txt.length;i++){

			View crop_view=getLayoutInflater().inflate(R.layout.pic_crop_layout, null);
			final Button	btn_crop=(Button) crop_view.findViewById(R.id.crop_btn);
			btn_crop.setId(i);
			btn_crop.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			btn_crop.setText(crop_txt[i]);
			crop_gallery.addView(crop_view);

			btn_crop.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					effapplied = false;

					switch (btn_crop.getId()) {

					case 0:
						pic_cropImageView.setFixedAspectRatio(false);
						break;
					case 1:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(1, 1);
						break;
					case 2:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(2, 1);
						break;
					case 3:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(1, 2);
						break;
					case 4:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(3,2);
						break;
					case 5:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(2,3);
						break;
					case 6:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(4, 3);
						break;
					case 7:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(4,6);
						break;
					case 8:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(4, 5);
						break;
					case 9:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(5, 6);
						break;
					case 10:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(5, 7);
						break;
					case 11:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(9, 16);
						break;
					case 12:
						pic_cropImageView.setFixedAspectRatio(true);
						pic_cropImageView.setAspectRatio(16, 9);
						break;
					default:
						break;
					}


				}
			});
		}
	}
	/**
	 * overlay_id holds thumbnails and overlay_large_img the full pictures, matched by position, so
	 * both arrays need the same length. A tap stores the full picture's id in overlayid, selects
	 * effect 24 and renders pic_result through it into the view as a preview; tapping the picture
	 * already stored does nothing.
	 */
	private void setIcon_Overlay(){
		final int [] overlay_id = {		R.drawable.overlay_pic_small1,R.drawable.overlay_pic_small2,R.drawable.overlay_pic_small3,
				R.drawable.overlay_pic_small4,
				R.drawable.overlay_pic_small5,R.drawable.overlay_pic_small6,R.drawable.overlay_pic_small7,
				R.drawable.overlay_pic_small8,
				R.drawable.overlay_pic_small9,R.drawable.overlay_pic_small10, R.drawable.overlay_pic_small11,
				R.drawable.overlay_pic_small12,R.drawable.overlay_pic_small13,
				R.drawable.overlay_pic_small14, R.drawable.overlay_pic_small15, R.drawable.overlay_pic_small16,
				R.drawable.overlay_pic_small17, R.drawable.overlay_pic_small18, R.drawable.overlay_pic_small19,
				R.drawable.overlay_pic_small20, R.drawable.overlay_pic_small21, R.drawable.overlay_pic_small22,
				R.drawable.overlay_pic_small23, R.drawable.overlay_pic_small24, R.drawable.overlay_pic_small25, 
				R.drawable.overlay_pic_small26, R.drawable.overlay_pic_small27, R.drawable.overlay_pic_small28,
				R.drawable.overlay_pic_small29				
		};
		final int[] overlay_large_img={				R.drawable.overlay_pic1,R.drawable.overlay_pic2,R.drawable.overlay_pic3,
				R.drawable.overlay_pic4,
				R.drawable.overlay_pic5,R.drawable.overlay_pic6,R.drawable.overlay_pic7,
				R.drawable.overlay_pic8,
				R.drawable.overlay_pic9,R.drawable.overlay_pic10, R.drawable.overlay_pic11,
				R.drawable.overlay_pic12,R.drawable.overlay_pic13,
				R.drawable.overlay_pic14, R.drawable.overlay_pic15, R.drawable.overlay_pic16, 
				R.drawable.overlay_pic17, R.drawable.overlay_pic18, R.drawable.overlay_pic19,
				R.drawable.overlay_pic20, R.drawable.overlay_pic21, R.drawable.overlay_pic22,
				R.drawable.overlay_pic23, R.drawable.overlay_pic24, R.drawable.overlay_pic25, 
				R.drawable.overlay_pic26, R.drawable.overlay_pic27, R.drawable.overlay_pic28,
				R.drawable.overlay_pic29
		};

		for(int i=0;i<overlay_id.length;i++){

			View overlay_view=getLayoutInflater().inflate(R.layout.pic_overlay_layout, null);
			final ImageView imageView=(ImageView) overlay_view.findViewById(R.id.overlay_img);
			imageView.setId(i);
			imageView.setImageResource(overlay_id[i]);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			overlay_gallery.addView(overlay_view);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied=true;
					if (overlayid != overlay_large_img[imageView.getId()]) {

						overlayid = overlay_large_img[imageView.getId()];
						
						// Effect 24 is shared with the vintage gallery; frames use 25.
						Image_effect(24);
						
						try {
							// Renders from pic_result rather than from an earlier preview, so
							// repeated taps do not stack overlays; on a failure the plain picture
							// is shown instead.
							Bitmap temp = mGPUImage.getBitmapWithFilterApplied( pic_result);
							pic_imageview.setImageBitmap(temp);
						
						} catch (NullPointerException e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						
						}
						
						catch (OutOfMemoryError e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						}
						catch(Exception e)
						{
							
						}
					}
				}
			});
		}
	}

	/**
	 * Same scheme as the overlay gallery, with 13 thumbnail and full-picture pairs and effect 24;
	 * an OutOfMemoryError also requests garbage collection.
	 */
	private void setIcon_Vintage(){
		final int [] vintage_id = { R.drawable.vintage_pic_small1,R.drawable.vintage_pic_small2,R.drawable.vintage_pic_small3,
				R.drawable.vintage_pic_small4,
				R.drawable.vintage_pic_small5,R.drawable.vintage_pic_small6,R.drawable.vintage_pic_small7,
				R.drawable.vintage_pic_small8,
				R.drawable.vintage_pic_small9,R.drawable.vintage_pic_small10, R.drawable.vintage_pic_small11,
				R.drawable.vintage_pic_small12,R.drawable.vintage_pic_small13 };
		final int [] vintage_large_img = {   R.drawable.vintage_pic1,R.drawable.vintage_pic2,R.drawable.vintage_pic3,
				R.drawable.vintage_pic4,
				R.drawable.vintage_pic5,R.drawable.vintage_pic6,R.drawable.vintage_pic7,
				R.drawable.vintage_pic8,
				R.drawable.vintage_pic9,R.drawable.vintage_pic10, R.drawable.vintage_pic11,
				R.drawable.vintage_pic12,R.drawable.vintage_pic13
		};

		for(int i=0;i<vintage_id.length;i++){

			View lookup_view=getLayoutInflater().inflate(R.layout.pic_lookup_layout, null);
			final ImageView imageView=(ImageView) lookup_view.findViewById(R.id.lookup_img);
			imageView.setId(i);
			imageView.setImageResource(vintage_id[i]);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			vintage_gallery.addView(lookup_view);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied=true;
					
					if (overlayid != vintage_large_img[imageView.getId()]) {

						overlayid = vintage_large_img[imageView.getId()];
						Image_effect(24);
						try {
							Bitmap temp = mGPUImage.getBitmapWithFilterApplied( pic_result);
							pic_imageview.setImageBitmap(temp);
						} catch (NullPointerException e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						}
						catch (OutOfMemoryError e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
							System.gc();
						}
						catch(Exception e)
						{
							
						}
					}
				}
			});
		}
	}

	/**
	 * Same scheme with 25 pairs, but selects effect 25 for the frame pictures.
	 */
	private void setIcon_frame(){
		final int [] frame_id = { R.drawable.frame_pic_small1,R.drawable.frame_pic_small2,R.drawable.frame_pic_small3,
				R.drawable.frame_pic_small4,
				R.drawable.frame_pic_small5,R.drawable.frame_pic_small6,R.drawable.frame_pic_small7,
				R.drawable.frame_pic_small8,
				R.drawable.frame_pic_small9,R.drawable.frame_pic_small10, R.drawable.frame_pic_small11,
				R.drawable.frame_pic_small12,R.drawable.frame_pic_small13
				,R.drawable.frame_pic_small14, R.drawable.frame_pic_small15, R.drawable.frame_pic_small16,
				R.drawable.frame_pic_small17, R.drawable.frame_pic_small18, R.drawable.frame_pic_small19,
				R.drawable.frame_pic_small20, R.drawable.frame_pic_small21, R.drawable.frame_pic_small22,
				R.drawable.frame_pic_small23, R.drawable.frame_pic_small24, R.drawable.frame_pic_small25
		};
		final int [] frame_large_img = {R.drawable.frame_pic1,R.drawable.frame_pic2,R.drawable.frame_pic3,
				R.drawable.frame_pic4,
				R.drawable.frame_pic5,R.drawable.frame_pic6,R.drawable.frame_pic7,
				R.drawable.frame_pic8,
				R.drawable.frame_pic9,R.drawable.frame_pic10, R.drawable.frame_pic11,
				R.drawable.frame_pic12,R.drawable.frame_pic13
				, R.drawable.frame_pic14, R.drawable.frame_pic15, R.drawable.frame_pic16, 
				R.drawable.frame_pic17, R.drawable.frame_pic18, R.drawable.frame_pic19,
				R.drawable.frame_pic20, R.drawable.frame_pic21, R.drawable.frame_pic22,
				R.drawable.frame_pic23, R.drawable.frame_pic24, R.drawable.frame_pic25
		};

		for(int i=0;i<frame_id.length;i++){

			View frame_view=getLayoutInflater().inflate(R.layout.pic_frame_layout, null);
			final ImageView imageView=(ImageView) frame_view.findViewById(R.id.frame_img);
			imageView.setId(i);
			imageView.setImageResource(frame_id[i]);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			frame_gallery.addView(frame_view);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied=true;
					if (overlayid != frame_large_img[imageView.getId()]) {

						overlayid = frame_large_img[imageView.getId()];
						Image_effect(25);
						try {
							Bitmap temp = mGPUImage.getBitmapWithFilterApplied( pic_result);
							pic_imageview.setImageBitmap(temp);
						} catch (NullPointerException e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
						}
						catch (OutOfMemoryError e) {
							pic_imageview.setImageBitmap(pic_result);
							mGPUImage.setImage(pic_result);
							System.gc();
						}
						catch(Exception e)
						{
							
						}
					}
				}
			});
		}
	}

	/**
	 * Two buttons: index 0 opens the color picker and index 1 shows the width slider, both through
	 * BorderFunction.
	 */
	private void setIcon_border(){
		final int [] border_id = { R.drawable.pic_colorpicker,R.drawable.pic_border_width};
		for(int i=0;i<border_id.length;i++){

			View border_view=getLayoutInflater().inflate(R.layout.pic_border_layout, null);
			final ImageButton border_img=(ImageButton) border_view.findViewById(R.id.border_img);
			border_img.setId(i);
			border_img.setImageResource(border_id[i]);
			border_gallery.addView(border_view);

			border_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					effapplied = false;
					BorderFunction(border_img.getId());
				}
			});
		}
	}
	/**
	 * Wires the four controls of one inflated row to orientation_bitmap, the copy made when the
	 * orientation tool opens. Each rotation or flip replaces that field with a new bitmap and
	 * shows it; pic_result is untouched until apply copies the field back.
	 */
	private void setIcon_orientation(){
		
		View orien_view = getLayoutInflater().inflate(R.layout.pic_orientation_layout, null);
		final ImageButton flip_x = (ImageButton) orien_view.findViewById(R.id.flip_x);
		final ImageButton flip_y = (ImageButton) orien_view.findViewById(R.id.flip_y);
		final ImageButton rotate_left = (ImageButton) orien_view.findViewById(R.id.rotate_left);
		final ImageButton rotate_right = (ImageButton) orien_view.findViewById(R.id.rotate_right);
		orientation_gallery.addView(orien_view);

		rotate_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				effapplied = false;
				// rotateImage returns null on failure; the view then keeps its last picture while
				// the field holds null.
				orientation_bitmap = rotateImage(orientation_bitmap,-90);
				if(orientation_bitmap!=null)
					pic_imageview.setImageBitmap(orientation_bitmap);
			}
		});
		rotate_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A right turn of 90 degrees on a 1000x750 copy yields 750x1000.
				orientation_bitmap = rotateImage(orientation_bitmap,90);
				if(orientation_bitmap!=null)
					pic_imageview.setImageBitmap(orientation_bitmap);
			}
		});
		flip_x.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				flipx();
				
			}
		});
		flip_y.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				flipY();
				
			}
		});
	}
	/**
	 * Plays FlipAnimationY on the Firstimage layout and swaps in a mirrored bitmap: the flip is
	 * computed when the animation starts and shown when it ends.
	 */
	private void flipY() {


		final View rootLayout = findViewById(R.id.Firstimage);
		final View flipview1 = findViewById(R.id.iv_imagemaker);

		FlipAnimationY flipAnimationy = new FlipAnimationY(flipview1, flipview1);

		rootLayout.startAnimation(flipAnimationy);

		/** setup animation listener */
		flipAnimationy.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
				// Type 1 negates y, mirroring the picture top to bottom.
				orientation_bitmap = flipImage(orientation_bitmap, 1);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
				if(orientation_bitmap!=null)
					pic_imageview.setImageBitmap(orientation_bitmap);
				}
		});
	}
	/**
	 * Same as flipY but with FlipAnimationX and type 2, which mirrors the picture left to right.
	 */
	private void flipx(){


		
		final View rootLayout = findViewById(R.id.Firstimage);
		final View flipview1 = findViewById(R.id.iv_imagemaker);

		FlipAnimationX flipAnimation = new FlipAnimationX(flipview1, flipview1);

		rootLayout.startAnimation(flipAnimation);

		/** setup animation listener */
		flipAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
				orientation_bitmap = flipImage(orientation_bitmap, 2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
				if(orientation_bitmap!=null)
					pic_imageview.setImageBitmap(orientation_bitmap);
				}
		});
	}

	/**
	 * Synchronous form of EffectAsnyTask: numbers 0 to 23 select that effect, any other number
	 * keeps the current filter, and pic_result is then rendered through the filter into the view.
	 * A failed render shows the plain picture and hands it back to mGPUImage.
	 */
	public void applyImageEffect(int appylyEffectInstance){

		switch (appylyEffectInstance) {
		case 0:{
			Image_effect(0);
		}
		break;
		case 1:{
			Image_effect(1);
		}
		break;
		case 2:{
			Image_effect(2);
		}
		break;
		case 3:{
			Image_effect(3);
		}
		break;
		case 4:{
			Image_effect(4);
		}
		break;
		case 5:{
			Image_effect(5);
		}
		break;
		case 6:{
			Image_effect(6);
		}
		break;
		case 7:{
			Image_effect(7);
		}
		break;
		case 8:{
			Image_effect(8);
		}
		break;
		case 9:{

			Image_effect(9);
		}
		break;
		case 10:{
			Image_effect(10);
		}
		break;
		case 11:{
			Image_effect(11);
		}
		break;
		case 12:{
			Image_effect(12);
		}
		break;
		case 13:{
			Image_effect(13);
		}
		break;
		case 14:{
			Image_effect(14);
		}
		break;
		case 15:{
			Image_effect(15);
		}
		break;
		case 16:{
			Image_effect(16);
		}
		break;
		case 17:{
			Image_effect(17);
		}
		break;
		case 18:{
			Image_effect(18);
		}
		break;
		case 19:{
			Image_effect(19);
		}
		break;
		case 20:{
			Image_effect(20);
		}
		break;
		case 21:{
			Image_effect(21);
		}
		break;
		case 22:{
			Image_effect(22);
		}
		break;
		case 23:{
			Image_effect(23);
		}
		break;
		default:
			break;
		}
		try {
			Bitmap eff = mGPUImage.getBitmapWithFilterApplied( pic_result);
			pic_imageview.setImageBitmap(eff);
		} catch (NullPointerException e) {
			pic_imageview.setImageBitmap(pic_result);
			mGPUImage.setImage(pic_result);
		}
		catch (OutOfMemoryError e) {
			pic_imageview.setImageBitmap(pic_result);
			mGPUImage.setImage(pic_result);
			System.gc();
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * Asks GPUImageFilterTools for filter number i; the callback installs it through
	 * switchFilterTo and requests a render.
	 */
	protected void Image_effect(int i){
		GPUImageFilterTools.Applyeffects(i, this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
			@Override
			public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
				switchFilterTo(filter);
				mGPUImage.requestRender();
			}
		});
	}

	/**
	 * Replaces the filter when a non-null one arrives, or when none is set yet. Example: with a
	 * filter already set, a null argument is ignored, so mFilter and its adjuster stay as they
	 * were.
	 */
	public void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null || filter != null) {
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}


	/**
	 * Index 0 opens the color picker; index 1 reveals the width slider if it is hidden, with range
	 * 0..50, so widths run from 2 to 52 pixels.
	 */
	private void BorderFunction(int i ){
		
		
		switch (i) {
		case 0:
			colorpicker();
			break;
		case 1:
			if(seek_layout.getVisibility()!=View.VISIBLE){
				seek_layout.setVisibility(View.VISIBLE);
				seek.setVisibility(View.VISIBLE);
				// Progress is the width minus 2, matching onProgressChanged, which adds the 2
				// back.
				seek.setProgress(borderwidth-2);
				seek.setMax(50);
				
			}
			break;

		default:
			break;
		}
	}


	/**
	 * Opens the color picker at the current bordercolor. On OK the color is kept and the border
	 * preview is rebuilt from pic_result at the current width; Cancel keeps the old color. Nothing
	 * reaches pic_result until apply.
	 */
	public void colorpicker(){
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bordercolor, new OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {

				bordercolor = color;
				try{
					border_bitmap = get_boders(pic_result,borderwidth,bordercolor);
					pic_imageview.setImageBitmap(border_bitmap);
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Image not Supported", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		});
		dialog.show();
	}
	/**
	 * Returns a new bitmap of the same size filled with color, with the source drawn back inside a
	 * rectangle inset by border_width on each side, so the uncovered band forms the border.
	 * Example: 1000x750 with width 8 draws the source into (8,8)-(992,742). A width of half the
	 * smaller side or more leaves no inner rectangle.
	 */
	protected Bitmap get_boders(Bitmap bitmap, int border_width, int color) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect rect = new Rect(border_width, border_width, bitmap.getWidth()-border_width, bitmap.getHeight()-border_width);
		paint.setAntiAlias(true);
		canvas.drawColor(color);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return result;
	}


	/**
	 * The slider serves two tools. With the border gallery open it only records width = progress +
	 * 2, and the preview is rebuilt when the drag ends; otherwise progress goes to the filter
	 * adjuster and a render is requested.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(border_gallery.getVisibility()==View.VISIBLE){
			borderwidth=progress+2;

		}
		else
		{
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
		}

		mGPUImage.requestRender();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Refreshes the preview once per drag: the border tool rebuilds border_bitmap and recycles the
	 * one it replaces, and the effect tool renders pic_result through the adjusted filter.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(border_gallery.getVisibility()==View.VISIBLE){
			Bitmap temp = border_bitmap;
			border_bitmap = get_boders(pic_result,borderwidth,bordercolor);
			if(temp!=null && !temp.isRecycled()){
				temp.recycle();
				System.gc();
			}
			pic_imageview.setImageBitmap(border_bitmap);



		}
		else if(effect_gallery .getVisibility()==View.VISIBLE)
		{
			try {
				Bitmap temp = mGPUImage.getBitmapWithFilterApplied( pic_result);
				pic_imageview.setImageBitmap(temp);
			} catch (OutOfMemoryError e) {

			}catch (NullPointerException e) {
				pic_imageview.setImageBitmap(pic_result);
			}

			catch(Exception e)
			{
				
			}

		}
	}

	/**
	 * Back first leaves any open tool: the preview is dropped, pic_result is shown and handed to
	 * mGPUImage, scratch bitmaps are recycled and the main toolbar slides back. With no tool open
	 * and bool_showexit_dialog set, the exit dialog opens and the key is consumed; every other
	 * case returns false.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		super.onKeyDown(keyCode, event);
		
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(crop_gallery.getVisibility() == View.VISIBLE 
					|| effect_gallery.getVisibility() == View.VISIBLE
					|| vintage_gallery.getVisibility() == View.VISIBLE
					|| overlay_gallery.getVisibility() == View.VISIBLE
					|| frame_gallery.getVisibility() == View.VISIBLE
					|| border_gallery.getVisibility() == View.VISIBLE
					|| orientation_gallery.getVisibility() == View.VISIBLE){
				txt_editor.setText("EDITOR");
				bool_showexit_dialog = true;
				pic_btn_gallery .setVisibility(View.VISIBLE);
				pic_btn_gallery.startAnimation(anim_bottom_show);
				// Shows the done button, hides apply and sets the title back to EDITOR when the
				// animation ends.
				AnimationviewTop(pic_donelayout,pic_apply_layout,9);
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				if(crop_gallery.getVisibility() == View.VISIBLE){
					pic_cropImageView.setVisibility(View.GONE);
					crop_gallery.setVisibility(View.GONE);
					pic_cropImageView.setImageResource(0);
					pic_imageview.setVisibility(View.VISIBLE);

				}
				if(effect_gallery.getVisibility() == View.VISIBLE){
					effect_gallery .setVisibility(View.GONE);
					seek_layout.setVisibility(View.GONE);
				}
				if(frame_gallery.getVisibility() == View.VISIBLE){
					frame_gallery .setVisibility(View.GONE);

				}
				if(vintage_gallery .getVisibility() == View.VISIBLE){
					vintage_gallery .setVisibility(View.GONE);
				}

				if(overlay_gallery.getVisibility() == View.VISIBLE){
					overlay_gallery.setVisibility(View.GONE);
				}
				if(orientation_gallery.getVisibility() == View.VISIBLE){
					orientation_gallery.setVisibility(View.GONE);
					if(orientation_bitmap!=null && !orientation_bitmap.isRecycled()){
						orientation_bitmap.recycle();
						orientation_bitmap = null;
						System.gc();
					}
				}
				if(border_gallery.getVisibility() == View.VISIBLE){
					seek_layout.setVisibility(View.GONE);
					border_gallery.setVisibility(View.GONE);
					if(border_bitmap!=null && !border_bitmap.isRecycled()){
					border_bitmap.recycle();
					border_bitmap =null;
					System.gc();
					}
				}

			}else
			{
				if(bool_showexit_dialog){
					ExitDidalog(getString(R.string.pic_exit_txt));
					mGPUImage.setImage(pic_result);
					return true;
				}
			}
			return false;
		}
		return false;
	}
	/**
	 * Dispatches toolbar, done and apply taps by view id. Ids 1, 4 and 6 are tested first, each on
	 * its own; then 2 and 7, and only when the id is neither does the last block check done, 8,
	 * apply, 3 and 5. Opening a tool hides the toolbar, slides its gallery in and swaps done for
	 * apply.
	 */
	public void onClick(View v) {

		int id=v.getId();
		if(id==1){
			effapplied = false;
			checkcropIV();
			// Resetting overlayid lets the first tap in the new gallery apply even when it picks
			// the last used picture.
			overlayid=-1;
			bool_showexit_dialog=false;
			Animationview(pic_btn_gallery ,effect_gallery);
			AnimationviewTop(pic_apply_layout,pic_donelayout,1);
			// Effect adjustments use 0..100; the border slider switches the range to 50.
			seek.setMax(100);
		}
		if(id==4){
			effapplied=false;
			checkcropIV();
			overlayid=-1;
			bool_showexit_dialog=false;
			Animationview(pic_btn_gallery ,frame_gallery);
			AnimationviewTop(pic_apply_layout,pic_donelayout,4);




		}
		if(id==6){
			effapplied=false;
			checkcropIV();
			// The Reset dialog may reload the original; bool_showexit_dialog stays true because
			// the toolbar remains on screen.
			PicMakerDidalog("You are loosing your edited image.Do you want to reset?");
			bool_showexit_dialog=true;

		}
		if(id==2){
			effapplied=false;
			// Crop needs both sides over 50 px. The other galleries are hidden one by one here,
			// and crop_gallery is left alone because it is about to be shown.
			if(pic_result!=null && pic_result.getHeight()>50 && pic_result.getWidth()>50){
				if(effect_gallery.getVisibility() == View.VISIBLE){
					effect_gallery .setVisibility(View.GONE);
				}
				if(vintage_gallery .getVisibility() == View.VISIBLE){
					vintage_gallery .setVisibility(View.GONE);
				}
				if(frame_gallery.getVisibility() == View.VISIBLE){
					frame_gallery .setVisibility(View.GONE);
				}
				if(border_gallery.getVisibility() == View.VISIBLE){
					border_gallery.setVisibility(View.GONE);
				}
				if(overlay_gallery.getVisibility() == View.VISIBLE){
					overlay_gallery.setVisibility(View.GONE);
				}
				if(orientation_gallery.getVisibility()==View.VISIBLE){
					orientation_gallery.setVisibility(View.GONE);
				}
				bool_showexit_dialog=false;
				pic_imageview.setVisibility(View.GONE);

				// The crop view is given pic_result itself; apply takes a copy of its cropped
				// output.
				pic_cropImageView.setImageBitmap(pic_result);
				pic_cropImageView.setVisibility(View.VISIBLE);

				Animationview(pic_btn_gallery ,crop_gallery);
				AnimationviewTop(pic_apply_layout,pic_donelayout,2);
			}else
			{
				Toast.makeText(getApplicationContext(), "Minimum image size reached.", Toast.LENGTH_SHORT).show();
			}
		}
		else
			if(id==7){
				effapplied=false;
				checkcropIV();
				bool_showexit_dialog=false;
				Animationview(pic_btn_gallery ,border_gallery);
				AnimationviewTop(pic_apply_layout,pic_donelayout,7);
				// The preview appears at once with the current width and color; the replaced
				// preview is recycled after the new one is on screen.
				Bitmap temp = border_bitmap;
				border_bitmap = get_boders(pic_result,borderwidth,bordercolor);
				pic_imageview.setImageBitmap(border_bitmap);
				if(temp!=null && !temp.isRecycled()){
					temp.recycle();
					System.gc();
				}
			}
		
		else
		{
			if(id==R.id.pic_done_layout){
				effapplied=false;
				// Writes pic_result as a quality 100 JPEG under the external storage root and
				// returns its file Uri with RESULT_OK. saveBitmap reports true even on failure, so
				// the file's existence decides, and when the file is missing the screen simply
				// stays open.
				saveBitmap("1331435678",100,pic_result);
				File f = new File(sendimagepath);
				if(f.exists()){
					Uri sendimageUri = Uri.fromFile(f);
					Intent sendintent = new Intent();
					sendintent.setData(sendimageUri);
					setResult(RESULT_OK, sendintent);
					finish();
				}
			}

			if(id==8){
				effapplied=false;
				checkcropIV();
				// The orientation tool edits this copy, so Back can drop it and leave pic_result
				// as it was.
				orientation_bitmap = pic_result.copy(Bitmap.Config.ARGB_8888, true);

				bool_showexit_dialog=false;
				Animationview(pic_btn_gallery ,orientation_gallery);
				AnimationviewTop(pic_apply_layout,pic_donelayout,8);

			}


			// Commits whichever tool's gallery is visible into pic_result, hands it to mGPUImage,
			// frees the tool's scratch bitmap, then restores the main toolbar.
			if(id==R.id.pic_apply_layout){

				if(crop_gallery.getVisibility() == View.VISIBLE){
					Bitmap temp = null;
					try {
						// When the crop view gives a bitmap, a copy becomes pic_result and the
						// cropped output itself is recycled below; with null, pic_result is kept.
						temp = pic_cropImageView.getCroppedImage();
						if(temp!=null)
							pic_result = temp.copy(Bitmap.Config.ARGB_8888, true);

					} catch (NullPointerException e) {
						Toast.makeText(getApplicationContext(), "Unable to crop image. please try again.", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						
					} 
					crop_gallery.setVisibility(View.GONE);
					pic_cropImageView.setVisibility(View.GONE);
					pic_cropImageView.setImageResource(0);
					pic_imageview.setVisibility(View.VISIBLE);

					pic_imageview.setImageBitmap(pic_result);
					mGPUImage.setImage(pic_result);

					if(temp!=null && !temp.isRecycled()){
						temp.recycle();
						System.gc();
					}
				}

				if(effect_gallery.getVisibility() == View.VISIBLE){
					// Only a tapped effect is rendered in; with effapplied false, pic_result is
					// kept.
					if(effapplied){
						getappliedimageGPU();
					}	
					effect_gallery.setVisibility(View.GONE);
					seek_layout.setVisibility(View.GONE);
				}

				if(border_gallery.getVisibility() == View.VISIBLE){
					border_gallery.setVisibility(View.GONE);
					seek_layout.setVisibility(View.GONE);

					try {
						// If border_bitmap is null the copy throws, the catch swallows it and
						// pic_result stays as it was.
						pic_result=border_bitmap.copy(Bitmap.Config.ARGB_8888, true);
						pic_imageview.setImageBitmap(pic_result);
						mGPUImage.setImage(pic_result);
					} catch (OutOfMemoryError e) {
					}
					catch (Exception e) {
					}

					if(border_bitmap!=null && !border_bitmap.isRecycled()){
						border_bitmap.recycle();
						border_bitmap = null;
						System.gc();
					}
				}

				if(vintage_gallery .getVisibility() == View.VISIBLE){
					// Overlay-style tools commit only after a picture was picked since the gallery
					// opened.
					if(overlayid!=-1 && effapplied){
						getappliedimageGPU();
					}
					vintage_gallery .setVisibility(View.GONE);
				}

				if(overlay_gallery.getVisibility() == View.VISIBLE){

					if(overlayid!=-1 && effapplied){
						getappliedimageGPU();
					}
					overlay_gallery.setVisibility(View.GONE);
				}
				if(frame_gallery .getVisibility() == View.VISIBLE){
					if(overlayid!=-1 && effapplied){
						getappliedimageGPU();
					}
					frame_gallery .setVisibility(View.GONE);

				}
				if(orientation_gallery .getVisibility() == View.VISIBLE){
					orientation_gallery.setVisibility(View.GONE);
					try {
						// Keeps the orientation copy's own config; a null copy throws into the
						// catch and leaves pic_result unchanged.
						pic_result=orientation_bitmap.copy(orientation_bitmap.getConfig(), true);
						pic_imageview.setImageBitmap(pic_result);
						mGPUImage.setImage(pic_result);
					} catch (OutOfMemoryError e) {
					
					}
					catch(Exception e)
					{
						
					}
					if(orientation_bitmap!=null && !orientation_bitmap.isRecycled()){
				
						orientation_bitmap.recycle();
						orientation_bitmap = null;
						System.gc();
					}
				}
				AnimationviewTop(pic_donelayout,pic_apply_layout,9);
				pic_btn_gallery .startAnimation(anim_bottom_show);
				pic_btn_gallery .setVisibility(View.VISIBLE);
				bool_showexit_dialog=true;

			}

			else
				if(id==3){
					// Vintage and overlay open like frames but leave effapplied unchanged; their
					// picture taps set it.
					checkcropIV();
					overlayid=-1;
					bool_showexit_dialog=false;
					Animationview(pic_btn_gallery ,vintage_gallery);
					AnimationviewTop(pic_apply_layout,pic_donelayout,3);
				}
				else
					if(id==5){
						checkcropIV();
						overlayid=-1;
						bool_showexit_dialog=false;
						Animationview(pic_btn_gallery ,overlay_gallery);
						AnimationviewTop(pic_apply_layout,pic_donelayout,5);
					}

		}


	}
	/**
	 * Replaces pic_result with the GPU-rendered image and recycles the old one. If rendering
	 * throws, pic_result stays the old bitmap, which is then kept.
	 */
	private void getappliedimageGPU(){
		Bitmap temp=pic_result;
		try {
			// The no-argument render uses the image last given to setImage, which the commit paths
			// keep equal to pic_result.
			pic_result=mGPUImage.getBitmapWithFilterApplied();
		} catch (OutOfMemoryError e) {

		}
		catch (Exception e) {
		}
		if(pic_result!=null){
			pic_imageview.setImageBitmap(pic_result);
			mGPUImage.setImage(pic_result);
		}
		// Nothing is recycled when the render returned the same object or failed, since then temp
		// is still pic_result.
		if(temp!=null && temp!=pic_result && !temp.isRecycled()){
			temp.recycle();
			System.gc();
		} 
	}
	/**
	 * Returns a new bitmap turned by degree via createBitmap with filtering, or null on
	 * OutOfMemoryError or any exception, including a null src.
	 */
	public Bitmap rotateImage(Bitmap src, float degree) {

		// create new matrix object 
		Matrix matrix = new Matrix();
		// setup rotation degree 
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		Bitmap bmp = null;
		try{
			bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		}catch(OutOfMemoryError e){


		}catch (Exception e) {
		}
		return bmp;
	}
	
	/**
	 * Reset dialog. "Reset" decodes the image again from Imagepath with the same orientation and
	 * sizing steps as the first load. The previous pic_result is recycled afterwards. When no
	 * path is known, Imagepath is null and only a toast appears.
	 */
	public void PicMakerDidalog(String stringmessage ){
		final Dialog picmaker_dialog =new Dialog(this);
		picmaker_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		picmaker_dialog.setContentView(R.layout.pic_reset_dialog);
		TextView text = (TextView) picmaker_dialog.findViewById(R.id.pic_reset_txt);
		text.setText(stringmessage);
		TextView dialog_yesbtn = (TextView) picmaker_dialog.findViewById(R.id.pic_dialog_yes);
		TextView dialog_nobtn = (TextView) picmaker_dialog.findViewById(R.id.pic_dialog_no);
		dialog_yesbtn.setText("Reset");
		dialog_nobtn.setText("Continue");


		dialog_yesbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
			Bitmap temp = pic_result;
			if(Imagepath!=null){
					picmaker_dialog.dismiss();
				try {
					mGPUImage.deleteImage();
					
						Orientation = getImageOrientation(Imagepath);
						getAspectRatio(Imagepath, resolution);
						pic_result = getResizedOriginalBitmap(Imagepath, Orientation);
						mGPUImage.setImage(pic_result);
						pic_imageview.setImageBitmap(pic_result);
						Toast.makeText(getApplicationContext(), "Your original image is back !!!", 500).show();
				} catch (OutOfMemoryError e) {
					Toast.makeText(getApplicationContext(), "Please try again.", Toast.LENGTH_SHORT).show();
				}
				
				catch (Exception e) {
				}
				if(temp!=null && temp!=pic_result && !temp.isRecycled()){
					temp.recycle();
					System.gc();
				}
			}else{
				Toast.makeText(getApplicationContext(), "Invalid image path.", Toast.LENGTH_SHORT).show();
			}
			}
			
		});

		dialog_nobtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				picmaker_dialog.dismiss();
			}
		});  
		
		picmaker_dialog.show();
	}


	/**
	 * Reuses the reset dialog layout with exit labels; leaving sets RESULT_CANCELED with an empty
	 * intent and closes the screen, so edits are discarded.
	 */
	public void ExitDidalog(String stringmessage ){
		final Dialog exit_dialog =new Dialog(this);
		exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		exit_dialog.setContentView(R.layout.pic_reset_dialog);
		TextView text = (TextView) exit_dialog.findViewById(R.id.pic_reset_txt);
		text.setText(stringmessage);
		TextView exit_yesbtn = (TextView) exit_dialog.findViewById(R.id.pic_dialog_yes);
		TextView exit_nobtn = (TextView) exit_dialog.findViewById(R.id.pic_dialog_no);
		exit_yesbtn.setText("Leave Editor");
		exit_nobtn.setText("Keep Editing");


		exit_yesbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				exit_dialog.dismiss();
				Intent sendintent = new Intent();
				setResult(RESULT_CANCELED, sendintent);
				finish();
			}
		});

		exit_nobtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				exit_dialog.dismiss();
			}
		});  

		exit_dialog.show();
	}


	/**
	 * Slides hideehview and the title up; when that animation ends it hides hideehview, shows
	 * showview, slides both down and sets the title from Btnid (1 EFFECTS through 8 Orientation, 9
	 * or any other value EDITOR). All callers share animshowbtnup and each call replaces its
	 * listener, so only the latest call's end step runs.
	 */
	public void AnimationviewTop(final View showview,final View hideehview,final int Btnid ){
		hideehview.startAnimation(animshowbtnup);
		txt_editor.startAnimation(animshowbtnup);
		animshowbtnup.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				txt_editor.startAnimation(animshowbtndown);
				hideehview.setVisibility(View.GONE);
				showview.setVisibility(View.VISIBLE);
				showview.startAnimation(animshowbtndown);
				switch (Btnid) {
				case 1:
					txt_editor.setText("EFFECTS");
					break;
				case 2:
					txt_editor.setText("CROP");

					break;
				case 3:
					txt_editor.setText("VINTAGE");

					break;
				case 4:
					txt_editor.setText("FRAMES");

					break;
				case 5:
					txt_editor.setText("OVERLAY");

					break;
				case 6:
					txt_editor.setText("RESET");
					break;
				case 7:
					txt_editor.setText("BORDER");

					break;
				case 8:
					txt_editor.setText("Orientation");	
					break;
				case 9:
					txt_editor.setText("EDITOR");
					break;
				default:
					txt_editor.setText("EDITOR");
					break;
				}

			}
		});
	}
	
	public void onAnimationStart(Animation arg0) {
		
	}

	/**
	 * Plays the hide animation on the toolbar and, when it ends, hides the toolbar and slides the
	 * gallery in. The shared animhidebtn listener is replaced on each call, as in
	 * AnimationviewTop.
	 */
	public void Animationview(final View hideview ,final View showview ){
		hideview.startAnimation(animhidebtn);

		animhidebtn.setAnimationListener(new AnimationListener() {

			// Keeps the view visible while the hide animation plays.
			public void onAnimationStart(Animation animation) {
				hideview.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				hideview.setVisibility(View.GONE);
				showview.startAnimation(animsgallerybtn);
				showview.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Mirrors src with a negative scale: type 1 flips it top to bottom, type 2 left to right, and
	 * any other type returns null at once. A null src or a failed allocation also gives null.
	 */
	public Bitmap flipImage(Bitmap src, int type) {
		// create new matrix for transformation
		Matrix matrix = new Matrix();
		// if vertical
		if (type == 1) {
			matrix.preScale(1.0f, -1.0f);
		}
		// if horizonal
		else if (type ==  2) {
			matrix.preScale(-1.0f, 1.0f);
			// unknown type
		} else {
			return null;
		}

		Bitmap bmp = null;
		try{

			// return transformed image
			bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		}catch(OutOfMemoryError e){

		}catch (Exception e) {
		}
		return bmp;
	}
	public void onAnimationEnd(Animation animation) {


	}


	public void onAnimationRepeat(Animation animation) {
	}
	/**
	 * Writes Save_bitmap as a JPEG at the given quality to filename.jpg under the external storage
	 * root, deleting any earlier file of that name first, and records the path in sendimagepath.
	 * Failures are only printed; it returns true in every case.
	 */
	public boolean saveBitmap(String filename,int quality,Bitmap Save_bitmap){

		String extStorageDirectory =Environment.getExternalStorageDirectory().toString()+File.separator;
		File outFile = null;
		FileOutputStream outStream = null;
		File  dir=new File(extStorageDirectory); 
		dir.mkdirs();
		try {
		        sendimagepath = extStorageDirectory+File.separator+filename+".jpg";
			outFile = new File(sendimagepath);

			if (!outFile.exists()) {
				try {
					outFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {

				outFile.delete();
				try {
					outFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			outStream = new FileOutputStream(outFile);
			BufferedOutputStream bos = new BufferedOutputStream(outStream);
			try{
				Save_bitmap.compress(Bitmap.CompressFormat.JPEG,quality, bos);
				bos.flush();
			}catch(NullPointerException e){
				 
			}
			bos.close(); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;

	}
	/**
	 * Puts the screen back to the plain image before another tool opens: the crop view gives way
	 * to pic_imageview and every tool gallery is hidden. The seek bar and the scratch bitmaps are
	 * not touched.
	 */
	private void checkcropIV(){
		if(pic_cropImageView.getVisibility()==View.VISIBLE){
			pic_cropImageView.setVisibility(View.GONE);
			pic_imageview.setVisibility(View.VISIBLE);
		}
		if(orientation_gallery.getVisibility()==View.VISIBLE){
			orientation_gallery.setVisibility(View.GONE);
		}

		if(crop_gallery.getVisibility()==View.VISIBLE){
			crop_gallery.setVisibility(View.GONE);
		}
		if(effect_gallery.getVisibility()==View.VISIBLE){
			effect_gallery .setVisibility(View.GONE);
		}
		if(vintage_gallery .getVisibility()==View.VISIBLE){
			vintage_gallery .setVisibility(View.GONE);
		}
		if(frame_gallery.getVisibility()==View.VISIBLE){
			frame_gallery .setVisibility(View.GONE);
		}

		if(border_gallery.getVisibility() == View.VISIBLE){
			border_gallery.setVisibility(View.GONE);
		}
		if(overlay_gallery.getVisibility()==View.VISIBLE){
			overlay_gallery.setVisibility(View.GONE);
		}
	}
	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and emptying
	 * each group after its children, so drawables no longer point back at the views.
	 */
	private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

    }

	/**
	 * Frees the bitmaps held by this screen: the overlay picture kept statically in
	 * GPUImageFilterTools, pic_result, both scratch previews and every effect thumbnail. Then it
	 * cancels all six animations and strips the main layout with unbindDrawables.
	 */
	public void onDestroy(){
		super.onDestroy();
		effapplied=false; 
		if(GPUImageFilterTools.overlayBmp!=null && !GPUImageFilterTools.overlayBmp.isRecycled()){
			GPUImageFilterTools.overlayBmp.recycle();
			GPUImageFilterTools.overlayBmp=null;
			System.gc();
		}
		if(pic_result!=null && !pic_result.isRecycled()){
			pic_result.recycle();
			pic_result = null;
			System.gc();
		}
		if(orientation_bitmap!=null && !orientation_bitmap.isRecycled()){
			orientation_bitmap.recycle();
			orientation_bitmap = null;
			System.gc();
		}
		if(border_bitmap!=null && !border_bitmap.isRecycled()){
			border_bitmap.recycle();
			border_bitmap = null;
			System.gc();
		}
		int count=effects_images_small.size();
		for(int i=0;i<count;i++){
			Bitmap bmp=effects_images_small.get(i);
			if(bmp!=null && !bmp.isRecycled()){
				bmp.recycle();
				System.gc();
			}
		}
		animhidebtn.cancel();
		animsgallerybtn.cancel();
		animshowbtnup.cancel();
		animshowbtndown.cancel();
		anim_bottom_show.cancel();
		anim_btnapply.cancel();
		unbindDrawables(findViewById(R.id.mainlayout));
	}

	
	

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
	}
	
	
/**
 * Routes a picked Uri by prefix. Two provider prefixes are streamed through DownloadfromGoogle;
 * media-store prefixes resolve to a file path and decode in DecodeFromGallery; any other Uri whose
 * text ends in an accepted extension has its path cut out of the text. Each rejection shows a
 * toast and finishes, and index 1 asks the decode task to build the toolbar afterwards.
 */
public void GetImage(Uri imageuri ,int index){

	try {
		if(imageuri.toString().startsWith("content://com.google.android.apps.photos.content") || 
				imageuri.toString().startsWith("content://com.google.android.apps.docs.storage/document")){
			new DownloadfromGoogle(imageuri,index).execute();
		} 
		else if( imageuri.toString().startsWith("content://media/external/images/media") 
				|| imageuri.toString().startsWith("content://com.android.providers.media.documents/document")
				|| imageuri.toString().startsWith("content://media/external/file") ){
			try {
				Imagepath=getRealPathFromURI(imageuri);
				if(Imagepath!=null){
					if(isaccept(Imagepath)){
						new DecodeFromGallery(Imagepath,index).execute();
					}
					else{
						Toast.makeText(context, "Image format not supported.", Toast.LENGTH_SHORT).show();
						finish();
						Imagepath=null;
					}
				}
				else
				{
					Toast.makeText(context, "Image path not found..", Toast.LENGTH_SHORT).show();
					finish();
					Imagepath=null;
				}


			}
			catch (Exception e) {
				Imagepath=null;
				Toast.makeText(getApplicationContext(),"Invalid image path.", Toast.LENGTH_SHORT).show();
				finish();
			}catch ( OutOfMemoryError e) {
				Imagepath=null;
				Toast.makeText(getApplicationContext(),"Insufficient memory.", Toast.LENGTH_SHORT).show();
				finish();
			}

		}
		else if(isaccept(imageuri.toString())){

			// Percent escapes are decoded first, so %20 becomes a space in the path.
			String s = URLDecoder.decode(imageuri.toString());
			try{
				// strip the scheme and authority, keeping the path after the host
				String[] choose = s.split("//");
				String SS=choose[1];
				String SS4=SS.substring(SS.indexOf("/")+1);		
				StringBuilder new_SS=new StringBuilder();
				new_SS.append("/");
				new_SS.append(SS4);
				Imagepath=	new_SS.toString();
			}catch (Exception e) {
				Imagepath=null;
			}

			// A null Imagepath makes isaccept throw; the outer NullPointerException catch then
			// shows its toast and finishes.
			if(isaccept(Imagepath)){
				new DecodeFromGallery(Imagepath,index).execute();
			}else{
				Toast.makeText(context, "Image format not supported.", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		else
		{
			Toast.makeText(context,"unsupported media file.", Toast.LENGTH_SHORT).show();
			finish();
		}
	} catch ( OutOfMemoryError e) {
		Toast.makeText(getApplicationContext(),"Insufficient memory, please free some memory space", Toast.LENGTH_SHORT).show();
		finish();
	}
	catch (NullPointerException e) {
		Toast.makeText(getApplicationContext(),"Image format not supported", Toast.LENGTH_SHORT).show();
		finish();
	}
	catch(Exception e){
		Toast.makeText(getApplicationContext(),"Image format not supported", Toast.LENGTH_SHORT).show();
		finish();
	}
}



	/**
	 * Case-insensitive test for the .jpg, .png, .bmp and .jpeg endings; .gif, which getImage
	 * accepts, is refused here, and a null name throws.
	 */
	public boolean isaccept(String filename){
		return filename.toLowerCase(Locale.getDefault()).endsWith(".jpg") || filename.toLowerCase(Locale.getDefault()).endsWith(".png")|| 
				filename.toLowerCase(Locale.getDefault()).endsWith(".bmp") || filename.toLowerCase(Locale.getDefault()).endsWith(".jpeg");
	}
	
	/**
	 * True when any network reported by ConnectivityManager is in the CONNECTED state; no service,
	 * no networks or an exception give false.
	 */
	private boolean isConnectedToInternet(){
		try {
			ConnectivityManager connectivity =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null)  {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) 
					for (int i = 0; i < info.length; i++) 
						if (info[i].getState() == NetworkInfo.State.CONNECTED)  {
							return true;
						}

			}
		} catch (Exception e){
			return false;
		}

		return false;
	}

	/**
	 * Decodes a file path off the UI thread behind a progress dialog, using the same orientation
	 * and sizing steps as the other file loads. doInBackground stores straight into pic_result;
	 * onPostExecute shows it and builds the toolbar when the index is 1, or finishes with a toast
	 * when decoding produced nothing.
	 */
	private class DecodeFromGallery extends AsyncTask<Void, Void , Bitmap>{
		String imagepath=null;
		ProgressDialog dialog1;
		int currentindex = 0;
		public DecodeFromGallery(String path,int id){
			imagepath=path;
			currentindex = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog1 = new ProgressDialog(ImageRemake.this);
			dialog1.setTitle("Decoding image. ");
			dialog1.setMessage("please wait.");
			// Cancelling only dismisses the dialog; the task keeps running.
			dialog1.setCancelable(true);
			dialog1.show();
		}
		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap=null;
			try
			{
				
				Orientation = getImageOrientation(imagepath);
				getAspectRatio(imagepath, resolution);
				pic_result = getResizedOriginalBitmap(imagepath, Orientation);
				bitmap = pic_result;
			}catch (NullPointerException e) {

			} 
			catch(Exception e){

			}catch(OutOfMemoryError e){

			}
			return bitmap;




		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if(result!=null){
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				if(currentindex==1){
					
					gallery_layout.setVisibility(View.VISIBLE);
					stringMatching();
					
				}
		}else{
			Toast.makeText(getApplicationContext(), "Image path not found.", Toast.LENGTH_SHORT).show();
			finish();
		}
			dialog1.dismiss();
		}

	}

	/**
	 * Streams the image through the content resolver off the UI thread, then shrinks it with
	 * getresizedBitmap. If the download yields nothing, the earlier pic_result is returned and
	 * shown again; only when there is no picture at all does it finish with a toast.
	 */
	private class DownloadfromGoogle extends AsyncTask<Void,Void,Bitmap>{
		ProgressDialog dialog = null;
		Uri uri = null;
		Bitmap bitmap = null;
		int currentid = 0;
		public DownloadfromGoogle(Uri imageuri,int id){
			uri = imageuri;
			currentid = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(ImageRemake.this);
			dialog.setTitle("Downloading file");
			dialog.setMessage("please wait.");
			dialog.setCancelable(true);
			dialog.show();
		}
		@Override
		protected Bitmap doInBackground(Void... params) {
			bitmap =getimageFromGoogle(uri);
			Bitmap resized;
			if(bitmap!=null){
				pic_result = getresizedBitmap(bitmap, resolution);
				resized = pic_result;
			}else{
				resized=pic_result;
			}
			return resized;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(pic_result!=null){
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				if(currentid==1){
					gallery_layout.setVisibility(View.VISIBLE);
					stringMatching();
					
				}
			}else{
				Toast.makeText(getApplicationContext(), "Problem while downloading image.Please try again.", Toast.LENGTH_SHORT).show();
				finish();
			}
			bitmap = null;
		}

	}
	/**
	 * Decodes the whole stream at full size. After an OutOfMemoryError it tries again at sample
	 * size 2, then 4, opening a new stream each time. Any other failure returns null.
	 */
	private Bitmap getimageFromGoogle(Uri uri){
		Bitmap targetBitmap=null;
		int inSampleSize=1;
		try{
			InputStream is = getContentResolver().openInputStream(uri);
			BitmapFactory.Options options=new BitmapFactory.Options();

			options.inSampleSize=inSampleSize;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap image = BitmapFactory.decodeStream(is, null, options);
			is.close();
			// The full-size decode is copied to a mutable ARGB_8888 bitmap; the sampled retries
			// return the decoder's bitmap as it is.
			targetBitmap = image.copy(Bitmap.Config.ARGB_8888, true);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch(Exception e){
		}catch(OutOfMemoryError e){
			try{
				InputStream is = getContentResolver().openInputStream(uri);
				inSampleSize = inSampleSize*2;
				BitmapFactory.Options options2=new BitmapFactory.Options();
				options2.inSampleSize=inSampleSize;
				options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
				targetBitmap = BitmapFactory.decodeStream(is, null, options2);
				is.close();

			}catch(FileNotFoundException e2){
				e2.printStackTrace();
			}
			catch(Exception e2){
			}catch(OutOfMemoryError e2){
				try{
					InputStream is = getContentResolver().openInputStream(uri);
					inSampleSize = inSampleSize*2;
					BitmapFactory.Options options3=new BitmapFactory.Options();
					options3.inSampleSize=inSampleSize;
					options3.inPreferredConfig = Bitmap.Config.ARGB_8888;
					targetBitmap = BitmapFactory.decodeStream(is, null, options3);
					is.close();

				}catch(Exception e3 ){

				}catch(OutOfMemoryError e3){

				}
			}
		}
		return targetBitmap;

	}
	/**
	 * Returns image itself when either side is at most resolution; otherwise scales it so that
	 * both sides fit, keeping the aspect ratio. Example with 1000: 4000x3000 gives ratio min(0.25,
	 * 0.333) = 0.25 and 1000x750, while 3000x800 is returned unchanged.
	 */
	private Bitmap getresizedBitmap(Bitmap image,float resolution){
		Bitmap resize;
		if (image.getWidth() <= resolution || image.getHeight() <= resolution ) {
			resize = image;
		}else{

			float ratio = Math.min(
					resolution / image.getWidth(),
					resolution / image.getHeight());
			int width = Math.round(ratio * image.getWidth());
			int height = Math.round(ratio * image.getHeight());

			Bitmap newBitmap = Bitmap.createScaledBitmap(image, width, 
					height, true);
			resize = newBitmap;
		}
		return resize;
	}

	/**
	 * Asks the content resolver for the DATA column of the first row; when the query gives no
	 * cursor, the Uri's own path is used. An empty result or a missing column throws from
	 * getString, which callers catch.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		String imp;
		if (cursor == null) {
			imp=contentURI.getPath();

		} else { 
			try {
			cursor.moveToFirst(); 
			int idx = cursor.getColumnIndex(Images.ImageColumns.DATA);
			imp=cursor.getString(idx); 
			} finally {
			cursor.close();
			}
		}
		return imp;
	}
	
	/**
	 * File decode in the required order: EXIF orientation, then target size, then the scaled and
	 * rotated decode; null when the file cannot be read.
	 */
	private Bitmap getBitmap(String imagepath){
		Bitmap bmp;
		Float Orientation = getImageOrientation(imagepath);
		getAspectRatio(imagepath, resolution);
		bmp = getResizedOriginalBitmap(imagepath, Orientation);
		return bmp;
	}
	
	/**
	 * Background form of getImage behind a non-cancelable Loading dialog: doInBackground only sets
	 * pic_result and the getimage flag, and onPostExecute decides between building the toolbar and
	 * finishing.
	 */
	class LoadImageAsycTask extends AsyncTask<Void, Void, Void>{
		Boolean getimage = false;
		Float Orientation ;
		ProgressDialog dialog ;
		public LoadImageAsycTask() {
		}
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ImageRemake.this, "", "Loading...");
			dialog.setCancelable(false);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			if(imageuri!=null){
				try {
					Imagepath=getRealPathFromURI(imageuri);
					if((Imagepath!=null && Imagepath.endsWith(".png"))|| Imagepath.endsWith(".jpg") || Imagepath.endsWith(".jpeg") || Imagepath.endsWith(".bmp") 
							|| Imagepath.endsWith(".BMP") || Imagepath.endsWith(".JPG") || Imagepath.endsWith(".JPEG") || Imagepath.endsWith(".PNG")
							|| Imagepath.endsWith(".gif") || Imagepath.endsWith(".GIF")){

						Orientation = getImageOrientation(Imagepath);
						getAspectRatio(Imagepath, resolution);
						pic_result = getResizedOriginalBitmap(Imagepath, Orientation);
						if(pic_result!=null){
							getimage = true;
							}
						else{
							getimage = false;
						}
					}
					else{
						getimage = false; 
					}
				} catch (OutOfMemoryError e) {
					getimage =false;
				}catch (NullPointerException e) {
					getimage =false;
				}catch (Exception e) {
					getimage =false;
				}

			}
			else{
				getimage =false;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			gallery_layout.setVisibility(View.VISIBLE);
			if(getimage){
				if(pic_result!=null && pic_result.getHeight()>5 && pic_result.getWidth()>5){
					pic_imageview.setImageBitmap(pic_result);
					mGPUImage.setImage(pic_result);
					stringMatching();
				}else
				{
					Toast.makeText(getApplicationContext(), "Image Format not supported .", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			else{
				Toast.makeText(getApplicationContext(), "Unsupported media file.", Toast.LENGTH_SHORT).show();
				finish();
			}
			dialog.dismiss();
			super.onPostExecute(result);
		}

	}
	/**
	 * One task per effect tap: doInBackground picks the filter through Image_effect on a worker
	 * thread, and onPostExecute renders pic_result through it on the UI thread. Failures fall back
	 * to the plain picture, as in applyImageEffect.
	 */
	class EffectAsnyTask extends AsyncTask<Void, Void, Void>{
		Bitmap eff = null;
		int appylyEffectInstance;
		public EffectAsnyTask(int appylyEffectInstance) {
			this.appylyEffectInstance = appylyEffectInstance;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			switch (appylyEffectInstance) {
			case 0:{
				Image_effect(0);
			}
			break;
			case 1:{
				Image_effect(1);
			}
			break;
			case 2:{
				Image_effect(2);
			}
			break;
			case 3:{
				Image_effect(3);
			}
			break;
			case 4:{
				Image_effect(4);
			}
			break;
			case 5:{
				Image_effect(5);
			}
			break;
			case 6:{
				Image_effect(6);
			}
			break;
			case 7:{
				Image_effect(7);
			}
			break;
			case 8:{
				Image_effect(8);
			}
			break;
			case 9:{

				Image_effect(9);
			}
			break;
			case 10:{
				Image_effect(10);
			}
			break;
			case 11:{
				Image_effect(11);
			}
			break;
			case 12:{
				Image_effect(12);
			}
			break;
			case 13:{
				Image_effect(13);
			}
			break;
			case 14:{
				Image_effect(14);
			}
			break;
			case 15:{
				Image_effect(15);
			}
			break;
			case 16:{
				Image_effect(16);
			}
			break;
			case 17:{
				Image_effect(17);
			}
			break;
			case 18:{
				Image_effect(18);
			}
			break;
			case 19:{
				Image_effect(19);
			}
			break;
			case 20:{
				Image_effect(20);
			}
			break;
			case 21:{
				Image_effect(21);
			}
			break;
			case 22:{
				Image_effect(22);
			}
			break;
			case 23:{
				Image_effect(23);
			}
			break;
			default:
				break;
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			Bitmap temp = eff;
			try {
				eff = mGPUImage.getBitmapWithFilterApplied( pic_result);
				pic_imageview.setImageBitmap(eff);
			} catch (NullPointerException e) {
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
			}
			catch (OutOfMemoryError e) {
				pic_imageview.setImageBitmap(pic_result);
				mGPUImage.setImage(pic_result);
				System.gc();
			}
			catch(Exception e)
			{
			}
			if(temp!=null && !temp.isRecycled()){
				temp.recycle();
				System.gc();
			}
			super.onPostExecute(result);
		}
	}
}
