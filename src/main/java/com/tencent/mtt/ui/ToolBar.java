/*
 * Bottom browser toolbar inflated from a layout, with back/stop, forward, home, multi-window and
 * menu buttons that pass clicks to the browser engine and record a behavior code. A byte state
 * decides whether the back slot acts as back (1) or stop (0). Page loading calls
 * setBackButtonState and updateProgress, which draw into a progress drawable taken from the
 * progress view's background. setWindow must be called before setProgressView or updateProgress,
 * because both read the window width. Any open dialog is dismissed before a button acts, and
 * clicks are ignored while the toolbar is locked unless multi-window mode is on.
 */
package com.tencent.mtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.OptionMenu;
import com.tencent.mtt.ui.home.Home;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;
import com.tencent.mtt.ui.window.WindowManager;

public class ToolBar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, BrowserWindow.IFullScreenListener, WindowManager.WindowEventListener
{
	/**
	 * Second layer of the progress view's background; its level, from 0 to 10000, sets how much of
	 * the bar is filled.
	 */
	Drawable	progressDrawable;

	
	private MttWindow		window;
	private View				progressView;
	private ImageView		forwardButton;
	private ImageView		homeButton;
	private MulWindowButton mulWindowButton;
	private ImageView		menuButton;
	private ImageView		backButton;
	private Dialog			dialog;

	private boolean canGoBack = false;

	public boolean	mulWindowMode	= false;
	
	// 0: the back button shows the stop icon, 1: it shows the back icon
	private byte 	state	= -1;
	
	/**
	 * Receives message 100, which is queued 10 ms after loading completes and cancelled by
	 * clearProgress.
	 */
	private Handler				handler			= new ToolBarHandler(this);
	
	/**
	 * Scales the icon's alpha by the theme's night_alpha float, e.g. 0.5 gives Math.round(127.5) =
	 * 128 of 255; enabled and disabled icons get the same value.
	 */
	private void setIconAlpha(ImageView image)
	{		
		TypedValue value = new TypedValue();  
		getContext().getTheme().resolveAttribute(R.attr.night_alpha, value, true);
		float alpha =  value.getFloat();		
		image.setAlpha(255);
		image.setAlpha(Math.round(255f*alpha));
	}
	
	public ToolBar(Context context)
	{
		this(context, null);
	}

	public ToolBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflates the button layout into this LinearLayout, so the findViewById calls below find
		// the buttons as children.
		LayoutInflater.from( context ).inflate( R.layout.browser_controlbar, this );

		int height	= getResources().getDimensionPixelSize( R.dimen.toolbar_height );
		// -1 is MATCH_PARENT for the width; the height is the toolbar_height dimension in pixels.
		setLayoutParams( new LinearLayout.LayoutParams( -1, height ) );
		
		setBackgroundResource( R.drawable.toolbar_bg_blue );
		setGravity( Gravity.CENTER_VERTICAL );


		
		backButton	= (ImageView)findViewById( R.id.backforwad );
		// state is still -1 here, so the state != 0 check in setBackEnabled lets this disable go
		// through.
		setBackEnabled( false );
        
		forwardButton	= (ImageView)findViewById( R.id.forward );
		setForwardEnabled( false );
		
		homeButton =(ImageView)findViewById( R.id.home );
		homeButton.setOnClickListener( this );
		
		mulWindowButton	= (MulWindowButton)findViewById( R.id.mulwindow );
		
        menuButton = (ImageView)findViewById( R.id.menu );
        backButton.setOnClickListener( this );
        forwardButton.setOnClickListener( this );
        mulWindowButton.setOnClickListener( this );
        menuButton.setOnClickListener( this );

		// This is the same view as mulWindowButton; it also gets the touch listener for pressed
		// feedback and the long-click listener for the tab menu.
		View  mulWindowButtonContainer = findViewById( R.id.mulwindow );
		       mulWindowButtonContainer.setOnClickListener( this );
		       mulWindowButtonContainer.setOnTouchListener( this );
		       mulWindowButtonContainer.setOnLongClickListener( this );
		state=1;

		updateIconAlphas();
	}

	public void onLayoutChanged(int newWidth, int newHeight)
	{
		
	}

	@Override
	public void onFullScreenChanged(int duration)
	{
		updateVisibility();
	}


	/**
	 * Keeps the dialog opened from the toolbar and marks the button that opened it as pressed: the
	 * multi-window button in multi-window mode, otherwise the menu button. Passing null only
	 * clears the reference and does not unpress anything.
	 */
	public void setDialog(Dialog dialog)
	{
		this.dialog = dialog;
		if (dialog != null)
		{
			if (mulWindowMode)
			{
				mulWindowButton.setPressed( true );
			}
			else
			{
				menuButton.setPressed( true );
			}
		}
	}
	
	/**
	 * Hides the view and uses layer 1 of its background, which must be a LayerDrawable, as the
	 * bar; it stretches that layer to the window width and sets level 1, so window must already be
	 * set.
	 */
	public void setProgressView(View view)
	{
		progressView = view;

		progressView.setVisibility( View.GONE );

		progressDrawable = ((LayerDrawable) (view.getBackground())).getDrawable( 1 );
		if( null != progressDrawable )
		{
			Rect rect = progressDrawable.getBounds();
			rect.left = 0;
			rect.right = window.getWindowWidth();
			progressDrawable.setBounds( rect );
			progressDrawable.setLevel( 1 );
		}
	}

	public void setWindow(MttWindow window)
	{
		this.window = window;
	}

	/**
	 * Ignored while the slot shows stop (state 0), so the stop button stays enabled during
	 * loading.
	 */
	public void setBackEnabled(boolean enabled)
	{
		if (state!=0)
		{
			backButton.setEnabled( enabled );
			setIconAlpha( backButton );
		}
	}

	/**
	 * Picks the back icon from canGoBack in back mode and the stop icon in stop mode, and changes
	 * no icon while state is -1; the flag is stored either way. The Drawable argument is not read.
	 */
	public void updateBackIcon(boolean canGoBack,Drawable imageView)
	{
		if (state==1)
		{
			if (canGoBack)
			{
				backButton.setImageResource( R.drawable.back );
			}
			else
			{
				backButton.setImageResource( R.drawable.controlbar_backword );
			}
		}
		else
		if (state == 0)
		{
			backButton.setImageResource(R.drawable.browser_action_stop);
		}
		this.canGoBack = canGoBack;
		setIconAlpha( backButton );

	}
	/**
	 * Switches to back mode and enables the button if either the current window (BrowserWindow or
	 * Home) or the stored canGoBack allows going back; other window types depend on the stored
	 * flag alone.
	 */
	public void updateBackButton(){
		state = 1;
		TypedValue value = new TypedValue();  
		if (canGoBack)
		{
			backButton.setImageResource( R.drawable.back );
		}
		else
		{
			backButton.setImageResource( R.drawable.controlbar_backword );
		}
		boolean enabled = false;
		if (window instanceof BrowserWindow)
		{
			enabled=((BrowserWindow)window).canGoBack();
		}
		else if (window instanceof Home)
		{
			enabled=((Home)window).canGoBack();
		}
		enabled = enabled | canGoBack;
		backButton.setEnabled(enabled);

	}

	
	/**
	 * Same steps as updateBackButton, then fills the bar (level 100 becomes 10000) and queues
	 * message 100 after 10 ms.
	 */
	private void showBackButton()
	{
		state = 1;
		TypedValue value = new TypedValue();  
		if (canGoBack)
		{
			backButton.setImageResource( R.drawable.back );
		}
		else
		{
			backButton.setImageResource( R.drawable.controlbar_backword );
		}
		boolean enabled = false;
		if (window instanceof BrowserWindow)
		{
			enabled=((BrowserWindow)window).canGoBack();
		}
		else if (window instanceof Home)
		{
			enabled=((Home)window).canGoBack();
		}
		enabled = enabled | canGoBack;
		backButton.setEnabled(enabled);
		setProgressLevel( 100 );
		handler.sendEmptyMessageDelayed(100, 10);
	}

	/**
	 * Forces stop mode without touching the progress drawable, unlike updateStopButton.
	 */
	public void showStopButton()
	{
		state = 0;

		backButton.setImageResource( R.drawable.browser_action_stop );
		backButton.setEnabled( true );
	}

	/**
	 * Loading-state entry point: 0 selects stop and 1 selects back; other values are ignored.
	 */
	public void setBackButtonState(byte newState)
	{
		switch( newState )
		{
			case 0:
				updateStopButton();
				break;
			case 1:
				showBackButton();
				break;
			default:
				break;
		}
	}


	/**
	 * Acts only on a real change into stop mode, so repeated calls during a load do not reset
	 * progress to 0.
	 */
	private void updateStopButton()
	{
		if( state != 0 )
		{
			state = 0;

			backButton.setImageResource( R.drawable.browser_action_stop );
			backButton.setEnabled( true );

			if( null != progressDrawable )
			{
				progressDrawable.setLevel( 0 );
			}
		}
	}

	
	private void onBackClicked()
	{
		if( null != dialog )
		{
			dialog.dismiss();
		}

		// In stop mode the button stops loading instead of going back.
		if (state == 0)
		{
			navigateBackOrHome();
		}
		else if( null != window )
		{
			BrowserEngine.getInstance().goBack( window.getWindowType() );
		}
	}

	private void onForwardClicked()
	{
		if( null != dialog )
		{
			dialog.dismiss();
		}

		if( null != window )
		{
			BrowserEngine.getInstance().goForward( window.getWindowType() );
		}
	}

	/**
	 * Stops loading in the window manager's current window, not in this toolbar's window field,
	 * then refreshes its state. Types above 100 are cast to BrowserWindow and need a non-empty
	 * url, type 100 is cast to Home, and smaller types do nothing.
	 */
	private void navigateBackOrHome()
	{
		if (null != dialog)
		{
			dialog.dismiss();
		}
		MttWindow w = BrowserEngine.getInstance().getWindowManager().getCurrentWindow();
		int type = w.getWindowType();
		if( type > 100 )	// is a basic browser window
		{
			String url = ((BrowserWindow)w).getUrl();
			if (null != url && url.length() != 0)
			{
				((BrowserWindow)w).stopLoading();
				((BrowserWindow)w).refreshState();
			}
		}
		else if( type == 100 )
		{
			((Home)w).stopLoading();
			((Home)w).refreshState();
		}
	}
	
	private void onHomeClicked()
	{
		if( null != dialog )
		{
			dialog.dismiss();
		}

		// A Home window scrolls back to the top; for any other window the engine's postMessage4 is
		// called.
		if( window instanceof Home )
		{
			((Home)window).backToTop();
		}
		else
		{
			BrowserEngine.getInstance().postMessage4();
		}
	}

	private void onMulWindowClicked()
	{
		if( null != dialog )
		{
			dialog.dismiss();
		}

		// Outside multi-window mode the current window opens its multi-window view; inside it, the
		// click only clears the flag.
		if( !mulWindowMode )
		{
			BrowserEngine.getInstance().getWindowManager().getCurrentWindow().showMultiWindows();
		}
		else
		{
			mulWindowMode = false;
		}
	}

	private void onMenuClicked()
	{
		{
			boolean isDialogShow = false;
			// Remembers whether an option menu was already showing, so a second press closes it
			// without opening it again; any other dialog is dismissed and the menu opens.
			if( null != dialog && (dialog instanceof OptionMenu) && dialog.isShowing() )
			{
				isDialogShow = true;
			}
			if( null != dialog )
			{
				dialog.dismiss();
				dialog = null;
			}

			WindowManager windowManager = BrowserEngine.getInstance().getWindowManager();
			// Reached while locked only in multi-window mode; the multi-window view is closed
			// before the menu appears.
			if( windowManager.isToolBarLocked() )
			{
				windowManager.hideMultiWindows();
			}
			if( !isDialogShow )
			{
				BrowserEngine.getInstance().getWindowManager().getCurrentWindow().showOptionMenu();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if(BrowserEngine.getInstance().getWindowManager().isToolBarLocked() && !mulWindowMode) return;

		int id = v.getId();
		// Each button runs its action, then records a fixed behavior code: back 4, forward 3, home
		// 1, multi-window 6, menu 7.
		switch( id )
		{
			case R.id.backforwad:
				onBackClicked();
				AppEngine.getInstance().getStatsMgr().recordUserBehavior(4);
				break;
			case R.id.forward:
				onForwardClicked();
				AppEngine.getInstance().getStatsMgr().recordUserBehavior(3);
				break;
			case R.id.home:
				onHomeClicked();
				AppEngine.getInstance().getStatsMgr().recordUserBehavior(1);
				break;
			case R.id.mulwindow:
				onMulWindowClicked();
				AppEngine.getInstance().getStatsMgr().recordUserBehavior(6);
				break;
			case R.id.menu:
				onMenuClicked();
				AppEngine.getInstance().getStatsMgr().recordUserBehavior(7);
				break;
			default:
				break;
		}
	}

	/**
	 * A long press on the window button opens the menu of the current page's window.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		// Only a BrowserWindow with an unlocked toolbar gets the menu; returning false leaves the
		// event unconsumed.
		if( !(window instanceof BrowserWindow) || BrowserEngine.getInstance().getWindowManager().isToolBarLocked() )
		{
			return false;
		}
		if( null != dialog )
		{
			dialog.dismiss();
		}
		// The new dialog replaces the stored reference, so the next button press dismisses it.
		dialog = new TabBarMenuDialog( getContext() );
		dialog.show();
		return true;
	}

	public void setProgressVisibility(int visibility)
	{
		if( null != progressView )
		{
			progressView.setVisibility( visibility );
		}
	}

	/**
	 * Cancels any pending message 100 and shows the progress view again for a new load.
	 */
	public void clearProgress()
	{
		handler.removeMessages(100);
		setProgressVisibility(View.VISIBLE);
	}




	public void setForwardEnabled(boolean enabled)
	{
		forwardButton.setEnabled( enabled );
		setIconAlpha( forwardButton );
	}
	

	
	/**
	 * Progress is a percentage and is drawn only in stop mode, e.g. 45 sets level 4500 of 10000.
	 * The bounds are reset to the current window width each time, and at 100 or above message 100
	 * is queued for 10 ms later.
	 */
	public void updateProgress(int progress)
	{
		if (state == 0 && null != progressDrawable)
		{
			Rect rect = progressDrawable.getBounds();
			rect.left = 0;
			rect.right = window.getWindowWidth();
			progressDrawable.setBounds( rect );
			progressDrawable.setLevel( progress * 100 );
			
			if (progress>=100 )
			{
					handler.sendEmptyMessageDelayed(100, 10);
			}

		}

	}
	
	/**
	 * Takes a percentage like updateProgress, but works in any state and does not resize.
	 */
	public void setProgressLevel(int level)
	{
		if (null != progressDrawable)
		{
			progressDrawable.setLevel( level * 100 );
		}
	}

	public void updateVisibility()
	{
		setVisibility( BrowserEngine.getInstance().getWindowManager().isFullScreen() ? View.GONE : View.VISIBLE );
	}

	public void setToolBarHidden(boolean hidden)
	{
			setVisibility( hidden ? View.GONE : View.VISIBLE );
			// When the bar is shown again the back slot is redrawn for its current mode; hiding
			// changes only visibility.
			if (!hidden)
			{
					if(state == 0)
					{
						showStopButton();
					}
					else
					{
						updateBackButton();
					}
			}
	}

	/**
	 * Drops the window and dialog references without dismissing the dialog; setWindow must be
	 * called again before progress updates.
	 */
	public void clearWindow()
	{
		window = null;
		dialog = null;
	}


	public void setMulWindowCount(int count)
	{
		mulWindowButton.setCount( count );
		// Also reapplies the night alpha after the count changes.
		updateIconAlphas();
	}

	/**
	 * The res argument is not read; the bottom_bar child gets its background from the theme's
	 * home_ControlBar_BG attribute.
	 */
	public void setBackgroundStyle(int res)
	{
		TypedValue value = new TypedValue();  
		View bar = findViewById( R.id.bottom_bar );
		getContext().getTheme().resolveAttribute(R.attr.home_ControlBar_BG, value, true);
		bar.setBackgroundResource(value.resourceId);
		updateIconAlphas();
	}
	
    private void updateIconAlphas(){	    	
    	setIconAlpha( forwardButton );
    	setIconAlpha( homeButton );
    	setIconAlpha( menuButton );
    	setIconAlpha( mulWindowButton );
		setIconAlpha( backButton );    		
    }

	@Override
	public void onWindowEvent(int event)
	{
		// The event value is used as the window count.
		setMulWindowCount( event );
	}

	/**
	 * Shows pressed state while a down or move lands strictly inside the view's bounds, and clears
	 * it once the touch leaves; an up inside leaves the state as it is. Returning false lets click
	 * and long-click handling still run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		int width = v.getWidth();
		int height = v.getHeight();
		
		boolean isInView = false;
		if( x > 0 && x < width && y > 0 && y < height )
		{
			isInView = true;
		}
		if( isInView )
		{
			if ( action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE )
			{
					v.setPressed( true );
			}
		}
		else
		{
			v.setPressed( false );
		}
		
		return false;
	}
}
