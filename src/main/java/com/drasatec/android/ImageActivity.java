/*
 * Shows an image whose path comes in the launching intent, downsampled to fit a 550-pixel box and
 * turned to match its EXIF orientation, and lets the user send it to the ImageRemake editor, save
 * it as a JPEG or share it. onCreate first reads the rotation, then getAspectRatio sets the target
 * size fields, and only then getResizedOriginalBitmap decodes the image using both. The editor's
 * result comes back through onActivityResult with request code 5 and replaces the shown bitmap and
 * ImagePath. SaveImage writes into a bokeheffects folder on external storage and records the file
 * in isfile, which the share button reads.
 */
package com.drasatec.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalnera.imageremaker.ImageRemake;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageActivity extends Activity implements  View.OnTouchListener{

	ImageView mImageView;
	
	/**
	 * maxResolution caps the longer side of the displayed image; imageViewWidth and
	 * imageViewHeight hold the target size that getAspectRatio derives from it.
	 */
	int imageViewWidth = 0, imageViewHeight = 0, maxResolution = 0;
	float origWidth = 0, origHeight = 0;
	/**
	 * Holds the last file SaveImage opened for writing; the share button builds its file URI from
	 * it.
	 */
	File isfile;
	int shareWidth = 0, shareHeight = 0;
	/**
	 * Clockwise degrees, 0, 90, 180 or 270, applied by getResizedOriginalBitmap.
	 */
	float rotation = 0;
	
	Bitmap bitmap = null;
	/**
	 * Static, so it is shared by every instance; the editor button passes it on, and
	 * onActivityResult replaces it with the edited image's path.
	 */
	public static String ImagePath;
	String editedImageFileName = null;
	public static String shareImageFileName = null;
	static String extStorageDirectory;
	/**
	 * Static; onDestroy recycles it if another part of the program has set it.
	 */
	public static Bitmap saveShareBitamp=null; 
	int currentapiVersion;
	private InterstitialAd interstitial,interstitial2;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.imageview);
		
		mImageView = (ImageView) findViewById(R.id.imageView1);
		
		ImageButton btnbokeh = (ImageButton) findViewById(R.id.btnbokeh);
		ImageButton btnsave = (ImageButton) findViewById(R.id.btnsave);
		ImageButton btnshare = (ImageButton) findViewById(R.id.btnshare);
		
		maxResolution = 550;
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// The launching intent must carry extras holding an "imagepath" string, because this read
		// sits outside the try below.
		ImagePath = getIntent().getExtras().getString("imagepath");
		
		try {

			if (ImagePath != null) {
				// The order matters: getResizedOriginalBitmap uses both rotation and the target
				// size that getAspectRatio sets, so both must be ready first.
				rotation = getImageOrientation(ImagePath);
				getAspectRatio();
				bitmap = getResizedOriginalBitmap();
			}
			
			// The bitmap is null when decoding fails, or when getResizedOriginalBitmap swallowed
			// an IOException.
			if(bitmap == null) {
				Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}catch (OutOfMemoryError e) {
					
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch
					// ahead of the general one.
					Toast.makeText(getApplicationContext(), "Insufficient memory, please free some memory space", Toast.LENGTH_SHORT).show();
					finish();
					return;
		}catch (Exception e) {
			
			Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		mImageView.setImageBitmap(bitmap);
			    
			    // Create the interstitial.
			    interstitial = new InterstitialAd(this);
			    
			    // Create ad request.
			    AdRequest adRequest1 = new AdRequest.Builder().build();
			    
			    // Begin loading your interstitial.
			    
	        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        interstitial.loadAd(adRequest1);
	    
	        // Set the adListener.
	        interstitial.setAdListener(new AdListener() {
	            public void onAdLoaded() {	           
	            	// The ad is shown as soon as it finishes loading, with no user action.
	            	if (interstitial.isLoaded())
	                interstitial.show();
	            }
	        });
	    
		
		btnbokeh.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// Passes the current ImagePath, which after an edit is the path of the returned image.
			startImageRemaker(ImagePath);
		}});

		
	
		btnshare.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(editedImageFileName != null) {
					
				                Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.putExtra("sms_body", "Bokeh Effects");
				                shareIntent.setType("image/jpeg");
				                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bokeh Effects");
				               File imageFileToShare = new File(editedImageFileName);
				                Uri uri = Uri.fromFile(imageFileToShare);
				                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				                startActivity(Intent.createChooser(shareIntent, "Share image by..."));
				}
				else {
				String fieName2 = UUID.randomUUID().toString();
				// SaveImage has already shown "save failed", so the share stops quietly here.
				if (!SaveImage(fieName2, 100, bitmap)) {
					return;
				}

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra("sms_body", "Bokeh Effects");
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bokeh Effects");
				// isfile is set by SaveImage just above, which has written it.
				Uri uri = Uri.parse("file:" + isfile);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

				startActivity(Intent.createChooser(shareIntent, "Share image by..."));
			}
			
		}});
		
		
		btnsave.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(editedImageFileName != null) 
				{
					Toast.makeText(getApplicationContext(), "save success", Toast.LENGTH_SHORT).show();
				}else{
					String fieName1 = UUID.randomUUID().toString();
					// Each press writes another copy under a new random name; the boolean result
					// is ignored because SaveImage shows its own toast.
					SaveImage(fieName1,100,bitmap);	
					
				}
			}
			
		});
	}
	
	/**
	 * Flipped and transposed EXIF orientations, a missing tag and an unreadable file all give 0.
	 */
	float getImageOrientation(String m_currentFilePath) {
		
		float roatation = 0;	
	
		try {

			ExifInterface ei = new ExifInterface(m_currentFilePath);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				roatation = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				roatation = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				roatation = 270;
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		return roatation;
	}
	
	/**
	 * Example: 4000x3000 gives a factor of 1.333, so width 550 and height 412.5, truncated to 412;
	 * 3000x4000 gives 412x550; a square image takes the else branch and becomes 550x550.
	 */
	public void getAspectRatio() {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ImagePath, options);
		origWidth = options.outWidth;
		origHeight = options.outHeight;
		float scaleHeight;
		float scaleWidth;
		float scaleFactor = origWidth / origHeight;
		
		if (scaleFactor > 1) {
			
			scaleWidth = maxResolution;
			scaleHeight = scaleWidth / scaleFactor;

		} else {

			scaleHeight = maxResolution;
			scaleWidth = scaleHeight * scaleFactor;
		}

		imageViewWidth = (int) scaleWidth;
		imageViewHeight = (int) scaleHeight;
		
		return;
	}

	/**
	 * Decodes twice: first for bounds only, then with a power-of-two sample size, and finally
	 * scales and rotates the result to the exact target.
	 */
	public Bitmap getResizedOriginalBitmap() {

		Bitmap resizedBitmap = null;

		try {
			
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(ImagePath);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int desiredWidth = imageViewWidth, desiredHeight = imageViewHeight;
			int scale = 1;
			
			while (true) {
				// Only the width is tested, and the height is halved in step. For 4000x3000 with a
				// target width of 550, 4000 goes to 2000 and then 1000, and stops because 500 is
				// not above 550; the scale is 4 and the height becomes 750.
				if (width_tmp / 2 > desiredWidth) {
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				} else {
					break;
				}
			}

			// Scales the subsampled size to the target; in the 4000x3000 example, 550/1000 = 0.55
			// and 412/750 ≈ 0.549.
			float scaledWidth = (float) desiredWidth / width_tmp;
			float scaledHeight = (float) desiredHeight / height_tmp;

			o.inJustDecodeBounds = false;
			o.inDither = false;
			o.inSampleSize = scale;
			// Turns off density scaling, so the decoded size depends only on inSampleSize.
			o.inScaled = false;
			o.inPreferredConfig = Bitmap.Config.ARGB_8888;

			in = new FileInputStream(ImagePath);
			Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(in, null, o);
			in.close();
			Matrix m = new Matrix();
			m.postScale(scaledWidth, scaledHeight);
			// postRotate runs after postScale, so the image is scaled first and then turned; at 90
			// or 270 degrees the output's width and height trade places.
			m.postRotate(rotation);
			
			resizedBitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0,sampledSrcBitmap.getWidth(),sampledSrcBitmap.getHeight(),m, true);

		} catch (IOException e) {

		}

		return resizedBitmap;
	}
	
	/**
	 * Returns true when the file is written; otherwise shows "save failed" and returns false.
	 */
	public boolean SaveImage(String nameFile, int compression, Bitmap myImage)
	{
		// This local variable shadows the static field of the same name, and the field is left
		// unchanged here.
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/bokeheffects/";
		
		File newFile = new File(extStorageDirectory);
		// The result of mkdirs is ignored; if the folder still cannot be created, opening the
		// stream throws IOException and the user sees "save failed".
		newFile.mkdirs();

		try
		{
			// The name gets a .jpg extension and is written as JPEG, as the share intents declare.
			shareImageFileName = extStorageDirectory + nameFile + ".jpg";
		  isfile = new File(extStorageDirectory, nameFile + ".jpg");
		
			FileOutputStream fileOutputStream = new FileOutputStream(isfile);
			
			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			try {
			// A compression of 100 is the highest JPEG quality; compress's boolean result is not
			// checked.
			myImage.compress(Bitmap.CompressFormat.JPEG, compression, bos);
		  
			bos.flush();
			} finally {
			// Closing in finally releases the file even if compress or flush throws.
			bos.close();
			}
		
			 // Registers the new file with the media store so galleries can list it; the
			 // completion callback does nothing.
			 MediaScannerConnection.scanFile(ImageActivity.this,
		     new String[] { isfile.toString() }, null,
		     new MediaScannerConnection.OnScanCompletedListener() {
		         public void onScanCompleted(String path, Uri uri) {
		         }
		     });
			
			Toast.makeText(getApplicationContext(), "save success", Toast.LENGTH_SHORT).show();
		}
		catch (IOException e) 
		{
			Toast.makeText(getApplicationContext(), "save failed", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}	

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		return false;

	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
	  // Recycling frees the pixel memory; setting the field to null keeps the recycled bitmap from
	  // being drawn again.
	  if(bitmap != null && ! bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		if (saveShareBitamp != null && !saveShareBitamp.isRecycled()){
			saveShareBitamp.recycle();
			saveShareBitamp=null;
			System.gc();
		}
		
	}
	
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
	// Code 5 matches the request that startImageRemaker sends.
	if (requestCode == 5  && resultCode == RESULT_OK) {
			
			try {
				
				Uri imageUri = data.getData();
				if (imageUri != null) {
					
					
						// Loads the full-size image from the returned URI, without the
						// downsampling and rotation used in onCreate.
						bitmap =MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
					
					
					
					mImageView.setImageBitmap(bitmap);					
					// Stores only the path part of the URI, which the editor button sends out next
					// time.
					ImagePath = imageUri.getPath();
				
				
				}
			} catch (Exception e) {
				
				Toast.makeText(getApplicationContext(), "Image format not supported", Toast.LENGTH_SHORT).show();
				}
		}
	}
	
	 @Override
	 public void onBackPressed() {
	  
	  super.onBackPressed();
	 }
	
	private void startImageRemaker(String imagepath)
	{
		String[] tool_title = {"CROP","EFFECTS","VINTAGE","OVERLAY"};
		
		Intent newIntent = new Intent(this, ImageRemake.class);	
		newIntent.putExtra("imagepath", imagepath);
		newIntent.putExtra("tool_title", tool_title);
		startActivityForResult(newIntent, 5);
		
	}
	
	private void updateMedia(String filepath) {
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { filepath }, null,null);
	}

	/**
	 * Loads the bitmap behind the intent's URI, then deletes that file and its media-store entry;
	 * it returns null when there is no URI, or after an error toast. An error during cleanup is
	 * only logged, and the loaded image is still returned.
	 */
	private Bitmap GetImageImageRemaker(Intent data, int REQUSET_CODE,int RESULT_OK) {

		Uri getimage_uri;
		Bitmap getimage = null;
		try {
			
			getimage_uri = data.getData();
			if (getimage_uri == null) {
				return getimage;
			}
			
				getimage = MediaStore.Images.Media.getBitmap(getContentResolver(), getimage_uri);
								
				// Cleanup failures still return the loaded image
				try {
				File isfile = new File(getimage_uri.getPath());
				if (isfile.exists()) {
					isfile.delete();
				}
				
				// On API 18 and above this scan deletes the media-store row, and the else branch
				// below also broadcasts a scan request for the file.
				if (currentapiVersion >= 18)
				{
					scanFile(getimage_uri.getPath(), true);
				}

				if (currentapiVersion < 18)
				{
					// Below API 18 a media-mounted broadcast for the whole external storage is
					// sent before the same delete-scan.
					sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+Environment.getExternalStorageDirectory())));
					scanFile(getimage_uri.getPath(), true);

				}else
				{
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File f = new File(getimage_uri.getPath());
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					sendBroadcast(mediaScanIntent);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}catch (OutOfMemoryError e) {
						
						Toast.makeText(getApplicationContext(), "Insufficient space.please free some memory.", Toast.LENGTH_SHORT).show();
						
						return null;
					}catch (Exception e) {
				        Toast.makeText(getApplicationContext(), "Insufficient space.Please try again.",Toast.LENGTH_SHORT).show();
						return null;
				    }
				
		return getimage;
	}
	
	/**
	 * The scan finishes asynchronously; when isDelete is set and the scanner returned a content
	 * URI, the callback deletes that row from the media store.
	 */
	private void scanFile(String path, final boolean isDelete)
	 {
			 try 
			 {
				 MediaScannerConnection.scanFile(this.getApplicationContext(),
	                new String[]{path}, 
	                null,
	                new MediaScannerConnection.OnScanCompletedListener() {
	                    public void onScanCompleted(String path, Uri uri) {
	                     if(isDelete && uri != null)
	                     {
	                    	 getApplicationContext().getContentResolver().delete(uri,null,null);
	                     }
	                                    
	                    }
	            });
			 }catch (Exception e) {
				
				e.printStackTrace();
			}
	 }

	
 }
