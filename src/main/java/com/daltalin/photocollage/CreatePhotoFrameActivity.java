/*
 * Runs the frame editor: onCreate decodes the frame drawable named by the "Frame ID" extra into a
 * new CollageView, places it in the canvas layout and routes every toolbar button to onClick.
 * onClick opens popup menus, text and color dialogs, gallery or camera pickers, or renders the
 * page and saves or shares it. Results come back through onActivityResult, where clip art becomes
 * a new selected sticker and a picked photo is fitted into the slot at CollageView.selectedIndex.
 * After those changes rebuildLayers refills allItems from the text, sticker and photo lists in
 * that order, and the view is invalidated. Slot selection lives in CollageView's static photoItems
 * and selectedIndex, and the rotate buttons and camera path are static fields of this class.
 */
package com.daltalin.photocollage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.daltalin.photocollage.editor.CollageView;
import com.daltalin.photocollage.editor.PhotoItem;
import com.daltalin.photocollage.editor.RotatablePhoto;
import com.daltalin.photocollage.support.FrameDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CreatePhotoFrameActivity 
extends Activity
implements OnClickListener
{
	private ImageButton galleryButton;
	private ImageButton cameraButton;
	private ImageButton textStyleButton;
	private ImageButton textOptionsButton;
	private ImageButton clipArtOptionsButton;
	private ImageButton saveButton;
	private ImageButton shareButton;
	/**
	 * Public static and set in onCreate, where both start disabled; onDestroy clears them to null,
	 * so any use after destroy sees null.
	 */
	public static ImageButton rotateLeftButton;
	public static ImageButton rotateRightButton;
	/**
	 * Absolute path of the file the camera is told to write, stored just before launching request
	 * 954 and read back in onActivityResult; onDestroy resets it to null.
	 */
	public static String currentImagePath = null;
	public static LinearLayout canvasView;
	/**
	 * Drawable resource id of the frame from the "Frame ID" extra, 0 when the extra is missing.
	 */
	private int frameId;
	CollageView collageView;	
	/**
	 * Output file shared by every save in this editor: null until the first save picks a
	 * timestamped name, then reused so later saves overwrite it, and reset to null after a failed
	 * write.
	 */
	private File savedFile = null;
	/**
	 * Created only when ViewPagerActivity reports a network connection; otherwise it stays null.
	 */
	public InterstitialAd adInterstitial;
	private AdView adView;
	private AdRequest adRequest;
	
	/**
	 * Shows the text popup at the tapped view and disables items 1 and 2 unless some text item is
	 * selected. The loop stops at the first selected item; the disabling inside it fires only
	 * after the last item was checked. Example: three items, none selected, i reaches 3 and both
	 * items are disabled; if item 1 is selected, the loop breaks at i = 1 and nothing is disabled.
	 */
	private void showTextOptionsMenu(View view){
		
		Context wrapper = new ContextThemeWrapper(getBaseContext(), R.style.PopupMenu);
		PopupMenu menu = new PopupMenu(wrapper,view);
		MenuInflater inflater = menu.getMenuInflater();
		inflater.inflate(R.menu.text_options_popup,menu.getMenu());
		menu.show();
		
		int i = 0;
		int count = collageView.textItems.size();
		if(count == 0){
			menu.getMenu().getItem(1).setEnabled(false);
			menu.getMenu().getItem(2).setEnabled(false);
		}
		while (i<count) {
			if(collageView.textItems.get(i).getSelected()){
				break;
			}
			i++;
			if(i == count){
				menu.getMenu().getItem(1).setEnabled(false);
				menu.getMenu().getItem(2).setEnabled(false);
			}
		}
		// Makes the framework prepare the activity's options menu again, which runs
		// onPrepareOptionsMenu.
		invalidateOptionsMenu();		
		// The listener receives the item count taken before the menu was shown.
		menu.setOnMenuItemClickListener(new TextMenuItemClickListener(this,count));
	}

	/**
	 * Opens a non-cancelable text dialog; when editing, the title becomes "Edit Text" and the text
	 * of textItems[selectedItem] is appended to the empty field, so selectedItem must be a valid
	 * index. Done hands the field, flag, index and dialog to AddTextClickListener; Cancel goes to
	 * DismissDialogClickListener.
	 */
	void showTextDialog(boolean editing,int selectedItem){
		
		Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);		
		dialog.setTitle("Insert Text");
		dialog.setContentView(R.layout.dialog_insert_text);		
		final EditText editText = (EditText) dialog.findViewById(R.id.editText);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
		// Asks for the soft keyboard to be shown as soon as the dialog appears.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		if(editing){
			dialog.setTitle("Edit Text");
			editText.append(collageView.textItems.get(selectedItem).text);			
		}
		
		doneButton.setOnClickListener(new AddTextClickListener(this, editText,editing,selectedItem,dialog));
		cancelButton.setOnClickListener(new DismissDialogClickListener(this,dialog));
		
		dialog.show();		
	}
	
	private void showTextStyleMenu(View view){
		
		Context wrapper = new ContextThemeWrapper(getBaseContext(), R.style.PopupMenu);
		PopupMenu menu = new PopupMenu(wrapper,view);
		MenuInflater inflater = menu.getMenuInflater();
		inflater.inflate(R.menu.text_style_options_popup,menu.getMenu());
		menu.show();				
		menu.setOnMenuItemClickListener(new TextStyleMenuItemClickListener(this));
	}
	
	/**
	 * Returns the path of the "Photo Collage" folder at the top of external storage, creating it
	 * when absent; when storage is not writable it shows a toast and returns null, which saveImage
	 * and the camera branch treat as failure.
	 */
	private String getPhotoDirectory(){
		
		String dir = null;		
        File extStorageDir = Environment.getExternalStorageDirectory();
        if(extStorageDir.canWrite()){
            dir = extStorageDir.getAbsolutePath() + "/Photo Collage";
            File f = new File(dir);
            if (!f.exists()) f.mkdirs();
        }else{
            Toast.makeText(this, "Memory card access denied", Toast.LENGTH_SHORT).show();
        }       
		return dir;
	}
	
	/**
	 * Same scheme as the text popup, but only item 1 depends on a sticker being selected.
	 */
	private void showClipArtMenu(View view){
		
		Context wrapper = new ContextThemeWrapper(getBaseContext(), R.style.PopupMenu);
		PopupMenu menu = new PopupMenu(wrapper,view);
		MenuInflater inflater = menu.getMenuInflater();
		inflater.inflate(R.menu.clipart_options_popup,menu.getMenu());
		menu.show();
		
		int i = 0;
		int count = collageView.stickerItems.size();
		if(count == 0){
			menu.getMenu().getItem(1).setEnabled(false);
		}
		while (i<count) {
			if(collageView.stickerItems.get(i).getSelected()){
				break;
			}
			i++;
			if(i == count){
				menu.getMenu().getItem(1).setEnabled(false);
			}
		}
		invalidateOptionsMenu();		
		menu.setOnMenuItemClickListener(new ClipArtMenuItemClickListener(this,count));
	}
	
	/**
	 * Formats only the time of day with milliseconds, with no date part: 14:03:07.250 gives
	 * "14_03_07_250".
	 */
	private String createTimestamp(){
		
		long dateMilis = new Date().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateMilis);
    	SimpleDateFormat formatter = new SimpleDateFormat("HH_mm_ss_SSS");
        return formatter.format(calendar.getTime());
	}

	/**
	 * Writes collageView.renderedBitmap as JPEG at quality 90, so renderPage must run first, as
	 * both save and share do in onClick.
	 */
	private void saveImage() {
		
		// Only the first save chooses a file name; later saves keep writing to the same file.
		if(savedFile == null){
			String dirPath = getPhotoDirectory();
			if(dirPath != null){
				String fileName = "photo_frame_"+createTimestamp()+".jpg";
				savedFile = new File(dirPath,fileName);
			}
		}
		if(savedFile != null){
			// The old file is deleted before the stream reopens it, so the save always starts from
			// an empty file.
			if(savedFile.exists()){
				savedFile.delete();
			}
			try {
				FileOutputStream stream = new FileOutputStream(savedFile);			
				collageView.renderedBitmap.compress(CompressFormat.JPEG,90,stream);
				stream.flush();
				stream.close();				
				Toast.makeText(this, "Photo Frame Saved", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				// Dropping the file makes the next save choose a new name and makes share skip
				// sending.
				savedFile = null;
			}
		}
		else{
			Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Opens the color picker preset to the paint color of the first selected text item, or 0 when
	 * none is selected; ColorPickListener receives the choice.
	 */
	public void showColorPicker(){
		
		int initialColor = 0;
		for(int i=0;i<collageView.textItems.size();i++){
			if(collageView.textItems.get(i).getSelected()){
				initialColor = collageView.textItems.get(i).paint.getColor();
				break;
			}
		}
		
		AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, initialColor, new ColorPickListener(this));
		colorPicker.show();
	}
	
	/**
	 * Yes goes to FinishActivityClickListener and No to CancelDialogClickListener.
	 * setCancelable(false) on the built dialog overrides the builder's true, so Back and outside
	 * taps do not dismiss it.
	 */
	public void showConfirmDialog(String title,String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);		

		builder.setTitle(title);
		builder.setMessage(msg)
		.setCancelable(true)
		.setIcon(R.drawable.ic_launcher)
		.setNegativeButton("No", new CancelDialogClickListener(this))
		.setPositiveButton("Yes", new FinishActivityClickListener(this) );

		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();

		// Dialog buttons exist only once the dialog has been shown, so they are colored after
		// show(); the null checks cover a missing button.
		Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (positiveButton != null) {
			positiveButton.setTextColor(Color.RED);
		}
		if (negativeButton != null) {
			negativeButton.setTextColor(Color.RED);
		}
	}

	/**
	 * Rebuilds allItems from scratch as all text items, then all stickers, then all photo slots,
	 * so every change to those lists needs this call for allItems to match.
	 */
	public void rebuildLayers(){
		
		collageView.allItems.clear();
		int i = collageView.textItems.size();
		for(int c=0;c<i;c++){
			collageView.allItems.add(collageView.textItems.get(c));
		}
		i = collageView.stickerItems.size();
		for(int c=0;c<i;c++){
			collageView.allItems.add(collageView.stickerItems.get(c));
		}
		i = CollageView.photoItems.size();
		for(int c=0;c<i;c++){
			collageView.allItems.add(CollageView.photoItems.get(c));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		
		// 456: clip art picked, 587: photo from gallery, 954: photo from camera
	    if(requestCode == 456 && resultCode == RESULT_OK && returnedIntent != null){
	    	
	        // Resource id comes from the "ClipArt ID" extra, 0 when missing.
	        int resId = returnedIntent.getIntExtra("ClipArt ID", 0);    
	        RotatablePhoto item = new RotatablePhoto(collageView,BitmapFactory.decodeResource(getResources(), resId));
	        
	        // Switches to sticker mode and clears the selection in all three lists, so the new
	        // sticker ends as the only selected item.
	        collageView.textActive = false;
	        collageView.stickerActive = true;
	        collageView.photoActive = false;
	        int i = collageView.textItems.size();
	        for(int c=0;c<i;c++){
	        	collageView.textItems.get(c).setSelected(false);
	        }
	        i = collageView.stickerItems.size();
	        for(int c=0;c<i;c++){
	        	collageView.stickerItems.get(c).setSelected(false);
	        }
	        i = CollageView.photoItems.size();
	        for(int c=0;c<i;c++){
	        	CollageView.photoItems.get(c).setSelected(false);
	        	// Reset inside the loop, so selectedIndex keeps its value when photoItems is
	        	// empty.
	        	CollageView.selectedIndex = -1;
	        }
	        collageView.stickerItems.add(item);
	        // Set after the add, so the index counts from 1: the first sticker gets 1.
	        item.index = collageView.stickerItems.size();
	        item.setSelected(true);
	        rebuildLayers();
	        collageView.invalidate();	
	    }
	    else if (resultCode == RESULT_OK) { 
	    	
	    	Bitmap photo = null;
	    	// Resolves the returned content URI to a file path through the MediaStore DATA column
	    	// and decodes that file.
	    	if (requestCode == 587 && returnedIntent != null ){
		        Uri selectedImage = returnedIntent.getData();
	            String[] filePathColumn = {MediaStore.Images.Media.DATA};
	            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	            cursor.moveToFirst();
	            String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
	            cursor.close();
	            photo = BitmapFactory.decodeFile(filePath);
	    	}
	    	else if(requestCode == 954 ){
	    		// The camera writes to the EXTRA_OUTPUT file, so the image is read from the path
	    		// stored before launch rather than from the returned intent. An editor recreated
	    		// while the camera was open has lost that path and its slot, and drops the photo.
	    		if(currentImagePath != null && new File(currentImagePath).exists()){
	    			photo = BitmapFactory.decodeFile(currentImagePath);
	    		}
	    	}
	    	if(photo != null){
	    		
		        // Fills the slot at selectedIndex, which onClick required to be set before
		        // launching either picker.
		        PhotoItem item = CollageView.photoItems.get(CollageView.selectedIndex);
		        item.sourceBitmap = photo;	            
		        // Fits the photo to the slot width, keeping its aspect ratio and centering it
		        // vertically; if that height is shorter than the slot, it refits to the slot
		        // height and centers it horizontally, so the photo always covers the slot.
		        // Example: slot 200x100, photo 400x300 gives height 150, kept, overflowing 25
		        // above and below; photo 400x100 gives height 50, so width becomes 400, centered
		        // on the slot.
		        float centerY = item.bounds.top + (item.bounds.bottom - item.bounds.top)/2.0f;
		        float height = (float)((item.bounds.right - item.bounds.left) * (item.sourceBitmap.getHeight() / (double) item.sourceBitmap.getWidth()));
		        item.frameRect.set(item.bounds.left, centerY - height/2.0f, item.bounds.right, centerY + height/2.0f);
		        if(height < item.bounds.bottom - item.bounds.top){
			        float centerX = item.bounds.left + (item.bounds.right - item.bounds.left)/2.0f;
			        float width = (float)((item.bounds.bottom - item.bounds.top) * (item.sourceBitmap.getWidth() / (double) item.sourceBitmap.getHeight()));
			        item.frameRect.set(centerX - width/2.0f, item.bounds.top, centerX + width/2.0f, item.bounds.bottom);
		        }
		        
		        // Display bitmap has the slot's size; dst moves frameRect into that bitmap's
		        // coordinates by subtracting the slot's left and top, so overflow falls outside
		        // the bitmap and is cut off.
		        Bitmap bmp = Bitmap.createBitmap((int)(item.bounds.right - item.bounds.left),(int)(item.bounds.bottom - item.bounds.top),Config.ARGB_8888);	        
		        item.canvas = new Canvas(bmp);
		        RectF dst = new RectF(item.frameRect.left - item.bounds.left,item.frameRect.top - item.bounds.top,item.frameRect.left - item.bounds.left + (item.frameRect.right - item.frameRect.left),item.frameRect.top - item.bounds.top + (item.frameRect.bottom - item.frameRect.top));  
		        item.canvas.drawBitmap(item.sourceBitmap, null, dst, collageView.fillPaint);      
		        item.displayBitmap = bmp;
		        rebuildLayers();
		        collageView.invalidate();
	    	}
	    } 
	    super.onActivityResult(requestCode, resultCode, returnedIntent);
	}
	
	@Override
	public void onClick(View view) {
		
		if(view == galleryButton){
	    	// A photo can be requested only when a slot is selected and updateSelection returns
	    	// true; otherwise the user is told to pick a place first.
	    	if(CollageView.selectedIndex != -1 && collageView.updateSelection()){
        	    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            	startActivityForResult(photoPickerIntent, 587);
	    	}
	    	else{
                Toast.makeText(this, "Select a place for photo to be inserted first", Toast.LENGTH_LONG).show();
	    	}
		}
		else if(view == cameraButton){
	    	if(CollageView.selectedIndex != -1 && collageView.updateSelection()){
	        	String dirPath = getPhotoDirectory();
	        	// With no writable directory the camera is not launched; getPhotoDirectory has
	        	// already shown a toast.
	        	if(dirPath == null) return;
	        	File file = new File(dirPath,"pic_" + createTimestamp() + ".jpg");
	        	Uri outputFileUri = Uri.fromFile(file);
	        	// Stored before launch because onActivityResult reads the photo from this path.
	        	currentImagePath = file.getAbsolutePath();
	        	Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        	cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
	        	cameraIntent.putExtra("return-data", true);
	        	startActivityForResult(cameraIntent, 954);
	    	}
	    	else{
                Toast.makeText(this, "Select a place for photo to be inserted first", Toast.LENGTH_LONG).show();
	    	}
		}
		else if(view == textOptionsButton){
			showTextOptionsMenu(view);
		}
		else if(view == textStyleButton){
			showTextStyleMenu(view);
		}
		else if(view == clipArtOptionsButton){
			showClipArtMenu(view);
		}
		else if(view == saveButton){
			// Renders first so renderedBitmap shows the current page when saveImage writes it.
			collageView.renderPage();
			saveImage();			
		}
		else if(view == shareButton){
			collageView.renderPage();
			saveImage();			
			// Shares only when the save left a file; a failed write resets savedFile to null.
			if(savedFile != null){
				Intent share = new Intent(Intent.ACTION_SEND);
				Uri uri = Uri.fromFile(savedFile);
			    share.setType("image/jpg");
			    share.putExtra(Intent.EXTRA_STREAM, uri);
			    startActivity(Intent.createChooser(share, "Share"));
			}
		}
		else if(view == rotateLeftButton){

			// Rotates the first selected slot that holds a photo, left for true, then redraws;
			// empty slots are skipped.
			int count = CollageView.photoItems.size();
            for (int c=0; c<count; c++) {
                PhotoItem item = CollageView.photoItems.get(c);
				if(item.isSelected() && item.sourceBitmap != null){
				    item.rotate90(true);
					collageView.invalidate();
					break;
				}
			}
		}
		else if(view == rotateRightButton){
			
			int count = CollageView.photoItems.size();
            for (int c=0; c<count; c++) {
                PhotoItem item = CollageView.photoItems.get(c);
				if(item.isSelected() && item.sourceBitmap != null){
				    item.rotate90(false);
					collageView.invalidate();
					break;
				}
			}
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The window flags and no-title request come before setContentView, which
		// requestWindowFeature requires.
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_photo_frame);
		 
		// Ads load only with a network connection; otherwise adView, adRequest and adInterstitial
		// stay null.
		if(ViewPagerActivity.isNetworkConnected()){
			adView = (AdView)this.findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
			adInterstitial = new InterstitialAd(getBaseContext());
	        adInterstitial.setAdUnitId(getResources().getString(R.string.adUnitId_intersitial));
	        adInterstitial.loadAd(adRequest);
		}

		frameId = getIntent().getIntExtra("Frame ID",0);		
		collageView = new CollageView(this,this);
		collageView.pageBitmap = BitmapFactory.decodeResource(getResources(),frameId);
		// Slot layouts are loaded under the frame's resource entry name, so frameId must name an
		// existing resource.
		FrameDatabase.loadFrames(getResources().getResourceEntryName(frameId));
		galleryButton = (ImageButton) findViewById(R.id.insertPhotoFromGalleryButton);
		cameraButton = (ImageButton) findViewById(R.id.insertPhotoFromCameraButton);
		textOptionsButton = (ImageButton) findViewById(R.id.textOptionsButton);
		textStyleButton = (ImageButton) findViewById(R.id.textStyleButton);
		clipArtOptionsButton = (ImageButton) findViewById(R.id.clipArtOptionsButton);
		shareButton = (ImageButton) findViewById(R.id.shareButton);
		saveButton = (ImageButton) findViewById(R.id.saveButton);
		canvasView = (LinearLayout) findViewById(R.id.canvasView);
		rotateLeftButton = (ImageButton) findViewById(R.id.rotateLeftButton);
		rotateRightButton = (ImageButton) findViewById(R.id.rotateRightButton);		
		canvasView.addView(collageView);
		// Both rotate buttons start disabled; nothing in this activity enables them.
		rotateLeftButton.setEnabled(false);
		rotateRightButton.setEnabled(false);
		
        galleryButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		textStyleButton.setOnClickListener(this);
		textOptionsButton.setOnClickListener(this);
		clipArtOptionsButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		
		// Releases the view first, then unhooks every listener and nulls the fields, static ones
		// included, so a later editor starts with no camera path.
		collageView.release();
		
		galleryButton.setOnClickListener(null);
		galleryButton = null;
		cameraButton.setOnClickListener(null);
		cameraButton = null;
		textStyleButton.setOnClickListener(null);
		textStyleButton = null;
		textOptionsButton.setOnClickListener(null);
		textOptionsButton = null;
		clipArtOptionsButton.setOnClickListener(null);
		clipArtOptionsButton = null;
		saveButton.setOnClickListener(null);
		saveButton = null;
		shareButton.setOnClickListener(null);
		shareButton = null;
		rotateLeftButton.setOnClickListener(null);
		rotateLeftButton = null;
		rotateRightButton.setOnClickListener(null);
		rotateRightButton = null;
		canvasView = null;
		collageView = null;
		savedFile = null;
		currentImagePath = null;
		
		adView = null;
		adRequest = null;
		adInterstitial = null;
		
		System.gc();
		super.onDestroy();		
	}


    /**
     * Shows the exit dialog for Back and consumes it, so that the dialog leaves the choice to the
     * user; other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        this.showConfirmDialog("Exit","Are you sure you want to exit Editor ?");
         return true;
    }

 /**
  * Returns true for the clip-art and text menus after disabling their items when nothing is
  * selected, mirroring the popup checks; any other menu returns false, which keeps it from being
  * shown.
  */
 @Override
public boolean onPrepareOptionsMenu(Menu menu){
	 
	 // Tells the menus apart by literal item titles, so renaming those strings breaks the check.
	 // The activity's own options menu is empty and falls through to the end.
	 if(menu.size() > 1 && menu.getItem(1).getTitle().equals("Delete ClipArt")){
		 int i = 0;
		 int count = collageView.stickerItems.size();
		 if(count == 0){
			 menu.getItem(1).setEnabled(false);
		 }
		 while (i<count) {
			 if(collageView.stickerItems.get(i).getSelected()){
				 break;
			 }
			 i++;
			 if(i == count){
				 menu.getItem(1).setEnabled(false);
			 }
		 }
		 return true;
	 }
	 else if(menu.size() > 2 && menu.getItem(2).getTitle().equals("Delete Text")){
		 int i = 0;
		 int count = collageView.textItems.size();
		 if(count == 0){
			 menu.getItem(1).setEnabled(false);
			 menu.getItem(2).setEnabled(false);
		 }
		 while (i<count) {
			 if(collageView.textItems.get(i).getSelected()){
				 break;
			 }
			 i++;
			 if(i == count){
				 menu.getItem(1).setEnabled(false);
				 menu.getItem(2).setEnabled(false);
			 }
		 }
		 return true;
	 }
	return false;
 }
}
