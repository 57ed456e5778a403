/*
 * Lets the user draw on a Lienzo view and save the drawing as a PNG to a file named by the
 * launching intent. The intent's data URI is converted once to a platform path in onCreate and
 * captured by the save listener. Saving reads the view's drawing cache, writes it, marks the
 * result OK, clears the canvas and closes the screen; the clear button only empties the canvas. A
 * permission callback saves the same cache into the device's image gallery instead.
 */
package uy.com.galvitro.eaf.canvas;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;

public class CanvasMain extends AppCompatActivity
{
    /**
     * Drawing surface from the layout; both buttons and the permission callback act on it.
     */
    Lienzo lienzo;
    ImageButton borrar, guardar;
    private static final int MY_PERMISSIONS_REQUEST_WRITE= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.canvas_main);
        final Intent intent = getIntent();
        final Uri nombreArchivoSalida = intent.getData();

        // Converted once here; the listener reuses this path on every save, overwriting the file
        // each time.
        final String imageFileName =ASTInterpreter.platformUtilities.fileNameEALToPlatformName(nombreArchivoSalida.toString());

        borrar = (ImageButton)findViewById(R.id.borrar);
        guardar = (ImageButton)findViewById(R.id.guardar);
        lienzo = (Lienzo)findViewById(R.id.lienzo);

        borrar.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                lienzo.clearCanvas();
            }

        });

        guardar.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                FileOutputStream outputStream = null;

                // The cache must be enabled before getDrawingCache, which returns null while
                // caching is disabled.
                lienzo.setDrawingCacheEnabled(true);
                Bitmap bitmap = lienzo.getDrawingCache();

                try
                {
                    outputStream = new FileOutputStream(imageFileName);
                }
                catch(FileNotFoundException ex)
                {
                    // When the file cannot be opened, nothing is written and the error is shown;
                    // the drawing and the screen stay.
                    Log.e("ERROR: ", ex.getMessage());
                    Toast.makeText(v.getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }

                if(outputStream!=null)
                {
                    // PNG is lossless, so the quality value 95 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG,95,outputStream);
                    try
                    {
                        outputStream.close();
                    }
                    catch(java.io.IOException ex)
                    {
                        Log.e("ERROR: ", ex.getMessage());
                    }

                    Context context= v.getContext();
                    Toast.makeText(context, "SAVE IMAGE SUCCESSFULLY"  , Toast.LENGTH_SHORT).show();

                    // A saved drawing is the screen's result; the canvas is then cleared and the
                    // screen closed.
                    setResult(RESULT_OK);
                    lienzo.clearCanvas();
                    // onBackPressed closes this activity and returns the OK result to the caller.
                    CanvasMain.this.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch(requestCode)
        {
            case MY_PERMISSIONS_REQUEST_WRITE:
            {
                // Only the first grant result is checked.
                if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    Bitmap bitmap = lienzo.getDrawingCache();
                    // Saves into the shared gallery under the title "mifirma.png"; the log line
                    // appears only when the insert returns a URI, but the canvas is cleared either
                    // way.
                    if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,"mifirma.png","drawing") != null)
                    {
                        Log.i("save", "SAVE IMAGE SUCCESSFULLY");
                    }
                    lienzo.clearCanvas();
                }
                else
                {
                    Toast.makeText(CanvasMain.this, "YOU DON'T HAVE PERSMISSION TO SAVE THE IMAGE",Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }
}
