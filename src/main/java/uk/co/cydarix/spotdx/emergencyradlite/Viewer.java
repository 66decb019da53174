/*
 * Shows one of five case images full screen, with panning by drag, flings, and zoom buttons. Three
 * shared values drive the display: the center point in image pixels and the scale. The drag
 * handler changes them directly, while flings and zoom clicks pass start values to an Animation
 * whose timer ticks report back through animationCallBack. updateDisplay has calculateSourceRect
 * turn those values into a clamped window of the image, then maps that window onto the view
 * rectangle from the size callback through the image matrix. Menu items, the back key and a
 * restart after stop lead to other activities or to the neighbouring case.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;

public class Viewer extends Activity{

  /**
   * Scale at which the source window spans the full image height in a view taller than wide, or
   * the full width otherwise; zoom out never goes below it.
   */
  private static final float INITIAL_SCALE = 1.0f;
  /**
   * Factor applied per zoom click, in both directions.
   */
  private static final float MAGNIFY_SCALE = 1.5f;

  /**
   * Window of the image, in bitmap pixels, currently shown; rebuilt by calculateSourceRect on
   * every display update.
   */
  private RectF sourceRect;
  /**
   * View area in view pixels, set from the size callback; stays empty until the view has been
   * measured.
   */
  private RectF destinationRect;
  private Matrix matrix;
  private Handler handle;

  private float current_scale;
  private int imageSizeX;
  private int imageSizeY;
  /**
   * Center of the shown window in bitmap pixels, kept inside the image by calculateSourceRect.
   */
  private int current_centerX;
  private int current_centerY;
  private int current_drawable;
  private Timer timer;

  /**
   * Event time in milliseconds of the last press, used as the start of the drag when a fling speed
   * is worked out.
   */
  private long downTimer;
  /**
   * Number of pointer samples since the last press; a pan or fling needs at least two.
   */
  private int moveHistorySize;
  /**
   * Index 0 holds the newest sample and index 1 the one before it.
   */
  private float[] lastTwoXMoves;
  private float[] lastTwoYMoves;

  private AndroidBigImageView androidBigImageView;

  private Button zoomInButton;
  private Button zoomOutButton;
  private Animation animation;
  private Bitmap bitmap;
  /**
   * Case index from 0 to 4, chosen by the launching intent and reused by NextQ, PrevQ and Best5.
   */
  private int position;

  /* Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No bitmap has been decoded yet, so imageSizeX and imageSizeY are still 0 and the center
        // starts at (0, 0); calculateSourceRect moves it inside the image later.
        super.onCreate(savedInstanceState);

        this.handle = new Handler();
        this.current_scale = INITIAL_SCALE;
        this.lastTwoXMoves = new float[2];
        this.lastTwoYMoves = new float[2];
        this.current_centerX = this.imageSizeX / 2;
        this.current_centerY = this.imageSizeY / 2;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewerlo);
        
    	Bundle extras=getIntent().getExtras();
    	this.position=extras.getInt("position"); 

        this.androidBigImageView = (AndroidBigImageView)this.findViewById(R.id.image);
        this.zoomInButton = (Button)this.findViewById(R.id.zoomIn);
        this.zoomOutButton = (Button)this.findViewById(R.id.zoomOut);
        
        // Each position from 0 to 4 picks one drawable and announces its case with a short toast.
        if(this.position==0) {
        this.current_drawable = R.drawable.image1;
        Toast.makeText(this, "Case 1",Toast.LENGTH_SHORT).show();	
        }
        if(this.position==1) {
        this.current_drawable = R.drawable.image2;
        Toast.makeText(this, "Case 2",Toast.LENGTH_SHORT).show();	
        }        
        if(this.position==2) {
        this.current_drawable = R.drawable.image11;
        Toast.makeText(this, "Case 11",Toast.LENGTH_SHORT).show();	
        }
        if(this.position==3) {
            this.current_drawable = R.drawable.image41;
            Toast.makeText(this, "Case 41",Toast.LENGTH_SHORT).show();	
            }
        if(this.position==4) {
            this.current_drawable = R.drawable.image48;
            Toast.makeText(this, "Case 48",Toast.LENGTH_SHORT).show();	
            }        
        this.sourceRect = new RectF();
        this.destinationRect = new RectF();
        this.matrix = new Matrix();

        // Restore previous state
        if( savedInstanceState != null ){
            this.current_centerX = savedInstanceState.getInt("centerX");
            this.current_centerY = savedInstanceState.getInt("centerY");
            this.current_scale = savedInstanceState.getFloat("scale");
            this.imageSizeX = savedInstanceState.getInt("sizeX");
            this.imageSizeY = savedInstanceState.getInt("sizeY");
        }

        // Setup timer and animation
        this.timer = new Timer();
        // The Animation starts from the restored center and scale when state was saved, or from
        // (0, 0) at scale 1.
        this.animation = new Animation(this.handle, this.current_centerX, this.current_centerY, this.current_scale);

        this.androidBigImageView.setHandle(this.handle);
        this.androidBigImageView.setCallBack(this.sizeCallback);
        this.animation.stopProcess();
        this.animation.setCallBack(this.animationCallBack);

        // The first run is after 200 ms, then every 30 ms; the fling speed in touchListener is
        // scaled to this same 30 ms period.
        this.timer.scheduleAtFixedRate(this.animation, 200, 30);

        // OnTouch Event
        this.androidBigImageView.setOnTouchListener(this.touchListener);
        this.zoomInButton.setOnClickListener(this.zoomInListener);
        this.zoomOutButton.setOnClickListener(this.zoomOutListener);

        BitmapFactory.Options bo = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving the memory the
        // large image needs.
        bo.inPreferredConfig = Bitmap.Config.RGB_565;
        this.bitmap = BitmapFactory.decodeResource(getResources(), this.current_drawable, bo);
        // The real size comes from the decoded bitmap and replaces any size restored from the
        // saved state.
        this.imageSizeX = this.bitmap.getWidth();
        this.imageSizeY = this.bitmap.getHeight();
        this.androidBigImageView.setImageBitmap(this.bitmap);
        // Filtering smooths the bitmap when the matrix scales it.
        this.androidBigImageView.getDrawable().setFilterBitmap(true);    
        // The matrix is still identity here; it gets its first real mapping when the size callback
        // fires.
        this.androidBigImageView.setImageMatrix(this.matrix);
    }
	
	//Options Menu - This displays the options on the Screen
	//when the menu button is clicked.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.image_menu, menu);
	        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Unknown items fall through to the framework so that it can handle them.
	    boolean handled = false;
	    switch (item.getItemId()) {
	        case R.id.best5:
	            Best5();
	            handled = true;
	            break;
	        case R.id.data:
            	Data();
                handled = true;
                break;
	        case R.id.nextq:
	            NextQ();
	            handled = true;
	            break;
	        case R.id.prevq:
	        	PrevQ();
	            handled = true;
	            break;
	        case R.id.list:
	        	ListV();
	            handled = true;
	            break;        	
	        default:
	            handled = super.onOptionsItemSelected(item);
	    }
	    return handled;
	}

    private void Best5 () {		
		Intent getQues = new Intent(this, Best5.class);
		// The case index is passed on under the key "imageid", not "position".
		getQues.putExtra("imageid", this.position);
		startActivity(getQues);
		finish();
   	 }
    
    private void Data () {		
		Intent getData = new Intent(getApplicationContext(), Data.class);
		startActivity(getData);
		finish();
	}

    /**
     * Reads the position from the launching intent and opens the previous case only while the
     * result stays at 0 or above.
     */
    private void PrevQ () {    	
    	Bundle extras = getIntent().getExtras(); 
		int imageminus = extras.getInt("position");		
		// From the first case (0) this gives -1, so only a toast is shown and this viewer stays
		// open.
		imageminus--;
		if (imageminus >= 0) {
		Intent nextQuesmin = new Intent(this, Viewer.class);
		nextQuesmin.putExtra("position", imageminus); 
		startActivity(nextQuesmin);
		finish();
		} else {
		Toast.makeText(this, "No more cases!", Toast.LENGTH_SHORT).show();}
    }
    
    private void ListV () {		
		Intent getList = new Intent(getApplicationContext(), MyListView.class);
		startActivity(getList);
		finish();
	}

    private void NextQ () {    	
    	Bundle extras = getIntent().getExtras(); 
		int imageplus = extras.getInt("position");		
		imageplus++;
		// The limit 4 matches the last position that onCreate maps to an image; from case 4 the
		// result is 5 and only a toast is shown.
		if (imageplus <= 4) {
		Intent nextQues = new Intent(this, Viewer.class);
		nextQues.putExtra("position", imageplus); 
		startActivity(nextQues);
		finish();
		} else {
		Toast.makeText(this, "No more cases!", Toast.LENGTH_SHORT).show();}
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        // The framework calls this after onCreate, so these saved values replace the ones set
        // there, including the size taken from the decoded bitmap.
        this.current_centerX = inState.getInt("centerX");
        this.current_centerY = inState.getInt("centerY");
        this.current_scale = inState.getFloat("scale");
        this.imageSizeX = inState.getInt("sizeX");
        this.imageSizeY = inState.getInt("sizeY");
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate and onRestoreInstanceState.
        outState.putInt("centerX", this.current_centerX);
        outState.putInt("centerY", this.current_centerY);
        outState.putFloat("scale", this.current_scale);
        outState.putInt("sizeX", this.imageSizeX);
        outState.putInt("sizeY", this.imageSizeY);
        
    }
    
    
    /* This activates the Back/Esc button on the phone */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count check means holding Back leaves for the list only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent getQues = new Intent(getApplicationContext(), MyListView.class);
            startActivity(getQues);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onStop () {
    	// Once the bitmap is recycled the view must not draw it, so its drawable is cleared and
    	// the field set to null; animationCallBack checks that field before drawing.
    	if (!this.bitmap.isRecycled()) {
            // recycle the original bitmap
    		this.bitmap.recycle();
    	}
    	ImageView bigIV = (ImageView)this.findViewById(R.id.image);
    	bigIV.setImageDrawable(null);
    	this.androidBigImageView=null;
    	super.onStop();    	
    	System.gc();
    }
    
  @Override
  protected void onDestroy() {
  	// onStop usually ran first and already recycled the bitmap; the check keeps it from being
  	// recycled twice.
  	if (!this.bitmap.isRecycled()) {
          // recycle the original bitmap
  		this.bitmap.recycle();
  	}
  	ImageView bigIV = (ImageView)this.findViewById(R.id.image);    
        bigIV.setImageDrawable(null);
  	this.androidBigImageView=null;
  	// Cancelling the timer ends the Animation ticks, which keep running after onStop.
  	this.timer.cancel();
  	super.onDestroy();
  	System.gc();
  	
  }
  
  @Override
  protected void onRestart () {
	  ImageView bigIV = (ImageView)this.findViewById(R.id.image);
      // onRestart only follows onStop, which recycles the bitmap, so a restarted viewer has no
      // image to show and goes back to the list.
      if (this.bitmap.isRecycled()) {
	  Intent toMenu = new Intent(getApplicationContext(), MyListView.class);
	  startActivity(toMenu);
	  finish(); 
      } else if (bigIV == null) {
	  Intent toMenu = new Intent(getApplicationContext(), MyListView.class);
	  startActivity(toMenu);
	  finish(); 
      } else if (this.androidBigImageView == null) {
	  Intent toMenu = new Intent(getApplicationContext(), MyListView.class);
	  startActivity(toMenu);
	  finish(); 
      }
	  super.onRestart();
	  }

 
   private void updateDisplay() {
	// Re-calculates the sourceRect as pointer moves
    this.calculateSourceRect(this.current_centerX, this.current_centerY, this.current_scale);
    // With ImageView, we must use the imageMatrix.
    this.matrix.setRectToRect(this.sourceRect, this.destinationRect, Matrix.ScaleToFit.FILL);
    // FILL stretches the source window onto the whole view; calculateSourceRect has already given
    // it the view's aspect ratio, so the image is not distorted.
    this.androidBigImageView.setImageMatrix(this.matrix);

}

  // This method calculates the new sourceRect based off the new center pt and scale value)
  private void calculateSourceRect(int centerX, int centerY, float scale) {
      // The window is built from half-extents around the center: the view's longer side gets half
      // the image's matching side divided by scale, and the shorter side is scaled by the view's
      // aspect ratio. Before the size callback, destinationRect is all zeros, so the first branch
      // is taken.
      int xSubValue;
      int ySubValue;
      // Example: a 480x800 view and a 1000x1600 image at scale 1 give ySubValue = 800 and
      // xSubValue = 800 * 480/800 = 480, so a 960x1600 window with the view's 0.6 ratio. The
      // compound assignment truncates the result back to int.
      if ( this.destinationRect.bottom >= this.destinationRect.right ) {
          ySubValue = (int)(this.imageSizeY/2/scale);
          xSubValue = ySubValue;
          // fixes an imbalance in the source rect
          xSubValue *= (float)this.androidBigImageView.getWidth() / this.androidBigImageView.getHeight();
      }
      else {
          xSubValue = (int)(this.imageSizeX/2/scale);
          ySubValue = xSubValue;
          // fixes an imbalance in the source rect
          ySubValue *= (float)this.androidBigImageView.getHeight() / this.androidBigImageView.getWidth();
      }

      // Each clamp pushes the center back so the window stays inside the image, and it stops the
      // Animation so a fling halts at the edge. If the window is wider than the image, both the
      // left and the right clamp fire, and the right one, run last, wins.
      if ( (centerX - xSubValue) < 0 ) {
          this.animation.stopProcess();
          centerX = xSubValue;
      }

      if ( (centerY - ySubValue) < 0 ) {
          this.animation.stopProcess();
          centerY = ySubValue;
      }

      if ( (centerX + xSubValue) >= this.imageSizeX ) {
          this.animation.stopProcess();
          // The -1 keeps the right edge below imageSizeX, which is one past the last pixel index.
          centerX = this.imageSizeX - xSubValue - 1;
      }

      if ( (centerY + ySubValue) >= this.imageSizeY ) {
          this.animation.stopProcess();
          centerY = this.imageSizeY - ySubValue - 1;
      }

      // The clamped center is written back, so the drag, the fling and the next tick all continue
      // from a point inside the image.
      this.current_centerX = centerX;
      this.current_centerY = centerY;

      this.sourceRect.set(centerX - xSubValue, centerY - ySubValue, centerX + xSubValue, centerY + ySubValue);
  }

  // This is the callback for the animation
  private AnimationCallBack animationCallBack = new AnimationCallBack() {
      @Override
      public void onTimer(int centerX, int centerY, float scale) {
          // The values are stored even when the view is gone, so the state saved later still
          // reflects the last tick.
          Viewer.this.current_centerX = centerX;
          Viewer.this.current_centerY = centerY;
          Viewer.this.current_scale = scale;
          // onStop releases the view, and a tick posted after that has nothing to draw on.
          if (Viewer.this.androidBigImageView != null) {
              Viewer.this.updateDisplay();
          }
      }
  };

  // Zoom IN
  private View.OnClickListener zoomInListener = new View.OnClickListener() {
      public void onClick(View v) {
          // Stopping first discards any fling in progress before the new scale change is handed
          // over.
          Viewer.this.animation.stopProcess();
          // From 1.0 the steps are 1.5, 2.25, 3.375 and 5.0625; after that this check fails and
          // further clicks do nothing.
          if ( Viewer.this.current_scale <= 5.0f ) {
              Viewer.this.animation.setScaleInfo(Viewer.this.current_scale, Viewer.this.current_scale*MAGNIFY_SCALE);
              }
      }
  };
  
  // Zoom OUT
  private View.OnClickListener zoomOutListener = new View.OnClickListener() {
      public void onClick(View v) {
          Viewer.this.animation.stopProcess();
          // Examples: 2.25 goes to 1.5 and then to 1.0; 1.2 goes straight to 1.0; at 1.0 nothing
          // happens, so this listener never drops below the initial scale.
          if ( Viewer.this.current_scale >= MAGNIFY_SCALE ) {
              Viewer.this.animation.setScaleInfo(Viewer.this.current_scale, Viewer.this.current_scale / MAGNIFY_SCALE);
          }          
          else if ( Viewer.this.current_scale > INITIAL_SCALE ) {
              Viewer.this.animation.setScaleInfo(Viewer.this.current_scale, INITIAL_SCALE);
              }
      }
  };
    
    
  // Gestures
  private View.OnTouchListener touchListener = new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
          if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
              // After a press sets the count to 1, the first move makes it 2 and pans from the
              // press position. A move with no press seen before it only records a sample.
              moveHistorySize++;
              Viewer.this.lastTwoXMoves[1] = Viewer.this.lastTwoXMoves[0];
              Viewer.this.lastTwoXMoves[0] = event.getX();
              Viewer.this.lastTwoYMoves[1] = Viewer.this.lastTwoYMoves[0];
              Viewer.this.lastTwoYMoves[0] = event.getY();

              if ( moveHistorySize >= 2 ) {
                  // Screen pixels are converted to image pixels by the ratio of the visible image
                  // width (imageSizeX/scale) to the view width. The old-minus-new order moves the
                  // center against the finger, so the image follows it. Example: a 1000-pixel
                  // image at scale 2 in a 500-pixel view gives 1:1, so a 10-pixel drag right moves
                  // the center 10 to the left.
                  Viewer.this.current_centerX += (int)(((Viewer.this.lastTwoXMoves[1]-Viewer.this.lastTwoXMoves[0])*(imageSizeX/Viewer.this.current_scale)/Viewer.this.androidBigImageView.getWidth()));
                  Viewer.this.current_centerY += (int)(((Viewer.this.lastTwoYMoves[1]-Viewer.this.lastTwoYMoves[0])*(imageSizeY/Viewer.this.current_scale)/Viewer.this.androidBigImageView.getHeight()));
                  Viewer.this.updateDisplay();
              }
          }
          else if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
				
              // A press stops any fling, so a touch catches the moving image.
              animation.stopProcess();
              Viewer.this.lastTwoXMoves[0] = event.getX();
              Viewer.this.lastTwoYMoves[0] = event.getY();
              downTimer = event.getEventTime();
              Viewer.this.moveHistorySize = 1;
          }
          else if ( event.getAction() == MotionEvent.ACTION_UP ) {
              float newXFromLastMove;
              float newYFromLastMove;

              // A fling needs a move since the press, so that both samples are this gesture's. The
              // != check keeps that duration from being 0, which would give an infinite speed.
              if ( (Viewer.this.moveHistorySize >= 2) && (event.getEventTime() != downTimer) ) {
                  // fling speed from the last move, divided by the duration of the drag
                  newXFromLastMove = (Viewer.this.lastTwoXMoves[1]-Viewer.this.lastTwoXMoves[0]) * (imageSizeX/Viewer.this.current_scale)/Viewer.this.androidBigImageView.getWidth();
                  // Both speeds use the same screen-to-image conversion as a drag.
                  newYFromLastMove = (Viewer.this.lastTwoYMoves[1]-Viewer.this.lastTwoYMoves[0]) * (imageSizeY/Viewer.this.current_scale)/Viewer.this.androidBigImageView.getHeight();
                  newXFromLastMove = newXFromLastMove / (event.getEventTime()-downTimer);
                  newYFromLastMove = newYFromLastMove / (event.getEventTime()-downTimer);
                  // Multiplying by the 30 ms timer period turns the speed into image pixels per
                  // tick. Example: a last move of 12 image pixels in a 300 ms drag gives 12/300*30
                  // = 1.2 pixels per tick.
                  newXFromLastMove *= 30;
                  newYFromLastMove *= 30;
					
                  // The Animation takes the speed together with the current center and moves on
                  // from there in its ticks.
                  Viewer.this.animation.setInfo(newXFromLastMove, newYFromLastMove, Viewer.this.current_centerX, Viewer.this.current_centerY);
              }	
          }
          // Every event is consumed, so the view keeps sending the move and up events of the same
          // gesture.
          return true;
      }
  };

  private SizeCallBack sizeCallback = new SizeCallBack() {
      @Override
      public void onSizeChanged(int w, int h) {
          // The destination is the whole view in its own coordinates; the display is refit at
          // once, so the first correct view appears only after this callback fires.
          Viewer.this.destinationRect.set(0, 0, w, h);

          Viewer.this.updateDisplay();

      }
  };
  
}
