/*
 * Base FragmentActivity that shows modal alert, confirm and nested context-menu dialogs, opened
 * from any thread, and lets the other methods here act on Bluetooth devices and on results of
 * activities it has started. The dialog methods post the dialog to the UI thread and block the
 * caller until it is shown. AlertDialogInfo.info_array is a stack whose top is the dialog
 * currently open; closeAlert and contextMenuItemSelected pop it and call cancelModal. onPause and
 * onResume use that top entry to dismiss and re-show the dialog across activity restarts.
 * onActivityResult turns scanner, signature, photo, speech and place results into objects handed
 * to AndroidUtilities.successCB on a worker thread. btPrint, btSend and btGet open an RFCOMM
 * socket to a paired device and synchronize on one static lock, so only one of them runs at a time
 * across all instances.
 */
package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eaf.ImageUtilities;
import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.BTPrintProperties;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALMemoryBuffer;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class MyBaseActivity extends FragmentActivity {

    protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Used as the Message.what code: BluetoothThread posts with it and the btGet handler accepts
	 * only messages carrying it.
	 */
	private int btrStatus = 0;
	/**
	 * Static, so every instance synchronizes on the same object; btPrint, btGet and btSend can
	 * never overlap, even when called from different activities.
	 */
	private static final Boolean mBluetoothPrintLock = false;
	/**
	 * Connection flag for btGet: it only starts when this is false, and its finally block resets
	 * it to false after closing the socket.
	 */
	private boolean status = false;

	/**
	 * Reader thread for btGet: it pushes every chunk received on the socket to a Handler and also
	 * offers write() for outgoing text on the same socket.
	 */
	private class BluetoothThread extends Thread
	{
		private InputStream mInput = null;
		private OutputStream mOutput = null;
		EALCallback successCallback;
		private Handler myHandler;
		/**
		 * If fetching either stream fails, the error is only logged and the matching field stays
		 * null, so a later read or write fails on it.
		 */
		public BluetoothThread(final BluetoothSocket socket, Handler handler, EALCallback success) {
			OutputStream tmpOut = null;
			InputStream tmpIn = null;
			successCallback = success;
			myHandler = handler;
			try
			{
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			}
			catch(IOException e) {
				Log.d("ErrorBluettoh:", "Fallo al establecer la comunicaci\u00f3n");
			}
			mInput =tmpIn;
			mOutput = tmpOut;
		}
		@Override
		public void run() {
			// Each read returns at most 256 bytes, so a long reply reaches the handler as several
			// messages that the receiver must concatenate.
			byte[] buffer = new byte[256];
			int bytes;
			while(true){
				try{
					bytes = mInput.read(buffer);
					// end of stream
					if (bytes < 0)
						break;
					// Decodes with the platform default charset; a multi-byte character split
					// across two reads is decoded wrongly.
					String readMessage = new String(buffer, 0, bytes);
					// what=btrStatus, arg1=byte count, obj=decoded text; the message is queued to
					// the handler's looper and handled there.
					myHandler.obtainMessage(btrStatus, bytes, -1, readMessage).sendToTarget();
				}catch (IOException e){
					break;}
			}
		}
		/**
		 * Write errors are logged and swallowed, so the caller never learns that a command was not
		 * sent.
		 */
		public void write(String s){
			try {
				String temp = s;
				mOutput.write(temp.getBytes());
			} catch (Exception e) {
				Log.e("BT", "Fallo al enviar los comandos "+e.getMessage());
			}
		}
	}

	@Override
	protected void onPause() {
		
		// Only the top dialog is dismissed; its AlertDialogInfo stays on the stack so onResume can
		// show it again.
		if (!AlertDialogInfo.info_array.empty()) {
			AlertDialogInfo dlgInfo = AlertDialogInfo.info_array.peek();
			if (dlgInfo.dlg != null)
				dlgInfo.dlg.dismiss();
		}

		if (AndroidUIFactory.gStatusDialog!=null)
			AndroidUIFactory.gStatusDialog.pause(this);

		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A pending dialog takes priority over the shared status dialog: instead of resuming the
		// status dialog now, the entry is flagged so that it is resumed later.
		boolean inhibitStatusMessage = ! AlertDialogInfo.info_array.empty() ;
		
		if (AndroidUIFactory.gStatusDialog!=null) {
			if (inhibitStatusMessage) {
				AlertDialogInfo dlgInfo = AlertDialogInfo.info_array.peek();
				dlgInfo.resumeStatusMessage = true;
			} else {
				AndroidUIFactory.gStatusDialog.resume(this);
			}
		}
			
		// The owner is reset to this instance because the click and cancel listeners look up the
		// owner activity to call closeAlert on it.
		if (inhibitStatusMessage) {	
			AlertDialogInfo dlgInfo = AlertDialogInfo.info_array.peek();
			if (dlgInfo.dlg != null) {	
					dlgInfo.dlg.setOwnerActivity(this);
					dlgInfo.dlg.show();
			}
		}
		
	}	
	
	public void raiseMenuBar(final View v)
	{
		openOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The home/up button is consumed without any action; all other items go to the default
	    // handling.
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	public void showAlert(AlertDialogInfo dlgInfo) {
        // Starts with zero permits, so acquire blocks until the UI runnable releases one after
        // show(); when called on the UI thread, runOnUiThread runs the runnable at once, so the
        // permit already exists and there is no deadlock.
        Semaphore done = new Semaphore(0, true);

		runOnUiThread(new Runnable() {
			public void run() {
				// alert dialog
				dlgInfo.dialogType = 1;
				// Only the negative button is added, so the dialog closes through that button or
				// by cancel; both end in closeAlert.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MyBaseActivity.this, R.style.ModalViewAlert));

				builder.setMessage(dlgInfo.message);
				builder.setCancelable(true);
				builder.setNegativeButton(dlgInfo.negativeText, new AlertDialogClickListener(MyBaseActivity.this, dlgInfo));
				builder.setOnCancelListener(new AlertDialogCancelListener(MyBaseActivity.this, dlgInfo));
				dlgInfo.dlg = builder.create();
				dlgInfo.dlg.setOwnerActivity(MyBaseActivity.this);
				dlgInfo.dlg.show();
				// Only "error" and "warning" pick a colour pair; any other styleType leaves both
				// colours null and the default text look.
				if (dlgInfo.styleType!=null) {
					Integer txtColor = null;
					Integer bckColor = null;
					if (dlgInfo.styleType.equals("error")) {
						txtColor = getResources().getColor(R.color.pwst_error_dialog_text_color);
						bckColor = getResources().getColor(R.color.pwst_error_dialog_background_color);
					}
					else
						if (dlgInfo.styleType.equals("warning")) {
							txtColor = getResources().getColor(R.color.pwst_warning_dialog_text_color);
							bckColor = getResources().getColor(R.color.pwst_warning_dialog_background_color);
						}
					
					// Looked up after show() because the dialog's views are not created before
					// that.
					TextView txt = ((TextView) dlgInfo.dlg.getWindow().findViewById(android.R.id.message));
					if (bckColor!=null)
						txt.setBackgroundColor(bckColor);
					if (txtColor!=null)
						txt.setTextColor(txtColor);
				}
				// Touching outside does not cancel, but the back key does (setCancelable(true))
				// and is reported as -2.
				dlgInfo.dlg.setCanceledOnTouchOutside(false);
				dlgInfo.dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);
				dlgInfo.dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ConfigButtonAlert(dlgInfo);
                done.release();
			}
		});
        try {
            done.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-null message updates the global status dialog, or creates and starts it if none
     * exists; null hides it and clears the global, so the next message creates a new one.
     */
    public void showStatusDialog(String message) {
        if (message!=null) {
            if (AndroidUIFactory.gStatusDialog!=null)
                AndroidUIFactory.gStatusDialog.setMessage(this, message);
            else {
                AndroidUIFactory.gStatusDialog = new EAFStatusDialog(message);
                AndroidUIFactory.gStatusDialog.start(this);
            }
        } else {
            if (AndroidUIFactory.gStatusDialog!=null) {
                AndroidUIFactory.gStatusDialog.hide();
                AndroidUIFactory.gStatusDialog = null;
            }
        }
    }


    public void showConfirm(AlertDialogInfo dlgInfo) {
		Semaphore done = new Semaphore(0, true);

		runOnUiThread(new Runnable() {
			public void run() {
				// confirm dialog
				dlgInfo.dialogType = 2;
				// Unlike the alert, this uses the activity theme directly with no ModalViewAlert
				// wrapper; positive and negative share one listener, which tells them apart by the
				// "which" argument.
				AlertDialog.Builder builder = new AlertDialog.Builder(MyBaseActivity.this);
				builder.setMessage(dlgInfo.message);
				builder.setCancelable(true);		
				AlertDialogClickListener clkLst = new AlertDialogClickListener(MyBaseActivity.this, dlgInfo);
				builder.setPositiveButton(dlgInfo.positiveText, clkLst);
				builder.setNegativeButton(dlgInfo.negativeText, clkLst);
				builder.setOnCancelListener(new AlertDialogCancelListener(MyBaseActivity.this, dlgInfo));
				dlgInfo.dlg = builder.create();
				dlgInfo.dlg.setOwnerActivity(MyBaseActivity.this);
				dlgInfo.dlg.show();
				dlgInfo.dlg.setCanceledOnTouchOutside(false);
				dlgInfo.dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);
				done.release();
			}
		});

		try {
			done.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 	Genera un margen para el boton
	 */
    public void ConfigButtonAlert(AlertDialogInfo dlgInfo){
		// Adds 60 pixels of bottom padding to the message view and leaves the other three paddings
		// unchanged; it does nothing if the view is not found.
		TextView message = (TextView) dlgInfo.dlg.findViewById(android.R.id.message);
		if(message != null){
			message.setPadding(message.getPaddingLeft(), message.getPaddingTop(), message.getPaddingRight(), 60 );
		}
	}
	
	/**
	 * Called again for every submenu level and on every step back, each time building a new dialog
	 * from dlgInfo.menuItem on the same AlertDialogInfo.
	 */
	public void showContextMenu(AlertDialogInfo dlgInfo) {
		Semaphore done = new Semaphore(0, true);

		runOnUiThread(new Runnable() {
			public void run() {
				// context menu dialog
				dlgInfo.dialogType = 3;
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MyBaseActivity.this, R.style.ModalViewAlert));

				if (dlgInfo.title!=null)
					builder.setTitle(dlgInfo.title);

				builder.setCancelable(true);		

				// The adapter gets dlgInfo and so lists the entries of the current menuItem; a tap
				// at position "which" selects that element.
				ContextMenuListAdapter adapt = new ContextMenuListAdapter(MyBaseActivity.this, dlgInfo);
				builder.setAdapter(adapt, new ContextMenuClickListener(MyBaseActivity.this, dlgInfo));
				builder.setOnCancelListener(new AlertDialogCancelListener(MyBaseActivity.this, dlgInfo));
				dlgInfo.dlg = builder.create();
				dlgInfo.dlg.setOwnerActivity(MyBaseActivity.this);
				dlgInfo.dlg.show();
				dlgInfo.dlg.getWindow().setGravity(Gravity.TOP);
				dlgInfo.dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				done.release();
			} //run
		});
		
		try {
			done.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}//showContextMenu

	class AlertDialogClickListener implements DialogInterface.OnClickListener {

		private AlertDialogInfo dlgInfo;
		
		public AlertDialogClickListener(MyBaseActivity owner, AlertDialogInfo dlgInfo) {
			this.dlgInfo = dlgInfo;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		     // The owner is read from the dialog, not from the constructor argument (which is
		     // ignored), because onResume may have moved the dialog to a newer activity instance.
		     Activity owner = dlgInfo.dlg.getOwnerActivity();
			 dlgInfo.buttonPresed = which;
			 MyBaseActivity mbApp = ((MyBaseActivity) owner);
			 mbApp.closeAlert(dlgInfo, which);
		}//onClick

	}//Class AlertDialogClickListener

	class ContextMenuClickListener implements DialogInterface.OnClickListener {

		private AlertDialogInfo dlgInfo;
		
		public ContextMenuClickListener(MyBaseActivity owner, AlertDialogInfo dlgInfo) {
			this.dlgInfo = dlgInfo;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

				try {
					 Activity owner = dlgInfo.dlg.getOwnerActivity();
					 
					 MyBaseActivity mbApp = ((MyBaseActivity) owner);
					 mbApp.contextMenuItemSelected(dlgInfo, which);
					 
				} catch (Exception e) {
					AndroidUIFactory.getInstance().alert(e);
				}	
		}//onClick

	}//Class ContextMenuClickListener

	/**
	 * Acts only when dlgInfo.viewContext is set; otherwise a tap does nothing more.
	 */
	private void contextMenuItemSelected(AlertDialogInfo dlgInfo, int which) {
		int buttonPressed = -1;
		EALMenuItem select_menu = (EALMenuItem)dlgInfo.menuItem.getElement(which);
		
		if (dlgInfo.viewContext!=null) {
			// A leaf item, which has no children, ends the modal: its index goes to buttonPresed
			// and the leaf itself to menuItem, so the waiting side can read both.
			if (select_menu.getCount()==0) {
				buttonPressed = which;
				dlgInfo.buttonPresed = buttonPressed;
				dlgInfo.menuItem = select_menu;
				AlertDialogInfo.info_array.pop();
				dlgInfo.cancelModal();
			} else {
				// An item with children becomes the new level: it is pushed so that cancel can
				// return to its parent, then the menu is rebuilt with its entries.
				dlgInfo.menuItem = select_menu;
				dlgInfo.menu_items_stack.push(select_menu);
				showContextMenu(dlgInfo);
			}	
		}		 		
	}
	
	class AlertDialogCancelListener implements DialogInterface.OnCancelListener {
		private AlertDialogInfo dlgInfo;

		public AlertDialogCancelListener(MyBaseActivity owner, AlertDialogInfo dlgInfo) {
			this.dlgInfo = dlgInfo;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			 // A cancel is reported as -2, the same value as DialogInterface.BUTTON_NEGATIVE, so a
			 // waiting caller cannot tell back-key cancel from the negative button.
			 Activity owner = dlgInfo.dlg.getOwnerActivity();
	    	 dlgInfo.buttonPresed = -2;		
	    	 MyBaseActivity mbApp = ((MyBaseActivity) owner);
		     mbApp.closeAlert(dlgInfo, -2);
		}//onCancel
		
	}//Class AlertDialogCancelListener

	/**
	 * se ejecuto la accion del cuadro de dialogo
	 */
	public void closeAlert(AlertDialogInfo dlginfo, int which){

		// context menu dialog: go back one menu level
		if (dlginfo.dialogType==3) {
			// For context menus a cancel means one level back. Example: root then submenu on the
			// stack; the first cancel pops the submenu and re-shows the root, and the second
			// empties the stack and closes the modal with -2.
			dlginfo.menu_items_stack.pop();
			if (dlginfo.menu_items_stack.isEmpty()) {
				dlginfo.buttonPresed = -2;
				AlertDialogInfo.info_array.pop();
				dlginfo.cancelModal();
			} else {
				dlginfo.menuItem = dlginfo.menu_items_stack.peek();
				showContextMenu(dlginfo);
			}	
		} else {
			dlginfo.buttonPresed = which;
			AlertDialogInfo.info_array.pop();
			dlginfo.cancelModal();
		}
	}
	
	/**
	 * Not posted to the UI thread like the other dialogs, so it must be called there; it cannot be
	 * cancelled, and its only button ends the application.
	 */
	public void showCriticalAlert(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("PowerStreet Mobile");
		builder.setMessage(message);
		builder.setCancelable(false);		
		builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AndroidUIFactory.getInstance().exitApplication();

			}
		});
		AlertDialog alert = builder.show();
		alert.getWindow().setGravity(Gravity.CENTER_VERTICAL);
	}
	
	/**
	 * Each case reads its callback and input from static fields of AndroidUtilities, which the
	 * code that launched the activity is expected to have set; callbacks run through
	 * AndroidTools.runOnWorkerThread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    EALCallback succes;
	    EALObject inObj;
	    switch(requestCode) { 
	    // The scanned text comes from the "codebar" extra; scannerIsAlive is cleared on success
	    // and on cancel, but not on other result codes.
	    case AndroidUtilities.REQUEST_SCAN_CODEBAR: // barcode scanner
	        if(resultCode == Activity.RESULT_OK){ 
				String cod = data.getStringExtra("codebar");
				succes = AndroidUtilities.successCB;
				if(succes != null){
					Object[] params = {cod};
					try {
						AndroidTools.runOnWorkerThread(succes, null, params);
					} catch (Exception e) {
						AndroidUIFactory.getInstance().alert(e);
					}
				}
				AndroidUtilities.scannerIsAlive = false;
	        } else if (resultCode == Activity.RESULT_CANCELED) {
				AndroidUtilities.scannerIsAlive = false;
			}
	        break; 
	    // The input object pictureFirma is passed to the callback as it is.
	    case AndroidUtilities.REQUEST_CANVAS: // signature picture
	       succes = AndroidUtilities.successCB;
	       inObj = AndroidUtilities.pictureFirma;
	       try {
		       if(succes != null && inObj != null)
		       {
		    	   String imagePath = (String)inObj.get("imagePath");
		       } 
		       // Only a saved signature reaches the callback; going back without saving does not.
		       if (resultCode == Activity.RESULT_OK)
		    	   AndroidTools.runOnWorkerThread(succes, null, new Object[]{inObj});
	       } catch (Exception e) {
				AndroidUIFactory.getInstance().alert(e);
	       }
	       break; 
		   // No callback is invoked here; on RESULT_OK an exception is created and caught only so
		   // that its stack trace is printed.
		   case AndroidUtilities.Codigo_PHONE_STATE: // phone state permission
	       		if(resultCode == Activity.RESULT_OK){
					try {
						throw new EALException("Codigo_PHONE_STATE","  line 717");
					} catch (EALException e) {
						e.printStackTrace();
					}
				}
				break;
		   // Needs both successCB and pictureCaptureConfig; if either is null the photo result is
		   // dropped silently.
		   case AndroidUtilities.REQUEST_IMAGE_CAPTURE: // picture capture
				if(resultCode == Activity.RESULT_OK){
					succes = AndroidUtilities.successCB;
					inObj = AndroidUtilities.pictureCaptureConfig;
					if(succes != null && inObj != null){
						try {
							String imagePath = (String)inObj.get("imagePath");

							// A scalingLogic of 0 or less (the default is 0) skips resizing;
							// otherwise the defaults are 1024x1024, format 1 and quality 80 unless
							// the config overrides them.
							int scalingLogic = (Integer)inObj.get("scalingLogic", 0);
							if(scalingLogic > 0){
								// Obtengo datos parametrizados
								int maxWidth = (Integer)inObj.get("maxWidth", 1024);
								int maxHeight= (Integer) inObj.get("maxHeight", 1024);
								int compressFormat = (Integer) inObj.get("compressFormat", 1);
								int compressQuality = (Integer) inObj.get("compressQuality", 80);

								ImageUtilities.scaleImage(imagePath,scalingLogic,maxWidth,maxHeight,compressFormat,compressQuality);
							}

							EALObject out = new EALObjectImpl();
							out.put("imagePath",imagePath);
							Map<String,String> props = ImageUtilities.getImageProperties(imagePath);
							// Paso todas las propiedades al output
							Iterator it = props.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry pair = (Map.Entry)it.next();
								out.put((String)pair.getKey(), (String)pair.getValue());
								it.remove();
							}
							AndroidTools.runOnWorkerThread(succes,null, new Object[] {out});
						} catch (Exception e) {
							AndroidUIFactory.getInstance().alert(e);
						}
					}
				}
				break;
		// Every recognised alternative is passed to the callback in the order the recognizer
		// returned them, in one EALObjectArray.
		case AndroidUtilities.REQUEST_SPEECH_INPUT: // voice recognition
			if (requestCode == AndroidUtilities.REQUEST_SPEECH_INPUT) {
				if(resultCode == RESULT_OK && null != data) {
					try {
						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						succes = AndroidUtilities.successCB;
						EALObjectArray eALObjA =  new EALObjectArray(result.size());
						for(int i=0;i<result.size();i++){
							eALObjA.addElement(result.get(i));
						}
						AndroidTools.runOnWorkerThread(succes, null, new Object[]{eALObjA});

					} catch (Exception e) {
						AndroidUIFactory.getInstance().alert(e);
					}
				}
			}
			break;
		// The callback receives {address, point:{x=longitude, y=latitude}} plus one key per
		// address component; it runs only on RESULT_OK.
		case AndroidUtilities.REQUEST_AUTOCOMPLETE: // place autocomplete
			EALObjectImpl obj = new EALObjectImpl();
			EALObjectImpl pObj = new EALObjectImpl();
			succes = AndroidUtilities.successCB;
			if (resultCode == RESULT_OK) {
				try {
					Place place = Autocomplete.getPlaceFromIntent(data);
					// Also writes the address into the shared AndroidUIFactory.placeField before
					// the callback is invoked.
					AndroidUIFactory.placeField.setText(place.getAddress());

                    List<AddressComponent> addCom = place.getAddressComponents().asList();
                    pObj.put("x", place.getLatLng().longitude);
                    pObj.put("y", place.getLatLng().latitude);
                    obj.put("address",place.getAddress());
                    obj.put("point",pObj);

                    // Appends a timestamped dump of the components to LogApk.txt on the SD card
                    // path; if writing fails, the catch shows an alert and the callback is not
                    // invoked.
                    FileWriter fileWriter= new FileWriter(AndroidUtilities.getSDcardPath()+"/LogApk.txt",true);

                    fileWriter.write(new Date().toString()+"*** EALObject for autoComplete ***"+"\n");
                    for(int i=0;i<addCom.size();i++){
                        AddressComponent ac = addCom.get(i);

                        // Each component is keyed by its first type only; if two components share
                        // a first type, the later one overwrites the earlier.
                        obj.put(ac.getTypes().get(0),ac.getName());
                        fileWriter.write(new Date().toString()+" "+ac.getTypes().get(0)+": "+ac.getName()+"\n");
                    }
                    fileWriter.write(new Date().toString()+"**********************************"+"\n");
                    fileWriter.close();

					AndroidTools.runOnWorkerThread(succes, null, new Object[]{obj});
				} catch (Exception e){
					AndroidUIFactory.getInstance().alert(e);
				}
			}
			else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
				// On RESULT_ERROR the Places status message is only shown as a toast;
				// RESULT_CANCELED does nothing.
				Status status = Autocomplete.getStatusFromIntent(data);
				Toast.makeText(AndroidUIFactory.peekActivity().getBaseContext(),status.getStatusMessage(),Toast.LENGTH_LONG).show();
			}
			break;
            // The permission result is only logged.
            case AndroidUtilities.REQUEST_LOCATION_PERMISSION: // location permission
                Log.d("REQUEST_LOCATION_PERMISSION","Resultado permiso: "+resultCode);
                break;
	    } //Fin del Switch 
	}

	/**
	 * Sends text to a paired device by name, line by line. Every failure goes to errorCB as a
	 * single string argument, or is thrown if errorCB is null; successCB gets null after the
	 * socket is closed.
	 */
	public void btPrint(String Data, String deviceName, EALCallback successCB, EALCallback errorCB, BTPrintProperties printProps) throws Exception {

		synchronized (mBluetoothPrintLock) {
			
			BluetoothDevice myBTDevice;
			try {
				BluetoothAdapter mBluetoothAdapter = AndroidUtilities.getBTAdapter();
				myBTDevice = getBTPairedDeviceByName(mBluetoothAdapter, deviceName); 
				// A name that matches no bonded device becomes the BLUETOOTH_DEVICE_NOT_PAIRED
				// error, with the name as detail; errorCB receives only the exception id.
				if (myBTDevice==null)
					throw new EALException("BLUETOOTH_DEVICE_NOT_PAIRED", deviceName);
			} catch (EALException e) {
				if (errorCB == null)
					throw e;
				else 
					errorCB.invoke(new Object[]{e.getExceptionId()});
				return;
			} catch (Exception e) {
				if (errorCB == null)
					throw e;
				else 
					errorCB.invoke(new Object[]{e.getMessage()});
				return;
			}

			BluetoothSocket s = null;
			try {
				// On SDK 33 and later a fixed service UUID is used; on older versions it is the
				// first UUID the device reports, which fails if the device reports none.
				s = myBTDevice.createRfcommSocketToServiceRecord(android.os.Build.VERSION.SDK_INT >= 33 ? 
						UUID.fromString("00001101-0000-1000-8000-00805F9B34FB") :
						myBTDevice.getUuids()[0].getUuid());
			} catch (Exception e1) {
				if (errorCB == null)
					throw new EALException(e1.getMessage());
				else {
					errorCB.invoke(new Object[]{e1.getMessage()});
					return;
				}
			}
			
			try {
				
				// connect() blocks until the link is up or fails; timeoutBeforePrint, when
				// positive, then gives the device time before the first byte.
				s.connect();
				
				if (printProps.timeoutBeforePrint>0)
					Thread.sleep(printProps.timeoutBeforePrint);
				
				OutputStream output = s.getOutputStream();
				// Each '\n' in Data is replaced by LF, or by LF followed by CR when carriageReturn
				// is set.
				byte[] newLine = new byte[] { 10 };
				if (printProps.carriageReturn)
					newLine = new byte[] { 10, 13 };
				int lastI = 0;
				
				// send line by line, pausing after each one
			    int i = Data.indexOf('\n');
			    // Example: "AB\n\nC" sends "AB"+newline, then a bare newline for the empty line,
			    // sleeping timeoutPerLine after each; the trailing "C" is handled below.
			    while (i > -1) {
			        int len = i - lastI;
			        if (len > 0) {
			            byte[] chunk = new byte[len];
			            // This String.getBytes overload keeps only the low byte of each char, so
			            // characters above 255 are not sent as they are.
			            Data.getBytes(lastI, i, chunk, 0);
			            output.write(chunk);
			         }
			        output.write(newLine);
			        output.flush();
			        lastI = i + 1;
			        i = Data.indexOf('\n', i+1);
			        Thread.sleep(printProps.timeoutPerLine);
			    }
			    // The text after the last newline is sent too.
			    if (lastI < Data.length()) {
			        // Without this step, text not followed by '\n' would never be sent; no newline
			        // is added after it.
			        byte[] chunk = new byte[Data.length() - lastI];
			        Data.getBytes(lastI, Data.length(), chunk, 0);
			        output.write(chunk);
			        output.flush();
			    }
				
			} catch (Exception e) {
				if (errorCB == null)
					throw new EALException(e.getMessage());
				else 
					errorCB.invoke(new Object[]{e.getMessage()});
				return;
			} finally {
				// The socket is closed on success and on error; a failure while closing propagates
				// out of the method.
				if (s!=null)
					s.close();
			}
			
			// Runs only when no error occurred, because every catch above returns or throws first.
			if (successCB!=null)
				successCB.invoke(null);
		}
		
	}
	
	/**
	 * Writes each string in Data to the device and collects the reply text into the output object
	 * under "msgB"; successCB receives that object, errorCB a message string.
	 */
	public void btGet(EALArray Data, String deviceName, EALCallback successCB, EALCallback errorCB, BTPrintProperties printProps) throws Exception {
		synchronized (mBluetoothPrintLock) {
			final StringBuilder msgReturn = new StringBuilder();
			final EALObject out = new EALObjectImpl();
			// Runs on the main looper, so the chunks are appended there and not on the caller's
			// thread.
			Handler myHandler = new Handler(Looper.getMainLooper() /*UI thread*/) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == btrStatus) {
						String msg_str = (String)msg.obj;
						msgReturn.append(msg_str);
					}
				}
			};
			
			// If a previous btGet left status true, the call returns without doing anything and
			// without invoking any callback.
			if (!status) {				
				BluetoothDevice myBTDevice;
				try {
					BluetoothAdapter mBluetoothAdapter = AndroidUtilities.getBTAdapter();
					myBTDevice = getBTPairedDeviceByName(mBluetoothAdapter, deviceName); 
					if (myBTDevice==null)
						throw new EALException("BLUETOOTH_DEVICE_NOT_PAIRED", deviceName);
				} catch (EALException e) {
					if (errorCB == null)
						throw e;
					else 
						errorCB.invoke(new Object[]{e.getExceptionId()});
					return;
				} catch (Exception e) {
					if (errorCB == null)
						throw e;
					else 
						errorCB.invoke(new Object[]{e.getMessage()});
					return;
				}

				BluetoothSocket s = null;
				try {
					// Always uses the first UUID the device reports, with no SDK check as in
					// btPrint and btSend.
					s = myBTDevice.createRfcommSocketToServiceRecord(myBTDevice.getUuids()[0].getUuid());
					status = s.isConnected();
				} catch (Exception e1) {
					if (errorCB == null)
						throw new EALException(e1.getMessage());
					else {
						errorCB.invoke(new Object[]{e1.getMessage()});
						return;
					}
				}
				
				try {
					
					s.connect();
					// status records whether connect() succeeded; when false, nothing is written,
					// yet successCB is still called with an empty output object.
					status = s.isConnected();
					if (printProps.timeoutBeforePrint>0)
						Thread.sleep(printProps.timeoutBeforePrint);
					
					 InputStream bStatusData = s.getInputStream();
					 if(status){
						 // The reader starts before the first write, so replies to early commands
						 // are not missed; closing the socket in finally makes its blocked read
						 // fail and ends the thread.
						 BluetoothThread bRead =  new BluetoothThread(s,myHandler,successCB);
						 bRead.start();
						 // Each element must be a String; the fixed 1000 ms pause after each write
						 // is the only wait for replies.
						 for(int i=0; i<Data.getCount(); i++){ 	
								String a = (String) Data.getElement(i);
								bRead.write(a);
								Thread.sleep(1000);
						}
						// The StringBuilder itself is stored, not a copy, so it holds whatever the
						// handler has appended by the time the callback reads it.
						out.put("msgB", msgReturn);
					}//status
						
				} catch (Exception e) {
					if (errorCB == null)
						throw new EALException(e.getMessage());
					else 
						errorCB.invoke(new Object[]{e.getMessage()});
					return;
				} 
				finally {
					if (s!=null) {
						s.close();
						status = false;
					}
				}
				
				// A failure thrown by the success callback is shown as an alert and not rethrown.
				if (successCB!=null){
					try {
						successCB.invoke(new Object[]{out});
					} catch (Exception e) {
						AndroidUIFactory.getInstance().alert(e);
					}
				}
			}
		}
	}
	
	/**
	 * Sends a raw byte buffer to a paired device in fixed-size blocks, with the same device
	 * lookup, UUID choice and error reporting as btPrint.
	 */
	public void btSend(EALMemoryBuffer mb, String deviceName, EALCallback successCB, EALCallback errorCB, BTPrintProperties printProps) throws Exception {
		synchronized (mBluetoothPrintLock) {
			
			BluetoothDevice myBTDevice;
			try {
				BluetoothAdapter mBluetoothAdapter = AndroidUtilities.getBTAdapter();
				myBTDevice = getBTPairedDeviceByName(mBluetoothAdapter, deviceName); 
				if (myBTDevice==null)
					throw new EALException("BLUETOOTH_DEVICE_NOT_PAIRED", deviceName);
			} catch (EALException e) {
				if (errorCB == null)
					throw e;
				else 
					errorCB.invoke(new Object[]{e.getExceptionId()});
				return;
			} catch (Exception e) {
				if (errorCB == null)
					throw e;
				else 
					errorCB.invoke(new Object[]{e.getMessage()});
				return;
			}

			BluetoothSocket s = null;
			try {
				// Same UUID rule as btPrint: the fixed UUID from SDK 33 on, the device's first
				// reported UUID below that.
				s = myBTDevice.createRfcommSocketToServiceRecord(android.os.Build.VERSION.SDK_INT >= 33 ? 
						UUID.fromString("00001101-0000-1000-8000-00805F9B34FB") :
						myBTDevice.getUuids()[0].getUuid());
			} catch (Exception e1) {
				if (errorCB == null)
					throw new EALException(e1.getMessage());
				else {
					errorCB.invoke(new Object[]{e1.getMessage()});
					return;
				}
			}
			
			try {
				
				s.connect();
				
				if (printProps.timeoutBeforePrint>0)
					Thread.sleep(printProps.timeoutBeforePrint);
				
				OutputStream output = s.getOutputStream();
				
				// send the buffer in blocks of bufferSize bytes
				byte[] fullBData = mb.getBytes();
				// Example: 1000 bytes with bufferSize 256 gives 3 full blocks (768 bytes) here and
				// a 232-byte remainder below; a bufferSize of zero makes this division throw,
				// which is reported as an error.
				int t = fullBData.length / printProps.bufferSize;
				int offset = 0;
				for(int i=0;i<t;i++){
					output.write(fullBData, offset, printProps.bufferSize);
					output.flush();
					offset += printProps.bufferSize;
					Thread.sleep(printProps.bufferTimeout); 
				}
				
				// The remainder goes out as one last shorter block, followed by the same pause;
				// when the length divides evenly nothing extra is sent.
				int rs= fullBData.length % printProps.bufferSize;
				if(rs > 0){
					output.write(fullBData, offset, rs);
					output.flush();
					Thread.sleep(printProps.bufferTimeout); 
				}
				
			} catch (Exception e) {
				if (errorCB == null)
					throw new EALException(e.getMessage());
				else 
					errorCB.invoke(new Object[]{e.getMessage()});
				return;
			} finally {
				if (s!=null)
					s.close();
			}
			
			if (successCB!=null)
				successCB.invoke(null);
		}
	}
	
	/**
	 * Returns the first bonded device whose name equals deviceName exactly (case-sensitive);
	 * devices with no name are skipped, and null means no match.
	 */
	private BluetoothDevice getBTPairedDeviceByName(BluetoothAdapter btAdapter, String deviceName) {
		
		Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
		    // Look for the paired device with the given name.
		    for (BluetoothDevice device : pairedDevices) {
		        // getName() can return null, hence the null check before equals.
		        String deviceName2 = device.getName();
		        if (deviceName2 != null && deviceName2.equals(deviceName))
		        	return device;
		    }
		    return null;
		}
		else
			return null;
	}

	/**
	 * Places a marker at latitude -34, longitude 151 and centres the camera there, whatever the
	 * map shows.
	 */
	public void onMapReady(GoogleMap googleMap) {
		LatLng sydney = new LatLng(-34, 151);
		googleMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));

	}

	/**
	 * Reverse-geocodes the tapped point and shows the first address line and country as a toast;
	 * any failure is shown as a toast with its message.
	 */
	public void onMapClick(LatLng latLng) {
		List<Address> addresses;
		try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most 2 results but uses only the first; an empty list shows nothing.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 2);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                Toast.makeText(AndroidUIFactory.peekActivity().getBaseContext(), "Direccion: " + address.getAddressLine(0) + " Country: " + address.getCountryName(), Toast.LENGTH_LONG).show();
            }
        }catch(Exception ec){
            Toast.makeText(AndroidUIFactory.peekActivity().getBaseContext(), " "+ec.getMessage(), Toast.LENGTH_LONG).show();
        }

	}

}// MyBaseActivity
